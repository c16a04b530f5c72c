/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize adds
 * the recursive byte sizes of both and formats the total in 1024 steps. clearAllCache deletes
 * their contents depth-first. A null external cache directory counts as 0 bytes and is skipped.
 */
package com.jaldedex.smart.community.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class CleanDataUtils {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Recurses into subfolders; a null listFiles result, such as on a read error,
                // counts as 0.
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Deletes what dir holds; the folder itself stays.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children go first because File.delete fails on a directory that still holds
                // files.
                deleteDir(f);
                f.delete();
            }
        }
    }

    private static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        // Each unit divides by 1024, e.g. 1536 bytes gives "1.50KB" and 1048576 gives "1.00MB";
        // Locale.US keeps the decimal point a dot.
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
