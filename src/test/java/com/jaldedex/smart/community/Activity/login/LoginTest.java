/*
 * Robolectric tests of logging in. Each test registers a fresh account through AccountSteps, then
 * drives LoginActivity. The tests cover account name and password, e-mail and phone codes, an
 * account whose e-mail was removed on the server, and a remembered UK phone. Results are read from
 * the started main screen, from the login saved in Hawk under loginbean, and from the backend's
 * Store. The tests change Store's User objects directly. userInfo calls the user API through the
 * app's own client to tell whether a session is held.
 */
package com.jaldedex.smart.community.Activity.login;

import static com.jaldedex.smart.community.Activity.AccountSteps.PASSWORD;
import static com.jaldedex.smart.community.Activity.AccountSteps.assertStartedMain;
import static com.jaldedex.smart.community.Activity.AccountSteps.await;
import static com.jaldedex.smart.community.Activity.AccountSteps.chooseCountry;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.clickForToast;
import static com.jaldedex.smart.community.Activity.AccountSteps.code;
import static com.jaldedex.smart.community.Activity.AccountSteps.open;
import static com.jaldedex.smart.community.Activity.AccountSteps.openStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static com.jaldedex.smart.community.Activity.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaldedex.smart.community.Activity.AccountSteps;
import com.jaldedex.smart.community.Activity.setting.bindaccount.BindAccountActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.bean.UserInfoBean;
import com.jaldedex.smart.community.http.Http;
import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.http.JsonResult;
import com.jaldedex.smart.community.http.api.UserApi;
import com.jaldedex.smart.community.view.dialog.CheckTypeDialog;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import backend.Store;

/**
 * Logging in on LoginActivity against the backend stand-in, through LoginPresenter, UserApi and
 * MyApp's Retrofit client. The accounts are registered through the app's register screens first.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Built with no intent each time, so a new screen shows only what earlier logins saved.
     */
    private static LoginActivity openLogin() {
        return open(LoginActivity.class, null);
    }

    /**
     * Login is refused until this box is checked, as the first test shows.
     */
    private static void agree(LoginActivity login) {
        ((CheckBox) login.findViewById(R.id.device_checkBox)).setChecked(true);
    }

    @Test
    public void logsInWithAccountNameAndPassword() {
        String email = AccountSteps.registerNewEmailUser();
        Store.User user = Backend.get().store().findUser(email);
        // Before any login the user info call answers with the not-logged-in code, which is what
        // gives the last check of this test its meaning.
        assertEquals(HttpStatusCode.UNLOGINSTATE, userInfo().statusCode);
        LoginActivity login = openLogin();
        type(login, R.id.et_account, user.account);
        type(login, R.id.et_password, "wrong1234");

        // Without the box checked, the toast starts with the please-agree text and no activity is
        // started.
        String tips = clickForToast(login, R.id.bt_login);
        assertTrue(tips.startsWith(string(R.string.please_agree)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        agree(login);
        // A wrong password shows the app's own text for server code 1001002016.
        assertEquals(HttpStatusCode.getCodeMessage("1001002016", "user login failed"), clickForToast(login, R.id.bt_login));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_login);
        assertStartedMain();
        // The saved LoginBean holds the user id as text, so the server's numeric id is turned into
        // a string before comparing.
        assertEquals(String.valueOf(user.userId), Hawk.<LoginBean>get("loginbean").getUserId());
        assertEquals(email, Hawk.<LoginBean>get("loginbean").getUserModel().getEmail());
        // the login's session cookie goes back with later calls that need a session
        assertEquals(email, userInfo().result.getEmail());
    }

    private static JsonResult<UserInfoBean> userInfo() {
        // blockingFirst waits for the first answer, so callers read the result synchronously.
        return Http.http.createApi(UserApi.class).getUserInfo(AccountSteps.signed()).blockingFirst();
    }

    @Test
    public void logsInByEmailCodeAndByPhoneCode() {
        String email = AccountSteps.registerNewEmailUser();
        String phone = AccountSteps.registerNewPhoneUser(null, AccountSteps.newChinaPhone());

        LoginActivity login = openLogin();
        click(login, R.id.ll_code_login);
        type(login, R.id.et_input_email, email);
        assertEquals(string(R.string.get_code_success), clickForToast(login, R.id.tv_get_code_email));
        TextView getCode = login.findViewById(R.id.tv_get_code_email);
        // After a code is sent, the button shows a 60-second count and ignores taps. Idling the
        // main looper 60 seconds brings back the get-again text and makes it tappable.
        assertEquals("60s", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(string(R.string.get_again), getCode.getText().toString());
        assertTrue(getCode.isClickable());
        // The code sent to that address is taken from AccountSteps.
        type(login, R.id.et_input_email_code, code(email));
        agree(login);
        click(login, R.id.bt_login);
        assertStartedMain();

        // A new login screen for the phone path. The phone field of the code tab is reached by
        // switching to the code login and then to phone.
        login = openLogin();
        click(login, R.id.ll_code_login);
        click(login, R.id.tv_account_1);
        type(login, R.id.et_phone, phone);
        assertEquals(string(R.string.get_code_success), clickForToast(login, R.id.tv_get_code));
        type(login, R.id.et_phone_otp, code(phone));
        agree(login);
        click(login, R.id.bt_login);
        assertStartedMain();
        // The saved login must belong to the phone account, not the e-mail one from just before.
        assertEquals(phone, Hawk.<LoginBean>get("loginbean").getUserModel().getPhoneNumber());
    }

    /** An account with neither phone nor e-mail (here taken away on the server) binds one right after logging in. */
    @Test
    public void bindsAnEmailRightAfterLoginWhenNoneIsBound() {
        String email = AccountSteps.registerNewEmailUser();
        Store.User user = Backend.get().store().findUser(email);
        // The stored user is changed in place, so the next login already sees it without an
        // e-mail.
        user.email = null;
        LoginActivity login = openLogin();
        type(login, R.id.et_account, user.account);
        type(login, R.id.et_password, PASSWORD);
        agree(login);
        click(login, R.id.bt_login);
        // The choice dialog appears only after the login answer, so the test waits until the
        // latest dialog is a CheckTypeDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof CheckTypeDialog);
        Dialog choose = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.bind_account_check), ((TextView) choose.findViewById(R.id.tv_content)).getText().toString());
        // Picking e-mail opens the bind screen in its e-mail mode, checked by its label below.
        choose.findViewById(R.id.tv_email).performClick();

        BindAccountActivity bind = openStarted(BindAccountActivity.class);
        assertEquals(string(R.string.email_bing), text(bind, R.id.tv_check));
        type(bind, R.id.et_email, email);
        assertEquals(string(R.string.get_code_success), clickForToast(bind, R.id.tv_get_code));
        type(bind, R.id.et_phoneCode, code(email));
        assertEquals(string(R.string.bind_success), clickForToast(bind, R.id.bt_next));
        assertTrue(bind.isFinishing());
        // Binding writes to the same Store.User object, so its email field holds the address
        // again.
        assertEquals(email, user.email);
    }

    /** A remembered phone login comes back with its own country code (here +44). */
    @Test
    public void remembersPhoneAndPassword() {
        // A UK number built from 7700 and the tail, from index 5, of a fresh China number, so each
        // run gets a new number.
        String phone = AccountSteps.registerNewPhoneUser("United Kingdom", "7700" + AccountSteps.newChinaPhone().substring(5));
        LoginActivity login = openLogin();
        click(login, R.id.tv_account_1);
        // The country is chosen before typing the number, so the login goes out with +44.
        chooseCountry(login, R.id.tv_way_phone, "United Kingdom");
        type(login, R.id.et_phone_2, phone);
        type(login, R.id.et_password, PASSWORD);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        agree(login);
        // The remember box ticked just above makes a successful login save the phone, password and
        // country.
        click(login, R.id.bt_login);
        assertStartedMain();

        // A new screen must fill the phone tab from what was saved, country code included, and log
        // in without any typing.
        login = openLogin();
        click(login, R.id.tv_account_1);
        assertEquals(phone, text(login, R.id.et_phone_2));
        assertEquals(PASSWORD, text(login, R.id.et_password));
        assertEquals("+44", text(login, R.id.tv_way_phone));
        agree(login);
        click(login, R.id.bt_login);
        assertStartedMain();
    }
}
