package com.jaldedex.smart.community.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Today's date, yyyy-MM-dd (one log file a day).
     */
    public static String formatNow() {
        return format(getNow(), "yyyy-MM-dd");
    }

    public static Date getNow() {
        return new Date();
    }

    /**
     * Seconds as mm:ss, or HH:mm:ss from one hour on; 65 gives 01:05.
     */
    public static String getTimerTime(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
