/*
 * Connects AboutActivity to its layout. It looks up the activity's three view fields and attaches
 * a click listener to each of five clickable views, all forwarding to onViewClicked. unbind
 * reverses this. The activity's fields are valid only between construction and unbind.
 */
package com.jaldedex.smart.community.Activity.setting.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which marks this binding as spent.
     */
    private AboutActivity target;

    /**
     * These views keep their listeners until unbind, so each one is stored here so that unbind can
     * detach it. There is one entry per id handled in onViewClicked.
     */
    private View view7f09015b;
    private View view7f090162;
    private View view7f0901c0;
    private View view7f0901c3;
    private View view7f0901ac;

    /**
     * Uses the window's decor view as the lookup root. It must run after the activity's content
     * view is set, otherwise the required lookups fail.
     */
    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_verson, "field 'tvVersion'", TextView.class);
        // iv_add is both a field and a click target. It is looked up once as a plain View, cast
        // for the field, and the same reference is reused for its listener.
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onViewClicked'");
        target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
        view7f09015b = view;
        // Clicks pass through DebouncingOnClickListener, which can drop a click that lands right
        // after another. They reach onViewClicked through doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_privacy_policy, "method 'onViewClicked'");
        view7f0901c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_agreement, "method 'onViewClicked'");
        view7f0901c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f090162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_check_update, "method 'onViewClicked'");
        view7f0901ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // The first call clears target, and any later call throws. This keeps the teardown from
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTittle = null;
        target.tvVersion = null;
        target.iv_add = null;

        // Each listener is removed before its view reference is dropped, so the views stop holding
        // callbacks into the activity.
        view7f09015b.setOnClickListener(null);
        view7f09015b = null;
        view7f0901c0.setOnClickListener(null);
        view7f0901c0 = null;
        view7f0901c3.setOnClickListener(null);
        view7f0901c3 = null;
        view7f090162.setOnClickListener(null);
        view7f090162 = null;
        view7f0901ac.setOnClickListener(null);
        view7f0901ac = null;
    }
}
