/*
 * Connects ChangePasswordActivity's annotated views and its single click handler to the layout,
 * and releases them on unbind. The constructor finds each required view by id, casts it to the
 * field's type, and attaches a debouncing listener. That listener forwards clicks from the two eye
 * icons, the confirm button, the two clear icons and the back view to onViewClicked. unbind nulls
 * every field and removes every listener it set.
 */
package com.jaldedex.smart.community.Activity.setting.changepassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Each view that gets a listener is held here so unbind can detach it, including the back view,
   * which has no matching field.
   */
  private View ivEyeView;
  private View ivEyeAgainView;
  private View sureView;
  private View clearFirstView;
  private View clearAgainView;
  private View ivBackView;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type; the quoted string names the field in that error.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been released, so rapid repeated taps reach onViewClicked once.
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
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_first_text, "field 'ivClearFirstTest' and method 'onViewClicked'");
    target.ivClearFirstTest = Utils.castView(view, R.id.iv_clear_first_text, "field 'ivClearFirstTest'", ImageView.class);
    clearFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_again_text, "field 'ivClearAgainTest' and method 'onViewClicked'");
    target.ivClearAgainTest = Utils.castView(view, R.id.iv_clear_again_text, "field 'ivClearAgainTest'", ImageView.class);
    clearAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // Calling unbind a second time throws rather than touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.ivEye = null;
    target.etPasswordAgain = null;
    target.ivEyeAgain = null;
    target.bt_sure = null;
    target.ivClearFirstTest = null;
    target.ivClearAgainTest = null;

    // The listeners are removed as well as the fields being nulled, since each anonymous listener
    // holds a reference to the activity through target.
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    ivEyeAgainView.setOnClickListener(null);
    ivEyeAgainView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    clearFirstView.setOnClickListener(null);
    clearFirstView = null;
    clearAgainView.setOnClickListener(null);
    clearAgainView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
