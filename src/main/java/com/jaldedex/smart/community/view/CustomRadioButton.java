/*
 * A radio button whose four compound drawables come from its own styleable and are all drawn at
 * one square size. The constructor reads each drawable and the size from the attributes, then
 * routes them through the overridden setCompoundDrawablesWithIntrinsicBounds. That override
 * ignores each drawable's intrinsic size and sets every non-null drawable to mDrawableSize by
 * mDrawableSize before calling setCompoundDrawables.
 */
package com.jaldedex.smart.community.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.jaldedex.smart.community.R;

public class CustomRadioButton extends AppCompatRadioButton {

    /**
     * Square edge in pixels for every compound drawable; it stays 0 when the size attribute is
     * absent, which gives the drawables 0 by 0 bounds.
     */
    private int mDrawableSize;

    public CustomRadioButton(Context context) {
        this(context, null);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRadioButton);
        Drawable drawableTop = null;
        Drawable drawableBottom = null;
        Drawable drawableLeft = null;
        Drawable drawableRight = null;
        // getIndexCount covers only the attributes actually set, so drawables that are not set
        // stay null.
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            // indices follow the attribute order of the CustomRadioButton styleable
            switch (attr) {
                case 0:
                    drawableRight = typedArray.getDrawable(attr);
                    break;
                case 1:
                    drawableLeft = typedArray.getDrawable(attr);
                    break;
                case 2:
                    drawableBottom = typedArray.getDrawable(attr);
                    break;
                case 3:
                    drawableTop = typedArray.getDrawable(attr);
                    break;
                case 4:
                    // 58 is used only when the attribute is present but cannot be read as a
                    // dimension.
                    mDrawableSize = typedArray.getDimensionPixelSize(attr,58);
                default:
                    break;
            }
        }
        typedArray.recycle();
        // Runs after the loop, so the size is known whatever order the attributes arrive in.
        setCompoundDrawablesWithIntrinsicBounds(drawableLeft,drawableTop,drawableRight,drawableBottom);

    }


    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // Each side is checked for null because any of the four may be unset.
        if (left != null) {
            left.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        if (right != null) {
            right.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        if (top != null) {
            top.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        if (bottom != null) {
            bottom.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        setCompoundDrawables(left, top, right, bottom);
    }
}
