/*
 * Binds SetPasswordActivity's fields and click handler to its layout. The constructor looks up
 * every view by id and fills the matching fields. It routes clicks on the back, eye, clear and
 * confirm views to the single onViewClicked, which tells them apart by id. Each clickable view is
 * also kept in a private field so unbind can detach its listener, and unbind then nulls both the
 * activity's fields and these references.
 */
package com.jaldedex.smart.community.Activity.register.setpassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private SetPasswordActivity target;

  /**
   * Private copies of the clickable views, held only so unbind can remove their listeners.
   */
  private View ivEyeView;

  private View ivEyeAgainView;

  private View btSureView;

  private View ivClearFirstTextView;

  private View ivClearAgainTextView;

  private View ivBackView;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    // Required lookups fail at once if the id is missing or the view has another type, instead of
    // leaving a null field.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    View view;
    // Views that are both fields and click targets are found once, cast for the field, and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    // Clicks pass through DebouncingOnClickListener, which ignores a repeat click arriving in the
    // same frame as one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye_again, "field 'ivEyeAgain' and method 'onViewClicked'");
    target.ivEyeAgain = Utils.castView(view, R.id.iv_eye_again, "field 'ivEyeAgain'", ImageView.class);
    ivEyeAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'bt_sure' and method 'onViewClicked'");
    target.bt_sure = Utils.castView(view, R.id.bt_sure, "field 'bt_sure'", Button.class);
    btSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tip lines have no click handler and are bound as plain fields.
    target.tv_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tv_tips1'", TextView.class);
    target.tv_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tv_tips2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_first_text, "field 'ivClearFirstTest' and method 'onViewClicked'");
    target.ivClearFirstTest = Utils.castView(view, R.id.iv_clear_first_text, "field 'ivClearFirstTest'", ImageView.class);
    ivClearFirstTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_again_text, "field 'ivClearAgainTest' and method 'onViewClicked'");
    target.ivClearAgainTest = Utils.castView(view, R.id.iv_clear_again_text, "field 'ivClearAgainTest'", ImageView.class);
    ivClearAgainTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon has no field in the activity; only its click is bound.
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
    SetPasswordActivity target = this.target;
    // Nulling target before the rest makes any later call fail here rather than touch cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.ivEye = null;
    target.etPasswordAgain = null;
    target.ivEyeAgain = null;
    target.bt_sure = null;
    target.tv_tips1 = null;
    target.tv_tips2 = null;
    target.ivClearFirstTest = null;
    target.ivClearAgainTest = null;

    // Listeners are removed before the references are dropped, because afterwards these views
    // could no longer be reached.
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    ivEyeAgainView.setOnClickListener(null);
    ivEyeAgainView = null;
    btSureView.setOnClickListener(null);
    btSureView = null;
    ivClearFirstTextView.setOnClickListener(null);
    ivClearFirstTextView = null;
    ivClearAgainTextView.setOnClickListener(null);
    ivClearAgainTextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
