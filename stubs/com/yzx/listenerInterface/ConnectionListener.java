// Stand-in for ConnectionListener of the cloud talk SDK (com.yzx.listenerInterface): result of each connect.
package com.yzx.listenerInterface;

import com.yzxtcp.data.UcsReason;

public interface ConnectionListener {
    void onConnectionSuccessful();

    void onConnectionFailed(UcsReason reason);
}
