/*
 * A single Robolectric test adds a home from main's add popup. After a login with house 101, it
 * opens the new-home form and checks its title and host identity. It waits for the name to fill
 * in, then saves. Finally it resumes main so the list saved under AreaList shows the new home.
 */
package com.jaldedex.smart.community.Activity.house;

import static com.jaldedex.smart.community.Activity.AccountSteps.await;
import static com.jaldedex.smart.community.Activity.AccountSteps.clickForToast;
import static com.jaldedex.smart.community.Activity.AccountSteps.openStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static com.jaldedex.smart.community.Activity.AccountSteps.type;
import static com.jaldedex.smart.community.Activity.house.HouseSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldedex.smart.community.Activity.house.bindhouse.BindHouseActivity;
import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.Activity.main.MainSteps;
import com.jaldedex.smart.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Adding a new home without a code, from home's add popup.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindHouseTest {

    @Test
    public void addsANewHomeWithoutACode() {
        MainSteps.loginWithHouses("101");
        ActivityController<MainActivity> controller = MainSteps.openMain();
        addFromHome(controller.get(), R.id.id_home_add_new);
        BindHouseActivity bind = openStarted(BindHouseActivity.class);
        assertEquals(string(R.string.home_add_new), text(bind, R.id.tv_tittle));
        assertEquals(string(R.string.user_host), text(bind, R.id.tv_choose_identity));
        // The name field is filled in after the form opens, so the test waits for Tester instead
        // of reading it at once.
        await(() -> text(bind, R.id.et_name).equals("Tester"));
        type(bind, R.id.et_house_name, "Summer House");
        // clickForToast returns the toast's text. A successful save also finishes the form, which
        // is checked next.
        assertEquals(string(R.string.bind_house_success), clickForToast(bind, R.id.bt_save));
        assertTrue(bind.isFinishing());
        // The pause and resume of main is what the wait below relies on for the saved house list
        // to gain the new home.
        controller.pause().resume();
        await(() -> hasHouse("Summer House"));
    }
}
