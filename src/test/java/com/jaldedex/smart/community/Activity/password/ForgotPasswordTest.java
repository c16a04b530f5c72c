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

import android.content.Intent;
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
 * Resetting a forgotten password by an e-mail code, then logging in with the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void resetsPasswordThenLogsInWithTheNewOne() {
        String email = AccountSteps.registerNewEmailUser();
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_forget);
        ForgotPasswordActivity forgot = openStarted(ForgotPasswordActivity.class);
        type(forgot, R.id.et_email, email);
        assertEquals(string(R.string.get_code_success), clickForToast(forgot, R.id.tv_get_code_email));
        type(forgot, R.id.et_phoneCode, code(email));
        click(forgot, R.id.bt_next);

        ChangePasswordActivity change = openStarted(ChangePasswordActivity.class);
        type(change, R.id.et_password, "new12345");
        type(change, R.id.et_password_again, "new12345");
        assertEquals(string(R.string.change_success), clickForToast(change, R.id.bt_sure));
        Intent back = awaitStarted(LoginActivity.class);

        login = open(LoginActivity.class, back);
        type(login, R.id.et_account, email);
        type(login, R.id.et_password, "new12345");
        ((CheckBox) login.findViewById(R.id.device_checkBox)).setChecked(true);
        click(login, R.id.bt_login);
        assertStartedMain();
    }
}
