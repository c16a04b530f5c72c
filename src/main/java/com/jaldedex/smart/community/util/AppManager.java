/*
 * Tracks the app's live activities in creation order, using a lifecycle callback that init
 * registers once on the application. Callers can look them up by class, get the newest, or finish
 * them. The callbacks and callers share the list, so every read and write locks on it, and the
 * finishing loops work on a copy. Until init runs the list stays empty, so every lookup returns
 * null.
 */
package com.jaldedex.smart.community.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities, oldest first (init registers the lifecycle callback that fills
 * the list).
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Guards against a second registration, which would add every activity to the list twice.
     */
    private boolean registered;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void init() {
        if (registered) {
            return;
        }
        registered = true;
        ((Application) MyApp.getContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                synchronized (activities) {
                    activities.add(activity);
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                synchronized (activities) {
                    // Destroyed activities drop out here, so finished screens do not linger in
                    // lookups.
                    activities.remove(activity);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }
        });
    }

    /**
     * The newest live activity, or null.
     */
    public Activity currentActivity() {
        synchronized (activities) {
            // Last means the most recently created, not the one in front: after the user goes back
            // to an older screen, this still returns the newer one if it is alive.
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    public Activity getActivity(Class<?> cls) {
        synchronized (activities) {
            for (Activity activity : activities) {
                // An exact class match, so subclasses do not count, and the oldest matching
                // instance wins.
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public boolean isActivityExist(Class<?> cls) {
        return getActivity(cls) != null;
    }

    public void finishActivity(Class<?> cls) {
        // Finishes every live instance of cls, not only the first.
        for (Activity activity : snapshot()) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity but the login screen (callers start LoginActivity first).
     */
    public void finishAllToLogin() {
        for (Activity activity : snapshot()) {
            // The instanceof test also keeps any subclass of LoginActivity alive.
            if (!(activity instanceof LoginActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * After a ring or call screen closes: hands the cloud talkback callbacks back to MainActivity.
     */
    public void onInitResume() {
        // Does nothing when no MainActivity is alive.
        Activity main = getActivity(MainActivity.class);
        if (main != null) {
            ((MainActivity) main).setTalkbackView();
        }
    }

    private List<Activity> snapshot() {
        synchronized (activities) {
            // The copy is taken under the lock, so the finish loops run without holding it.
            return new ArrayList<>(activities);
        }
    }
}
