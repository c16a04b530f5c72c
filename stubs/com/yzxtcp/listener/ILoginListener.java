// Stand-in for ILoginListener of the cloud talk SDK (com.yzxtcp): result of UCSManager.connect.
package com.yzxtcp.listener;

import com.yzxtcp.data.UcsReason;

public interface ILoginListener {
    void onLogin(UcsReason reason);
}
