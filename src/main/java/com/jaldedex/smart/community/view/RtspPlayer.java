/*
 * Shows a live RTSP stream in a player view built on the GSY standard player, with every control
 * and overlay hidden so only the picture is visible. Each constructor lets the superclass build
 * its layout and then calls initView to hide the controls. play chooses the Ijk kernel, puts a
 * list of low-latency stream options on the shared GSYVideoManager singleton, binds the URL and
 * starts playback. setViewShowState hides the start button and the top and bottom bars again
 * whenever the base player shows them. onTouch consumes every touch.
 */
package com.jaldedex.smart.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jaldedex.smart.community.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 播放rtsp视频流
 */

public class RtspPlayer extends StandardGSYVideoPlayer {

    public RtspPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initView();
    }

    public RtspPlayer(Context context) {
        super(context);
        initView();
    }

    public RtspPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Called only after the superclass constructor returns, because it works on view fields that
     * the base player holds.
     */
    private void initView(){
        //去掉开始按钮
        mStartButton.setVisibility(View.GONE);
        //返回按钮
        mBackButton.setVisibility(GONE);
        //全屏
        mFullscreenButton.setVisibility(GONE);
        //进度条
        mProgressBar.setVisibility(GONE);
        //当前播放时间
        mCurrentTimeTextView.setVisibility(View.GONE);
        //总播放时间
        mTotalTimeTextView.setVisibility(View.GONE);
        //底部
        mBottomContainer.setVisibility(GONE);
        //顶部
        mTopContainer.setVisibility(GONE);
        //底部全屏进度条
        mBottomProgressBar.setVisibility(GONE);

        // Hiding the thumbnail layout keeps a cover image from sitting over the stream before the
        // first frame arrives.
        mThumbImageViewLayout.setVisibility(GONE);
        //加载圈
        mLoadingProgressBar.setVisibility(GONE);
    }

    /**
     * 播放
     * @param url 视频流地址
     */
    public void play(String url){
        //IjkPlayer内核
        PlayerFactory.setPlayManager(IjkPlayerManager.class);

        //Rtsp模式
        VideoOptionModel videoOptionModelTcp =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        // These options go to the Ijk kernel as format-category or player-category settings, so
        // each one must carry the category its key belongs to.
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModelTcp);
        // Asks the kernel to use hardware decoding for HEVC streams.
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1));
        // Playback begins as soon as the stream is prepared, with no separate start call.
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_flags", "prefer_tcp"));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_media_types", "video")); //根据媒体类型来配置
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 20000)); //超时时间
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "buffer_size", 1316));

        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 1));  // 无限读
        // This option and the ones after it cut buffering and probing, which trades smoothness for
        // lower delay on a live feed.
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 3));  // 最大缓存
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100)); //解析间隔
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 1024)); //播放前的探测Size
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1)); //实时刷新
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fast", 1));  //一些播放器的优化参数
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5));  // 跳帧处理
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 2));
        // Turns off packet buffering before playback starts.
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0));

        // The list is stored on the manager singleton, not on this view, so it affects whichever
        // player the manager prepares next. It has to be set before setUp and startPlayLogic.
        GSYVideoManager.instance().setOptionModelList(list);

        // The show type is a static setting, so it also applies to every other GSY player in the
        // process.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        // Binds the URL with caching off and an empty title.
        setUp(url, false, "");
        //开始播放
        startPlayLogic();
    }



    /**
     * The base class calls this to change control visibility as playback state changes. super
     * applies the requested state first, then views are matched by id and the start button and
     * both bars are set back to GONE. Without this they would reappear, for example on pause.
     */
    @Override
    protected void setViewShowState(View view, int visibility) {
        super.setViewShowState(view, visibility);
        if (mStartButton.getId() == view.getId()) {
            mStartButton.setVisibility(View.GONE);
        }
        if (mBottomContainer.getId() == view.getId()) {
            mBottomContainer.setVisibility(GONE);
        }
        if (mTopContainer.getId() == view.getId()) {
            mTopContainer.setVisibility(GONE);
        }
    }



    /**
     * Needs rl_content in the inflated layout, because findViewById returns null otherwise and the
     * next line would throw. 0xFF000000 is opaque black in ARGB.
     */
    public void setVideoBackgroundBlack(){
        View rlContent = findViewById(R.id.rl_content);
        rlContent.setBackgroundColor(0xFF000000);
    }


    /**
     * The base player inflates this layout, and initView and setVideoBackgroundBlack look up their
     * views in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.video_layout_standard;
    }

    /**
     * Returns true without calling super, so the event counts as handled and the base player's
     * touch handling never runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
