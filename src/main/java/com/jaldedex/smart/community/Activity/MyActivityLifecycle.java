/*
 * Tracks activities across the whole app as a single lifecycle listener, which is obtained through
 * getInstance and registered in MyApp.onCreate. The started and stopped callbacks move a counter
 * that logs the switches between foreground and background. onActivityStarted also records the
 * most recently started activity. The created and destroyed callbacks keep a list of live
 * activities.
 */
package com.jaldedex.smart.community.Activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldedex.smart.community.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private final String TAG = "MyActivityLifecycle";
    /**
     * Holds activities in creation order; each is removed when it is destroyed.
     */
    private List<Activity> activityList = new ArrayList<>();
    private Activity currentActivity = null;

    private MyActivityLifecycle() {
    }

    /**
     * Creates the instance with double-checked locking on the class. The private constructor makes
     * this the only way to obtain an instance.
     */
    public static MyActivityLifecycle getInstance() {
        if (myActivityLifecycle == null) {
            synchronized (MyActivityLifecycle.class) {
                if (myActivityLifecycle == null) {
                    myActivityLifecycle = new MyActivityLifecycle();
                }
            }
        }
        return myActivityLifecycle;
    }

    private static MyActivityLifecycle myActivityLifecycle;

    /**
     * Counts started activities minus stopped ones. Example: A starts (1, foreground logged), B
     * starts (2), A stops (1), B stops (0, background logged).
     */
    private int activityCount;
    private String currentActivityName;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activityList.add(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
        currentActivityName = activity.getLocalClassName();
        // Only onActivityStarted assigns this field; stop and destroy leave it as it is, so
        // getCurrentActivity returns the last started activity whatever its current state.
        currentActivity = activity;
        LogUtil.d(TAG, "onActivityStarted-->" + activity.getLocalClassName() + " " + activityCount);
        if (activityCount == 1) {
            LogUtil.w(TAG, "app is in the foreground...");
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }


    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        LogUtil.d(TAG, "onActivityStopped-->" + activity.getLocalClassName() + " " + activityCount);
        if (activityCount <= 0) {
            LogUtil.w(TAG, "app is on background...");
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activityList.remove(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
