/*
 * Binds the ring screen's widgets into a SipRingActivity. The refuse and call buttons are stored
 * in its fields, and both get debouncing listeners that forward to onViewClick. The number and
 * building-name text views are only stored. unbind nulls those four fields, detaches both
 * listeners and throws if called a second time.
 */
package com.jaldedex.smart.community.business.linphone.talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class SipRingActivity_ViewBinding implements Unbinder {
  private SipRingActivity target;

  private View view7f090462;

  private View view7f09045f;

  public SipRingActivity_ViewBinding(SipRingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SipRingActivity_ViewBinding(final SipRingActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and used both as the field value, after a checked cast to
    // ImageView, and as the click target. A missing or wrongly typed id therefore fails binding
    // with an error naming both uses.
    view = Utils.findRequiredView(source, R.id.phone_refuse, "field 'phoneRefuse' and method 'onViewClick'");
    target.phoneRefuse = Utils.castView(view, R.id.phone_refuse, "field 'phoneRefuse'", ImageView.class);
    view7f090462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_call, "field 'phoneCall' and method 'onViewClick'");
    target.phoneCall = Utils.castView(view, R.id.phone_call, "field 'phoneCall'", ImageView.class);
    view7f09045f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", TextView.class);
    target.buildingName = Utils.findRequiredViewAsType(source, R.id.buildingName, "field 'buildingName'", TextView.class);
  }

  @Override
  public void unbind() {
    SipRingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneRefuse = null;
    target.phoneCall = null;
    target.phone_number = null;
    target.buildingName = null;

    // Listeners are cleared through the kept view references, because the activity's fields were
    // nulled just above.
    view7f090462.setOnClickListener(null);
    view7f090462 = null;
    view7f09045f.setOnClickListener(null);
    view7f09045f = null;
  }
}
