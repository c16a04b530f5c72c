package com.jaldedex.smart.community.Activity.setting;

import static com.jaldedex.smart.community.Activity.AccountSteps.call;
import static com.jaldedex.smart.community.Activity.AccountSteps.form;
import static com.jaldedex.smart.community.Activity.AccountSteps.signed;

import android.app.Activity;
import android.content.Intent;

import com.jaldedex.smart.community.Activity.AccountSteps;
import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.http.Http;
import com.jaldedex.smart.community.http.api.UserApi;
import com.jaldedex.smart.community.util.SHA256Util;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;



/**
 * A logged-in start for the settings tests: users registered and logged in through the app's own
 * UserApi (its cookie interceptor keeps the session; the login bean is saved as the login screen
 * saves it). One-time codes come from the backend stand-in's outbox.
 */
public final class SettingSteps {

    private SettingSteps() {
    }

    /** Registers and logs in a new user that has only a (China) phone number; returns it. */
    static String loginPhoneUser() {
        UserApi userApi = Http.http.createApi(UserApi.class);
        String phone = AccountSteps.newChinaPhone();
        String password = SHA256Util.shaEnc256(AccountSteps.PASSWORD);
        String token = call(userApi.getCode(signed(), form("phoneNumber", phone, "areaCode", "86")));
        call(userApi.phoneRegister(signed(), form("phoneNumber", phone, "areaCode", "86", "code", AccountSteps.code(phone),
                "password", password, "token", token)));
        LoginBean loginBean = call(userApi.phoneLogin(signed(), form("phoneNumber", phone, "areaCode", "86",
                "password", password, "channel", "App")));
        Hawk.put("loginbean", loginBean);
        return phone;
    }

    static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Opens the screen the app has just started, keeping its controller (to pause and resume it). */
    static <T extends Activity> ActivityController<T> startStarted(Class<T> screen) {
        return start(screen, AccountSteps.awaitStarted(screen));
    }
}
