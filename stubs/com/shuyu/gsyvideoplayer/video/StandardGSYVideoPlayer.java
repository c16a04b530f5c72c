// Stand-in for StandardGSYVideoPlayer of GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by
// Maven Central). The real player renders a stream through a native engine; this plain stand-in
// View keeps the URL and the play state and plays nothing. It fills itself from getLayoutId() and
// finds the stock controls there by their resource names (start, back, fullscreen, progress,
// current, total, layout_bottom, layout_top, bottom_progressbar, thumb, loading). startPlayLogic()
// marks it playing and then, from the main looper, reports the stream as prepared to the callback
// set by GSYVideoOptionBuilder.build.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class StandardGSYVideoPlayer extends FrameLayout implements View.OnTouchListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected View mStartButton;
    protected View mBackButton;
    protected View mFullscreenButton;
    protected View mProgressBar;
    protected View mCurrentTimeTextView;
    protected View mTotalTimeTextView;
    protected View mBottomContainer;
    protected View mTopContainer;
    protected View mBottomProgressBar;
    protected View mThumbImageViewLayout;
    protected View mLoadingProgressBar;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean mIfCurrentIsFullscreen;
    private String mUrl;
    private String mTitle;
    private int mCurrentState = CURRENT_STATE_NORMAL;
    private GSYSampleCallBack mVideoAllCallBack;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mStartButton = findControl("start");
        mBackButton = findControl("back");
        mFullscreenButton = findControl("fullscreen");
        mProgressBar = findControl("progress");
        mCurrentTimeTextView = findControl("current");
        mTotalTimeTextView = findControl("total");
        mBottomContainer = findControl("layout_bottom");
        mTopContainer = findControl("layout_top");
        mBottomProgressBar = findControl("bottom_progressbar");
        mThumbImageViewLayout = findControl("thumb");
        mLoadingProgressBar = findControl("loading");
        setOnTouchListener(this);
    }

    private View findControl(String name) {
        return findViewById(getResources().getIdentifier(name, "id", getContext().getPackageName()));
    }

    /** The layout the player fills itself from; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Keeps the stream to play; cacheWithPlay is meaningless for a stand-in that loads nothing. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        mCurrentState = CURRENT_STATE_NORMAL;
        return true;
    }

    public void startPlayLogic() {
        GSYVideoManager.instance().setPlayer(this);
        mCurrentState = CURRENT_STATE_PLAYING;
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        mainHandler.post(() -> {
            if (mCurrentState == CURRENT_STATE_PLAYING && mVideoAllCallBack != null) {
                mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
            }
        });
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentState = CURRENT_STATE_PAUSE;
        }
    }

    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
