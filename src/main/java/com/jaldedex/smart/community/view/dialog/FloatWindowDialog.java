/*
 * Shows a two-button prompt built on BaseDialog with the dialog_float_window_layout layout. Cancel
 * just closes it. The settings button first notifies an optional OnSettingClickedListener and then
 * closes it. setContent fills the tv_toast message view.
 */
package com.jaldedex.smart.community.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jaldedex.smart.community.R;

public class FloatWindowDialog extends BaseDialog {

    private OnSettingClickedListener onSettingClickedListener;

    public FloatWindowDialog(Context context) {
        super(context);
    }

    public void setOnSettingClickedListener(OnSettingClickedListener onSettingClickedListener) {
        this.onSettingClickedListener = onSettingClickedListener;
    }

    @Override
    protected void initView() {
        // Outside touches are ignored, so the user must pick one of the two buttons.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.btn_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
        findViewById(R.id.btn_setting).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is optional; the dialog closes either way.
                        if (null != onSettingClickedListener) {
                            onSettingClickedListener.toSettingsClicked();
                        }
                        dismiss();
                    }
                });
    }

    /**
     * Needs the tv_toast view to already be in the content, since the lookup result is cast and
     * used directly.
     */
    public void setContent(String content) {
        ((TextView) findViewById(R.id.tv_toast)).setText(content);
    }

    @Override
    protected int getChildLayoutRes() {
        return R.layout.dialog_float_window_layout;
    }

    public interface OnSettingClickedListener {

        void toSettingsClicked();

    }
}
