/*
 * Connects AgreementActivity's fields and click handler to its layout views. The constructor looks
 * up each view by id and routes clicks on the agree row and the back icon to onViewClicked, and
 * unbind undoes every assignment and listener.
 */
package com.jaldedex.smart.community.Activity.register.agreement;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.view.ScrollWebView;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View rlAgreeView;

  private View ivBackView;

  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // With no root given, views are searched from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", ScrollWebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_agree, "field 'rl_agree' and method 'onViewClicked'");
    target.rl_agree = Utils.castView(view, R.id.rl_agree, "field 'rl_agree'", RelativeLayout.class);
    // The view is kept so unbind can remove its listener later.
    rlAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon has no field of its own; only its listener is bound.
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
    AgreementActivity target = this.target;
    // Clearing target first means a second unbind call throws here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.rl_agree = null;

    rlAgreeView.setOnClickListener(null);
    rlAgreeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
