/*
 * Resets a password through the forgot-password flow and then logs in with it. The reset helper
 * always starts from a fresh LoginActivity and fills ForgotPasswordActivity for either an e-mail
 * or a phone receiver. It enters the code the backend sent to that receiver, sets the new password
 * on ChangePasswordActivity and returns the login screen that flow starts. Both accounts are reset
 * in one test, the phone one after the e-mail login has reached the main screen.
 */
package com.jaldedex.smart.community.Activity.password;

import static com.jaldedex.smart.community.Activity.AccountSteps.assertStartedMain;
import static com.jaldedex.smart.community.Activity.AccountSteps.awaitStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.clickForToast;
import static com.jaldedex.smart.community.Activity.AccountSteps.code;
import static com.jaldedex.smart.community.Activity.AccountSteps.open;
import static com.jaldedex.smart.community.Activity.AccountSteps.openStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.type;
import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;

import com.jaldedex.smart.community.Activity.AccountSteps;
import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.Activity.password.changepassword.ChangePasswordActivity;
import com.jaldedex.smart.community.Activity.password.forgot.ForgotPasswordActivity;
import com.jaldedex.smart.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Resetting a forgotten password by an e-mail code and by a phone code, then logging in with the
 * new password.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /** From login's "forgot" to the new password; returns the login screen it goes back to. */
    private static LoginActivity reset(String receiver, boolean byPhone, String password) {
        click(open(LoginActivity.class, null), R.id.tv_forget);
        ForgotPasswordActivity forgot = openStarted(ForgotPasswordActivity.class);
        if (byPhone) {
            // The forgot screen starts in e-mail mode; tv_get_type switches it to phone, which
            // also changes which button asks for the code below.
            click(forgot, R.id.tv_get_type);
            type(forgot, R.id.et_phone, receiver);
        } else {
            type(forgot, R.id.et_email, receiver);
        }
        assertEquals(string(R.string.get_code_success), clickForToast(forgot, byPhone ? R.id.tv_get_code : R.id.tv_get_code_email));
        // Both modes enter the code into the same et_phoneCode field.
        type(forgot, R.id.et_phoneCode, code(receiver));
        click(forgot, R.id.bt_next);

        ChangePasswordActivity change = openStarted(ChangePasswordActivity.class);
        type(change, R.id.et_password, password);
        type(change, R.id.et_password_again, password);
        assertEquals(string(R.string.change_success), clickForToast(change, R.id.bt_sure));
        // The login screen is opened from the intent the change screen started, and its device
        // checkbox is ticked before returning, as both logins in this test need.
        LoginActivity login = open(LoginActivity.class, awaitStarted(LoginActivity.class));
        ((CheckBox) login.findViewById(R.id.device_checkBox)).setChecked(true);
        return login;
    }

    @Test
    public void resetsPasswordThenLogsInWithTheNewOne() {
        String email = AccountSteps.registerNewEmailUser();
        LoginActivity login = reset(email, false, "new12345");
        type(login, R.id.et_account, email);
        type(login, R.id.et_password, "new12345");
        click(login, R.id.bt_login);
        assertStartedMain();

        String phone = AccountSteps.registerNewPhoneUser(null, AccountSteps.newChinaPhone());
        login = reset(phone, true, "new67890");
        // Phone login uses another tab: tv_account_1 switches to it, and the number goes into
        // et_phone_2 rather than et_account.
        click(login, R.id.tv_account_1);
        type(login, R.id.et_phone_2, phone);
        type(login, R.id.et_password, "new67890");
        click(login, R.id.bt_login);
        assertStartedMain();
    }
}
