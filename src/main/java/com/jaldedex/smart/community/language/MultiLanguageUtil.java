package com.jaldedex.smart.community.language;

import android.content.Context;

import com.jaldedex.smart.community.util.MultiLanguageUtils;

import java.util.Locale;

/**
 * The app language as the call screens read it; util.MultiLanguageUtils keeps it.
 */
public class MultiLanguageUtil {

    public static Locale getAppLocale(Context context) {
        return MultiLanguageUtils.getAppLocale(context);
    }
}
