/*
 * Shows a full-width confirmation dialog built from the dialog_tip layout, whose message, title
 * and button labels can be replaced after construction. The cancel button only dismisses the
 * dialog, while the confirm button calls the listener's onSure and then dismisses. The views are
 * looked up once in the constructor, so the setters can be called at any time after it.
 */
package com.jaldedex.smart.community.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jaldedex.smart.community.R;

public class TipDialog extends AppCompatDialog {

    private final DialogButtonListener listener;
    private TextView etName;
    private TextView tvSure;
    private TextView tvCancel;
    private TextView tvTitle;

    public TipDialog(Context context, DialogButtonListener listener) {
        super(context);
        this.listener = listener;
        initDialog(context);
    }

    private void initDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_tip, null, false);

        etName = view.findViewById(R.id.et_name);
        tvSure = view.findViewById(R.id.btn_ok);
        tvCancel = view.findViewById(R.id.btn_cancel);
        tvCancel.setOnClickListener(v -> {
            dismiss();
        });
        tvTitle = view.findViewById(R.id.tvTitle);

        // When no listener was passed, tapping confirm neither calls back nor closes the dialog.
        tvSure.setOnClickListener((v) -> {
            if (null != listener) {
                listener.onSure();
                dismiss();
            }
        });

        // A transparent window background leaves only the inflated layout visible, and the
        // attributes set below stretch the dialog across the screen width while fitting its height
        // to the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setContentView(view);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    public void setText(String text) {
        etName.setText(text);
    }

    public void setTitleText(String titleText) {
        tvTitle.setText(titleText);
    }

    public void setCancelText(String cancel) {
        tvCancel.setText(cancel);
    }

    public void setSureText(String sure) {
        tvSure.setText(sure);
    }

    public interface DialogButtonListener {
        void onSure();
    }
}
