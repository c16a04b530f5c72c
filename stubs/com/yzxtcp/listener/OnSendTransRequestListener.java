// Stand-in for OnSendTransRequestListener of the cloud talk SDK (com.yzxtcp): outcome of UCSManager.sendTransData.
package com.yzxtcp.listener;

public interface OnSendTransRequestListener {
    void onError(int code, String msg);

    /** @param messageId id the cloud gave the message; @param target cloud user id it was delivered to */
    void onSuccess(String messageId, String target);
}
