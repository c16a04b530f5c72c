/*
 * Exercises the account-security screens against the backend's Store, logging in either an e-mail
 * user through MainSteps or a phone user through SettingSteps. openAccountSafe reaches
 * AccountSafeActivity from the settings screen, verify answers a VerifyCodeActivity with the code
 * sent to a receiver, and bindEmail completes the bind screen that verification opens. Results are
 * checked on screen and in the Store record found through user, whose email and destroyAt fields
 * show the change on the server side. Screens that show server data are reloaded by pausing and
 * resuming them and then waiting for the new text.
 */
package com.jaldedex.smart.community.Activity.setting;

import static com.jaldedex.smart.community.Activity.AccountSteps.PASSWORD;
import static com.jaldedex.smart.community.Activity.AccountSteps.assertStartedMain;
import static com.jaldedex.smart.community.Activity.AccountSteps.await;
import static com.jaldedex.smart.community.Activity.AccountSteps.awaitStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.clickForToast;
import static com.jaldedex.smart.community.Activity.AccountSteps.code;
import static com.jaldedex.smart.community.Activity.AccountSteps.newEmail;
import static com.jaldedex.smart.community.Activity.AccountSteps.open;
import static com.jaldedex.smart.community.Activity.AccountSteps.openStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static com.jaldedex.smart.community.Activity.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.Activity.main.MainSteps;
import com.jaldedex.smart.community.Activity.setting.account.AccountSafeActivity;
import com.jaldedex.smart.community.Activity.setting.bindaccount.BindAccountActivity;
import com.jaldedex.smart.community.Activity.setting.changebind.ChangeBindActivity;
import com.jaldedex.smart.community.Activity.setting.changepassword.ChangePasswordActivity;
import com.jaldedex.smart.community.Activity.setting.disableaccount.DisableAccountActivity;
import com.jaldedex.smart.community.Activity.setting.disableaccount.RecoverAccountActivity;
import com.jaldedex.smart.community.Activity.verifycode.VerifyCodeActivity;
import com.jaldedex.smart.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.Store;

/**
 * Account security from a logged-in start against the backend stand-in: the bound contacts, the
 * password change, binding and changing the e-mail, disabling the account and recovering it at the next login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeTest {

    /**
     * Looks up the Store record for the account by its phone number or e-mail, giving the server's
     * current view of it.
     */
    private static Store.User user(String phoneOrEmail) {
        return Backend.get().store().findUser(phoneOrEmail);
    }

    /** Settings, then account security, refreshed from the server. */
    private static ActivityController<AccountSafeActivity> openAccountSafe() {
        click(open(UserSettingActivity.class, null), R.id.ll_account);
        // SettingSteps.startStarted returns a controller, so tests can pause and resume the screen
        // to reload it.
        return SettingSteps.startStarted(AccountSafeActivity.class);
    }

    /** Asks the verify screen for a code and enters what was sent to receiver. */
    private static void verify(VerifyCodeActivity verify, String receiver) {
        assertEquals(string(R.string.get_code_success), clickForToast(verify, R.id.tv_get_code));
        type(verify, R.id.et_phoneCode, code(receiver));
        click(verify, R.id.bt_next);
    }

    /** Binds e-mail on the bind screen the verify screen has opened, after a wrong code if asked. */
    private static void bindEmail(String email, boolean wrongCodeFirst) {
        // Precondition: the verify screen has just passed and started BindAccountActivity;
        // tv_check confirms it is in e-mail mode.
        BindAccountActivity bind = openStarted(BindAccountActivity.class);
        assertEquals(string(R.string.email_bing), text(bind, R.id.tv_check));
        type(bind, R.id.et_email, email);
        assertEquals(string(R.string.get_code_success), clickForToast(bind, R.id.tv_get_code));
        if (wrongCodeFirst) {
            // Picks a code sure to differ from the one sent: "000000", or "111111" if the real
            // code is "000000".
            type(bind, R.id.et_phoneCode, code(email).equals("000000") ? "111111" : "000000");
            // A wrong code must bring a toast other than the bind success and leave the screen
            // open.
            assertNotEquals(string(R.string.bind_success), clickForToast(bind, R.id.bt_next));
            assertFalse(bind.isFinishing());
        }
        type(bind, R.id.et_phoneCode, code(email));
        assertEquals(string(R.string.bind_success), clickForToast(bind, R.id.bt_next));
        // Only the right code finishes the bind screen.
        assertTrue(bind.isFinishing());
    }

    @Test
    public void changesThePasswordWithACodeAndLogsInWithIt() {
        // No community ids are given, so the user has no houses; the security screen only needs a
        // logged-in e-mail account.
        String email = MainSteps.loginWithHouses();
        AccountSafeActivity safe = openAccountSafe().get();
        await(() -> text(safe, R.id.tv_email).equals(email));
        assertEquals(string(R.string.unbounded), text(safe, R.id.tv_phone_number));

        click(safe, R.id.ll_change_password);
        VerifyCodeActivity verify = openStarted(VerifyCodeActivity.class);
        assertEquals(email, text(verify, R.id.et_email));
        assertEquals(string(R.string.get_code_success), clickForToast(verify, R.id.tv_get_code));
        String code = code(email);
        // Same choice as in bindEmail: "654321" if the real code is "123456", else "123456", so
        // the entered code is always wrong.
        type(verify, R.id.et_phoneCode, code.equals("123456") ? "654321" : "123456");
        assertNotEquals(string(R.string.get_code_success), clickForToast(verify, R.id.bt_next));
        // Nothing was started, so the wrong code kept the user on the verify screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        type(verify, R.id.et_phoneCode, code);
        click(verify, R.id.bt_next);
        ChangePasswordActivity change = openStarted(ChangePasswordActivity.class);
        type(change, R.id.et_password, "newpass99");
        type(change, R.id.et_password_again, "newpass99");
        assertEquals(string(R.string.change_password_success), clickForToast(change, R.id.bt_sure));
        // A changed password sends the app to LoginActivity; the login below uses a fresh one.
        awaitStarted(LoginActivity.class);

        LoginActivity login = open(LoginActivity.class, null);
        ((CheckBox) login.findViewById(R.id.device_checkBox)).setChecked(true);
        type(login, R.id.et_account, email);
        type(login, R.id.et_password, PASSWORD);
        // The old password must now be refused; any toast counts, as the exact message is not
        // checked.
        assertNotEquals(null, clickForToast(login, R.id.bt_login));
        type(login, R.id.et_password, "newpass99");
        click(login, R.id.bt_login);
        assertStartedMain();
    }

    @Test
    public void bindsAnEmailToAPhoneAccountAndChangesIt() {
        String phone = SettingSteps.loginPhoneUser();
        ActivityController<AccountSafeActivity> controller = openAccountSafe();
        AccountSafeActivity safe = controller.get();
        assertEquals(string(R.string.user_account_security), text(safe, R.id.tv_tittle));
        await(() -> text(safe, R.id.tv_phone_number).equals(phone));
        assertEquals(user(phone).account, text(safe, R.id.tv_account_name));
        assertEquals(string(R.string.unbounded), text(safe, R.id.tv_email));

        click(safe, R.id.ll_email);
        // With no e-mail bound, tapping ll_email first verifies the phone number and then opens
        // the bind screen.
        verify(openStarted(VerifyCodeActivity.class), phone);
        String email = newEmail();
        bindEmail(email, false);
        assertEquals(email, user(phone).email);
        // The screen shows server data it loaded earlier, so a pause and resume makes it load
        // again and show the new e-mail.
        controller.pause().resume();
        await(() -> text(safe, R.id.tv_email).equals(email));

        click(safe, R.id.ll_email);
        // Now that an e-mail is bound, the same row opens ChangeBindActivity instead, and
        // verification goes to the bound e-mail rather than the phone.
        ChangeBindActivity changeBind = openStarted(ChangeBindActivity.class);
        assertEquals(email, text(changeBind, R.id.tv_account));
        assertEquals(string(R.string.change_email), text(changeBind, R.id.bt_next));
        click(changeBind, R.id.bt_next);
        verify(openStarted(VerifyCodeActivity.class), email);
        String newEmail = newEmail();
        // The second bind also checks that a wrong code is refused before the right one succeeds.
        bindEmail(newEmail, true);
        assertEquals(newEmail, user(phone).email);
        controller.pause().resume();
        await(() -> text(safe, R.id.tv_email).equals(newEmail));
    }

    @Test
    public void disablesAndRecoversTheAccount() {
        String email = MainSteps.loginWithHouses();
        AccountSafeActivity safe = openAccountSafe().get();
        await(() -> text(safe, R.id.tv_email).equals(email));

        click(safe, R.id.ll_disable_account);
        DisableAccountActivity disable = openStarted(DisableAccountActivity.class);
        assertEquals(string(R.string.disable_account), text(disable, R.id.tv_tittle));
        click(disable, R.id.bt_disable_account);
        // The confirm dialog is read as the latest dialog shown; its OK button leads on to code
        // verification.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.stop_account_1), ((android.widget.TextView) tip.findViewById(R.id.tvTitle)).getText().toString());
        tip.findViewById(R.id.btn_ok).performClick();
        verify(openStarted(VerifyCodeActivity.class), email);
        Intent recoverIntent = awaitStarted(RecoverAccountActivity.class);
        // Disabling gives the user a destroyAt later than now, which the recovery below resets to
        // 0.
        assertTrue(user(email).destroyAt > System.currentTimeMillis());
        assertEquals(email, recoverIntent.getStringExtra("email"));


        // the next login leads to the recovery screen
        LoginActivity login = open(LoginActivity.class, null);
        ((CheckBox) login.findViewById(R.id.device_checkBox)).setChecked(true);
        type(login, R.id.et_account, email);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_login);
        // While destroyAt is set, logging in opens RecoverAccountActivity with is_login_recover
        // set to true.
        recoverIntent = awaitStarted(RecoverAccountActivity.class);
        assertTrue(recoverIntent.getBooleanExtra("is_login_recover", false));
        RecoverAccountActivity recover = open(RecoverAccountActivity.class, recoverIntent);
        // tv_time must not be empty; its content is not checked.
        assertTrue(text(recover, R.id.tv_time).length() > 0);
        // The recover screen uses the bt_disable_account id for its recover button.
        click(recover, R.id.bt_disable_account);
        VerifyCodeActivity verify = openStarted(VerifyCodeActivity.class);
        assertEquals(string(R.string.get_code_success), clickForToast(verify, R.id.tv_get_code));
        type(verify, R.id.et_phoneCode, code(email));
        assertEquals(string(R.string.account_recover_success), clickForToast(verify, R.id.bt_next));
        awaitStarted(LoginActivity.class);
        assertEquals(0, user(email).destroyAt);
    }
}
