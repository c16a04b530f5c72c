/*
 * Shows a non-cancellable waiting dialog built on BaseDialog with the same layout_dialog_waitting
 * layout as CustomDialog's loading dialog. Setters change or hide its tvContent message. initView
 * binds tvContent, so the setters need it to have run first.
 */
package com.jaldedex.smart.community.view.dialog;

import android.content.Context;
import android.widget.TextView;

import com.jaldedex.smart.community.R;

public class ProgressDialog extends BaseDialog {

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, int message) {
        super(context, message);
    }

    public ProgressDialog(Context context, String message) {
        super(context, message);
    }

    /**
     * Resource-ID overload; the String overload below sets the text directly.
     */
    public void setContentMessage(int message)
    {
        tvContent.setText(message);
    }

    public void setContentMessage(String message)
    {
        tvContent.setText(message);
    }

    @Override
    protected int getChildLayoutRes() {
        return R.layout.layout_dialog_waitting;
    }

    @Override
    protected void initView() {
        tvContent = (TextView) findViewById(R.id.tvContent);
        // Back presses and outside touches cannot close it; it closes only through code.
        setCancelable(false);
    }

    public void setContentVisibility(int visible)
    {
        tvContent.setVisibility(visible);
    }
}
