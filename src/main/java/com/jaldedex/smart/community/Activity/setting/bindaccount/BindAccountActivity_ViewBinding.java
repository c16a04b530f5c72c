/*
 * ButterKnife view binding for BindAccountActivity. The constructor finds each bound view in the
 * source view, assigns it to the activity's fields, and sends clicks on eight views to
 * onViewClicked through debouncing listeners. unbind undoes this by nulling the fields and
 * detaching the listeners, and it may run only once per binding.
 */
package com.jaldedex.smart.community.Activity.setting.bindaccount;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null to detect a second call.
   */
  private BindAccountActivity target;

  /**
   * Clickable views are kept so that unbind can detach their listeners. The activity has no fields
   * for iv_back and iv_way, so only this binding holds them.
   */
  private View tvWayView;
  private View tvGetCodeView;
  private View ivClearPhoneView;
  private View ivClearCodeView;
  private View ivClearEmailView;
  private View btNextView;
  private View ivBackView;
  private View ivWayView;

  /**
   * Binds against the activity's whole window decor view, so every id must be present in the
   * content the activity has set.
   */
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is missing, and the description string names the field and
   * method in that error. castView checks that the view has the expected class.
   */
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_way, "field 'tvWay' and method 'onViewClicked'");
    target.tvWay = Utils.castView(view, R.id.tv_way, "field 'tvWay'", TextView.class);
    tvWayView = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread
    // re-enables it. This keeps rapid repeated taps from running onViewClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are not clickable are found and cast in one step, and no reference to them is
    // kept here.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etMail'", EditText.class);
    target.inPhoneCode = Utils.findRequiredViewAsType(source, R.id.in_phone_code, "field 'inPhoneCode'", LinearLayout.class);
    target.inEmailCode = Utils.findRequiredViewAsType(source, R.id.in_email_code, "field 'inEmailCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCodePhone' and method 'onViewClicked'");
    target.tvGetCodePhone = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCodePhone'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phoneCode, "field 'etPhoneCode'", EditText.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.tvInputTip = Utils.findRequiredViewAsType(source, R.id.tv_input_tip, "field 'tvInputTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_phone_text, "field 'ivClearPhone' and method 'onViewClicked'");
    target.ivClearPhone = Utils.castView(view, R.id.iv_clear_phone_text, "field 'ivClearPhone'", ImageView.class);
    ivClearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_code_text, "field 'ivClearCode' and method 'onViewClicked'");
    target.ivClearCode = Utils.castView(view, R.id.iv_clear_code_text, "field 'ivClearCode'", ImageView.class);
    ivClearCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_email_text, "field 'ivClearEmail' and method 'onViewClicked'");
    target.ivClearEmail = Utils.castView(view, R.id.iv_clear_email_text, "field 'ivClearEmail'", ImageView.class);
    ivClearEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onViewClicked'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity declares no field for iv_back, so only the click listener is set.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same as iv_back. Both iv_way and tv_way open the country picker through onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_way, "method 'onViewClicked'");
    ivWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindAccountActivity target = this.target;
    // A second unbind throws instead of acting on a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tvWay = null;
    target.etPhone = null;
    target.etMail = null;
    target.inPhoneCode = null;
    target.inEmailCode = null;
    target.tvGetCodePhone = null;
    target.etPhoneCode = null;
    target.tvCheck = null;
    target.tvInputTip = null;
    target.ivClearPhone = null;
    target.ivClearCode = null;
    target.ivClearEmail = null;
    target.bt_next = null;

    // Removing each listener drops its reference to the activity, and then the held view is
    // released.
    tvWayView.setOnClickListener(null);
    tvWayView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    ivClearPhoneView.setOnClickListener(null);
    ivClearPhoneView = null;
    ivClearCodeView.setOnClickListener(null);
    ivClearCodeView = null;
    ivClearEmailView.setOnClickListener(null);
    ivClearEmailView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivWayView.setOnClickListener(null);
    ivWayView = null;
  }
}
