package com.jaldedex.smart.community.business.linphone;

import org.linphone.core.Call;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.linphone.core.InfoMessage;

/**
 * Call events that LinphoneBusiness passes on from the core: call state, chat messages, DTMF and
 * SIP INFO.
 */
public interface ICallStateCallBack {

    void onCallStateChange(Core core, Call call, Call.State state, String message);

    void onMessageReceived(Core core, ChatRoom chatRoom, ChatMessage message);

    void onDtmfReceived(Core core, Call call, int dtmf);

    void onInfoReceived(Core core, Call call, InfoMessage message);
}
