// Stand-in for BasePopup of the EasyPopup library (com.zyyoona7.popup, not served by Maven
// Central): a builder over android.widget.PopupWindow. Setters only record their values; apply()
// runs the subclass's initAttributes(), inflates the content layout, sets up the PopupWindow and
// then hands the content to initViews(). showAtAnchorView places the popup next to the anchor:
// yGravity 0 centred on it, 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned;
// xGravity 0 centred on it, 1 to its left, 2 to its right, 3 left edges aligned, 4 right edges
// aligned; x and y are added to that. While shown, the dim view (else the anchor's root view) is
// covered with the dim colour at the dim value's opacity when background dimming is on.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopup<T extends BasePopup> {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mLayoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusAndOutsideEnable = true;
    private boolean mBackgroundDimEnable;
    private float mDimValue = 0.7f;
    private int mDimColor = Color.BLACK;
    private ViewGroup mDimView;
    private int mAnimationStyle = -1;
    private ColorDrawable mDimDrawable;
    private ViewGroup mDimmedView;

    public BasePopup() {
    }

    protected abstract void initAttributes();

    protected abstract void initViews(View view, T popup);

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setContext(Context context) {
        mContext = context;
        return self();
    }

    public T setContentView(int layoutId, int width, int height) {
        mLayoutId = layoutId;
        mWidth = width;
        mHeight = height;
        return self();
    }

    public T setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return self();
    }

    public T setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return self();
    }

    public T setDimValue(float dimValue) {
        mDimValue = dimValue;
        return self();
    }

    public T setDimColor(int color) {
        mDimColor = color;
        return self();
    }

    public T setDimView(ViewGroup dimView) {
        mDimView = dimView;
        return self();
    }

    public T setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return self();
    }

    public T apply() {
        initAttributes();
        mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null, false);
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setOnDismissListener(this::clearDim);
        initViews(mContentView, self());
        return self();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) mContentView.findViewById(id);
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        mContentView.measure(measureSpec(mWidth), measureSpec(mHeight));
        int popupWidth = mContentView.getMeasuredWidth();
        int popupHeight = mContentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        // Offsets are from the anchor's bottom-left corner, where showAsDropDown puts the popup.
        switch (yGravity) {
            case 0:
                y -= anchorHeight / 2 + popupHeight / 2;
                break;
            case 1:
                y -= anchorHeight + popupHeight;
                break;
            case 3:
                y -= anchorHeight;
                break;
            case 4:
                y -= popupHeight;
                break;
            default:
                break;
        }
        switch (xGravity) {
            case 0:
                x += (anchorWidth - popupWidth) / 2;
                break;
            case 1:
                x -= popupWidth;
                break;
            case 2:
                x += anchorWidth;
                break;
            case 4:
                x += anchorWidth - popupWidth;
                break;
            default:
                break;
        }
        mPopupWindow.showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
        if (mBackgroundDimEnable) {
            dim(mDimView != null ? mDimView : (ViewGroup) anchor.getRootView());
        }
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private static int measureSpec(int size) {
        return size == ViewGroup.LayoutParams.WRAP_CONTENT || size == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                : View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private void dim(ViewGroup view) {
        clearDim();
        mDimDrawable = new ColorDrawable(mDimColor);
        mDimDrawable.setBounds(0, 0, view.getWidth(), view.getHeight());
        mDimDrawable.setAlpha((int) (255 * mDimValue));
        view.getOverlay().add(mDimDrawable);
        mDimmedView = view;
    }

    private void clearDim() {
        if (mDimmedView != null) {
            mDimmedView.getOverlay().remove(mDimDrawable);
            mDimmedView = null;
            mDimDrawable = null;
        }
    }
}
