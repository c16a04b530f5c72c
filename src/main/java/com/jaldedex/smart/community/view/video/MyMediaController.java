/*
 * Drives a playback control bar for a MyVideoView: it inflates the bar, wires the play/pause,
 * orientation and seek controls to the player, and keeps the time labels and seek bar in step with
 * playback. Setup is a builder chain: set the player (and optionally the parent layout), then call
 * build(), which installs the listeners and docks the bar at the player's bottom edge. While
 * playing, a 500 ms RxJava timer started by startSeek refreshes the position text and a 0–100
 * percentage on the seek bar. Every pause, stop or completion path disposes that timer through
 * stopSeek. switchOrientation resizes the player, the parent and the bar for landscape or
 * portrait.
 */
package com.jaldedex.smart.community.view.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaldedex.smart.community.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MyMediaController {

    private final Activity activity;
    private MyVideoView player;
    private View controllerView;
    private RelativeLayout playerParent;
    private ImageView requestOrien;
    private ImageView playButton;
    private ImageView voiceSwitch;
    private TextView timeProcess;
    private TextView timeAll;
    private SeekBar seekBar;
    /**
     * Handle of the running progress timer; it is non-null exactly while the timer is active,
     * which lets startSeek skip creating a second one.
     */
    private Disposable reconnectDisposable;
    /**
     * Optional; it is told true when the user starts dragging the seek bar and false when they let
     * go.
     */
    private OnSeekingListener onSeekingListener;
    private View contentView;
    private View titleBar;

    public MyMediaController(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView(){
        controllerView = LayoutInflater.from(activity).inflate(R.layout.include_play_control, null,false);
        requestOrien = controllerView.findViewById(R.id.request_orien);
        playButton = controllerView.findViewById(R.id.stop_play);
        voiceSwitch = controllerView.findViewById(R.id.voice);
        timeProcess = controllerView.findViewById(R.id.timeProcess);
        timeAll = controllerView.findViewById(R.id.timeAll);
        seekBar = controllerView.findViewById(R.id.timeline);
        // Stays disabled until onPrepared enables it, so the user cannot seek before the duration
        // is known.
        seekBar.setEnabled(false);
    }

    public MyMediaController setTitleBar(View titleBar) {
        this.titleBar = titleBar;
        return this;
    }

    public MyMediaController setPlayer(MyVideoView player) {
        this.player = player;
        return this;
    }

    public MyMediaController setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public MyMediaController setPlayerParent(RelativeLayout playerParent) {
        this.playerParent = playerParent;
        return this;
    }

    /**
     * Must follow setPlayer, because both the listener setup and the ALIGN_BOTTOM rule dereference
     * the player; without setPlayerParent the bar is prepared but never added to any layout.
     */
    public MyMediaController build(){
        initListener();
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.ALIGN_BOTTOM,player.getId());
        controllerView.setLayoutParams(rp);
        if(playerParent != null){
            playerParent.addView(controllerView);
        }
        return this;
    }

    private void initListener(){

        // Once the video is prepared, show 0 elapsed and the full duration, then make the seek bar
        // usable.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (timeProcess == null || player == null) {
                    return;
                }
                // 设置播放视频总时间
                timeProcess.setText(MTimeUtils.formatTime(0));
                timeAll.setText(MTimeUtils.formatTime(player.getDuration()));
                seekBar.setProgress(0/player.getDuration());
                seekBar.setEnabled(true);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the player reports a stopped playback, reopen the video first so the start
                // branch below has something to play.
                if(player.isStopPlayback()){
                    player.openVideo();
                }
                // Toggles playback: pausing also stops the progress timer and starting restarts
                // it, and the icon is swapped between the play and stop images.
                if (player.isPlaying()) {
                    stopSeek();
                    player.pause();
                    playButton.setImageResource(R.mipmap.icon_video_play);
                } else {
                    startSeek();
                    player.start();
                    playButton.setImageResource(R.mipmap.icon_video_stop);
                }
            }
        });

        voiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        requestOrien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view tag remembers the last request: null or false asks for landscape and
                // true for portrait, and the tag is then flipped, so the first tap goes to
                // landscape and the second back to portrait.
                boolean b = requestOrien.getTag() == null ? false : (boolean) requestOrien.getTag();
                int requestedOrientation = b?ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                activity.setRequestedOrientation(requestedOrientation);
                requestOrien.setTag(!b);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags map to a seek; programmatic updates from the timer are ignored.
                // Progress is treated as a percentage, e.g. a duration of 200000 ms at progress 25
                // seeks to 50000 ms and shows "00:50".
                if(fromUser){
                    int totalTime = (player.getDuration() * seekBar.getProgress()) / 100;
                    // 改变播放视频的位置
                    player.seekTo(totalTime);
                    // 更改播放时间进度文本
                    timeProcess.setText(MTimeUtils.formatTime(totalTime));

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if(onSeekingListener!=null){
                    onSeekingListener.onSeeking(true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(onSeekingListener!=null){
                    onSeekingListener.onSeeking(false);
                }
            }
        });
        // At the end of the video, stop the timer, pause and rewind to the start, then reset the
        // icon, the elapsed text and the bar, leaving the player ready to play again from 0.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                if (player != null) {
                    stopSeek();
                    player.pause();
                    player.seekTo(0);
                    playButton.setImageResource(R.mipmap.icon_video_play);
                }
                if (timeProcess == null) {
                    return;
                }
                // 设置进度文本0
                timeProcess.setText(MTimeUtils.formatTime(0));
                // 设置进度条
                seekBar.setProgress(0);
            }
        });
        // An empty click listener makes the bar clickable, so taps on it are consumed rather than
        // reaching views behind it.
        controllerView.setOnClickListener(v->{
        });
    }

    /**
     * Pauses without rewinding; the timer is stopped so the labels stay frozen at the current
     * position.
     */
    public void pausePlay(){
        if(player != null){
            stopSeek();
            player.pause();
            playButton.setImageResource(R.mipmap.icon_video_play);
        }
    }

    /**
     * Like pausePlay, but also rewinds to 0 and resets the labels; "00:00" is the same text that
     * formatTime(0) produces.
     */
    public void stopPlay(){
        if(player != null){
            stopSeek();
            player.pause();
            player.seekTo(0);
            playButton.setImageResource(R.mipmap.icon_video_play);
            if(timeProcess !=null){
                // 设置进度文本0
                timeProcess.setText("00:00");
                timeAll.setText(MTimeUtils.formatTime(player.getDuration()));
                // 设置进度条
                seekBar.setProgress(0);
            }
        }
    }

    public void play(){
        if(player != null){
            startSeek();
            player.start();
            playButton.setImageResource(R.mipmap.icon_video_stop);
        }
    }

    /**
     * The timer is disposed before the null check, so it stops even when no player was set.
     */
    public void stopPlayback(){
        stopSeek();
        if (player != null) {
            player.stopPlayback();
        }
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.icon_video_play);
        }
    }

    /**
     * 开始计时
     */
    public void startSeek() {
        // Guarding on the handle keeps repeated play calls from stacking timers.
        if (reconnectDisposable == null) {
            reconnectDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // Each tick runs on the main thread because of observeOn, so the views can
                        // be updated directly; the bar gets a percentage, e.g. position 30000 of
                        // duration 120000 gives 25.
                        int currentPosition = player.getCurrentPosition();
                        int duration = player.getDuration();
                        timeProcess.setText(MTimeUtils.formatTime(currentPosition));
                        timeAll.setText(MTimeUtils.formatTime(duration));
                        seekBar.setProgress((currentPosition * 100) / duration);
                    });
        }
    }

    /**
     * 停止计时
     */
    private void stopSeek() {
        // Clearing the handle after disposing it lets a later startSeek create a new timer.
        if (reconnectDisposable != null) {
            reconnectDisposable.dispose();
            reconnectDisposable = null;
        }
    }

    public void switchOrientation(boolean isLandscape){
        // Index 0 of getWh is used as the width and index 1 as the height; landscape uses one
        // third of that height and portrait uses all of it.
        int screenWidth = DensityUtil.getWh(activity)[0];
        int screenHeight = isLandscape?(DensityUtil.getWh(activity)[1]/3):DensityUtil.getWh(activity)[1];

        RelativeLayout.LayoutParams playerParams = new RelativeLayout.LayoutParams(
                screenWidth,
                screenHeight);
        RelativeLayout.LayoutParams playerParams2 = new RelativeLayout.LayoutParams(
                screenWidth,
                screenHeight);
        player.setLayoutParams(playerParams);
        // The parent gets the same size as the player plus a vertical-centre rule.
        if(playerParent != null){
            playerParams2.addRule( RelativeLayout.CENTER_VERTICAL);
            playerParent.setLayoutParams(playerParams2);
        }

        if(controllerView!=null){
            // Bar, button and text sizes are picked per orientation: landscape uses a 52 dp bar, a
            // 24 dp button and 12 sp text, and portrait uses 68 dp, 32 dp and 14 sp, with dp
            // values converted through DensityUtil.dip2px.
            int controlH = DensityUtil.dip2px(activity,isLandscape?52:68);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, controlH);
            params.addRule(RelativeLayout.ALIGN_BOTTOM,player.getId());
            controllerView.setLayoutParams(params);

            int buttonSize = isLandscape?DensityUtil.dip2px(activity,24):DensityUtil.dip2px(activity,32);
            LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(buttonSize,buttonSize);
            buttonLp.setMargins(DensityUtil.dip2px(activity,16),
                    isLandscape?DensityUtil.dip2px(activity,12):DensityUtil.dip2px(activity,16),
                    isLandscape?DensityUtil.dip2px(activity,8):DensityUtil.dip2px(activity,24),
                    isLandscape?DensityUtil.dip2px(activity,12):DensityUtil.dip2px(activity,16));
            playButton.setLayoutParams(buttonLp);

            timeProcess.setTextSize(isLandscape?12:14);
            timeAll.setTextSize(isLandscape?12:14);

            int heightPadding = isLandscape?DensityUtil.dip2px(activity,6):DensityUtil.dip2px(activity,13);
            // Weight 1 lets the seek bar take whatever row width is left beside the other
            // children.
            LinearLayout.LayoutParams paramsProgress = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
            seekBar.setLayoutParams(paramsProgress);

        }
    }

    public void setOnSeekingListener(OnSeekingListener onSeekingListener) {
        this.onSeekingListener = onSeekingListener;
    }

    public interface OnSeekingListener{
        void onSeeking(boolean seeking);
    }
}
