package com.jaldedex.smart.community.view.dialog;

import android.content.Context;

import com.jaldedex.smart.community.R;

/**
 * The background-start prompt: FloatWindowDialog with its own layout and texts.
 */
public class FloatWindowDialog2 extends FloatWindowDialog {

    public FloatWindowDialog2(Context context) {
        super(context);
    }

    @Override
    protected int getChildLayoutRes() {
        return R.layout.dialog_float_window_layout2;
    }
}
