/*
 * Walks the full e-mail sign-up from WelcomeActivity: the register button opens AgreementActivity,
 * whose web view must load private_en.html from IpConstant.baseUrl. Agreeing opens
 * RegisterActivity, which AccountSteps.registerByEmail fills in. A fresh LoginActivity then logs
 * in with the new e-mail and AccountSteps.PASSWORD, and the test passes once MainActivity starts.
 */
package com.jaldedex.smart.community.Activity.register;

import static com.jaldedex.smart.community.Activity.AccountSteps.PASSWORD;
import static com.jaldedex.smart.community.Activity.AccountSteps.assertStartedMain;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.open;
import static com.jaldedex.smart.community.Activity.AccountSteps.openStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.CheckBox;

import com.jaldedex.smart.community.Activity.AccountSteps;
import com.jaldedex.smart.community.Activity.WelcomeActivity;
import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.Activity.register.agreement.AgreementActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.http.IpConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Registering from the welcome screen (agreement, code, password), then logging in with the new
 * account and its password. Registering by phone runs in LoginTest (AccountSteps.registerByPhone).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registersByEmailThenLogsIn() {
        WelcomeActivity welcome = open(WelcomeActivity.class, null);
        click(welcome, R.id.bt_register);
        AgreementActivity agreement = openStarted(AgreementActivity.class);
        WebView page = agreement.findViewById(R.id.webview);
        // The shadow reports the last URL the web view was asked to load, so this checks the
        // address without any page content.
        assertEquals(IpConstant.baseUrl + "private_en.html", shadowOf(page).getLastLoadedUrl());
        click(agreement, R.id.rl_agree);
        RegisterActivity register = openStarted(RegisterActivity.class);

        String email = AccountSteps.newEmail();
        AccountSteps.registerByEmail(register, email);

        // Opened without an intent rather than from the register screen; the device checkbox is
        // ticked before logging in.
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_account, email);
        type(login, R.id.et_password, PASSWORD);
        ((CheckBox) login.findViewById(R.id.device_checkBox)).setChecked(true);
        click(login, R.id.bt_login);
        assertStartedMain();
    }
}
