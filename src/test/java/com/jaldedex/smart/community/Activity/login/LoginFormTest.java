package com.jaldedex.smart.community.Activity.login;

import static com.jaldedex.smart.community.Activity.AccountSteps.PASSWORD;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.clickForToast;
import static com.jaldedex.smart.community.Activity.AccountSteps.code;
import static com.jaldedex.smart.community.Activity.AccountSteps.open;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.jaldedex.smart.community.Activity.AccountSteps;
import com.jaldedex.smart.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login form's rules (which input enables its buttons) and the server's refusals, each shown
 * as the app's own text for the server's code (HttpStatusCode).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFormTest {

    private static boolean loginEnabledWith(LoginActivity login, int field, String text) {
        type(login, field, text);
        return login.findViewById(R.id.bt_login).isEnabled();
    }

    @Test
    public void loginIsEnabledOnlyForValidInput() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_account, "neo_1");
        // a password has 8 or more characters, a letter and a digit
        assertFalse(loginEnabledWith(login, R.id.et_password, "abc1234"));
        assertFalse(loginEnabledWith(login, R.id.et_password, "abcdefgh"));
        assertTrue(loginEnabledWith(login, R.id.et_password, "abc12345"));
        // an account name has 5 to 20 letters, digits or underscores, one a letter; else an e-mail
        assertFalse(loginEnabledWith(login, R.id.et_account, "neo1"));
        assertFalse(loginEnabledWith(login, R.id.et_account, "12345"));
        assertFalse(loginEnabledWith(login, R.id.et_account, "neo-1"));
        assertFalse(loginEnabledWith(login, R.id.et_account, "neo_123456789012345678"));
        assertFalse(loginEnabledWith(login, R.id.et_account, "neo@example"));
        assertTrue(loginEnabledWith(login, R.id.et_account, "neo@example.com"));
        // a phone in China is a mobile number: 11 digits starting with 1[3-9]
        click(login, R.id.tv_account_1);
        type(login, R.id.et_password, "abc12345");
        assertFalse(loginEnabledWith(login, R.id.et_phone_2, "1391234567"));
        assertFalse(loginEnabledWith(login, R.id.et_phone_2, "12912345678"));
        assertTrue(loginEnabledWith(login, R.id.et_phone_2, "13912345678"));

        // by e-mail code (the code tab opens on phone, as the password tab was left): the code
        // button wants an e-mail, login also a code of 6
        click(login, R.id.ll_code_login);
        click(login, R.id.tv_account_1);
        type(login, R.id.et_input_email, "neo@example");
        assertFalse(login.findViewById(R.id.tv_get_code_email).isEnabled());
        type(login, R.id.et_input_email, "neo@example.com");
        assertTrue(login.findViewById(R.id.tv_get_code_email).isEnabled());
        assertFalse(loginEnabledWith(login, R.id.et_input_email_code, "12345"));
        assertTrue(loginEnabledWith(login, R.id.et_input_email_code, "123456"));
    }

    @Test
    public void serverRefusalsShowTheAppsTexts() {
        String email = AccountSteps.registerNewEmailUser();
        LoginActivity login = open(LoginActivity.class, null);
        ((CheckBox) login.findViewById(R.id.device_checkBox)).setChecked(true);
        type(login, R.id.et_account, "nobody." + email);
        type(login, R.id.et_password, PASSWORD);
        assertEquals(string(R.string.User_email_not_found), clickForToast(login, R.id.bt_login));
        click(login, R.id.tv_account_1);
        type(login, R.id.et_password, PASSWORD);
        type(login, R.id.et_phone_2, AccountSteps.newChinaPhone());
        assertEquals(string(R.string.User_phone_number_not_found), clickForToast(login, R.id.bt_login));

        // a wrong e-mail code has its own text
        click(login, R.id.ll_code_login);
        click(login, R.id.tv_account_1);
        type(login, R.id.et_input_email, email);
        assertEquals(string(R.string.get_code_success), clickForToast(login, R.id.tv_get_code_email));
        type(login, R.id.et_input_email_code, code(email).equals("123456") ? "654321" : "123456");
        assertEquals(string(R.string.email_verify_code_error), clickForToast(login, R.id.bt_login));
    }
}
