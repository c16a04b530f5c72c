// Stand-in for ISdkStatusListener of the cloud talk SDK (com.yzxtcp): status changes of the cloud link (300102 = the
// cloud ended this login, e.g. the account logged in elsewhere).
package com.yzxtcp.listener;

import com.yzxtcp.data.UcsReason;

public interface ISdkStatusListener {
    void onSdkStatus(UcsReason reason);
}
