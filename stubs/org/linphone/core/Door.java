// Stand-in for the far end of Linphone's SIP traffic: the SIP server the app's Core registers with and the
// door stations that call the app or that the app calls. It is no part of the Linphone SDK; tests drive it.
//
// Test API (all static; what a test does here reaches the app through the Core's listeners on the main
// looper, so idle the main looper afterwards):
//   Door.addAccount(user, password)     the SIP server knows this account; a REGISTER with any other user name
//                                       or password ends in RegistrationState.Failed ("Unauthorized").
//   Door.DoorCall c = Door.call(toUser, fromUser, displayName, "productId", "<id>", ...)
//                                       a door station (SIP user fromUser, shown as displayName) INVITEs the
//                                       app's account toUser with custom headers given as name, value pairs.
//                                       Null when toUser is not registered (RegistrationState.Ok) on any Core.
//   Door.calls(), Door.lastCall()       every call the door side has seen, the app's call-outs included.
//   Door.reset()                        forget accounts and calls.
// On a DoorCall:
//   c.infos()                           the SIP INFOs the app sent in this call (header, type, body), in order.
//   c.messages()                        the chat texts (SIP MESSAGE) the app sent to this door station.
//   c.sendInfo(json)                    the door sends an INFO (application/s_protocol+json) -> onInfoReceived.
//   c.sendMessage(text)                 the door sends a chat text -> onMessageReceived.
//   c.sendDtmf('2')                     the door sends a DTMF digit -> onDtmfReceived(int of the char).
//   c.answer()                          the door station picks up a call the app placed (Connected, StreamsRunning).
//   c.hangUp() / c.hangUp(reason)       the door ends the call (End, Released; Call.getReason() = reason).
//   c.appState(), c.isEnded(), c.endedByApp(), c.isAnswered(), c.hearsApp()
//                                       what the door can tell about the call (hearsApp: media up and app mic on).
//   c.to(), c.header(name)              for a call-out: the address the app called and the headers it sent.
//   c.cameraColor                       the colour of the door camera's picture, which a snapshot shows.
package org.linphone.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Door {
    private static final Map<String, String> accounts = new HashMap<>();
    private static final List<DoorCall> calls = new CopyOnWriteArrayList<>();

    private Door() {
    }

    public static synchronized void addAccount(String username, String password) {
        accounts.put(username, password);
    }

    public static synchronized void reset() {
        accounts.clear();
        calls.clear();
    }

    static synchronized boolean authenticate(String username, String password) {
        return username != null && accounts.containsKey(username)
                && String.valueOf(accounts.get(username)).equals(String.valueOf(password));
    }

    public static DoorCall call(String toUser, String fromUser, String displayName, String... headerNamesAndValues) {
        for (Core core : Core.cores) {
            ProxyConfig to = core.registeredProxyConfig(toUser);
            if (to == null) continue;
            Map<String, String> headers = new LinkedHashMap<>();
            for (int i = 0; i + 1 < headerNamesAndValues.length; i += 2) {
                headers.put(headerNamesAndValues[i], headerNamesAndValues[i + 1]);
            }
            Address from = new Address(displayName, fromUser, to.getIdentityAddress().getDomain());
            Call call = core.receiveCall(from, to, headers);
            DoorCall doorCall = new DoorCall(call, headers);
            call.doorCall = doorCall;
            calls.add(doorCall);
            return doorCall;
        }
        return null;
    }

    public static List<DoorCall> calls() {
        return new ArrayList<>(calls);
    }

    public static DoorCall lastCall() {
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    static void receiveCallOut(Call call) {
        DoorCall doorCall = new DoorCall(call, call.currentParams.customHeaders());
        call.doorCall = doorCall;
        calls.add(doorCall);
    }

    /** A chat text from the app reaches the live door call with that peer address; false when none. */
    static boolean deliverChat(Core core, Address peer, String text) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            DoorCall c = calls.get(i);
            if (c.call.core == core && !c.isEnded()
                    && c.call.getRemoteAddress().asStringUriOnly().equals(peer.asStringUriOnly())) {
                c.messages.add(text);
                return true;
            }
        }
        return false;
    }

    /** One SIP INFO as the door received it. */
    public static final class Info {
        public final Map<String, String> headers;
        public final String type;
        public final String subtype;
        public final String body;

        Info(InfoMessage m) {
            headers = Collections.unmodifiableMap(new LinkedHashMap<>(m.headers()));
            Content c = m.getContent();
            type = c == null ? null : c.getType();
            subtype = c == null ? null : c.getSubtype();
            body = c == null ? null : c.getStringBuffer();
        }

        @Override
        public String toString() {
            return headers + " " + type + "/" + subtype + " " + body;
        }
    }

    /** The door station's side of one call. */
    public static final class DoorCall {
        final Call call;
        private final Map<String, String> headers;
        private final List<Info> infos = new CopyOnWriteArrayList<>();
        final List<String> messages = new CopyOnWriteArrayList<>();
        volatile boolean answered;
        volatile boolean endedByApp;
        /** The colour of the door camera's picture (what a snapshot shows). */
        public volatile int cameraColor = 0xFF30404F;

        DoorCall(Call call, Map<String, String> headers) {
            this.call = call;
            this.headers = new LinkedHashMap<>(headers);
        }

        void receiveInfo(InfoMessage m) {
            infos.add(new Info(m));
        }

        public Call.State appState() {
            return call.getState();
        }

        public boolean isEnded() {
            return call.isEnding();
        }

        public boolean endedByApp() {
            return endedByApp;
        }

        public boolean isAnswered() {
            return answered;
        }

        public boolean hearsApp() {
            return call.getState() == Call.State.StreamsRunning && call.core.isMicEnabled();
        }

        public String to() {
            return call.getRemoteAddress().asStringUriOnly();
        }

        public String header(String name) {
            return headers.get(name);
        }

        public List<Info> infos() {
            return new ArrayList<>(infos);
        }

        public List<String> messages() {
            return new ArrayList<>(messages);
        }

        public boolean answer() {
            boolean ok = call.answeredByRemote();
            if (ok) answered = true;
            return ok;
        }

        public boolean sendInfo(String body) {
            if (call.isEnding()) return false;
            InfoMessage m = new InfoMessage();
            Content c = new Content();
            c.setType("application");
            c.setSubtype("json");
            c.setUtf8Text(body);
            m.addHeader("Content-Type", "application/s_protocol+json");
            m.setContent(c);
            call.core.receiveInfo(call, m);
            return true;
        }

        public void sendMessage(String text) {
            call.core.receiveMessage(call.getRemoteAddress(), text);
        }

        public boolean sendDtmf(char digit) {
            if (call.isEnding()) return false;
            call.core.receiveDtmf(call, digit);
            return true;
        }

        public boolean hangUp() {
            return hangUp(Reason.None);
        }

        public boolean hangUp(Reason reason) {
            return call.endFromRemote(reason);
        }

        @Override
        public String toString() {
            return "DoorCall" + call + " infos=" + infos + " messages=" + messages;
        }
    }
}
