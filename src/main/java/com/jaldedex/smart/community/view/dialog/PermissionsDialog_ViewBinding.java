/*
 * Connects PermissionsDialog's two policy links to its toUserPolicy method through debounced click
 * listeners. It keeps references to both views so unbind can detach them and release the dialog.
 */
package com.jaldedex.smart.community.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class PermissionsDialog_ViewBinding implements Unbinder {
  private PermissionsDialog target;

  private View view7f090332;

  private View view7f090351;

  @UiThread
  public PermissionsDialog_ViewBinding(PermissionsDialog target) {
    // Looks views up from the window's decor view, so the dialog's content must already be set,
    // which PermissionsDialog does in its constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionsDialog_ViewBinding(final PermissionsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent, naming toUserPolicy in its message.
    view = Utils.findRequiredView(source, R.id.tv_regist_privacy, "method 'toUserPolicy'");
    view7f090332 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserPolicy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_useragreement, "method 'toUserPolicy'");
    view7f090351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserPolicy(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to the dialog along with the stored views.
    view7f090332.setOnClickListener(null);
    view7f090332 = null;
    view7f090351.setOnClickListener(null);
    view7f090351 = null;
  }
}
