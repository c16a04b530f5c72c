/*
 * Connects PolicyAgreementActivity to its layout. It fills the webView and tvTittle fields and
 * attaches a forwarding click listener to the back icon. unbind clears the fields and the
 * listener, and it may be called only once.
 */
package com.jaldedex.smart.community.Activity.setting.about;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class PolicyAgreementActivity_ViewBinding implements Unbinder {
    private PolicyAgreementActivity target;

    /**
     * The back icon is kept so unbind can detach its listener.
     */
    private View view7f090162;

    public PolicyAgreementActivity_ViewBinding(PolicyAgreementActivity target) {
        // Looks up views from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PolicyAgreementActivity_ViewBinding(final PolicyAgreementActivity target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f090162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PolicyAgreementActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.tvTittle = null;

        view7f090162.setOnClickListener(null);
        view7f090162 = null;
    }
}
