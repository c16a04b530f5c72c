/*
 * Connects DocViewActivity's annotated fields and its back-icon click to views in a layout, and
 * undoes that on unbind. The one-argument constructor uses the activity window's decor view as the
 * root to search. Every lookup is required, so a layout missing tv_tittle, viewPager or iv_back
 * fails at bind time, and the quoted field or method name appears in the message.
 */
package com.jaldedex.smart.community.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class DocViewActivity_ViewBinding implements Unbinder {
  private DocViewActivity target;

  /**
   * Kept so that unbind can remove the click listener, which captures the target activity.
   */
  private View ivBackView;

  public DocViewActivity_ViewBinding(DocViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocViewActivity_ViewBinding(final DocViewActivity target, View source) {
    this.target = target;

    View view;
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, then forwards
    // the click to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of running twice. The fields are
    // then nulled and the listener detached, so the activity and the views stop referencing each
    // other.
    DocViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tittle = null;
    target.mViewPager = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
