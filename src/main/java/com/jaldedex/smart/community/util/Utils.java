/*
 * Looks up string resources through the application context, so callers need no Context.
 */
package com.jaldedex.smart.community.util;

import androidx.annotation.StringRes;

import com.jaldedex.smart.community.MyApp;

public class Utils {

    public static String getString(@StringRes int resId) {
        return MyApp.getContext().getString(resId);
    }
}
