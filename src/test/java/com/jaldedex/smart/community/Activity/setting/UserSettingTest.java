/*
 * Tests the settings hub opened from the me tab of the main screen. A 2048-byte junk file in the
 * cache directory makes the cache label read in KB. Clearing the cache shows a success toast, sets
 * the label to "0B" and deletes the file. Logging out through the confirmation dialog starts the
 * login screen, and the login bean, cookie and area list are then absent from Hawk.
 */
package com.jaldedex.smart.community.Activity.setting;

import static com.jaldedex.smart.community.Activity.AccountSteps.await;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.openStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static com.jaldedex.smart.community.Activity.AccountSteps.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.Activity.main.MainSteps;
import com.jaldedex.smart.community.R;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The settings hub from a logged-in start: opened from the me tab, clear cache, log out. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingTest {

    @Test
    public void settingsClearsTheCacheAndLogsOut() throws IOException {
        MainSteps.loginWithHouses("101");
        MainActivity main = MainSteps.openMain().get();
        // The file lives in the app's cache directory, the place the clear action empties. Its
        // 2048 bytes make the size label end in "KB" rather than "B".
        File junk = new File(main.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        click(main, R.id.rb_user);
        click(main, R.id.rl_setting);
        UserSettingActivity settings = openStarted(UserSettingActivity.class);
        assertEquals(string(R.string.user_set), text(settings, R.id.tv_tittle));
        assertTrue(text(settings, R.id.tv_clear).endsWith("KB"));

        // The toast count is taken before the click, so the wait below only passes on a new toast
        // and not on one shown earlier.
        int toasts = ShadowToast.shownToastCount();
        click(settings, R.id.tv_clear);
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(string(R.string.clean_success), ShadowToast.getTextOfLatestToast());
        // The label is recomputed after clearing, and an empty cache reads "0B".
        assertEquals("0B", text(settings, R.id.tv_clear));
        assertFalse(junk.exists());

        click(settings, R.id.ll_logout);
        Dialog tip = ShadowDialog.getLatestDialog();
        // The logout dialog shows its question in the view with id et_name.
        assertEquals(string(R.string.is_logout), ((android.widget.TextView) tip.findViewById(R.id.et_name)).getText().toString());
        // Confirming through the dialog's OK button is what logs out. Only opening the dialog
        // changes nothing.
        tip.findViewById(R.id.btn_ok).performClick();
        awaitStarted(LoginActivity.class);
        // All three stored values are expected to be gone once the login screen has started.
        assertNull(Hawk.get("loginbean"));
        assertNull(Hawk.get("cookie"));
        assertNull(Hawk.get("AreaList"));
    }
}
