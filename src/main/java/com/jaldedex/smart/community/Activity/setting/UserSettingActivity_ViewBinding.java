/*
 * Connects UserSettingActivity's layout to its fields and click handler. The constructor looks up
 * tv_clear, tv_tittle and iv_add into activity fields. It attaches a debounced click listener to
 * eleven views, and each one forwards to onViewClicked, which switches on the view id. Every
 * clickable view is also held in a field here so unbind can detach its listener. unbind clears the
 * three activity fields and those listeners, and throws if called twice.
 */
package com.jaldedex.smart.community.Activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private UserSettingActivity target;

    private View view2131296930;
    private View view2131296337;
    private View view2131296338;
    private View view2131296340;
    private View view2131296336;
    private View view2131296339;
    private View view2131296382;
    private View view2131296335;
    private View view2131296378;
    private View view2131296407;
    private View view2131296334;

    public UserSettingActivity_ViewBinding(UserSettingActivity target) {
        // The decor view is the search root, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup: if the tv_clear id is missing, construction throws with this
        // description in the message.
        view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
        target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
        view2131296930 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title view gets no listener, so no reference to it is kept for unbind.
        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onViewClicked'");
        target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
        view2131296382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The activity has no fields for the row views, so this class keeps the only references
        // unbind needs to detach their listeners.
        view = Utils.findRequiredView(source, R.id.ll_account, "method 'onViewClicked'");
        view2131296337 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_msg_notice, "method 'onViewClicked'");
        view2131296340 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_currency is wired, but onViewClicked has no case for it, so its taps end in the
        // default branch.
        view = Utils.findRequiredView(source, R.id.ll_currency, "method 'onViewClicked'");
        view2131296336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
        view2131296338 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_clean also reaches the default branch; only iv_clear and tv_clear trigger cache
        // clearing.
        view = Utils.findRequiredView(source, R.id.ll_clean, "method 'onViewClicked'");
        view2131296339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_logout, "method 'onViewClicked'");
        view2131296378 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131296407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
        view2131296334 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A new clickable id needs a lookup and listener here, a stored field, a detach in unbind,
        // and a case in onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_intercom_settings, "method 'onViewClicked'");
        view2131296335 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so that a second call throws at the guard above.
        this.target = null;

        target.tvClear = null;
        target.tvTittle = null;
        target.iv_add = null;

        // Removing each listener releases the anonymous listener objects, which capture the
        // activity.
        view2131296930.setOnClickListener(null);
        view2131296930 = null;
        view2131296382.setOnClickListener(null);
        view2131296382 = null;
        view2131296337.setOnClickListener(null);
        view2131296337 = null;
        view2131296340.setOnClickListener(null);
        view2131296340 = null;
        view2131296336.setOnClickListener(null);
        view2131296336 = null;
        view2131296338.setOnClickListener(null);
        view2131296338 = null;
        view2131296339.setOnClickListener(null);
        view2131296339 = null;
        view2131296378.setOnClickListener(null);
        view2131296378 = null;
        view2131296407.setOnClickListener(null);
        view2131296407 = null;
        view2131296334.setOnClickListener(null);
        view2131296334 = null;
        view2131296335.setOnClickListener(null);
        view2131296335 = null;
    }
}
