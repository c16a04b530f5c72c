// Stand-in for BgManager of the background-start library org.zhx.common.bgstart (not served by
// Maven Central): keeps the application it is started with.
package org.zhx.common.bgstart.library;

import android.app.Application;

public final class BgManager {

    private static final BgManager INSTANCE = new BgManager();

    private Application mApplication;

    private BgManager() {
    }

    public static BgManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
    }
}
