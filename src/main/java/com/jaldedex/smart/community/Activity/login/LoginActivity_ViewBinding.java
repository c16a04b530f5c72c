/*
 * Looks up each view LoginActivity needs by id in a root view, stores it in the activity field of
 * matching type, and attaches a click listener to twenty-five of them. Every listener forwards to
 * target.onViewClicked(v), so that one activity method must tell the clicks apart by the view it
 * receives. The view7f fields keep the clickable views so unbind() can detach the listeners later.
 * A missing or wrongly typed view throws during construction, so binding must happen after the
 * activity's layout is in place; unbind() then clears the activity fields and the listeners.
 */
package com.jaldedex.smart.community.Activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

/**
 * Binds LoginActivity's view fields and sends every click of its @OnClick ids to
 * target.onViewClicked(v). unbind() must run exactly once, before the views go away.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null and uses that null to detect a second call.
   */
  private LoginActivity target;

  /**
   * This and the twenty-four View fields after it each hold one view that received a listener, so
   * unbind() can remove it. Each is written once in the constructor and read only in unbind(). The
   * names say nothing about which view they hold; the pairing comes from the assignment after each
   * lookup, for example view7f0902ec holds the tv_account_1 view.
   */
  private View view7f090162;

  private View view7f09030a;

  private View view7f09007a;

  private View view7f090333;

  private View view7f0901ae;

  private View view7f0901bc;

  private View view7f090356;

  private View view7f09018e;

  private View view7f090357;

  private View view7f09018f;

  private View view7f090307;

  private View view7f09032b;

  private View view7f0902ec;

  private View view7f09030b;

  private View view7f09030c;

  private View view7f09017a;

  private View view7f09016b;

  private View view7f090173;

  private View view7f09016a;

  private View view7f090171;

  private View view7f090166;

  private View view7f090169;

  private View view7f090165;

  private View view7f090351;

  private View view7f090332;

  /**
   * Uses the window's decor view as the root, so any view in the activity's content can be found.
   * If this runs before the content is set, the lookups find nothing and the first required one
   * throws.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view that contains all the ids used below. target is final so the anonymous
   * listeners can call it directly.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup. It holds the plain View first, so the same object can be
    // cast into the activity field, stored in a view7f field and given the listener.
    View view;
    // checkBox (device_checkBox) and checkbox (the checkbox id, bound further down) are two
    // separate views whose field names differ only in case. unbind() clears both.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.device_checkBox, "field 'checkBox'", CheckBox.class);
    // The description string is only the text of the exception thrown when the id is absent,
    // naming the field and method that needed it. It has no effect on the binding itself.
    view = Utils.findRequiredView(source, R.id.tv_account_1, "field 'tvAccount1' and method 'onViewClicked'");
    target.tvAccount1 = Utils.castView(view, R.id.tv_account_1, "field 'tvAccount1'", TextView.class);
    view7f0902ec = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once. doClick receives the tapped view,
    // which is how onViewClicked tells the ids apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code_login, "field 'llCodeLogin' and method 'onViewClicked'");
    target.llCodeLogin = Utils.castView(view, R.id.ll_code_login, "field 'llCodeLogin'", LinearLayout.class);
    view7f0901ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These seven lookups bind fields only, with no listener. viewCode and viewPassword stay plain
    // Views, so no cast is needed. The others go through findRequiredViewAsType, which throws when
    // the view has another class.
    target.viewCode = Utils.findRequiredView(source, R.id.view_code, "field 'viewCode'");
    target.tvCodeLogin = Utils.findRequiredViewAsType(source, R.id.tv_code_login, "field 'tvCodeLogin'", TextView.class);
    target.viewPassword = Utils.findRequiredView(source, R.id.view_password, "field 'viewPassword'");
    target.tvPasswordLogin = Utils.findRequiredViewAsType(source, R.id.tv_password_login, "field 'tvPasswordLogin'", TextView.class);
    target.inPasswordLogin = Utils.findRequiredViewAsType(source, R.id.in_password_login, "field 'inPasswordLogin'", LinearLayout.class);
    target.inPhoneCode = Utils.findRequiredViewAsType(source, R.id.in_phone_code, "field 'inPhoneCode'", LinearLayout.class);
    target.inEmailCode = Utils.findRequiredViewAsType(source, R.id.in_email_code, "field 'inEmailCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onViewClicked'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", Button.class);
    view7f09007a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_way, "field 'tvWay' and method 'onViewClicked'");
    target.tvWay = Utils.castView(view, R.id.tv_way, "field 'tvWay'", TextView.class);
    view7f090356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field tvCodePhone is bound to the id tv_get_code, and tvCodeEmail below to
    // tv_get_code_email. A layout change must keep these exact ids, or the lookup throws when the
    // screen opens.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvCodePhone' and method 'onViewClicked'");
    target.tvCodePhone = Utils.castView(view, R.id.tv_get_code, "field 'tvCodePhone'", TextView.class);
    view7f09030b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code_email, "field 'tvCodeEmail' and method 'onViewClicked'");
    target.tvCodeEmail = Utils.castView(view, R.id.tv_get_code_email, "field 'tvCodeEmail'", TextView.class);
    view7f09030c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide_account, "field 'ivHideAccount' and method 'onViewClicked'");
    target.ivHideAccount = Utils.castView(view, R.id.iv_hide_account, "field 'ivHideAccount'", ImageView.class);
    view7f09017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_way_phone, "field 'tvWayPhone' and method 'onViewClicked'");
    target.tvWayPhone = Utils.castView(view, R.id.tv_way_phone, "field 'tvWayPhone'", TextView.class);
    view7f090357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_phone_text, "field 'ivClearPhone' and method 'onViewClicked'");
    target.ivClearPhone = Utils.castView(view, R.id.iv_clear_phone_text, "field 'ivClearPhone'", ImageView.class);
    view7f090173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_Pwd_text, "field 'ivClearPwd' and method 'onViewClicked'");
    target.ivClearPwd = Utils.castView(view, R.id.iv_clear_Pwd_text, "field 'ivClearPwd'", ImageView.class);
    view7f090166 = view;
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
    // iv_clear_email_code_text (ivCleanEmailCode) and iv_clear_emailCode_text (ivDelEmailCode,
    // next) are two different ids that differ only in spelling. Each has its own field, listener
    // and view7f field, and onViewClicked receives them as separate views.
    view = Utils.findRequiredView(source, R.id.iv_clear_email_code_text, "field 'ivCleanEmailCode' and method 'onViewClicked'");
    target.ivCleanEmailCode = Utils.castView(view, R.id.iv_clear_email_code_text, "field 'ivCleanEmailCode'", ImageView.class);
    view7f09016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_emailCode_text, "field 'ivDelEmailCode' and method 'onViewClicked'");
    target.ivDelEmailCode = Utils.castView(view, R.id.iv_clear_emailCode_text, "field 'ivDelEmailCode'", ImageView.class);
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_clear_phone_code_text (ivClearPhoneCode) and iv_clear_PhoneCode_text (ivDelPhoneCode,
    // next) are likewise two distinct ids. Renaming either in the layout breaks only its own
    // lookup.
    view = Utils.findRequiredView(source, R.id.iv_clear_phone_code_text, "field 'ivClearPhoneCode' and method 'onViewClicked'");
    target.ivClearPhoneCode = Utils.castView(view, R.id.iv_clear_phone_code_text, "field 'ivClearPhoneCode'", ImageView.class);
    view7f090171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_PhoneCode_text, "field 'ivDelPhoneCode' and method 'onViewClicked'");
    target.ivDelPhoneCode = Utils.castView(view, R.id.iv_clear_PhoneCode_text, "field 'ivDelPhoneCode'", ImageView.class);
    view7f090165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here through the checkbox lookup, fields are bound without listeners. These are the
    // text inputs, the seven tip labels and the two account layouts, all type-checked against
    // their declared classes.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPhoneOtp = Utils.findRequiredViewAsType(source, R.id.et_phone_otp, "field 'etPhoneOtp'", EditText.class);
    target.etInputEmail = Utils.findRequiredViewAsType(source, R.id.et_input_email, "field 'etInputEmail'", EditText.class);
    target.etInputEmailCode = Utils.findRequiredViewAsType(source, R.id.et_input_email_code, "field 'etInputEmailCode'", EditText.class);
    target.etPhone2 = Utils.findRequiredViewAsType(source, R.id.et_phone_2, "field 'etPhone2'", EditText.class);
    target.tv_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tv_tips1'", TextView.class);
    target.tv_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tv_tips2'", TextView.class);
    target.tv_tips3 = Utils.findRequiredViewAsType(source, R.id.tv_tips3, "field 'tv_tips3'", TextView.class);
    target.tv_tips4 = Utils.findRequiredViewAsType(source, R.id.tv_tips4, "field 'tv_tips4'", TextView.class);
    target.tv_tips5 = Utils.findRequiredViewAsType(source, R.id.tv_tips5, "field 'tv_tips5'", TextView.class);
    target.tv_tips6 = Utils.findRequiredViewAsType(source, R.id.tv_tips6, "field 'tv_tips6'", TextView.class);
    target.tv_tips7 = Utils.findRequiredViewAsType(source, R.id.tv_tips7, "field 'tv_tips7'", TextView.class);
    target.llAccount1 = Utils.findRequiredViewAsType(source, R.id.ll_account_1, "field 'llAccount1'", LinearLayout.class);
    target.llAccount2 = Utils.findRequiredViewAsType(source, R.id.ll_account_2, "field 'llAccount2'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // The remaining ten views get a listener but no activity field, so the description names only
    // the method. Their view7f fields are the only references this class keeps to them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f090162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
    view7f09030a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    view7f090333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_password_login, "method 'onViewClicked'");
    view7f0901bc = view;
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
    view = Utils.findRequiredView(source, R.id.iv_way_phone, "method 'onViewClicked'");
    view7f09018f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email_login, "method 'onViewClicked'");
    view7f090307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "method 'onViewClicked'");
    view7f09032b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_useragreement, "method 'onViewClicked'");
    view7f090351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist_privacy, "method 'onViewClicked'");
    view7f090332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears in two passes: first every view field on the activity, then each stored view's
   * listener. Removing the listeners matters because each listener holds the final target captured
   * in the constructor, not this.target. Nulling this.target alone would leave every view still
   * calling into the activity.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws, instead of clearing the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so even if a later line throws, the binding already
    // counts as released.
    this.target = null;

    // Forty fields are set back to null, matching every field the constructor assigned, so the
    // activity holds no bound view after unbind().
    target.checkBox = null;
    target.tvAccount1 = null;
    target.llCodeLogin = null;
    target.viewCode = null;
    target.tvCodeLogin = null;
    target.viewPassword = null;
    target.tvPasswordLogin = null;
    target.inPasswordLogin = null;
    target.inPhoneCode = null;
    target.inEmailCode = null;
    target.bt_login = null;
    target.tvWay = null;
    target.tvCodePhone = null;
    target.tvCodeEmail = null;
    target.ivHideAccount = null;
    target.tvWayPhone = null;
    target.ivClearPhone = null;
    target.ivClearPwd = null;
    target.ivCleanEmail = null;
    target.ivCleanEmailCode = null;
    target.ivDelEmailCode = null;
    target.ivClearPhoneCode = null;
    target.ivDelPhoneCode = null;
    target.etAccount = null;
    target.etPassword = null;
    target.etPhone = null;
    target.etPhoneOtp = null;
    target.etInputEmail = null;
    target.etInputEmailCode = null;
    target.etPhone2 = null;
    target.tv_tips1 = null;
    target.tv_tips2 = null;
    target.tv_tips3 = null;
    target.tv_tips4 = null;
    target.tv_tips5 = null;
    target.tv_tips6 = null;
    target.tv_tips7 = null;
    target.llAccount1 = null;
    target.llAccount2 = null;
    target.checkbox = null;

    // Each stored view loses its listener and then its reference. The order among views does not
    // matter, but all twenty-five must have been set by the constructor, since a null field here
    // would throw.
    view7f090162.setOnClickListener(null);
    view7f090162 = null;
    view7f09030a.setOnClickListener(null);
    view7f09030a = null;
    view7f09007a.setOnClickListener(null);
    view7f09007a = null;
    view7f090333.setOnClickListener(null);
    view7f090333 = null;
    view7f0901ae.setOnClickListener(null);
    view7f0901ae = null;
    view7f0901bc.setOnClickListener(null);
    view7f0901bc = null;
    view7f090356.setOnClickListener(null);
    view7f090356 = null;
    view7f09018e.setOnClickListener(null);
    view7f09018e = null;
    view7f090357.setOnClickListener(null);
    view7f090357 = null;
    view7f09018f.setOnClickListener(null);
    view7f09018f = null;
    view7f090307.setOnClickListener(null);
    view7f090307 = null;
    view7f09032b.setOnClickListener(null);
    view7f09032b = null;
    view7f0902ec.setOnClickListener(null);
    view7f0902ec = null;
    view7f09030b.setOnClickListener(null);
    view7f09030b = null;
    view7f09030c.setOnClickListener(null);
    view7f09030c = null;
    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
    view7f09016b.setOnClickListener(null);
    view7f09016b = null;
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
    view7f090171.setOnClickListener(null);
    view7f090171 = null;
    view7f090166.setOnClickListener(null);
    view7f090166 = null;
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f090165.setOnClickListener(null);
    view7f090165 = null;
    view7f090351.setOnClickListener(null);
    view7f090351 = null;
    view7f090332.setOnClickListener(null);
    view7f090332 = null;
  }
}
