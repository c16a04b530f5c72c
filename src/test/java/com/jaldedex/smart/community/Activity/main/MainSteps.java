package com.jaldedex.smart.community.Activity.main;

import static com.jaldedex.smart.community.Activity.AccountSteps.call;
import static com.jaldedex.smart.community.Activity.AccountSteps.form;
import static com.jaldedex.smart.community.Activity.AccountSteps.signed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jaldedex.smart.community.Activity.AccountSteps;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.http.Http;
import com.jaldedex.smart.community.http.api.DeviceApi;
import com.jaldedex.smart.community.http.api.UserApi;
import com.jaldedex.smart.community.util.SHA256Util;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A logged-in start for the main screen and web page tests: a new user registered and logged in
 * through the app's own UserApi (the app's cookie interceptor keeps the session, and the login
 * bean is saved as the login screen saves it), with houses made through the app's DeviceApi.
 */
public final class MainSteps {

    private MainSteps() {
    }

    /**
     * Registers and logs in a new e-mail user with one house (named after the community) in each
     * community given, in that order; returns the user's e-mail.
     */
    public static String loginWithHouses(String... communityIds) {
        UserApi userApi = Http.http.createApi(UserApi.class);
        String email = AccountSteps.newEmail();
        String password = SHA256Util.shaEnc256(AccountSteps.PASSWORD);
        String token = call(userApi.getEmailCode(signed(), form("email", email)));
        call(userApi.emailRegister(signed(), form("email", email, "code", AccountSteps.code(email),
                "password", password, "token", token)));
        LoginBean loginBean = call(userApi.emailLogin(signed(), form("email", email, "password", password, "channel", "App")));
        Hawk.put("loginbean", loginBean);
        for (String communityId : communityIds) {
            addHouse(communityId, "House " + communityId);
        }
        return email;
    }

    /** Adds a house to the logged-in user as its host, as the add-home screen does. */
    public static void addHouse(String communityId, String areaName) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("areaName", areaName));
        parts.add(MultipartBody.Part.createFormData("areaId", ""));
        parts.add(MultipartBody.Part.createFormData("communityId", communityId));
        parts.add(MultipartBody.Part.createFormData("inhabitantTypeId", "1"));
        parts.add(MultipartBody.Part.createFormData("personName", "Tester"));
        parts.add(MultipartBody.Part.createFormData("personIdCard", "110101199001011234"));
        parts.add(MultipartBody.Part.createFormData("token", ""));
        call(Http.http.createApi(DeviceApi.class).addMyselfV2(signed(), parts));
    }

    /** Pulls home down, which reloads the houses. */
    public static void pullHomeDown(MainActivity main) {
        View refresh = main.findViewById(R.id.smartRefreshLayout);
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** Starts the main screen and waits until home has loaded the user's houses. */
    public static ActivityController<MainActivity> openMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AccountSteps.await(() -> Hawk.get("AreaList") != null);
        return main;
    }
}
