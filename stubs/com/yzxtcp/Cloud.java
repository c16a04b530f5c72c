// Part of the stand-in for the cloud talk SDK (com.yzxtcp / com.yzx, proprietary, not served): the far side that the SDK
// reaches over the network. It keeps the cloud accounts, the app's link (the logged-in user and the SDK listeners), the
// door stations (see Door, the test API) and the one video call, and hands every SDK callback to the main looper, in
// order, as the SDK's callback thread would. UCSManager, UCSService and UCSCall forward here.
// Result codes: 300107 = logged in (read by the app); the others below are this stand-in's own.
package com.yzxtcp;

import android.os.Handler;
import android.os.Looper;

import com.yzx.listenerInterface.CallStateListener;
import com.yzx.listenerInterface.ConnectionListener;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;
import com.yzxtcp.listener.ISdkStatusListener;
import com.yzxtcp.listener.OnRecvTransUCSListener;
import com.yzxtcp.listener.OnSendTransRequestListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Cloud {
    public static final int LOGIN_OK = 300107;
    public static final int LOGIN_REFUSED = 300001;   // no account has this token
    public static final int NOT_CONNECTED = 300002;   // the app is not logged in
    public static final int NO_SUCH_USER = 300003;    // no cloud user with that id
    public static final int USER_BUSY = 300004;       // a video call is already up
    public static final int HUNG_UP = 300005;         // the app ended the video call
    public static final int HUNG_UP_BY_PEER = 300006; // the door ended the video call

    private static final Object LOCK = new Object();
    private static final Map<String, String> accounts = new HashMap<>();  // token -> user id
    private static final Map<String, Door> stations = new HashMap<>();    // user id -> door station
    private static String user;        // user id the app is logged in as; null while not connected
    private static int link;           // counts connects and disconnects; an answer to an older connect is dropped
    private static Door callee;        // door of the video call, null when there is none
    private static int messageCount;

    static volatile OnRecvTransUCSListener receiver;
    static volatile ILoginListener loginListener;
    static volatile ISdkStatusListener statusListener;
    private static final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private static final List<CallStateListener> callListeners = new CopyOnWriteArrayList<>();

    private Cloud() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ---- accounts and door stations (Door) ----

    static void addAccount(String userId, String token) {
        synchronized (LOCK) {
            accounts.put(token, userId);
        }
    }

    static Door station(String userId) {
        synchronized (LOCK) {
            Door door = stations.get(userId);
            if (door == null) {
                door = new Door(userId);
                stations.put(userId, door);
            }
            return door;
        }
    }

    /** A door's message to toUserId; reaches the app only while it is logged in as that user. */
    static boolean deliver(final Door from, String toUserId, final String text) {
        final OnRecvTransUCSListener r;
        synchronized (LOCK) {
            r = receiver;
            if (user == null || !user.equals(toUserId) || r == null) {
                return false;
            }
        }
        post(() -> r.onRecvTranslate(from.userId(), text, "0", ""));
        return true;
    }

    static boolean inCallWith(Door door) {
        synchronized (LOCK) {
            return callee == door;
        }
    }

    static void doorHangUp(Door door) {
        synchronized (LOCK) {
            if (callee != door) {
                return;
            }
            callee = null;
        }
        postHangUp(door.userId(), new UcsReason(HUNG_UP_BY_PEER, "hung up by peer"));
    }

    // ---- the app's link (UCSManager, UCSService) ----

    /** A new app process: no link and no listeners yet. The cloud's accounts and door stations stay. */
    static void appStarted() {
        synchronized (LOCK) {
            link++;
            user = null;
            callee = null;
        }
        receiver = null;
        loginListener = null;
        statusListener = null;
        connectionListeners.clear();
        callListeners.clear();
    }

    static boolean isConnected() {
        synchronized (LOCK) {
            return user != null;
        }
    }

    static void connect(final String token, final ILoginListener listener) {
        final int attempt;
        synchronized (LOCK) {
            attempt = ++link;
        }
        post(() -> {
            UcsReason reason;
            synchronized (LOCK) {
                if (attempt != link) {
                    return;
                }
                user = token == null ? null : accounts.get(token);
                reason = user != null ? new UcsReason(LOGIN_OK, "login success")
                        : new UcsReason(LOGIN_REFUSED, "no account with this token");
            }
            if (listener != null) {
                listener.onLogin(reason);
            }
            ILoginListener other = loginListener;
            if (other != null && other != listener) {
                other.onLogin(reason);
            }
            for (ConnectionListener l : connectionListeners) {
                if (reason.getReason() == LOGIN_OK) {
                    l.onConnectionSuccessful();
                } else {
                    l.onConnectionFailed(reason);
                }
            }
        });
    }

    static void disconnect() {
        Door ended;
        synchronized (LOCK) {
            link++;
            user = null;
            ended = callee;
            callee = null;
        }
        if (ended != null) {
            postHangUp(ended.userId(), new UcsReason(HUNG_UP, "logged out"));
        }
    }

    static void send(final String target, String text, final OnSendTransRequestListener listener) {
        final String id;
        final UcsReason failure;
        synchronized (LOCK) {
            Door door = stations.get(target);
            if (user == null) {
                failure = new UcsReason(NOT_CONNECTED, "not connected");
                id = null;
            } else if (door == null) {
                failure = new UcsReason(NO_SUCH_USER, "no such user: " + target);
                id = null;
            } else {
                failure = null;
                id = String.valueOf(++messageCount);
                door.receive(text);
            }
        }
        if (listener == null) {
            return;
        }
        if (failure != null) {
            post(() -> listener.onError(failure.getReason(), failure.getMsg()));
        } else {
            post(() -> listener.onSuccess(id, target));
        }
    }

    public static void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public static void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    // ---- the video call (UCSCall) ----

    public static void addCallStateListener(CallStateListener listener) {
        callListeners.add(listener);
    }

    /** Places the video call; the door answers at once (onAlerting, then onAnswer). */
    public static void dial(final String calledId) {
        final Door door;
        final UcsReason failure;
        synchronized (LOCK) {
            door = stations.get(calledId);
            if (user == null) {
                failure = new UcsReason(NOT_CONNECTED, "not connected");
            } else if (door == null) {
                failure = new UcsReason(NO_SUCH_USER, "no such user: " + calledId);
            } else if (callee != null) {
                failure = new UcsReason(USER_BUSY, "a call is up");
            } else {
                failure = null;
                callee = door;
            }
        }
        if (failure != null) {
            post(() -> {
                for (CallStateListener l : callListeners) {
                    l.onDialFailed(calledId, failure);
                }
            });
            return;
        }
        post(() -> {
            if (inCallWith(door)) {
                for (CallStateListener l : callListeners) {
                    l.onAlerting(calledId);
                }
            }
        });
        post(() -> {
            if (inCallWith(door)) {
                for (CallStateListener l : callListeners) {
                    l.onAnswer(calledId, calledId);
                }
            }
        });
    }

    public static void hangUp() {
        Door ended;
        synchronized (LOCK) {
            ended = callee;
            callee = null;
        }
        if (ended != null) {
            postHangUp(ended.userId(), new UcsReason(HUNG_UP, "hung up"));
        }
    }

    /** The door of the video call, or null when no call is up. */
    public static Door videoPeer() {
        synchronized (LOCK) {
            return callee;
        }
    }

    public static void captured(final String file) {
        post(() -> {
            for (CallStateListener l : callListeners) {
                l.onCameraCapture(file);
            }
        });
    }

    private static void postHangUp(final String callId, final UcsReason reason) {
        post(() -> {
            for (CallStateListener l : callListeners) {
                l.onHangUp(callId, reason);
            }
        });
    }
}
