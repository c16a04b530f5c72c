/*
 * Binds RingActivity's refuse and call buttons and its two text views, and sends taps on either
 * button to onViewClick. The constructor finds each button once and uses it for both the field and
 * the listener. unbind clears the fields and listeners exactly once; a second call throws.
 */
package com.jaldedex.smart.community.Activity.talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class RingActivity_ViewBinding implements Unbinder {
    private RingActivity target;

    private View phoneRefuseView;
    private View phoneCallView;

    public RingActivity_ViewBinding(RingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RingActivity_ViewBinding(final RingActivity target, View source) {
        this.target = target;

        // The error text names both the field and the method, since a missing id would break both.
        View view = Utils.findRequiredView(source, R.id.phone_refuse, "field 'phoneRefuse' and method 'onViewClick'");
        target.phoneRefuse = Utils.castView(view, R.id.phone_refuse, "field 'phoneRefuse'", ImageView.class);
        this.phoneRefuseView = view;
        // The debounced listener drops taps that arrive before the main thread has handled the
        // previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_call, "field 'phoneCall' and method 'onViewClick'");
        target.phoneCall = Utils.castView(view, R.id.phone_call, "field 'phoneCall'", ImageView.class);
        this.phoneCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // The two text views get no listener, so unbind only nulls their fields.
        target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", TextView.class);
        target.buildingName = Utils.findRequiredViewAsType(source, R.id.buildingName, "field 'buildingName'", TextView.class);
    }

    @Override
    public void unbind() {
        RingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so a repeated unbind hits the exception above.
            this.target = null;
            target.phoneRefuse = null;
            target.phoneCall = null;
            target.phone_number = null;
            target.buildingName = null;
            this.phoneRefuseView.setOnClickListener(null);
            this.phoneRefuseView = null;
            this.phoneCallView.setOnClickListener(null);
            this.phoneCallView = null;
        }
    }
}
