/*
 * A bottom dialog that offers up to three identities and passes code 1, 2 or 3 to the listener,
 * then dismisses. isShowRoom decides whether the option with code 1 is shown.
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

public class ChooseIdentityDialog extends AppCompatDialog {

  private final DialogButtonListener listener;

  public ChooseIdentityDialog(Context context, boolean isShowRoom, DialogButtonListener listener) {
    super(context);
    this.listener = listener;
    initDialog(context, isShowRoom);
  }

  private void initDialog(Context context, boolean isShowRoom) {
    @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_identity, null, false);
    TextView tvUserHost = view.findViewById(R.id.tv_user_host);
    TextView tvUserHome = view.findViewById(R.id.tv_user_home);
    TextView tvUserTenant = view.findViewById(R.id.tv_user_tenant);
    TextView tvCancel = view.findViewById(R.id.tv_cancel);
    // When isShowRoom is false, code 1 cannot be chosen.
    tvUserHost.setVisibility(isShowRoom? View.VISIBLE: View.GONE);

    tvCancel.setOnClickListener(v -> {
      dismiss();
    });
    tvUserHost.setOnClickListener(v -> {
      // With no listener, a tap does nothing and the dialog stays open. The same holds for the
      // other two options.
      if (listener != null) {
        listener.chooseIdentity(1);
        dismiss();
      }
    });
    tvUserHome.setOnClickListener(v -> {
      if (listener != null) {
        listener.chooseIdentity(2);
        dismiss();
      }
    });
    tvUserTenant.setOnClickListener(v -> {
      if (listener != null) {
        listener.chooseIdentity(3);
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
    /**
     *
     * @param identity 1.代表选择业主，2.代表家属，3.代表租戶
     */
    void chooseIdentity(int identity);

  }

}
