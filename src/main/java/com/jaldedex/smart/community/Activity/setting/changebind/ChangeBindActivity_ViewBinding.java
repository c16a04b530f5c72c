/*
 * Connects ChangeBindActivity's annotated fields and click handler to views in the activity's
 * layout, and removes that connection on unbind. The constructor looks up each required view by id
 * and sends clicks on the next and back views to onViewClicked through a debouncing listener.
 * unbind clears those fields and listeners.
 */
package com.jaldedex.smart.community.Activity.setting.changebind;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class ChangeBindActivity_ViewBinding implements Unbinder {
  private ChangeBindActivity target;

  private View btNextView;
  private View ivBackView;

  public ChangeBindActivity_ViewBinding(ChangeBindActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeBindActivity_ViewBinding(final ChangeBindActivity target, View source) {
    this.target = target;

    View view;
    target.tvBindTip1 = Utils.findRequiredViewAsType(source, R.id.tv_bind_tip1, "field 'tvBindTip1'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    // The view is kept so unbind can remove its listener; the back view is kept only for that
    // reason, since it has no field.
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBindTip2 = Utils.findRequiredViewAsType(source, R.id.tv_bind_tip2, "field 'tvBindTip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeBindActivity target = this.target;
    // A second unbind throws instead of failing on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBindTip1 = null;
    target.tvAccount = null;
    target.btNext = null;
    target.tvBindTip2 = null;

    btNextView.setOnClickListener(null);
    btNextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
