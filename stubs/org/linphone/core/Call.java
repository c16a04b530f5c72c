// Stand-in for Linphone's org.linphone.core.Call: one SIP call between the app's Core and a door station (the
// Door stand-in). State changes are applied and reported to the CoreListeners on the main looper, in order.
// There is no media: "streams" are the call's state, a snapshot is a picture in the door's camera colour, and
// a recording is an empty file at CallParams.setRecordFile's path.
package org.linphone.core;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Call {
    public enum State {
        IncomingReceived, IncomingEarlyMedia, OutgoingProgress, OutgoingRinging, Connected, StreamsRunning,
        UpdatedByRemote, End, Error, Released
    }

    final Core core;
    final boolean incoming;
    private final Address remoteAddress;
    private final CallLog callLog;
    volatile State state;
    volatile CallParams currentParams;
    volatile CallParams remoteParams;
    private volatile Reason reason = Reason.None;
    Door.DoorCall doorCall;
    private boolean accepted;
    private boolean ending;
    private boolean cameraEnabled;
    private volatile boolean recording;

    Call(Core core, boolean incoming, Address remoteAddress, CallLog callLog, State initialState,
         CallParams currentParams, CallParams remoteParams) {
        this.core = core;
        this.incoming = incoming;
        this.remoteAddress = remoteAddress;
        this.callLog = callLog;
        this.state = initialState;
        this.currentParams = currentParams;
        this.remoteParams = remoteParams;
    }

    boolean isOver() {
        return state == State.End || state == State.Error || state == State.Released;
    }

    synchronized boolean isEnding() {
        return ending || isOver();
    }

    /** The door side ends the call. */
    synchronized boolean endFromRemote(Reason why) {
        if (ending || isOver()) return false;
        ending = true;
        reason = why;
        recording = false;
        core.transition(this, State.End, why == Reason.None ? "Call ended" : "Call ended: " + why);
        core.transition(this, State.Released, "Call released");
        return true;
    }

    /** The door station picked up a call the app placed. */
    synchronized boolean answeredByRemote() {
        if (incoming || accepted || ending || isOver()) return false;
        accepted = true;
        CallParams remote = new CallParams();
        remote.setVideoEnabled(true);
        remoteParams = remote;
        core.transition(this, State.Connected, "Connected");
        core.transition(this, State.StreamsRunning, "Streams running");
        return true;
    }

    public Address getRemoteAddress() {
        return remoteAddress;
    }

    public CallLog getCallLog() {
        return callLog;
    }

    public State getState() {
        return state;
    }

    public CallParams getCurrentParams() {
        return currentParams;
    }

    /** What the far end sent (its custom headers); null for a call-out the door has not answered. */
    public CallParams getRemoteParams() {
        return remoteParams;
    }

    public Reason getReason() {
        return reason;
    }

    public synchronized int terminate() {
        if (ending || isOver()) return -1;
        ending = true;
        recording = false;
        if (doorCall != null) doorCall.endedByApp = true;
        core.transition(this, State.End, "Call terminated");
        core.transition(this, State.Released, "Call released");
        return 0;
    }

    public synchronized int acceptWithParams(CallParams params) {
        if (!incoming || accepted || ending || isOver()) return -1;
        accepted = true;
        currentParams = params != null ? params.copy() : new CallParams();
        core.setCurrentCall(this);
        if (doorCall != null) doorCall.answered = true;
        core.transition(this, State.Connected, "Connected");
        core.transition(this, State.StreamsRunning, "Streams running");
        return 0;
    }

    public synchronized int acceptUpdate(CallParams params) {
        if (ending || isOver()) return -1;
        if (params != null) currentParams = params.copy();
        core.transition(this, State.StreamsRunning, "Streams running");
        return 0;
    }

    public synchronized int update(CallParams params) {
        if (!accepted || ending || isOver()) return -1;
        if (params != null) currentParams = params.copy();
        core.transition(this, State.StreamsRunning, "Streams running");
        return 0;
    }

    public void setCameraEnabled(boolean enabled) {
        this.cameraEnabled = enabled;
    }

    /** Writes a JPEG of the door's picture to path; -1 when no video is running. */
    public int takeVideoSnapshot(String path) {
        if (state != State.StreamsRunning || !currentParams.isVideoEnabled() || doorCall == null) return -1;
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(doorCall.cameraColor);
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Starts recording into the file named by the call's params; no-op without one or before the call connects. */
    public void startRecording() {
        String path = currentParams.getRecordFile();
        if (recording || path == null || (state != State.Connected && state != State.StreamsRunning)) return;
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try {
            new FileOutputStream(file, true).close();
            recording = true;
        } catch (IOException e) {
            recording = false;
        }
    }

    public void stopRecording() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }

    /** 0 when the INFO went to the far end, -1 when the call is over. */
    public int sendInfoMessage(InfoMessage message) {
        if (isEnding() || doorCall == null) return -1;
        doorCall.receiveInfo(message);
        return 0;
    }

    @Override
    public String toString() {
        return "Call[" + callLog.getCallId() + " " + (incoming ? "from " : "to ") + remoteAddress + " " + state + "]";
    }
}
