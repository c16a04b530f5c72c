// Stand-in for Linphone's org.linphone.core.tools.service.CoreManager: the process-wide holder of the running
// Core. The latest instance built is the one instance() returns; isReady() is true once one is built.
package org.linphone.core.tools.service;

import android.content.Context;

import org.linphone.core.Core;
import org.linphone.core.tools.Log;

public class CoreManager {
    private static volatile CoreManager instance;

    private final Context context;
    private final Core core;

    public CoreManager(Context context, Core core) {
        this.context = context;
        this.core = core;
        instance = this;
    }

    public void onLinphoneCoreStart() {
        Log.i("[Core Manager] Core started for ", context.getPackageName());
    }

    public static boolean isReady() {
        return instance != null;
    }

    public static CoreManager instance() {
        return instance;
    }

    public Core getCore() {
        return core;
    }
}
