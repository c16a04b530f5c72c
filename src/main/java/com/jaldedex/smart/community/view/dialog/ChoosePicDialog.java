/*
 * A bottom dialog that offers picking an existing photo or taking a new one. Each choice calls the
 * listener and then dismisses, and cancel only dismisses.
 */
package com.jaldedex.smart.community.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jaldedex.smart.community.R;

public class ChoosePicDialog extends AppCompatDialog {

    private final DialogButtonListener listener;

    public ChoosePicDialog(Context context, DialogButtonListener listener) {
        super(context);
        this.listener = listener;
        initDialog(context);
    }

    private void initDialog(Context context) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_pic, null, false);
        TextView tvPhoto = view.findViewById(R.id.tv_photo);
        TextView tvTakePhoto = view.findViewById(R.id.tv_take_photo);

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
        // With no listener, a tap does nothing and the dialog stays open.
        tvPhoto.setOnClickListener(v -> {
            if (listener != null) {
                listener.choosePhoto();
                dismiss();
            }
        });
        tvTakePhoto.setOnClickListener(v -> {
            if (listener != null) {
                listener.takePhoto();
                dismiss();
            }
        });

        // The window setup makes a full-width sheet at the bottom with a transparent background.
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setContentView(view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

    }

    public interface DialogButtonListener {
        void choosePhoto();

        void takePhoto();

    }

}
