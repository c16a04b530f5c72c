package com.jaldedex.smart.community.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Appends log lines to the day's log file (FileUtils.getLogFilePath) on one background thread,
 * and shares that file.
 */
public class SaveLogUtil {
    private static final SaveLogUtil instance = new SaveLogUtil();
    private final ExecutorService writer = Executors.newSingleThreadExecutor();

    private SaveLogUtil() {
    }

    public static SaveLogUtil getInstance() {
        return instance;
    }

    public void saveLogToFile(String tag, String msg) {
        final String line = DateUtils.format(DateUtils.getNow(), "yyyy-MM-dd HH:mm:ss.SSS") + " " + tag + ": " + msg + "\n";
        writer.execute(() -> {
            try (FileWriter fw = new FileWriter(FileUtils.getLogFilePath(), true)) {
                fw.write(line);
            } catch (Exception e) {
                // no storage: the line is dropped
            }
        });
    }

    /**
     * Opens the share sheet with today's log file; nothing happens when there is none.
     */
    public void shareLogFile(Activity activity) {
        try {
            File file = new File(FileUtils.getLogFilePath());
            if (!file.exists()) {
                return;
            }
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
