// Stand-in for Linphone's org.linphone.core.ChatRoom: a basic SIP MESSAGE conversation with one peer.
package org.linphone.core;

public class ChatRoom {
    public enum State {
    }

    final Core core;
    final Address peer;

    ChatRoom(Core core, Address peer) {
        this.core = core;
        this.peer = peer;
    }

    public ChatMessage createEmptyMessage() {
        return new ChatMessage(this, null);
    }
}
