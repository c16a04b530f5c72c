package com.jaldedex.smart.community.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * The app language. changeLanguage saves a language and country (SPUtils "language",
 * "country"); attachBaseContext and callbacks apply the saved one to the application and to
 * every activity. With nothing saved the system language is used.
 */
public class MultiLanguageUtils {

    public static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            applyLocale(activity, getAppLocale(activity));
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

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    };

    /**
     * base with the app language; base itself when it already has it.
     */
    public static Context attachBaseContext(Context base) {
        Locale locale = getAppLocale(base);
        if (locale.equals(base.getResources().getConfiguration().getLocales().get(0))) {
            return base;
        }
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocales(new LocaleList(locale));
        return base.createConfigurationContext(configuration);
    }

    public static Locale getSystemLanguage() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /**
     * Saves language and country (e.g. "en", "US") and applies them to context.
     */
    public static void changeLanguage(Context context, String language, String country) {
        SPUtils.put(context, "language", language);
        SPUtils.put(context, "country", country);
        applyLocale(context, new Locale(language, country));
    }

    /**
     * The saved language, else the system one.
     */
    public static Locale getAppLocale(Context context) {
        String language = (String) SPUtils.get(context, "language", "");
        if (language.isEmpty()) {
            return getSystemLanguage();
        }
        return new Locale(language, (String) SPUtils.get(context, "country", ""));
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (locale.equals(configuration.getLocales().get(0))) {
            return;
        }
        configuration.setLocales(new LocaleList(locale));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
