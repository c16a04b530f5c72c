package com.jaldedex.smart.community.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.jaldedex.smart.community.bean.AppInfo;

import java.util.List;

public class SystemUtils {

    /**
     * This app and device, for the App-Info request header; null if the package cannot be read.
     */
    public static AppInfo getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            AppInfo appInfo = new AppInfo();
            appInfo.setAppVersion(info.versionName);
            appInfo.setOsType("Android");
            appInfo.setOsVersion(Build.VERSION.RELEASE);
            appInfo.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL);
            return appInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 0 when no process of packageName runs, 1 when it runs in the foreground, 2 in the
     * background.
     */
    public static int isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(packageName)) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? 1 : 2;
                }
            }
        }
        return 0;
    }
}
