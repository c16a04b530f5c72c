/*
 * Tests intercom settings for a logged-in user of Garden Court. The helper logs in, waits for the
 * main screen to store the user info and cloud accounts, and registers each account with the SIP
 * Door or the cloud Door by its type. The test checks that the account logs in over UDP, then
 * picks TCP in the type dialog. It checks that the choice is saved, shown, used for the SIP proxy
 * registration, and kept by a newly opened settings screen.
 */
package com.jaldedex.smart.community.Activity.setting.intercom;

import static com.jaldedex.smart.community.Activity.AccountSteps.await;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.idle;
import static com.jaldedex.smart.community.Activity.AccountSteps.open;
import static com.jaldedex.smart.community.Activity.AccountSteps.openStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldedex.smart.community.Activity.main.MainSteps;
import com.jaldedex.smart.community.Activity.setting.UserSettingActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.CloudAccountBeanV2;
import com.jaldedex.smart.community.bean.SipTransport;
import com.jaldedex.smart.community.business.linphone.LinphoneBusiness;
import com.orhanobut.hawk.Hawk;
import com.yzxtcp.UCSManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Door;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Intercom settings from a logged-in start: the accounts fetched from the backend stand-in log in
 * to the SIP and cloud stand-ins, and a chosen SIP transport is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class IntercomSettingsTest {

    /** Logs in a user of Garden Court and lets the SIP and cloud servers know the accounts the main screen fetched. */
    static List<CloudAccountBeanV2> loginWithIntercomAccounts() {
        // The user must own house 101, and opening the main screen makes it fetch the intercom
        // accounts.
        MainSteps.loginWithHouses("101");
        MainSteps.openMain();
        // Both values are written by the main screen after its requests return, so the test waits
        // for them before reading the accounts.
        await(() -> Hawk.contains("USER_INFO") && Hawk.contains("CLOUD_ACCOUNT_V2"));
        List<CloudAccountBeanV2> accounts = Hawk.get("CLOUD_ACCOUNT_V2");
        // Door.reset clears accounts added by earlier tests, so only this user's accounts can log
        // in.
        Door.reset();
        for (CloudAccountBeanV2 account : accounts) {
            // Accounts of type 1 go to the Door in org.linphone.core, and every other type goes to
            // the Door in com.yzxtcp.
            if (account.getAccountInfo2().getType() == 1) {
                Door.addAccount(account.getAccountInfo2().getUserName(), account.getAccountInfo2().getPassword());
            } else {
                com.yzxtcp.Door.addAccount(account.getAccountInfo2().getUserName(), account.getAccountInfo2().getPassword());
            }
        }
        return accounts;
    }

    private static String proxyConfigs() {
        // Prints the core's proxy configurations as one string. It serves both as the assertion
        // message and as the text the substring checks search.
        return Arrays.toString(LinphoneBusiness.getInstance().getmCore().getProxyConfigList());
    }

    @Test
    public void logsTheAccountsInAndKeepsTheChosenTransport() {
        List<CloudAccountBeanV2> accounts = loginWithIntercomAccounts();
        click(open(UserSettingActivity.class, null), R.id.ll_intercom_settings);
        IntercomSettingsActivity settings = openStarted(IntercomSettingsActivity.class);
        assertEquals(string(R.string.intercom_settings), text(settings, R.id.tv_tittle));
        await(() -> text(settings, R.id.tv_intercom_status).equals(string(R.string.intercom_settings_login_success)));
        await(UCSManager::isConnect);
        // The first fetched account is the one the screen is expected to show as the SIP account.
        String sipUser = accounts.get(0).getAccountInfo2().getUserName();
        assertEquals(sipUser, text(settings, R.id.tv_sip_account));
        assertEquals("UDP", text(settings, R.id.tv_login_type));
        assertTrue(proxyConfigs(), proxyConfigs().contains(sipUser + "@127.0.0.1:5060;transport=Udp Ok"));

        click(settings, R.id.tv_login_type);
        Dialog choose = ShadowDialog.getLatestDialog();
        RecyclerView types = choose.findViewById(R.id.rl_intercom_type);
        // Until the dialog's RecyclerView is measured and laid out it has no view holders, and
        // findViewHolderForAdapterPosition returns null. A width of 480 with a height of up to
        // 2000 leaves room for the rows, and layout then uses the measured height.
        types.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        types.layout(0, 0, 480, types.getMeasuredHeight());
        TextView udp = types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_intercom_login_type);
        // Row 0 is UDP with the default marker added in parentheses.
        assertEquals("UDP(" + string(R.string.intercom_settings_login_type_default) + ")", udp.getText().toString());
        // Row 1 is TCP. idle() then runs the queued main-thread work, so the choice is saved and
        // shown before the checks.
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // The kept transport stores its protocol in lower case, while the label shows upper case.
        assertEquals("tcp", Hawk.<SipTransport>get("SIP_LOGIN_TYPE").getProtocol());
        assertEquals("TCP", text(settings, R.id.tv_login_type));
        // The core registers again over TCP, which shows the saved choice reaches the SIP login
        // and not just the label.
        await(() -> proxyConfigs().contains(sipUser + "@127.0.0.1:5060;transport=Tcp Ok"));

        IntercomSettingsActivity again = open(IntercomSettingsActivity.class, null);
        // The kept transport is read when the screen opens, before the account arrives.
        assertEquals("TCP", text(again, R.id.tv_login_type));
        await(() -> text(again, R.id.tv_sip_account).equals(sipUser));
        // Checked again after the account has loaded, so loading the account must not reset the
        // label to UDP.
        assertEquals("TCP", text(again, R.id.tv_login_type));
    }
}
