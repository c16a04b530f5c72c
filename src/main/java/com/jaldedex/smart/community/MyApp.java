/*
 * Application class that, at process start, sets up the app's libraries, calling SDKs and
 * language, and watches activity lifecycles across the whole app. onCreate stores the context for
 * getContext, registers three lifecycle listeners (the inline one, MyActivityLifecycle and the
 * language utility's), then starts the event bus, toasts, crash reporting, storage, HTTP, the
 * cloud and Linphone talkback stacks and the app manager. Last, it applies the system locale. The
 * inline listener keeps a static count of started activities behind isBackground, logs in to the
 * cloud service again on resume when it is disconnected, and refreshes MainActivity's talkback
 * view.
 */
package com.jaldedex.smart.community;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldedex.smart.community.Activity.MyActivityLifecycle;
import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.Activity.ring.CloudSipRingActivity;
import com.jaldedex.smart.community.Activity.talk.CallActivity;
import com.jaldedex.smart.community.Activity.talk.CloudTalkBackInterface;
import com.jaldedex.smart.community.business.linphone.LinphoneBusiness;
import com.jaldedex.smart.community.business.linphone.LinphoneTalkBack;
import com.jaldedex.smart.community.business.linphone.talk.SipCallActivity;
import com.jaldedex.smart.community.cloudtalk.CloudTalk_Sdk;
import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudServerManage;
import com.jaldedex.smart.community.eventbus.MyEventBusIndex;
import com.jaldedex.smart.community.http.Http;
import com.jaldedex.smart.community.http.IpConstant;
import com.jaldedex.smart.community.util.AppManager;
import com.jaldedex.smart.community.util.MultiLanguageUtils;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.CrashReport;
import com.yzxtcp.UCSManager;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.zhx.common.bgstart.library.BgManager;

public class MyApp extends Application {
    private static final String TAG = "MyApp";
    public static boolean isSetTopic = false;
    /**
     * Set to true when the started count drops to zero or below, and back to false when the next
     * activity starts.
     */
    public static boolean isBackground;
    /**
     * Counts started activities minus stopped ones; it is static, so a single count exists per
     * process.
     */
    private static int activityCount;

    /**
     * Assigned at the start of onCreate; getContext returns null before that.
     */
    private static Context mContext;

    private static String currentActivityName = "";

    public static Context getContext() {
        return mContext;
    }

    Application.ActivityLifecycleCallbacks callbacks = new ActivityLifecycleCallbacks() {

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            Log.w(TAG, "onActivityStopped-->" + activity.getLocalClassName() + " " + activityCount);
            // The check uses <=, so a count that has dropped below zero still marks the app as in
            // the background.
            if (activityCount <= 0) {
                Log.w(TAG, "app is on background...");
                isBackground = true;
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            activityCount++;
            currentActivityName = activity.getLocalClassName();
            Log.w(TAG, "onActivityStarted-->" + activity.getLocalClassName() + " " + activityCount);
            // Only the move to one flips the flag. For example, 0→1 on returning to the app clears
            // isBackground, while 1→2 when a second screen opens changes nothing.
            if (activityCount == 1) {
                isBackground = false;
                Log.w(TAG, "app is is in the foreground...");
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            Log.w(TAG,  "onActivityResumed" + activity.getClass());

            // Checked on every resume, so a dropped cloud connection is retried each time any
            // screen comes back.
            if (!UCSManager.isConnect()) {
                CloudServerManage.getInstance().refreshLogin();
                Log.w(TAG, "cloud talkback refreshLogin...." + activity.getClass());
            }

            // Ring and call screens are excluded. For any other resumed screen, an existing
            // MainActivity is told to refresh its talkback view.
            if (!activity.getClass().equals(CloudSipRingActivity.class) && !activity.getClass().equals(CallActivity.class)) {

                if (AppManager.getAppManager().isActivityExist(MainActivity.class)) {
                    ((MainActivity) AppManager.getAppManager().getActivity(MainActivity.class)).setTalkbackView();
                    Log.w(TAG, "cloud talkback refreshing...." + activity.getClass());
                    }

            }

        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity,
                                                @NonNull Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            Log.w(TAG,  "onActivityDestroyed-->" + activity.getClass());
            // Only the destruction of SipCallActivity triggers AppManager.onInitResume.
            if (activity.getClass().equals(SipCallActivity.class)) {
                AppManager.getAppManager().onInitResume();
                Log.w(TAG,  "onActivityDestroyed-->" + activity.getClass() + " 停止时 重新赋予监听");
            }

        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        // The wrapped context is passed to super, so the application's own base context carries
        // the language set up by MultiLanguageUtils.
        base = MultiLanguageUtils.attachBaseContext(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        registerActivityLifecycleCallbacks(callbacks);
        // installDefaultEventBus fails if EventBus.getDefault has already created the default bus,
        // so this call must come before any use of the bus.
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        registerActivityLifecycleCallbacks(MyActivityLifecycle.getInstance());
        ToastUtils.init(this);
        // Toasts show at the bottom of the screen, with a vertical offset of 200.
        ToastUtils.setGravity(Gravity.BOTTOM, 0, 200);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        IpConstant.getInstance().initService(this);
        // Hawk and Http share one try block. If Hawk.init throws, Http.initHttp is skipped as
        // well, and startup continues after the stack trace is printed.
        try {
            Hawk.init(this).build();
            Http.initHttp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UCSManager.init(this);
        CloudTalk_Sdk.init(this, new CloudTalkBackInterface());
        LinphoneBusiness.getInstance().init(this);
        LinphoneTalkBack.getInstance();

        // Any cloud and Linphone accounts are cleared right after the SDKs start; SplashActivity
        // repeats these same two calls before routing.
        CloudServerManage.getInstance().logout();

        LinphoneBusiness.getInstance().removeAccount();

        AppManager.getAppManager().init();

        /*
         * 初始化多语言
         */
        registerActivityLifecycleCallbacks(MultiLanguageUtils.callbacks);

        //获取系统默认语言
        Locale systemLanguage = MultiLanguageUtils.getSystemLanguage();
        // Example: a system locale of English in the US gives language "en" and country "US",
        // which is applied here and stored as "en_US". A locale with no country stores "en_".
        String language = systemLanguage.getLanguage();
        String country = systemLanguage.getCountry();
        Log.i(TAG, "language: " + language + "，country: " + country);
        MultiLanguageUtils.changeLanguage(this, language, country);
        Hawk.put("language", language + "_" + country);

        BgManager.getInstance().init(this);
    }
}
