/*
 * Implements the cloud talkback ring callbacks. starRing reads the device ringer mode and starts
 * both ring and vibration in normal mode, or only vibration in vibrate mode. stopRing undoes both.
 * Two flags keep start and stop from repeating, so calling either one twice has no further effect.
 * The result callbacks do nothing, and getFixRoomNumber returns null.
 */
package com.jaldedex.smart.community.Activity.talk;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.jaldedex.smart.community.MyApp;
import com.jaldedex.smart.community.business.linphone.AndroidAudioManager;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.ICloudTalkBack;

public class CloudTalkBackInterface implements ICloudTalkBack {

    private Context mContext = MyApp.getContext();
    private boolean playRingFlag = false;
    private Vibrator vibrator = null;
    private boolean vibratorFlag = false;

    @Override
    public void starRing() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int num = audioManager.getRingerMode();
        // Silent mode matches neither case, so an incoming call neither rings nor vibrates.
        switch (num) {
            case AudioManager.RINGER_MODE_NORMAL:
                startPlayRing(mContext);
                startVibrate();
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                startVibrate();
                break;
        }
    }

    @Override
    public void stopRing() {
        stopPlayRing();
        stopViberate();
    }

    /**
     * 仅记录来电铃声状态
     */
    public void startPlayRing(Context context) {
        // Only records that ringing is on; the flag lets stopPlayRing call stopRinging on
        // AndroidAudioManager just once per ring.
        if (!playRingFlag) {
            playRingFlag = true;
        }
    }

    /**
     * 停止播放来电铃声
     */
    public void stopPlayRing() {
        if (playRingFlag) {
            playRingFlag = false;
            AndroidAudioManager.getInstance().stopRinging();
        }
    }

    /**
     * 开始震动
     */
    private void startVibrate() {
        if (!vibratorFlag) {
            vibratorFlag = true;
            vibrator = (Vibrator) MyApp.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // Waits 1000 ms, then vibrates for 1400 ms; a repeat index of 0 loops the whole
            // pattern until cancel is called.
            long[] pattern = new long[]{1000, 1400};
            vibrator.vibrate(pattern, 0);
        }
    }

    /**
     * 停止震动
     */
    private void stopViberate() {
        if (vibratorFlag) {
            vibratorFlag = false;
            // The vibrator is fetched only when vibration starts, so it can still be null here.
            if (vibrator != null) {
                vibrator.cancel();
            }
        }
    }

    @Override
    public String getFixRoomNumber(String number) {
        return null;
    }

    @Override
    public void onScreenShotResult(boolean result, String filePath) {

    }

    @Override
    public void onRecordVideoResult(boolean result, String filePath) {

    }

    @Override
    public void onUnLockResult(boolean result) {

    }
}
