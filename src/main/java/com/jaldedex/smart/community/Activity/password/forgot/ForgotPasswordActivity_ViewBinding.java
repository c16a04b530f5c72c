/*
 * Connects ForgotPasswordActivity's annotated fields and click handler to its layout through
 * ButterKnife. The constructor looks up each view by id and assigns it to the matching field of
 * the target. For every id listed in @OnClick it also attaches a DebouncingOnClickListener that
 * forwards to onViewClicked. Views with a click handler but no field are kept only in the view
 * fields here. unbind reverses this by clearing the target's fields and every listener, and it can
 * run only once.
 */
package com.jaldedex.smart.community.Activity.password.forgot;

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

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ForgotPasswordActivity target;

    /**
     * Each clickable view is held so unbind can detach its listener; the target's fields are not
     * enough, because three clickable views have no field there.
     */
    private View view7f090356;
    private View view7f09030b;
    private View view7f09030e;
    private View view7f090173;
    private View view7f09016b;
    private View view7f09007b;
    private View view7f090168;
    private View view7f09030c;
    private View view7f090162;
    private View view7f09018e;
    private View view7f090320;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and its message names the
        // field and method that need it. tv_way is both a field and a click target, so the same
        // view is cast for the field and also given a listener.
        view = Utils.findRequiredView(source, R.id.tv_way, "field 'tvWay' and method 'onViewClicked'");
        target.tvWay = Utils.castView(view, R.id.tv_way, "field 'tvWay'", TextView.class);
        view7f090356 = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are only looked up and cast to the field's type, with no
        // stored reference and no listener.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etMail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etMail'", EditText.class);
        target.inPhoneCode = Utils.findRequiredViewAsType(source, R.id.in_phone_code, "field 'inPhoneCode'", LinearLayout.class);
        target.inEmailCode = Utils.findRequiredViewAsType(source, R.id.in_email_code, "field 'inEmailCode'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        view7f09030b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phoneCode, "field 'etPhoneCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_type, "field 'tvGetType' and method 'onViewClicked'");
        target.tvGetType = Utils.castView(view, R.id.tv_get_type, "field 'tvGetType'", TextView.class);
        view7f09030e = view;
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
        view = Utils.findRequiredView(source, R.id.iv_clear_code_text, "field 'ivClearCode' and method 'onViewClicked'");
        target.ivClearCode = Utils.castView(view, R.id.iv_clear_code_text, "field 'ivClearCode'", ImageView.class);
        view7f090168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_code_email, "field 'tv_get_code_email' and method 'onViewClicked'");
        target.tv_get_code_email = Utils.castView(view, R.id.tv_get_code_email, "field 'tv_get_code_email'", TextView.class);
        view7f09030c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv_back, iv_way and tv_login have no field in the activity, only a listener.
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
        ForgotPasswordActivity target = this.target;
        // A second call throws, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is nulled so the activity holds no views after unbinding.
        target.tvWay = null;
        target.etPhone = null;
        target.etMail = null;
        target.inPhoneCode = null;
        target.inEmailCode = null;
        target.tvGetCode = null;
        target.etPhoneCode = null;
        target.tvGetType = null;
        target.ivClearPhone = null;
        target.ivCleanEmail = null;
        target.bt_next = null;
        target.ivClearCode = null;
        target.tv_get_code_email = null;

        // Removing each listener drops its reference to target, and then the stored view is
        // released.
        view7f090356.setOnClickListener(null);
        view7f090356 = null;
        view7f09030b.setOnClickListener(null);
        view7f09030b = null;
        view7f09030e.setOnClickListener(null);
        view7f09030e = null;
        view7f090173.setOnClickListener(null);
        view7f090173 = null;
        view7f09016b.setOnClickListener(null);
        view7f09016b = null;
        view7f09007b.setOnClickListener(null);
        view7f09007b = null;
        view7f090168.setOnClickListener(null);
        view7f090168 = null;
        view7f09030c.setOnClickListener(null);
        view7f09030c = null;
        view7f090162.setOnClickListener(null);
        view7f090162 = null;
        view7f09018e.setOnClickListener(null);
        view7f09018e = null;
        view7f090320.setOnClickListener(null);
        view7f090320 = null;
    }
}
