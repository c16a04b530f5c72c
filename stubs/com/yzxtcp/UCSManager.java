// Stand-in for UCSManager of the cloud talk SDK (com.yzxtcp, proprietary, not served): the link to the cloud (log in
// with a token, transparent messages to other cloud users). The far side is com.yzxtcp.Cloud; tests drive it with Door.
package com.yzxtcp;

import android.content.Context;

import com.yzxtcp.listener.ILoginListener;
import com.yzxtcp.listener.ISdkStatusListener;
import com.yzxtcp.listener.OnRecvTransUCSListener;
import com.yzxtcp.listener.OnSendTransRequestListener;
import com.yzxtcp.tools.tcp.packet.common.UCSTransStock;

import java.util.UUID;

public final class UCSManager {
    private static String pushClientId;

    private UCSManager() {
    }

    /** Starts the SDK in this app process (no link yet) and gives this install its push client id. */
    public static void init(Context context) {
        Cloud.appStarted();
        if (pushClientId == null) {
            pushClientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static String getPushClientId() {
        return pushClientId;
    }

    /** True once a connect was answered with 300107, until disconnect or a refused connect. */
    public static boolean isConnect() {
        return Cloud.isConnected();
    }

    /** Logs in with the account's token; the answer comes to listener.onLogin on the main looper. */
    public static void connect(String token, ILoginListener listener) {
        Cloud.connect(token, listener);
    }

    public static void disconnect() {
        Cloud.disconnect();
    }

    public static void sendTransData(String targetUserId, UCSTransStock stock, OnSendTransRequestListener listener) {
        Cloud.send(targetUserId, stock.onTranslate(), listener);
    }

    public static void setOnRecvTransUCSListener(OnRecvTransUCSListener listener) {
        Cloud.receiver = listener;
    }

    public static void setLoginListener(ILoginListener listener) {
        Cloud.loginListener = listener;
    }

    public static void setISdkStatusListener(ISdkStatusListener listener) {
        Cloud.statusListener = listener;
    }
}
