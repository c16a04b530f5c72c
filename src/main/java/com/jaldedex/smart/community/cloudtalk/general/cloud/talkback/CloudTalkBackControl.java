/*
 * Relays call-screen commands to an ICloudInterface and relays screenshot and video-recording
 * results, received as an IControlListener, to an ICloudTalkBack. getInstance creates one shared
 * object on first call, and both targets are set by setters that take no lock. Every command is
 * skipped while no interface is set, and the two boolean queries then answer false; results are
 * dropped while no ICloudTalkBack is set.
 */
package com.jaldedex.smart.community.cloudtalk.general.cloud.talkback;

import android.content.Context;
import android.widget.LinearLayout;

import com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.IControlListener;
import com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.modules.ICloudInterface;

public class CloudTalkBackControl implements IControlListener {
    private final String TAG = "CloudTalkBackControl";
    private ICloudInterface iCloudInterface;
    private ICloudTalkBack iCloudTalkBack;

    private static CloudTalkBackControl cloudTalkBackControl = null;

    public CloudTalkBackControl() {

    }

    public static CloudTalkBackControl getInstance() {
        synchronized (CloudTalkBackControl.class) {
            if (cloudTalkBackControl == null) {
                cloudTalkBackControl = new CloudTalkBackControl();
            }
            return cloudTalkBackControl;
        }
    }

    public void setiCloudInterface(ICloudInterface iCloudInterface) {
        this.iCloudInterface = iCloudInterface;
    }

    public void setiCloudTalkBack(ICloudTalkBack iCloudTalkBack) {
        this.iCloudTalkBack = iCloudTalkBack;
    }

    /**
     * Does nothing if called before setiCloudInterface, so the order of these two calls matters.
     */
    public void initVideoView(Context context, LinearLayout remoteVideoView, LinearLayout localVterminalVideoView) {
        if (iCloudInterface != null) {
            iCloudInterface.initVideoView(context, remoteVideoView, localVterminalVideoView);
        }
    }

    public void setMicMute(boolean mute) {
        if (iCloudInterface != null) {
            iCloudInterface.setMicMute(mute);
        }
    }

    /**
     * Answers false, not an error, when no module is set, so callers cannot tell unmuted from not
     * installed.
     */
    public boolean isMicMute() {
        if (iCloudInterface != null) {
            return iCloudInterface.isMicMute();
        }
        return false;
    }

    public void setSpeakerphone(boolean isSpeakerphone) {
        if (iCloudInterface != null) {
            iCloudInterface.setSpeakerphone(isSpeakerphone);
        }
    }

    public boolean isSpeakerphone() {
        if (iCloudInterface != null) {
            return iCloudInterface.isSpeakerphone();
        }
        return false;
    }

    /**
     * Nothing is returned here; success and the file path reach iCloudTalkBack through
     * onScreenShotResult.
     */
    public void screenShot(String path, String fileName) {
        if (iCloudInterface != null) {
            iCloudInterface.screenShot(path, fileName);
        }
    }

    /**
     * Recording results are passed on by onRecordVideoResult rather than returned.
     */
    public void startRecordVideo(String path) {
        if (iCloudInterface != null) {
            iCloudInterface.startRecordVideo(path);
        }
    }

    public void stopRecordVideo() {
        if (iCloudInterface != null) {
            iCloudInterface.stopRecordVideo();
        }
    }

    @Override
    public void onScreenShotResult(boolean success, String filePath) {
        if (iCloudTalkBack != null) {
            iCloudTalkBack.onScreenShotResult(success, filePath);
        }
    }

    @Override
    public void onRecordVideoResult(boolean success, String filePath) {
        if (iCloudTalkBack != null) {
            iCloudTalkBack.onRecordVideoResult(success, filePath);
        }
    }
}
