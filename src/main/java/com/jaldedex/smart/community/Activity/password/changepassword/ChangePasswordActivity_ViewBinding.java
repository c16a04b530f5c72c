/*
 * Connects ChangePasswordActivity's annotated fields and its click handler to the layout views.
 * The constructor looks up each view by id and stores it in the activity field. It routes clicks
 * on the eye, confirm, clear and back views to onViewClicked through debouncing listeners, and
 * keeps its own references to those views so unbind can detach their listeners. unbind nulls the
 * activity fields and the listeners and may run only once.
 */
package com.jaldedex.smart.community.Activity.password.changepassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private ChangePasswordActivity target;

  private View ivEyeView;
  private View ivEyeAgainView;
  private View btSureView;
  private View ivClearFirstView;
  private View ivClearAgainView;
  private View ivBackView;

  /**
   * Binds against the window's decor view, so every id is searched for in the whole activity
   * layout.
   */
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText; the
    // quoted text names the field in that error.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, then forwards the view to onViewClicked, which switches on its id.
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
    view = Utils.findRequiredView(source, R.id.iv_clear_first_text, "field 'ivClearFirstTest' and method 'onViewClicked'");
    target.ivClearFirstTest = Utils.castView(view, R.id.iv_clear_first_text, "field 'ivClearFirstTest'", ImageView.class);
    ivClearFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_again_text, "field 'ivClearAgainTest' and method 'onViewClicked'");
    target.ivClearAgainTest = Utils.castView(view, R.id.iv_clear_again_text, "field 'ivClearAgainTest'", ImageView.class);
    ivClearAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field, only the click handler, so its only reference is kept here for
    // unbind.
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
    ChangePasswordActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.ivEye = null;
    target.etPasswordAgain = null;
    target.ivEyeAgain = null;
    target.bt_sure = null;
    target.ivClearFirstTest = null;
    target.ivClearAgainTest = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    ivEyeAgainView.setOnClickListener(null);
    ivEyeAgainView = null;
    btSureView.setOnClickListener(null);
    btSureView = null;
    ivClearFirstView.setOnClickListener(null);
    ivClearFirstView = null;
    ivClearAgainView.setOnClickListener(null);
    ivClearAgainView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
