package com.jaldedex.smart.community.http;

import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.clickForToast;
import static com.jaldedex.smart.community.Activity.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jaldedex.smart.community.Activity.AccountSteps;
import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.bean.UserInfoBean;
import com.jaldedex.smart.community.common.Constant;
import com.jaldedex.smart.community.http.api.UserApi;
import com.jaldedex.smart.community.util.StringUtil;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import backend.Backend;

/**
 * Log in with a password against the backend stand-in, through LoginActivity, LoginPresenter,
 * UserApi and MyApp's Retrofit client, as a user registered through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginChainTest {

    @Test
    public void registeredUserLogsInWithASessionAndWrongPasswordGetsTheServersCode() {
        String email = AccountSteps.registerNewEmailUser();
        long userId = Backend.get().store().findUser(email).userId;
        assertEquals(HttpStatusCode.UNLOGINSTATE, userInfo().statusCode);

        LoginActivity login = AccountSteps.open(LoginActivity.class, null);
        type(login, R.id.et_account, email);
        type(login, R.id.et_password, "wrong1234");
        click(login, R.id.device_checkBox);
        assertEquals(HttpStatusCode.getCodeMessage(HttpStatusCode.User_login_failed, ""), clickForToast(login, R.id.bt_login));
        assertNull(Hawk.get("loginbean"));

        type(login, R.id.et_password, AccountSteps.PASSWORD);
        click(login, R.id.bt_login);
        AccountSteps.assertStartedMain();
        LoginBean loginBean = Hawk.get("loginbean");
        assertEquals(String.valueOf(userId), loginBean.getUserId());
        assertEquals(email, loginBean.getUserModel().getEmail());

        // the login's session cookie goes back with later calls that need a session
        JsonResult<UserInfoBean> info = userInfo();
        assertEquals("200", info.statusCode);
        assertEquals(email, info.result.getEmail());
    }

    private static JsonResult<UserInfoBean> userInfo() {
        HashMap<String, String> query = new HashMap<>();
        query.put("appUuid", Constant.appId);
        query.put("tenantUuid", Constant.tenantId);
        query.put("ts", System.currentTimeMillis() + "");
        return Http.http.createApi(UserApi.class)
                .getUserInfo(StringUtil.toEncryption(new String[]{"appUuid", "tenantUuid", "ts"}, query)).blockingFirst();
    }
}
