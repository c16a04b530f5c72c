/*
 * A bottom dialog that offers phone or email. Each choice calls the listener and then dismisses,
 * while cancel only dismisses. setText fills the content line.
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

public class CheckTypeDialog extends AppCompatDialog {

  private final DialogButtonListener listener;
  private TextView tvContent;

  public CheckTypeDialog(Context context, DialogButtonListener listener) {
    super(context);
    this.listener = listener;
    initDialog(context);
  }

  private void initDialog(Context context) {
    @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_type, null, false);
    TextView tvPhone = view.findViewById(R.id.tv_phone);
    TextView tvEmail = view.findViewById(R.id.tv_email);
    tvContent = view.findViewById(R.id.tv_content);

    view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
      dismiss();
    });
    // With no listener, tapping a choice does nothing and the dialog stays open.
    tvPhone.setOnClickListener(v -> {
      if (listener != null) {
        listener.choosePhone();
        dismiss();
      }
    });
    tvEmail.setOnClickListener(v -> {
      if (listener != null) {
        listener.chooseEmail();
        dismiss();
      }
    });

    // Together with BOTTOM gravity, MATCH_PARENT width and a transparent background, this makes
    // the dialog a full-width sheet that slides in at the bottom.
    getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    getWindow().setContentView(view);
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.gravity = Gravity.BOTTOM;
    getWindow().setAttributes(lp);

  }

  public void setText(String text){
    tvContent.setText(text);
  }

  public interface DialogButtonListener {
    void choosePhone();

    void chooseEmail();

  }

}
