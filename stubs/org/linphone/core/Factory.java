// Stand-in for Linphone's org.linphone.core.Factory: makes Cores from a user config file and a factory config
// file (Linphone "linphonerc" ini text: [section] then key=value lines; the user file's values win) and holds
// the logging settings used by org.linphone.core.tools.Log.
package org.linphone.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps one lazily made shared instance whose log settings tools.Log reads on every write.
 * createCore builds each Core from one section-to-key map: the factory file fills it first and the
 * user file then overwrites it, and a missing file adds nothing.
 */
public class Factory {
    private static Factory instance;

    private volatile String logCollectionPath;
    private volatile LogCollectionState logCollectionState = LogCollectionState.Disabled;
    private volatile boolean debugMode;
    private volatile String debugTag = "Linphone";

    private Factory() {
    }

    public static synchronized Factory instance() {
        if (instance == null) instance = new Factory();
        return instance;
    }

    public void setLogCollectionPath(String path) {
        this.logCollectionPath = path;
    }

    public void enableLogCollection(LogCollectionState state) {
        this.logCollectionState = state;
    }

    public void setDebugMode(boolean enable, String tag) {
        this.debugMode = enable;
        if (tag != null) this.debugTag = tag;
    }

    /** The file the log is collected into, or null when collection is off. */
    public File logCollectionFile() {
        if (logCollectionState != LogCollectionState.Enabled || logCollectionPath == null) return null;
        return new File(logCollectionPath, "linphone1.log");
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getDebugTag() {
        return debugTag;
    }

    public Core createCore(String configPath, String factoryConfigPath, Context context) {
        Map<String, Map<String, String>> config = new LinkedHashMap<>();
        read(factoryConfigPath, config);
        read(configPath, config);
        return new Core(context, config);
    }

    private static void read(String path, Map<String, Map<String, String>> into) {
        if (path == null || !new File(path).isFile()) return;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            Map<String, String> section = null;
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) continue;
                if (line.startsWith("[") && line.endsWith("]")) {
                    String name = line.substring(1, line.length() - 1).trim();
                    section = into.get(name);
                    if (section == null) {
                        section = new LinkedHashMap<>();
                        into.put(name, section);
                    }
                } else if (section != null && line.indexOf('=') > 0) {
                    int eq = line.indexOf('=');
                    section.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            org.linphone.core.tools.Log.e("[Factory] Cannot read config " + path + ": " + e);
        }
    }
}
