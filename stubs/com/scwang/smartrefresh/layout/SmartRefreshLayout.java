// Stand-in for SmartRefreshLayout of SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served
// by Maven Central): a ViewGroup around one content view. When the content is at its top, a
// downward drag moves the content down by half the finger's travel; released at 60dp or more it
// stays there, the layout is refreshing and the OnRefreshListener is called; finishRefresh() puts
// the content back. Load-more is only a flag here: no load-more listener is ever set, so pulling up
// starts nothing and finishLoadMore() just ends that state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Shows the pull only by setting the content view's translationY, and on finishRefresh it snaps
 * the content back at once, where the library animates the content's rebound.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mDragging;
    private float mDownY;
    private OnRefreshListener mRefreshListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** Ends the refresh; success or failure looks the same here. */
    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        mRefreshing = false;
        // Jumps the content straight back to 0 with no rebound animation, unlike the library.
        moveContent(0);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        mLoading = false;
        return this;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPullDown() {
        View content = getContent();
        return mEnableRefresh && !mRefreshing && !mLoading && content != null
                && !content.canScrollVertically(-1);
    }

    private void moveContent(float offset) {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && canPullDown()) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return canPullDown();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && canPullDown()) {
                    mDragging = true;
                }
                if (mDragging) {
                    moveContent(Math.max(0f, ev.getY() - mDownY) * DRAG_RATE);
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                float offset = Math.max(0f, ev.getY() - mDownY) * DRAG_RATE;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= mTriggerDistance) {
                    mRefreshing = true;
                    moveContent(mTriggerDistance);
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh(this);
                    }
                } else {
                    moveContent(0);
                }
                return true;
            default:
                return mDragging;
        }
    }
}
