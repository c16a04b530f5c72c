package com.jaldedex.smart.community.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * Device (ROM) checks for the call screens: overlay permission, and the MIUI "start in background"
 * permission, with the ways to their settings pages.
 */
public class RoomUtils {

    public static boolean checkFloatPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Only MIUI has a separate permission for starting activities from the background (app op
     * 10021); elsewhere it is allowed.
     */
    public static boolean isBackgroundStartAllowed(Activity activity) {
        if (!isMIUI()) {
            return true;
        }
        try {
            AppOpsManager ops = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            Method method = ops.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int result = (int) method.invoke(ops, 10021, Process.myUid(), activity.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Huawei's floating-window permission page, or the app's details page when it cannot open.
     */
    public static void openHuaweiSetting(Activity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"));
        start(activity, intent);
    }

    /**
     * MIUI's permission editor for this app, or the app's details page when it cannot open.
     */
    public static void openMiuiSetting(Activity activity) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        start(activity, intent);
    }

    private static void start(Activity activity, Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }
}
