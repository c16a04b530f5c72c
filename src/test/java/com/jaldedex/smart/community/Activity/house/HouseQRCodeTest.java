/*
 * A Robolectric test opens the house code from main after a login with house 101. It decodes the
 * shown QR bitmap through HouseSteps and checks its JSON against the first area saved in Hawk
 * under AreaList. It then moves the main looper's clock past the code's ten minutes. Finally it
 * waits until the shown code no longer carries the first token.
 */
package com.jaldedex.smart.community.Activity.house;

import static com.jaldedex.smart.community.Activity.AccountSteps.await;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static com.jaldedex.smart.community.Activity.house.HouseSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldedex.smart.community.Activity.house.housecord.HouseQRCodeActivity;
import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.Activity.main.MainSteps;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.AreaBean;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

/**
 * My house's QR code from a logged-in start (home's house code entry), read back with zxing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HouseQRCodeTest {

    @Test
    public void showsMyHouseCodeAndRefreshesItWhenItExpires() throws Exception {
        MainSteps.loginWithHouses("101");
        MainActivity main = MainSteps.openMain().get();
        HouseQRCodeActivity codeScreen = openHouseCode(main);
        assertEquals(string(R.string.home_code), text(codeScreen, R.id.tv_tittle));
        assertEquals("Garden Court-House 101", text(codeScreen, R.id.tv_house_num));
        // The code's text must be a JSON object. Both the zxing decode and the parse throw here if
        // it is not.
        JsonObject code = JsonParser.parseString(decode(shownCode(codeScreen))).getAsJsonObject();
        // The code must name the same area as the first entry saved under AreaList.
        String areaId = Hawk.<List<AreaBean>>get("AreaList").get(0).getAreaId();
        assertEquals(areaId, code.get("areaId").getAsString());
        // 101 is the community that loginWithHouses set up above.
        assertEquals("101", code.get("communityId").getAsString());
        // expireTime is in wall-clock milliseconds, so a code already past its time fails here.
        assertTrue(code.get("expireTime").getAsLong() > System.currentTimeMillis());
        assertTrue(text(codeScreen, R.id.tv_valid_time).length() > 0);

        // the code lasts ten minutes; when its count-down ends the screen asks for a new one
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(1));
        // A failed decode counts as not yet refreshed, so the wait keeps polling instead of ending
        // the test with an exception.
        await(() -> {
            try {
                return !decode(shownCode(codeScreen)).contains(code.get("token").getAsString());
            } catch (Exception e) {
                return false;
            }
        });
    }
}
