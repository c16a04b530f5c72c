/*
 * Plays the incoming-call alert as one shared instance. startRinging sets the ringing flag,
 * vibrates unless the phone is silent, and plays only in normal ringer mode. stopRinging undoes
 * both and clears the flag. Both methods, and so the shared player and flag, are guarded by the
 * instance lock.
 */
package com.jaldedex.smart.community.business.linphone;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.jaldedex.smart.community.MyApp;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.util.LogUtil;

import org.linphone.core.Address;

/**
 * Rings for an incoming door call: plays R.raw.ring in a loop on the ringtone stream and vibrates
 * unless the phone is silent. Safe to call in any order and repeatedly.
 */
public class AndroidAudioManager {
    private static final String TAG = "AndroidAudioManager";
    /**
     * Created lazily on the first getInstance call, with the application context, so it lives as
     * long as the process.
     */
    private static AndroidAudioManager instance;

    private final Context mContext;
    private final AudioManager mAudioManager;
    private final Vibrator mVibrator;
    private MediaPlayer mRingerPlayer;
    private boolean mIsRinging = false;

    private AndroidAudioManager(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static synchronized AndroidAudioManager getInstance() {
        if (instance == null) {
            instance = new AndroidAudioManager(MyApp.getContext());
        }
        return instance;
    }

    /**
     * @param remoteAddress the caller, may be null; the ringtone is the same for every caller
     */
    public synchronized void startRinging(Address remoteAddress) {
        // A second start while already ringing does nothing, so the player and vibration are never
        // doubled; only stopRinging clears the flag.
        if (mIsRinging) {
            return;
        }
        mIsRinging = true;
        LogUtil.d(TAG, "startRinging " + (remoteAddress == null ? "" : remoteAddress.asStringUriOnly()));
        int ringerMode = mAudioManager.getRingerMode();
        // Pattern {0, 1000, 1000} with repeat index 1: no delay, then 1 s on and 1 s off, repeated
        // from index 1 until cancel.
        if (mVibrator != null && ringerMode != AudioManager.RINGER_MODE_SILENT) {
            mVibrator.vibrate(new long[]{0, 1000, 1000}, 1);
        }
        // In vibrate mode only the vibration runs. The flag stays true, so stopRinging is still
        // needed to cancel it.
        if (ringerMode != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        try {
            mRingerPlayer = new MediaPlayer();
            mRingerPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            // try-with-resources closes the raw resource descriptor once setDataSource has read
            // offset and length.
            try (AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(R.raw.ring)) {
                mRingerPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            mRingerPlayer.setLooping(true);
            mRingerPlayer.prepare();
            mRingerPlayer.start();
        } catch (Exception e) {
            LogUtil.e(TAG, "cannot play the ringtone: " + e);
            // After a failure the half-built player is freed, but the flag stays set until
            // stopRinging.
            releasePlayer();
        }
    }

    public synchronized void stopRinging() {
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        releasePlayer();
        // The flag is cleared last, so the next startRinging builds a fresh player.
        mIsRinging = false;
    }

    private void releasePlayer() {
        if (mRingerPlayer != null) {
            try {
                mRingerPlayer.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            // release runs whether or not stop succeeded, and the field is nulled so a second
            // release does nothing.
            mRingerPlayer.release();
            mRingerPlayer = null;
        }
    }
}
