/*
 * Wires IntercomDebugActivity to its layout: the constructor finds each view by id, stores it in
 * the activity's field and puts click listeners on the login-type label, the reconnect view and
 * the back icon, all forwarding to onViewClicked. unbind undoes this by nulling every field and
 * detaching the listeners, and it can succeed only once.
 */
package com.jaldedex.smart.community.Activity.setting.intercom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class IntercomDebugActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value is what makes a second unbind throw.
   */
  private IntercomDebugActivity target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View tvLoginTypeView;
  private View tvReconnectionView;
  private View ivBackView;

  public IntercomDebugActivity_ViewBinding(IntercomDebugActivity target) {
    // Using the window's decor view as the root lets the lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public IntercomDebugActivity_ViewBinding(final IntercomDebugActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in its message, when the id is missing from the layout
    // or the view is not a TextView.
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.tv_yzx_community = Utils.findRequiredViewAsType(source, R.id.tv_yzx_community, "field 'tv_yzx_community'", TextView.class);
    target.tv_yzx_ucs = Utils.findRequiredViewAsType(source, R.id.tv_yzx_ucs, "field 'tv_yzx_ucs'", TextView.class);
    target.tv_yzx_default = Utils.findRequiredViewAsType(source, R.id.tv_yzx_default, "field 'tv_yzx_default'", TextView.class);
    target.tv_yzx_status = Utils.findRequiredViewAsType(source, R.id.tv_yzx_status, "field 'tv_yzx_status'", TextView.class);
    target.tv_sip_community = Utils.findRequiredViewAsType(source, R.id.tv_sip_community, "field 'tv_sip_community'", TextView.class);
    target.tv_sip_default = Utils.findRequiredViewAsType(source, R.id.tv_sip_default, "field 'tv_sip_default'", TextView.class);
    target.tv_sip_account = Utils.findRequiredViewAsType(source, R.id.tv_sip_account, "field 'tv_sip_account'", TextView.class);
    // This view is both a field and a click target, so it is found once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tv_login_type' and method 'onViewClicked'");
    target.tv_login_type = Utils.castView(view, R.id.tv_login_type, "field 'tv_login_type'", TextView.class);
    tvLoginTypeView = view;
    // The debouncing listener drops clicks that follow one another too quickly, so a double tap
    // starts at most one fetch or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_intercom_status = Utils.findRequiredViewAsType(source, R.id.tv_intercom_status, "field 'tv_intercom_status'", TextView.class);
    // The reconnect view and the back icon have no activity field; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.tv_reconnection, "method 'onViewClicked'");
    tvReconnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    IntercomDebugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTittle = null;
    target.tv_yzx_community = null;
    target.tv_yzx_ucs = null;
    target.tv_yzx_default = null;
    target.tv_yzx_status = null;
    target.tv_sip_community = null;
    target.tv_sip_default = null;
    target.tv_sip_account = null;
    target.tv_login_type = null;
    target.tv_intercom_status = null;

    // Removing the listeners drops the views' references to the activity.
    tvLoginTypeView.setOnClickListener(null);
    tvLoginTypeView = null;
    tvReconnectionView.setOnClickListener(null);
    tvReconnectionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
