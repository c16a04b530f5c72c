/*
 * Thin wrappers over android.util.Log. The one-argument forms log under the tag LogUtil, and every
 * message is built as "" + msg, so a null message prints as "null" instead of failing. log and
 * simpleLog both write at error level.
 */
package com.jaldedex.smart.community.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void v(Object msg) {
        v(TAG, "" + msg);
    }

    public static void d(Object msg) {
        d(TAG, "" + msg);
    }

    public static void i(Object msg) {
        i(TAG, "" + msg);
    }

    public static void w(Object msg) {
        w(TAG, "" + msg);
    }

    public static void e(Object msg) {
        e(TAG, "" + msg);
    }

    public static void v(String tag, Object msg) {
        Log.v(tag, "" + msg);
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, "" + msg);
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, "" + msg);
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, "" + msg);
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, "" + msg);
    }

    public static void log(String log) {
        e(log);
    }

    public static void simpleLog(Object o) {
        Log.e(TAG, "" + o);
    }
}
