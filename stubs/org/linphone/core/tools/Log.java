// Stand-in for Linphone's org.linphone.core.tools.Log: the SDK logger. Writes to logcat under Factory's debug
// tag (when debug mode is on) and appends to the collected log file (when log collection is on).
package org.linphone.core.tools;

import org.linphone.core.Factory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class Log {
    private Log() {
    }

    public static void i(Object... parts) {
        write(android.util.Log.INFO, "MESSAGE", parts);
    }

    public static void e(Object... parts) {
        write(android.util.Log.ERROR, "ERROR", parts);
    }

    private static void write(int priority, String level, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) sb.append(p);
        String text = sb.toString();
        Factory factory = Factory.instance();
        if (factory.isDebugMode()) android.util.Log.println(priority, factory.getDebugTag(), text);
        File file = factory.logCollectionFile();
        if (file != null) {
            synchronized (Log.class) {
                try (FileWriter w = new FileWriter(file, true)) {
                    w.write(level + " " + text + "\n");
                } catch (IOException ignored) {
                    // the log file is best effort
                }
            }
        }
    }
}
