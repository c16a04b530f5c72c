// Stand-in for Linphone's org.linphone.core.ChatMessage: a text SIP MESSAGE in a ChatRoom.
package org.linphone.core;

public class ChatMessage {
    private final ChatRoom chatRoom;
    private final StringBuilder text = new StringBuilder();
    private Object userData;

    ChatMessage(ChatRoom chatRoom, String text) {
        this.chatRoom = chatRoom;
        if (text != null) this.text.append(text);
    }

    public String getTextContent() {
        return text.length() == 0 ? null : text.toString();
    }

    public Object getUserData() {
        return userData;
    }

    public void addUtf8TextContent(String text) {
        this.text.append(text);
    }

    /** Delivers the text to the peer (a Door call with that address); onMessageSent follows on delivery. */
    public void send() {
        if (Door.deliverChat(chatRoom.core, chatRoom.peer, text.toString())) {
            chatRoom.core.notifyMessageSent(chatRoom, this);
        }
    }
}
