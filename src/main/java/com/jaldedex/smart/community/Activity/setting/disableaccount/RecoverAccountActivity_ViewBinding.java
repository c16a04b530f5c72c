/*
 * Connects RecoverAccountActivity to its layout. It fills tvTittle and tvTime from the view tree
 * and routes clicks on the back icon and the recover button, whose id is bt_disable_account, to
 * onViewClicked through debouncing listeners. unbind clears the fields and listeners and can run
 * only once.
 */
package com.jaldedex.smart.community.Activity.setting.disableaccount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class RecoverAccountActivity_ViewBinding implements Unbinder {
    private RecoverAccountActivity target;

    private View view7f090162;
    private View view7f090079;

    public RecoverAccountActivity_ViewBinding(RecoverAccountActivity target) {
        // Looks views up under the window's decor view, so the activity's layout must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public RecoverAccountActivity_ViewBinding(final RecoverAccountActivity target, View source) {
        this.target = target;

        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
        // Both fields are required, so a missing id or a wrong view type throws here rather than
        // later in initView or initData.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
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
        RecoverAccountActivity target = this.target;
        // Throws on a second call, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTittle = null;
        target.tvTime = null;

        view7f090162.setOnClickListener(null);
        view7f090162 = null;
        view7f090079.setOnClickListener(null);
        view7f090079 = null;
    }
}
