/*
 * Wires the web page activity's layout into its fields and clicks. The constructor looks up each
 * view by id, stores it on the activity, and gives nine of them a debounced listener that calls
 * the activity's onViewClicked with the clicked view. unbind reverses this, clearing the
 * activity's fields and detaching every listener, and may run only once per binding. The web view,
 * title and network-error text are bound without listeners.
 */
package com.jaldedex.smart.community.web.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.web.MyDWebView;

/**
 * Holds the activity until unbind, plus each clickable view so that its listener can be removed
 * later.
 */
public class JavascriptNativeActivity_ViewBinding implements Unbinder {
  private JavascriptNativeActivity target;

  private View view7f090177;

  private View view7f09017e;

  private View view7f09031e;

  private View view7f09017f;

  private View view7f09031f;

  private View view7f090187;

  private View view7f090336;

  private View view7f090188;

  private View view7f090337;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * before this runs.
   */
  public JavascriptNativeActivity_ViewBinding(JavascriptNativeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws
   * IllegalStateException naming the quoted field, so the layout must contain all twelve views.
   */
  public JavascriptNativeActivity_ViewBinding(final JavascriptNativeActivity target,
      View source) {
    this.target = target;

    View view;
    target.dwebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'dwebView'", MyDWebView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    // The view is fetched and cast in two steps because the untyped reference is also kept in a
    // view7f field for unbind.
    view = Utils.findRequiredView(source, R.id.iv_goBack, "field 'ivGoBack' and method 'onViewClicked'");
    target.ivGoBack = Utils.castView(view, R.id.iv_goBack, "field 'ivGoBack'", ImageView.class);
    view7f090177 = view;
    // All nine listeners share one handler, so onViewClicked must tell the buttons apart by the
    // view's id; DebouncingOnClickListener drops a repeat click that lands before the previous one
    // has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left1, "field 'ivLeft1' and method 'onViewClicked'");
    target.ivLeft1 = Utils.castView(view, R.id.iv_left1, "field 'ivLeft1'", ImageView.class);
    view7f09017e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left1, "field 'tvLeft1' and method 'onViewClicked'");
    target.tvLeft1 = Utils.castView(view, R.id.tv_left1, "field 'tvLeft1'", TextView.class);
    view7f09031e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_2, "field 'ivLeft2' and method 'onViewClicked'");
    target.ivLeft2 = Utils.castView(view, R.id.iv_left_2, "field 'ivLeft2'", ImageView.class);
    view7f09017f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left2, "field 'tvLeft2' and method 'onViewClicked'");
    target.tvLeft2 = Utils.castView(view, R.id.tv_left2, "field 'tvLeft2'", TextView.class);
    view7f09031f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right1, "field 'ivRight1' and method 'onViewClicked'");
    target.ivRight1 = Utils.castView(view, R.id.iv_right1, "field 'ivRight1'", ImageView.class);
    view7f090187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right1, "field 'tvRight1' and method 'onViewClicked'");
    target.tvRight1 = Utils.castView(view, R.id.tv_right1, "field 'tvRight1'", TextView.class);
    view7f090336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_2, "field 'ivRight2' and method 'onViewClicked'");
    target.ivRight2 = Utils.castView(view, R.id.iv_right_2, "field 'ivRight2'", ImageView.class);
    view7f090188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right2, "field 'tvRight2' and method 'onViewClicked'");
    target.tvRight2 = Utils.castView(view, R.id.tv_right2, "field 'tvRight2'", TextView.class);
    view7f090337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The network-error text gets no listener, and so no saved view reference.
    target.tv_network_error = Utils.findRequiredViewAsType(source, R.id.tv_network_error, "field 'tv_network_error'", TextView.class);
  }

  @Override
  public void unbind() {
    JavascriptNativeActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that the binding no longer keeps the activity reachable.
    this.target = null;

    // Nulling the fields lets the activity outlive its views without holding them, so its code
    // must not touch these fields after unbind.
    target.dwebView = null;
    target.tvTittle = null;
    target.ivGoBack = null;
    target.ivLeft1 = null;
    target.tvLeft1 = null;
    target.ivLeft2 = null;
    target.tvLeft2 = null;
    target.ivRight1 = null;
    target.tvRight1 = null;
    target.ivRight2 = null;
    target.tvRight2 = null;
    target.tv_network_error = null;

    // Removing each listener drops the anonymous listener, which captures the activity, from views
    // that may live longer than it.
    view7f090177.setOnClickListener(null);
    view7f090177 = null;
    view7f09017e.setOnClickListener(null);
    view7f09017e = null;
    view7f09031e.setOnClickListener(null);
    view7f09031e = null;
    view7f09017f.setOnClickListener(null);
    view7f09017f = null;
    view7f09031f.setOnClickListener(null);
    view7f09031f = null;
    view7f090187.setOnClickListener(null);
    view7f090187 = null;
    view7f090336.setOnClickListener(null);
    view7f090336 = null;
    view7f090188.setOnClickListener(null);
    view7f090188 = null;
    view7f090337.setOnClickListener(null);
    view7f090337 = null;
  }
}
