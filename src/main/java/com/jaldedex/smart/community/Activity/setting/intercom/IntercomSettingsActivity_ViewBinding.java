/*
 * Connects IntercomSettingsActivity's annotated fields and click handler to the views of its
 * layout. The constructor looks up each required view by id and assigns the four TextView fields.
 * It routes clicks on the login type, reconnect and back views through DebouncingOnClickListener
 * to onViewClicked. It keeps those three views so unbind can detach their listeners; unbind clears
 * every field and listener and may run only once.
 */
package com.jaldedex.smart.community.Activity.setting.intercom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class IntercomSettingsActivity_ViewBinding implements Unbinder {
  private IntercomSettingsActivity target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View view7f090321;

  private View view7f090330;

  private View view7f090162;

  public IntercomSettingsActivity_ViewBinding(IntercomSettingsActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public IntercomSettingsActivity_ViewBinding(IntercomSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view is
    // not a TextView.
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.tv_sip_account = Utils.findRequiredViewAsType(source, R.id.tv_sip_account, "field 'tv_sip_account'", TextView.class);
    // tv_login_type is both a field and a click target, so it is found once, cast, and then given
    // a listener.
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tv_login_type' and method 'onViewClicked'");
    target.tv_login_type = Utils.castView(view, R.id.tv_login_type, "field 'tv_login_type'", TextView.class);
    view7f090321 = view;
    // The debouncing listener suppresses clicks that follow too quickly, so a double tap on
    // reconnect starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_intercom_status = Utils.findRequiredViewAsType(source, R.id.tv_intercom_status, "field 'tv_intercom_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reconnection, "method 'onViewClicked'");
    view7f090330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f090162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    IntercomSettingsActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTittle = null;
    target.tv_sip_account = null;
    target.tv_login_type = null;
    target.tv_intercom_status = null;

    // Removing the listeners stops the views from holding references back to the activity.
    view7f090321.setOnClickListener(null);
    view7f090321 = null;
    view7f090330.setOnClickListener(null);
    view7f090330 = null;
    view7f090162.setOnClickListener(null);
    view7f090162 = null;
  }
}
