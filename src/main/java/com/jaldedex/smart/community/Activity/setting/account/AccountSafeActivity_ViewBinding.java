/*
 * Connects AccountSafeActivity to its layout. It fills four text fields and attaches a forwarding
 * click listener to the back icon and each of the four action rows, all ending in onViewClicked.
 * unbind clears the fields and detaches every listener. A second unbind throws
 * IllegalStateException.
 */
package com.jaldedex.smart.community.Activity.setting.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind nulls it to mark this binding as spent.
     */
    private AccountSafeActivity target;

    /**
     * The five clickable views kept for unbind, one per id that onViewClicked handles. They are
     * assigned in an order different from their declaration.
     */
    private View view7f090162;
    private View view7f0901ab;
    private View view7f0901b2;
    private View view7f0901bd;
    private View view7f0901b1;

    public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
        // Looks up views under the window's decor view, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails if the id is missing from the layout or the view has the
        // wrong type. Any view renamed in the layout has to change here too.
        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
        target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f090162 = view;
        // Each listener only forwards the clicked view, so onViewClicked must keep a case for
        // every id bound here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_disable_account, "method 'onViewClicked'");
        view7f0901b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
        view7f0901bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_email, "method 'onViewClicked'");
        view7f0901b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_change_password, "method 'onViewClicked'");
        view7f0901ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountSafeActivity target = this.target;
        // Reading target into a local and nulling the field first makes any later call throw, so
        // the teardown runs only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTittle = null;
        target.tvAccountName = null;
        target.tvPhoneNumber = null;
        target.tvEmail = null;

        // Detaching each listener before dropping its reference stops these views from holding
        // callbacks into the activity.
        view7f090162.setOnClickListener(null);
        view7f090162 = null;
        view7f0901b1.setOnClickListener(null);
        view7f0901b1 = null;
        view7f0901bd.setOnClickListener(null);
        view7f0901bd = null;
        view7f0901b2.setOnClickListener(null);
        view7f0901b2 = null;
        view7f0901ab.setOnClickListener(null);
        view7f0901ab = null;
    }
}
