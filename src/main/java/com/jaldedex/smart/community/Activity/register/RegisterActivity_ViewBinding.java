/*
 * Binds the register screen's views to fields of a RegisterActivity and routes clicks on twelve
 * views to its single onViewClicked handler, passing the clicked view so the activity can tell
 * them apart. The constructor looks up each view by id under the given root, casts it to the
 * field's type and keeps every clickable view in its own field so unbind can detach its listener
 * later. unbind may run only once after binding; it clears the activity's view fields, removes
 * each listener and drops the activity reference.
 */
package com.jaldedex.smart.community.Activity.register;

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

/**
 * Implements Unbinder so the owner can release every binding made in the constructor with one
 * call.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private RegisterActivity target;

  /**
   * Each of these view fields keeps one clickable view only so unbind can clear its listener;
   * views bound without a click handler get no such field.
   */
  private View view7f090356;

  private View view7f09030b;

  private View view7f09030d;

  private View view7f0902ec;

  private View view7f090173;

  private View view7f09016b;

  private View view7f09007b;

  private View view7f090170;

  private View view7f090169;

  private View view7f090162;

  private View view7f09018e;

  private View view7f090320;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set; otherwise the required lookups below fail.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is missing under source, or the view's class differs from
   * the field's type, the Utils call throws, and the quoted description names the field or method
   * in the message.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_way, "field 'tvWay' and method 'onViewClicked'");
    target.tvWay = Utils.castView(view, R.id.tv_way, "field 'tvWay'", TextView.class);
    view7f090356 = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // dispatched, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound this way have no click handler, so no view field is kept for them and unbind
    // only nulls the activity's field.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etMail'", EditText.class);
    target.inPhoneCode = Utils.findRequiredViewAsType(source, R.id.in_phone_code, "field 'inPhoneCode'", LinearLayout.class);
    target.inEmailCode = Utils.findRequiredViewAsType(source, R.id.in_email_code, "field 'inEmailCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCodePhone' and method 'onViewClicked'");
    target.tvGetCodePhone = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCodePhone'", TextView.class);
    view7f09030b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_email_code, "field 'tvGetEmailCode' and method 'onViewClicked'");
    target.tvGetEmailCode = Utils.castView(view, R.id.tv_get_email_code, "field 'tvGetEmailCode'", TextView.class);
    view7f09030d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_1, "field 'tv_account_1' and method 'onViewClicked'");
    target.tv_account_1 = Utils.castView(view, R.id.tv_account_1, "field 'tv_account_1'", TextView.class);
    view7f0902ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etEmailCode = Utils.findRequiredViewAsType(source, R.id.et_email_code, "field 'etEmailCode'", EditText.class);
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phoneCode, "field 'etPhoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_phone_text, "field 'ivClearPhone' and method 'onViewClicked'");
    target.ivClearPhone = Utils.castView(view, R.id.iv_clear_phone_text, "field 'ivClearPhone'", ImageView.class);
    view7f090173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_email_text, "field 'ivCleanEmail' and method 'onViewClicked'");
    target.ivCleanEmail = Utils.castView(view, R.id.iv_clear_email_text, "field 'ivCleanEmail'", ImageView.class);
    view7f09016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onViewClicked'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
    view7f09007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four line views are stored as plain View, so only the id lookup applies and there is no
    // type cast.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.tv_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tv_tips1'", TextView.class);
    target.tv_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tv_tips2'", TextView.class);
    target.tv_tips3 = Utils.findRequiredViewAsType(source, R.id.tv_tips3, "field 'tv_tips3'", TextView.class);
    target.tv_tips4 = Utils.findRequiredViewAsType(source, R.id.tv_tips4, "field 'tv_tips4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_phoneCode_text, "field 'ivClearPhoneCode' and method 'onViewClicked'");
    target.ivClearPhoneCode = Utils.castView(view, R.id.iv_clear_phoneCode_text, "field 'ivClearPhoneCode'", ImageView.class);
    view7f090170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_emailCode_text, "field 'ivClearEmailCode' and method 'onViewClicked'");
    target.ivClearEmailCode = Utils.castView(view, R.id.iv_clear_emailCode_text, "field 'ivClearEmailCode'", ImageView.class);
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_back, iv_way and tv_login get click handlers only; the activity keeps no field for them,
    // so unbind just clears their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f090162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_way, "method 'onViewClicked'");
    view7f09018e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view7f090320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here instead of dereferencing the view fields that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer refers to the activity even if a later step throws.
    this.target = null;

    // Nulling the activity's fields stops it from holding views after its layout is gone.
    target.tvWay = null;
    target.etPhone = null;
    target.etMail = null;
    target.inPhoneCode = null;
    target.inEmailCode = null;
    target.tvGetCodePhone = null;
    target.tvGetEmailCode = null;
    target.tv_account_1 = null;
    target.etEmailCode = null;
    target.etPhoneCode = null;
    target.ivClearPhone = null;
    target.ivCleanEmail = null;
    target.bt_next = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.tv_tips1 = null;
    target.tv_tips2 = null;
    target.tv_tips3 = null;
    target.tv_tips4 = null;
    target.ivClearPhoneCode = null;
    target.ivClearEmailCode = null;

    // Each listener is an anonymous class that captures the activity, so removing it breaks the
    // view-to-activity reference; the field is then nulled so the binding holds no views.
    view7f090356.setOnClickListener(null);
    view7f090356 = null;
    view7f09030b.setOnClickListener(null);
    view7f09030b = null;
    view7f09030d.setOnClickListener(null);
    view7f09030d = null;
    view7f0902ec.setOnClickListener(null);
    view7f0902ec = null;
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
    view7f09016b.setOnClickListener(null);
    view7f09016b = null;
    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
    view7f090170.setOnClickListener(null);
    view7f090170 = null;
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f090162.setOnClickListener(null);
    view7f090162 = null;
    view7f09018e.setOnClickListener(null);
    view7f09018e = null;
    view7f090320.setOnClickListener(null);
    view7f090320 = null;
  }
}
