/*
 * Wires PictureViewActivity's title text, pager and back icon to views in a layout, and releases
 * them on unbind. When only the activity is passed, the window's decor view is used as the root to
 * search. A missing required view fails at construction, and the message names the field or method
 * it was meant for.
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

public class PictureViewActivity_ViewBinding implements Unbinder {
  private PictureViewActivity target;

  /**
   * Kept so that unbind can detach the listener that holds the activity.
   */
  private View ivBackView;

  public PictureViewActivity_ViewBinding(PictureViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PictureViewActivity_ViewBinding(final PictureViewActivity target, View source) {
    this.target = target;

    View view;
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    // Repeat clicks in quick succession are filtered out before onViewClick is called.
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
    // target is nulled before any cleanup, so calling unbind a second time throws. After that, the
    // view fields and the back-icon listener are cleared.
    PictureViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tittle = null;
    target.mViewPager = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
