/*
 * Binds MainActivity's three radio buttons and its view pager from a root view, and sends each
 * button's clicks to the activity's onViewClicked through a debouncing listener. The one-argument
 * constructor uses the window's decor view as that root. unbind clears the activity's view fields
 * and removes the listeners, and may run only once.
 */
package com.jaldedex.smart.community.Activity.main;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.view.MyViewPager;

/**
 * 主页
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MainActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View homeClickView;
  private View unlockClickView;
  private View userClickView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent under source; the description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.rb_home, "field 'rb_home' and method 'onViewClicked'");
    target.rb_home = Utils.castView(view, R.id.rb_home, "field 'rb_home'", RadioButton.class);
    homeClickView = view;
    // All three buttons share one handler, so onViewClicked must tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_unlock, "field 'rb_unlock' and method 'onViewClicked'");
    target.rb_unlock = Utils.castView(view, R.id.rb_unlock, "field 'rb_unlock'", RadioButton.class);
    unlockClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_user, "field 'rb_user' and method 'onViewClicked'");
    target.rb_user = Utils.castView(view, R.id.rb_user, "field 'rb_user'", RadioButton.class);
    userClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The view pager gets no listener, so unbind only clears its field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", MyViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a repeated call throws at the null check instead of dereferencing the
    // already nulled click views.
    this.target = null;

    target.rb_home = null;
    target.rb_unlock = null;
    target.rb_user = null;
    target.mViewPager = null;

    homeClickView.setOnClickListener(null);
    homeClickView = null;
    unlockClickView.setOnClickListener(null);
    unlockClickView = null;
    userClickView.setOnClickListener(null);
    userClickView = null;
  }
}
