// Stand-in for Linphone's org.linphone.core.Core: the SIP user agent. It keeps real state (config read from
// the two linphonerc files, video codecs, transports, audio devices, mic, proxy configs with their
// RegistrationState, calls with their Call.State, chat rooms) and talks to the Door stand-in, which plays the
// SIP server and the door stations. Every CoreListener callback is delivered on the main looper, in the order
// the events happened (idle the main looper in tests).
package org.linphone.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Core {
    public enum LogCollectionUploadState {
    }

    static final List<Core> cores = new CopyOnWriteArrayList<>();

    final Context context;
    private final Map<String, Map<String, String>> config;
    private final List<CoreListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ProxyConfig> proxyConfigs = new ArrayList<>();
    private ProxyConfig defaultProxyConfig;
    private final List<Call> calls = new ArrayList<>();
    private Call currentCall;
    private final Map<String, ChatRoom> chatRooms = new HashMap<>();
    private List<PayloadType> videoPayloadTypes = new ArrayList<>();
    private final Transports transports;
    /**
     * A fixed list of three devices. Linphone reports the devices the phone actually has, while
     * setting the default output here changes nothing but what the getter returns.
     */
    private final AudioDevice[] audioDevices = {
            new AudioDevice("Microphone", AudioDevice.Type.Microphone),
            new AudioDevice("Earpiece", AudioDevice.Type.Earpiece),
            new AudioDevice("Speaker", AudioDevice.Type.Speaker)};
    private AudioDevice defaultOutputAudioDevice = audioDevices[1];
    private boolean started;
    private volatile boolean micEnabled = true;
    private boolean echoCancellationEnabled;
    private boolean videoCaptureEnabled;
    private boolean videoDisplayEnabled;
    private boolean nativeRingingEnabled = true;
    private String ring;
    private String ringback;
    private String ringerDevice;
    private String userCertificatesPath;
    private String videoDevice;
    private Object nativeVideoWindowId;
    private Object nativePreviewWindowId;
    private final Random random = new Random();

    Core(Context context, Map<String, Map<String, String>> config) {
        this.context = context;
        this.config = config;
        // Only the video_codec_0, _1, … sections of the config files become codecs here, read up
        // to the first missing index; Linphone also lists its built-in video codecs when the
        // config names none.
        for (int i = 0; config.containsKey("video_codec_" + i); i++) {
            String mime = configString("video_codec_" + i, "mime", null);
            if (mime != null) {
                videoPayloadTypes.add(new PayloadType(mime, configInt("video_codec_" + i, "rate", 90000),
                        configInt("video_codec_" + i, "enabled", 1) == 1));
            }
        }
        transports = new Transports(configInt("sip", "sip_port", 5060), configInt("sip", "sip_tcp_port", 5060),
                configInt("sip", "sip_tls_port", 5061), configInt("sip", "sip_dtls_port", 0));
        echoCancellationEnabled = configInt("sound", "echocancellation", 1) == 1;
        videoCaptureEnabled = configInt("video", "capture", 1) == 1;
        videoDisplayEnabled = configInt("video", "display", 1) == 1;
        videoDevice = getVideoDevicesList()[0];
        cores.add(this);
    }

    private String configString(String section, String key, String fallback) {
        Map<String, String> s = config.get(section);
        String v = s == null ? null : s.get(key);
        return v == null ? fallback : v;
    }

    private int configInt(String section, String key, int fallback) {
        try {
            return Integer.parseInt(configString(section, key, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---- delivery on the main looper

    void post(Runnable r) {
        // Linphone calls listeners from inside iterate() on the caller's thread; this stub has no
        // iterate and queues each callback on the main looper instead.
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Applies a call state on the main looper and reports it; nothing follows End/Error except Released. */
    void transition(final Call call, final Call.State state, final String message) {
        post(() -> {
            if (call.state == Call.State.Released) return;
            if ((call.state == Call.State.End || call.state == Call.State.Error) && state != Call.State.Released) return;
            call.state = state;
            if (state == Call.State.Released) {
                synchronized (this) {
                    calls.remove(call);
                    if (currentCall == call) currentCall = null;
                }
            }
            for (CoreListener l : listeners) l.onCallStateChanged(this, call, state, message);
        });
    }

    /** A door station's INVITE reaches this core. */
    Call receiveCall(Address from, ProxyConfig to, Map<String, String> headers) {
        CallParams remote = new CallParams();
        remote.setVideoEnabled(true);
        for (Map.Entry<String, String> h : headers.entrySet()) remote.addCustomHeader(h.getKey(), h.getValue());
        CallParams current = remote.copy();
        current.customHeaders().clear();
        final Call call = new Call(this, true, from, new CallLog(newCallId(), to.getIdentityAddress()),
                Call.State.IncomingReceived, current, remote);
        post(() -> {
            synchronized (this) {
                calls.add(call);
            }
            for (CoreListener l : listeners) l.onCallCreated(this, call);
            for (CoreListener l : listeners) l.onCallStateChanged(this, call, Call.State.IncomingReceived, "Incoming call");
        });
        return call;
    }

    void receiveInfo(final Call call, final InfoMessage message) {
        post(() -> {
            if (call.isOver()) return;
            for (CoreListener l : listeners) l.onInfoReceived(this, call, message);
        });
    }

    void receiveDtmf(final Call call, final int dtmf) {
        post(() -> {
            if (call.isOver()) return;
            for (CoreListener l : listeners) l.onDtmfReceived(this, call, dtmf);
        });
    }

    void receiveMessage(Address from, String text) {
        final ChatRoom room = getChatRoomFromUri(from.asStringUriOnly());
        final ChatMessage message = new ChatMessage(room, text);
        post(() -> {
            for (CoreListener l : listeners) l.onMessageReceived(this, room, message);
        });
    }

    void notifyMessageSent(final ChatRoom room, final ChatMessage message) {
        post(() -> {
            for (CoreListener l : listeners) l.onMessageSent(this, room, message);
        });
    }

    private void register(final ProxyConfig cfg) {
        post(() -> {
            if (!hasProxyConfig(cfg)) return;
            cfg.state = RegistrationState.Progress;
            for (CoreListener l : listeners) l.onRegistrationStateChanged(this, cfg, RegistrationState.Progress, "Registration in progress");
        });
        post(() -> {
            if (!hasProxyConfig(cfg)) return;
            boolean ok = Door.authenticate(cfg.username, cfg.password);
            cfg.state = ok ? RegistrationState.Ok : RegistrationState.Failed;
            for (CoreListener l : listeners) l.onRegistrationStateChanged(this, cfg, cfg.state, ok ? "Registration successful" : "Unauthorized");
        });
    }

    private synchronized boolean hasProxyConfig(ProxyConfig cfg) {
        return proxyConfigs.contains(cfg);
    }

    synchronized void addProxyConfig(ProxyConfig cfg) {
        if (proxyConfigs.contains(cfg)) return;
        proxyConfigs.add(cfg);
        if (started) register(cfg);
    }

    synchronized void setCurrentCall(Call call) {
        currentCall = call;
    }

    private String newCallId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 20);
    }

    private Address localIdentityAddress() {
        ProxyConfig cfg = defaultProxyConfig;
        return cfg != null ? cfg.getIdentityAddress() : Address.parse(getIdentity());
    }

    // ---- codecs, ringing, video

    /** Copies: change them with enable() and write them back with setVideoPayloadTypes. */
    public synchronized PayloadType[] getVideoPayloadTypes() {
        PayloadType[] out = new PayloadType[videoPayloadTypes.size()];
        for (int i = 0; i < out.length; i++) out[i] = videoPayloadTypes.get(i).copy();
        return out;
    }

    public synchronized void setVideoPayloadTypes(PayloadType[] payloadTypes) {
        List<PayloadType> list = new ArrayList<>();
        for (PayloadType pt : payloadTypes) list.add(pt.copy());
        videoPayloadTypes = list;
    }

    /**
     * This setter, like those for ringback, native ringing, ringer device, video capture and
     * display, certificate path and the video windows, only stores the value, which no code here
     * reads; in Linphone they change what is played, captured, shown or used.
     */
    public void setRing(String path) {
        this.ring = path;
    }

    public void setRingback(String path) {
        this.ringback = path;
    }

    public void setNativeRingingEnabled(boolean enabled) {
        this.nativeRingingEnabled = enabled;
    }

    public void setRingerDevice(String device) {
        this.ringerDevice = device;
    }

    public void setVideoCaptureEnabled(boolean enabled) {
        this.videoCaptureEnabled = enabled;
    }

    public void setVideoDisplayEnabled(boolean enabled) {
        this.videoDisplayEnabled = enabled;
    }

    public void reloadVideoDevices() {
        if (videoDevice == null) videoDevice = getVideoDevicesList()[0];
    }

    /** The stand-in has no camera; only the static picture source exists. */
    public String[] getVideoDevicesList() {
        return new String[]{"StaticImage: Static picture"};
    }

    public void setVideoDevice(String device) {
        this.videoDevice = device;
    }

    public void setNativeVideoWindowId(Object view) {
        this.nativeVideoWindowId = view;
    }

    public void setNativePreviewWindowId(Object view) {
        this.nativePreviewWindowId = view;
    }

    // ---- lifecycle

    public void addListener(CoreListener listener) {
        listeners.add(listener);
    }

    /** Proxy configs added before start register now. */
    public synchronized void start() {
        if (started) return;
        started = true;
        for (ProxyConfig cfg : proxyConfigs) register(cfg);
    }

    // ---- transports and audio

    public synchronized Transports getTransportsUsed() {
        return new Transports(transports.udpPort, transports.tcpPort, transports.tlsPort, transports.dtlsPort);
    }

    /** A port of -1 gets a free random port. */
    public synchronized int setTransports(Transports t) {
        transports.udpPort = pick(t.udpPort);
        transports.tcpPort = pick(t.tcpPort);
        transports.tlsPort = pick(t.tlsPort);
        transports.dtlsPort = pick(t.dtlsPort);
        return 0;
    }

    private int pick(int port) {
        // nextInt(64511) gives 1024 to 65534 with no check that the port is free, and
        // setTransports returns 0 in every case, whereas Linphone binds the ports and can fail.
        return port == -1 ? 1024 + random.nextInt(64511) : port;
    }

    public void setEchoCancellationEnabled(boolean enabled) {
        this.echoCancellationEnabled = enabled;
    }

    public boolean isEchoCancellationEnabled() {
        return echoCancellationEnabled;
    }

    public void setUserCertificatesPath(String path) {
        this.userCertificatesPath = path;
    }

    public AudioDevice getDefaultOutputAudioDevice() {
        return defaultOutputAudioDevice;
    }

    public AudioDevice[] getAudioDevices() {
        return audioDevices.clone();
    }

    public void setDefaultOutputAudioDevice(AudioDevice device) {
        this.defaultOutputAudioDevice = device;
    }

    // ---- accounts

    public synchronized ProxyConfig[] getProxyConfigList() {
        return proxyConfigs.toArray(new ProxyConfig[0]);
    }

    /** Drops every proxy config; reports still pending for them are not delivered. */
    public synchronized void clearAccounts() {
        proxyConfigs.clear();
        defaultProxyConfig = null;
    }

    public AccountCreator createAccountCreator(String xmlRpcUrl) {
        // The XML-RPC server URL is ignored; Linphone's account creator uses it to reach that
        // server.
        return new AccountCreator(this);
    }

    public synchronized void setDefaultProxyConfig(ProxyConfig cfg) {
        if (cfg != null) addProxyConfig(cfg);
        defaultProxyConfig = cfg;
    }

    /** The default proxy config's identity, or the [sip] contact of the config files when there is none. */
    public synchronized String getIdentity() {
        if (defaultProxyConfig != null) return defaultProxyConfig.getIdentityAddress().asStringUriOnly();
        return configString("sip", "contact", "sip:linphone@unknown-host");
    }

    synchronized ProxyConfig registeredProxyConfig(String username) {
        for (ProxyConfig cfg : proxyConfigs) {
            if (cfg.username.equals(username) && cfg.state == RegistrationState.Ok) return cfg;
        }
        return null;
    }

    // ---- calls

    public synchronized Call[] getCalls() {
        return calls.toArray(new Call[0]);
    }

    public synchronized int getCallsNb() {
        return calls.size();
    }

    /** The call placed or accepted here; null while a call only rings. */
    public synchronized Call getCurrentCall() {
        return currentCall;
    }

    public CallParams createCallParams(Call call) {
        if (call != null) return call.currentParams.copy();
        CallParams params = new CallParams();
        params.setVideoEnabled(configInt("video", "automatically_initiate", 0) == 1);
        return params;
    }

    /** "user", "user@domain" or a sip: URI; a bare user gets the default proxy config's domain. */
    public Address interpretUrl(String url) {
        if (url == null || url.trim().isEmpty()) return null;
        Address parsed = Address.parse(url);
        if (parsed != null) return parsed;
        ProxyConfig cfg = defaultProxyConfig;
        if (cfg == null || url.contains("@")) return null;
        String user = url.trim().startsWith("sip:") ? url.trim().substring(4) : url.trim();
        return new Address(null, user, cfg.domain);
    }

    /** Places a call to a door station; it rings there until the Door answers, declines or the app hangs up. */
    public Call inviteAddressWithParams(Address address, CallParams params) {
        if (address == null || params == null) return null;
        final Call call = new Call(this, false, address, new CallLog(newCallId(), localIdentityAddress()),
                Call.State.OutgoingProgress, params.copy(), null);
        synchronized (this) {
            calls.add(call);
            currentCall = call;
        }
        Door.receiveCallOut(call);
        post(() -> {
            for (CoreListener l : listeners) l.onCallCreated(this, call);
        });
        transition(call, Call.State.OutgoingProgress, "Starting outgoing call");
        transition(call, Call.State.OutgoingRinging, "Remote ringing");
        return call;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public void setMicEnabled(boolean enabled) {
        // Only the flag changes here, as with echo cancellation; Linphone mutes or unmutes the
        // actual microphone capture.
        this.micEnabled = enabled;
    }

    // ---- messages

    public synchronized ChatRoom getChatRoomFromUri(String uri) {
        Address peer = Address.parse(uri);
        if (peer == null) return null;
        String key = peer.asStringUriOnly();
        ChatRoom room = chatRooms.get(key);
        if (room == null) {
            room = new ChatRoom(this, peer);
            chatRooms.put(key, room);
        }
        return room;
    }

    public InfoMessage createInfoMessage() {
        return new InfoMessage();
    }

    public Content createContent() {
        return new Content();
    }
}
