// Stand-in for UCSCall of the cloud talk SDK (com.yzx.api, proprietary, not served): the audio/video call with another
// cloud user (a door station, see com.yzxtcp.Door), its views, microphone, speaker, snapshots and recording.
// The stand-in carries no media stream: the remote picture is a plain grey frame, which snapshots and recordings
// (a run of JPEG frames, one a second, at least one) are made of.
package com.yzx.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yzx.listenerInterface.CallStateListener;
import com.yzxtcp.Cloud;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class UCSCall {
    private static volatile boolean micMute;
    private static volatile boolean cameraPreview;
    private static volatile boolean extAudioTrans;
    private static volatile UCSCameraType videoMode;
    private static volatile UCSFrameType frameType;
    private static volatile int localRotation;
    private static volatile int localRotationMode;
    private static final Object RECORD_LOCK = new Object();
    private static String recordFile;   // file being recorded, null when not recording
    private static long recordStart;

    private UCSCall() {
    }

    public static void addCallStateListener(CallStateListener listener) {
        Cloud.addCallStateListener(listener);
    }

    public static void setCameraPreViewStatu(Context context, boolean enable) {
        cameraPreview = enable;
    }

    public static void setExtAudioTransEnable(Context context, boolean enable) {
        extAudioTrans = enable;
    }

    /** Calls calledId; the outcome comes to the CallStateListeners on the main looper. */
    public static void dial(CallType type, String calledId, String userData) {
        Cloud.dial(calledId);
    }

    /** Ends the video call (a recording is finished first); the listeners get onHangUp. */
    public static void hangUp(String callId) {
        stopVideoRecord();
        Cloud.hangUp();
    }

    /** Puts the remote and the local video surface into the given layouts. */
    public static void initCameraConfig(Context context, LinearLayout remoteLayout, LinearLayout localLayout) {
        remoteLayout.removeAllViews();
        remoteLayout.addView(new SurfaceView(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        localLayout.removeAllViews();
        localLayout.addView(new SurfaceView(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void switchVideoMode(UCSCameraType type) {
        videoMode = type;
    }

    public static void refreshCamera(UCSCameraType type, UCSFrameType frame) {
        videoMode = type;
        frameType = frame;
    }

    public static void videoUpdateLocalRotation(int rotation, int mode) {
        localRotation = rotation;
        localRotationMode = mode;
    }

    public static void setMicMute(boolean mute) {
        micMute = mute;
    }

    public static boolean isMicMute() {
        return micMute;
    }

    public static void setSpeakerphone(Context context, boolean on) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(on);
    }

    public static boolean isSpeakerphoneOn(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn();
    }

    /** Saves the current remote picture as path/fileName (JPEG) while a call is up; listeners get onCameraCapture. */
    public static void videoCapture(UCSCameraType type, String fileName, String path) {
        if (Cloud.videoPeer() == null) {
            return;
        }
        File file = new File(path, fileName);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(remoteFrame());
        } catch (IOException e) {
            return;
        }
        Cloud.captured(file.getPath());
    }

    /** Starts recording the call's remote picture into filePath; does nothing without a call or while recording. */
    public static void startVideoRecord(String filePath, int mode) {
        synchronized (RECORD_LOCK) {
            if (recordFile != null || Cloud.videoPeer() == null) {
                return;
            }
            recordFile = filePath;
            recordStart = SystemClock.elapsedRealtime();
        }
    }

    public static void stopVideoRecord() {
        String file;
        long frames;
        synchronized (RECORD_LOCK) {
            if (recordFile == null) {
                return;
            }
            file = recordFile;
            frames = Math.max(1, (SystemClock.elapsedRealtime() - recordStart) / 1000);
            recordFile = null;
        }
        File out = new File(file);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        byte[] frame = remoteFrame();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            for (long i = 0; i < frames; i++) {
                stream.write(frame);
            }
        } catch (IOException ignored) {
            // the recording is lost, as with a full disk on a device
        }
    }

    private static byte[] remoteFrame() {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
        bitmap.recycle();
        return bytes.toByteArray();
    }
}
