/*
 * Shows a two-button prompt that reports the user's choice to a DialogButtonListener; onSure or
 * onCancel fires before the dialog closes. Back presses and outside touches cannot cancel it, so
 * the user closes it through its buttons. The setters change the message, title and button texts
 * after construction.
 */
package com.jaldedex.smart.community.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.jaldedex.smart.community.R;

public class NewCallTipDialog extends AppCompatDialog {
    /**
     * Fixed at construction; null is allowed and simply skips the callbacks.
     */
    private final DialogButtonListener listener;
    private TextView etName;
    private TextView tvTitle;
    private TextView tvSure;
    private TextView tvCancel;

    public NewCallTipDialog(@NonNull Context context, DialogButtonListener listener) {
        super(context);
        this.listener = listener;
        initDialog(context);
    }

    private void initDialog(@NonNull Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null, false);
        etName = view.findViewById(R.id.et_name);
        tvSure = view.findViewById(R.id.btn_ok);
        // Default confirm label, which setSureText can replace later.
        tvSure.setText(R.string.go_to_new_call_in);
        tvCancel = view.findViewById(R.id.btn_cancel);
        // The callback runs before dismiss, so the listener still sees the dialog showing.
        tvCancel.setOnClickListener(v-> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
        tvTitle = view.findViewById(R.id.tvTitle);
        tvSure.setOnClickListener(v-> {
                if (listener != null) {
                    listener.onSure();
                }
                dismiss();
        });
        // Turning off cancelling also stops outside-touch cancelling, because Dialog checks
        // cancelability before honouring outside touches.
        setCancelable(false);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }
    /**
     * Writes the message body into the et_name TextView.
     */
    public void setText (String hit){
        etName.setText(hit);
    }

    public void setTitleText(String content) {
        tvTitle.setText(content);
    }
    public void setCancelText(String content) {
        tvCancel.setText(content);
    }
    public void setSureText(String content) {
        tvSure.setText(content);
    }


    public interface DialogButtonListener{
        void onSure();

        void onCancel();
    }

}
