// Stand-in for UCSService of the cloud talk SDK (com.yzx.api, proprietary, not served): start-up and the listeners of
// the cloud connection. The far side is com.yzxtcp.Cloud.
package com.yzx.api;

import android.content.Context;

import com.yzx.listenerInterface.ConnectionListener;
import com.yzxtcp.Cloud;

public final class UCSService {
    private UCSService() {
    }

    /** Nothing to start here: the link is made by UCSManager.connect. */
    public static void init(Context ctx, boolean enable) {
    }

    /** Told of each connect's outcome (onConnectionSuccessful / onConnectionFailed) on the main looper. */
    public static void addConnectionListener(ConnectionListener listener) {
        Cloud.addConnectionListener(listener);
    }

    public static void removeConnectionListener(ConnectionListener listener) {
        Cloud.removeConnectionListener(listener);
    }
}
