/*
 * Logs in a user with intercom accounts, taps the settings screen's iv_add view eight times, and
 * opens the debug screen that this starts. On it, the SIP and cloud community labels must read
 * "Garden Court|", the SIP default line must read yes, and the cloud status must reach login
 * success.
 */
package com.jaldedex.smart.community.Activity.setting.intercom;

import static com.jaldedex.smart.community.Activity.AccountSteps.await;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.open;
import static com.jaldedex.smart.community.Activity.AccountSteps.openStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static org.junit.Assert.assertEquals;

import com.jaldedex.smart.community.Activity.setting.UserSettingActivity;
import com.jaldedex.smart.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hidden intercom debug screen: eight quick taps in settings open it, and it shows the accounts. */
@RunWith(RobolectricTestRunner.class)
public class IntercomDebugTest {

    @Test
    public void eightTapsOpenTheDebugScreen() {
        IntercomSettingsTest.loginWithIntercomAccounts();
        UserSettingActivity settings = open(UserSettingActivity.class, null);
        // Eight taps in a row with no pause between them, counted by the settings screen.
        for (int i = 0; i < 8; i++) {
            click(settings, R.id.iv_add);
        }
        IntercomDebugActivity debug = openStarted(IntercomDebugActivity.class);
        // The community labels are filled in after the screen opens, so the test waits for the SIP
        // one before checking the rest.
        await(() -> text(debug, R.id.tv_sip_community).equals("Garden Court|"));
        assertEquals(string(R.string.intercom_debug_yes), text(debug, R.id.tv_sip_default));
        assertEquals("Garden Court|", text(debug, R.id.tv_yzx_community));
        // The cloud login finishes off the main thread, so its status is awaited rather than
        // asserted at once.
        await(() -> text(debug, R.id.tv_yzx_status).equals(string(R.string.intercom_settings_login_success)));
    }
}
