/*
 * Polls once a second for a wired or Bluetooth headset and routes talkback audio to match:
 * speakerphone on when neither is present, off when either one is. One shared instance is created
 * lazily under a class lock, and its constructor turns the speakerphone on at once.
 * startMonitorHeadSet starts a timer only if none is running. stopMonitorHeadSet cancels the
 * timer, so a later start begins fresh.
 */
package com.jaldedex.smart.community.Activity.talk;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.jaldedex.smart.community.MyApp;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudTalkBackControl;

import java.util.Timer;
import java.util.TimerTask;

public class SpeakMonitor {
    /**
     * Last routing applied: -1 unknown, 0 speaker, 1 headset. setSpeakerphone is called only when
     * this value changes, so repeated ticks with the same result do nothing.
     */
    private int speakerState = -1;
    private Timer monitorHeadsetTimer = null;
    private final String TAG = SpeakMonitor.class.getSimpleName();
    private static SpeakMonitor speakMonitor;

    private SpeakMonitor() {
        CloudTalkBackControl.getInstance().setSpeakerphone(true);
    }

    public static SpeakMonitor getInstance() {
        synchronized (SpeakMonitor.class) {
            if (speakMonitor == null) {
                speakMonitor = new SpeakMonitor();
            }
            return speakMonitor;
        }
    }

    /**
     * Returns false on Android 12 and later without BLUETOOTH_CONNECT permission, or without a Bluetooth adapter, so in
     * those cases only a wired headset can take the audio off the speaker.
     */
    private static boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ActivityCompat.checkSelfPermission(MyApp.getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        //设备不支持蓝牙时返回false
        return mBluetoothAdapter != null && mBluetoothAdapter.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
    }

    public void startMonitorHeadSet() {
        if (monitorHeadsetTimer == null) {
            // Reset to unknown so the first tick after a restart always applies routing, even if
            // the headset state has not changed since the monitor stopped.
            speakerState =-1;
            monitorHeadsetTimer = new Timer();
            monitorHeadsetTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AudioManager mAudioManager = (AudioManager) MyApp.getContext().getSystemService(Context.AUDIO_SERVICE);
                    boolean hr = mAudioManager.isWiredHeadsetOn();
                    boolean lan = isBluetoothHeadsetConnected();
                    if (!hr && !lan) {
                        if (speakerState != 0) {
                            Log.d(TAG, "切换到外放");
                            speakerState = 0;
                            CloudTalkBackControl.getInstance().setSpeakerphone(true);
                        }
                    } else {
                        if (speakerState != 1) {
                            Log.d(TAG, "切换到耳机");
                            speakerState = 1;
                            CloudTalkBackControl.getInstance().setSpeakerphone(false);
                        }
                    }
                }
            }, 1000, 1000);
        }
    }

    public void stopMonitorHeadSet() {
        if (monitorHeadsetTimer != null) {
            // Cancelling stops future ticks, and clearing the field lets startMonitorHeadSet
            // create a new timer.
            monitorHeadsetTimer.cancel();
            monitorHeadsetTimer = null;
        }
    }
}
