// Stand-in for OnRecvTransUCSListener of the cloud talk SDK (com.yzxtcp): receives the transparent messages that other
// cloud users (door stations) send to the logged-in user.
package com.yzxtcp.listener;

public abstract class OnRecvTransUCSListener {
    /**
     * @param sender  cloud user id of the sender
     * @param command the message text as the sender wrote it
     * @param type    message type ("0" for the plain text messages of this stand-in)
     * @param extra   extra data of the message ("" here)
     */
    public abstract void onRecvTranslate(String sender, String command, String type, String extra);
}
