/*
 * Connects DisableAccountActivity to its layout. It fills tvTittle from the view tree and routes
 * clicks on the back icon and the deactivate button to onViewClicked through debouncing listeners.
 * unbind reverses all of this and may be called only once.
 */
package com.jaldedex.smart.community.Activity.setting.disableaccount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class DisableAccountActivity_ViewBinding implements Unbinder {
    private DisableAccountActivity target;

    private View view7f090162;
    private View view7f090079;

    public DisableAccountActivity_ViewBinding(DisableAccountActivity target) {
        // Uses the window's decor view as the root for lookups, so the activity's layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public DisableAccountActivity_ViewBinding(final DisableAccountActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if tv_tittle is missing or is not a TextView, so a layout
        // change that breaks this shows up here.
        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f090162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_disable_account, "method 'onViewClicked'");
        view7f090079 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DisableAccountActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTittle = null;

        view7f090162.setOnClickListener(null);
        view7f090162 = null;
        view7f090079.setOnClickListener(null);
        view7f090079 = null;
    }
}
