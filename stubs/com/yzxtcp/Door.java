// Part of the stand-in for the cloud talk SDK (com.yzxtcp / com.yzx): the door-station side, driven by tests.
//
//   Door.addAccount(userId, token)  a cloud account; UCSManager.connect(token, l) logs the app in as userId and answers
//                                   l.onLogin(UcsReason 300107) (then ConnectionListener.onConnectionSuccessful); an
//                                   unknown token answers another code and onConnectionFailed.
//   Door door = Door.station(id)    the door station whose cloud user id is `id` (made on first use).
//   door.send(toUserId, text)       the door sends a transparent message. If the app is logged in as toUserId it gets
//                                   OnRecvTransUCSListener.onRecvTranslate(id, text, "0", ""); returns false otherwise.
//   door.received()                 what the app sent to this door with UCSManager.sendTransData, oldest first.
//   door.inVideoCall()              true while the app's video call (UCSCall.dial(id)) with this door is up. The door
//                                   answers a dial at once: CallStateListener.onAlerting, then onAnswer.
//   door.hangUp()                   the door ends that video call: CallStateListener.onHangUp.
//
// The door sends nothing by itself: a test writes every message it sends. All SDK callbacks run on the main looper;
// idle it (shadowOf(Looper.getMainLooper()).idle()) to deliver them.
package com.yzxtcp;

import java.util.ArrayList;
import java.util.List;

public final class Door {
    private final String userId;
    private final List<String> inbox = new ArrayList<>();

    Door(String userId) {
        this.userId = userId;
    }

    public static void addAccount(String userId, String token) {
        Cloud.addAccount(userId, token);
    }

    public static Door station(String userId) {
        return Cloud.station(userId);
    }

    public String userId() {
        return userId;
    }

    public boolean send(String toUserId, String text) {
        return Cloud.deliver(this, toUserId, text);
    }

    public List<String> received() {
        synchronized (inbox) {
            return new ArrayList<>(inbox);
        }
    }

    public boolean inVideoCall() {
        return Cloud.inCallWith(this);
    }

    public void hangUp() {
        Cloud.doorHangUp(this);
    }

    void receive(String text) {
        synchronized (inbox) {
            inbox.add(text);
        }
    }
}
