/*
 * Binds UserInfoActivity's view fields and click handlers from a root view, in ButterKnife's
 * style. Each lookup is required, so a missing id or wrong view type throws while binding. All
 * seven clickable views call onViewClicked through DebouncingOnClickListener. The clickable views
 * are kept in fields so unbind can remove their listeners, and unbind may run only once.
 */
package com.jaldedex.smart.community.Activity.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View rbFemaleView;

  private View rbMaleView;

  private View headLayoutView;

  private View nameLayoutView;

  private View accountLayoutView;

  private View backView;

  private View accountNameLayoutView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.ivAccountGo = Utils.findRequiredViewAsType(source, R.id.iv_account_go, "field 'ivAccountGo'", ImageView.class);
    // rbFemale is both a field and a click target, so one lookup serves both: it is cast for the
    // field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.rb_female, "field 'rbFemale' and method 'onViewClicked'");
    target.rbFemale = Utils.castView(view, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    rbFemaleView = view;
    // ButterKnife's debouncing listener filters out rapid repeated taps before forwarding the
    // click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_male, "field 'rbMale' and method 'onViewClicked'");
    target.rbMale = Utils.castView(view, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    rbMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    // The layout rows have no fields. They are bound only for clicks and kept so unbind can detach
    // them.
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
    headLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onViewClicked'");
    nameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "method 'onViewClicked'");
    accountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_name, "method 'onViewClicked'");
    accountNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views once they are unbound.
    target.ivHeader = null;
    target.tvName = null;
    target.tvAccount = null;
    target.ivAccountGo = null;
    target.rbFemale = null;
    target.rbMale = null;
    target.tvTittle = null;

    // Listeners are removed before the view references are dropped, so no click can reach the
    // activity after unbind.
    rbFemaleView.setOnClickListener(null);
    rbFemaleView = null;
    rbMaleView.setOnClickListener(null);
    rbMaleView = null;
    headLayoutView.setOnClickListener(null);
    headLayoutView = null;
    nameLayoutView.setOnClickListener(null);
    nameLayoutView = null;
    accountLayoutView.setOnClickListener(null);
    accountLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    accountNameLayoutView.setOnClickListener(null);
    accountNameLayoutView = null;
  }
}
