/*
 * Wires MessagePushActivity's views and clicks. The constructor looks up the title text and the
 * switch image. It attaches debounced click listeners to the switch and to the back icon, and both
 * call onViewClicked, which tells them apart by view id. unbind undoes this, nulling the bound
 * fields and removing both listeners.
 */
package com.jaldedex.smart.community.Activity.setting.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class MessagePushActivity_ViewBinding implements Unbinder {
  private MessagePushActivity target;

  private View cbSwitchView;

  private View ivBackView;

  public MessagePushActivity_ViewBinding(MessagePushActivity target) {
    // With no root given, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MessagePushActivity_ViewBinding(final MessagePushActivity target, View source) {
    this.target = target;

    View view;
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    // The lookup throws, quoting this description, if the id is absent from the layout; the same
    // view serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.cb_switch, "field 'cb_switch' and method 'onViewClicked'");
    target.cb_switch = Utils.castView(view, R.id.cb_switch, "field 'cb_switch'", ImageView.class);
    cbSwitchView = view;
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
    MessagePushActivity target = this.target;
    // A second unbind call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTittle = null;
    target.cb_switch = null;

    // The view references are kept only so their listeners can be removed here.
    cbSwitchView.setOnClickListener(null);
    cbSwitchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
