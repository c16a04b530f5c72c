// Stand-in for UcsReason of the cloud talk SDK (com.yzxtcp, not served by any public repository): the result code and
// text that the SDK hands to its listeners. Codes the app reads: 300107 = logged in, 300102 = logged out by the cloud.
// The other codes are this stand-in's own (see com.yzxtcp.Cloud).
package com.yzxtcp.data;

public class UcsReason {
    private final int reason;
    private final String msg;

    public UcsReason(int reason, String msg) {
        this.reason = reason;
        this.msg = msg;
    }

    public int getReason() {
        return reason;
    }

    public String getMsg() {
        return msg;
    }
}
