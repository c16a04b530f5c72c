/*
 * Pager whose swipes are switched off by setDisableScroll(true). Both touch callbacks then return
 * false, so gestures go to the children and pages change only from code.
 */
package com.jaldedex.smart.community.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off, so pages change only through setCurrentItem.
 */
public class MyViewPager extends ViewPager {

    private boolean disableScroll = false;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without calling super, the pager never takes a gesture away from a child while disabled.
        return !disableScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuiting skips super, so no drag or fling is tracked while disabled.
        return !disableScroll && super.onTouchEvent(ev);
    }
}
