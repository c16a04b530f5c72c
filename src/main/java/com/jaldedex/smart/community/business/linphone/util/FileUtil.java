package com.jaldedex.smart.community.business.linphone.util;

import java.io.File;

/**
 * File helpers for the call screen's snapshots and recordings.
 */
public class FileUtil {
    private static final int SIZETYPE_B = 1;
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    /**
     * Deletes a file, or a folder with everything in it. True when nothing is left at path.
     */
    public static boolean delete(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child.getAbsolutePath());
            }
        }
        return file.delete();
    }

    /**
     * Size of a file, or of all files under a folder, in the unit sizeType names (1 B, 2 KB, 3 MB,
     * 4 GB). 0 when nothing is there.
     */
    public static double getFileOrFilesSize(File file, int sizeType) {
        double bytes = sizeOf(file);
        switch (sizeType) {
            case SIZETYPE_KB:
                return bytes / 1024;
            case SIZETYPE_MB:
                return bytes / (1024 * 1024);
            case SIZETYPE_GB:
                return bytes / (1024 * 1024 * 1024);
            default:
                return bytes;
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }
}
