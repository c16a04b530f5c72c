/*
 * A WebView that tells an optional listener when a vertical scroll is clamped at a nonzero offset,
 * which acts as a reached-bottom signal for pages that scroll.
 */
package com.jaldedex.smart.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {
    /**
     * Stays null until setScrollListener is called, and while it is null over-scrolls are ignored.
     */
    ScrollListener scrollListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollWebView(Context context, AttributeSet attrs,
                         int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                  boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedY means the scroll hit a vertical limit, and scrollY != 0 leaves out the top
        // edge. The callback can fire more than once during a single fling.
        if (clampedY && scrollY!=0) {
            if (scrollListener != null) {
                scrollListener.scrollToBottom();
            }
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {

        void scrollToBottom();
    }
}
