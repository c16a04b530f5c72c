/*
 * One Robolectric test drives main's scan entry with pictures handed to the scanner. A host with
 * house 101 saves their shown house code, then scans a Base64 device code and gets the bind toast.
 * A second user with house 102 scans the host's picture and is sent to the bind form with the
 * code's text. That user must give a name, and ends up with both houses after main resumes. Last,
 * a code with only communityId opens the web page with web_type 1 and that id.
 */
package com.jaldedex.smart.community.Activity.house;

import static com.jaldedex.smart.community.Activity.AccountSteps.await;
import static com.jaldedex.smart.community.Activity.AccountSteps.awaitStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.clickForToast;
import static com.jaldedex.smart.community.Activity.AccountSteps.open;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static com.jaldedex.smart.community.Activity.AccountSteps.type;
import static com.jaldedex.smart.community.Activity.house.HouseSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import com.jaldedex.smart.community.Activity.house.bindhouse.BindHouseActivity;
import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.Activity.main.MainSteps;
import com.jaldedex.smart.community.Activity.scancode.ScanCodeActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.AreaBean;
import com.jaldedex.smart.community.web.activity.JavascriptNativeActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.Backend;

/**
 * Scanning from home (the scanner stand-in reads a picture): a house code joins the house, a community-only code opens
 * the add-house page, a device code binds the device to the house the user is in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeTest {

    @Test
    public void scansHouseCommunityAndDeviceCodes() throws Exception {
        MainSteps.loginWithHouses("101");
        MainActivity hostHome = MainSteps.openMain().get();
        // The host's code is read off the screen and saved to a file before the second login, so
        // the later scan uses a code the app itself drew.
        File housePicture = picture(shownCode(openHouseCode(hostHome)), "house");
        // The first saved area's name is what the bind form and the second user's final list must
        // show.
        String hostArea = Hawk.<List<AreaBean>>get("AreaList").get(0).getAreaName();

        // a device code binds the device to the house a new user with one house is in
        String device = Base64.encodeToString("{\"deviceId\":\"5901\",\"deviceName\":\"Garage door\",\"deviceType\":\"2\"}"
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // The count is read before scanning, so the wait below ends only on a toast this scan
        // caused.
        int toasts = ShadowToast.shownToastCount();
        ScanCodeActivity deviceScanner = scan(hostHome, codePicture(device, "device"));
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(string(R.string.tips_bind_device_success), ShadowToast.getTextOfLatestToast());
        assertTrue(deviceScanner.isFinishing());

        // A second login with house 102. Its e-mail is kept to look the user up on the server
        // afterwards.
        String email = MainSteps.loginWithHouses("102");
        ActivityController<MainActivity> controller = MainSteps.openMain();
        MainActivity main = controller.get();
        // Waits until main has saved this user's house, so the scan starts with their data loaded.
        await(() -> hasHouse("House 102"));
        ScanCodeActivity scanner = scan(main, housePicture);
        Intent bindIntent = awaitStarted(BindHouseActivity.class);
        // The bind intent carries the scanned code's text, which must name community 101.
        assertTrue(bindIntent.getStringExtra("code").contains("\"communityId\":\"101\""));
        BindHouseActivity bind = open(BindHouseActivity.class, bindIntent);
        assertEquals(string(R.string.bind_house), text(bind, R.id.tv_tittle));
        assertEquals(string(R.string.bind_house) + " : " + hostArea, text(bind, R.id.tv_house_name));
        assertEquals(string(R.string.user_family), text(bind, R.id.tv_choose_identity));
        // An empty name is refused with the name hint as the toast, and the form stays open for a
        // second try.
        type(bind, R.id.et_name, "");
        assertEquals(string(R.string.hint_user_name), clickForToast(bind, R.id.bt_save));

        Thread.sleep(1300); // the save button ignores taps within 1.2 s
        type(bind, R.id.et_name, "Family Member");
        assertEquals(string(R.string.bind_house_success), clickForToast(bind, R.id.bt_save));
        assertTrue(bind.isFinishing());
        assertTrue(scanner.isFinishing());
        // The joining user must still be found on the server under the e-mail from their login.
        assertNotNull(Backend.get().store().findUser(email));

        // After the resume, the saved list must hold the host's house as well as House 102, two in
        // all.
        controller.pause().resume();
        await(() -> hasHouse(hostArea));
        assertEquals(2, Hawk.<List<AreaBean>>get("AreaList").size());

        // a community-only code
        scan(main, codePicture("{\"communityId\":\"101\"}", "community"));
        Intent page = awaitStarted(JavascriptNativeActivity.class);
        // 0 is only the fallback for a missing extra. This path must pass web_type 1 and the bare
        // id.
        assertEquals(1, page.getIntExtra("web_type", 0));
        assertEquals("101", page.getStringExtra("code"));
    }
}
