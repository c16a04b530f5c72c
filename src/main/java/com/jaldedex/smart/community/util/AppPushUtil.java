package com.jaldedex.smart.community.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Push helpers: the time the user last refused a call (MainActivity ignores call pushes within 5 s
 * of it) and the way to the notification settings.
 */
public class AppPushUtil {
    private static final AppPushUtil instance = new AppPushUtil();
    private volatile long refuseTime;

    public static AppPushUtil getInstance() {
        return instance;
    }

    public long getRefuseTime() {
        return refuseTime;
    }

    public void setRefuseTime(long refuseTime) {
        this.refuseTime = refuseTime;
    }

    /**
     * Opens this app's notification settings, or its details page where there is none.
     */
    public static void goNotificationSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivity(intent);
    }
}
