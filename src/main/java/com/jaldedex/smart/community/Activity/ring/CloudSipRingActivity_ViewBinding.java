/*
 * Binds the ring screen's views into CloudSipRingActivity. The constructor looks up each required
 * view under the source root and stores it in the activity's fields. It also attaches debounced
 * click listeners to the refuse, call and call-animation images, and all three forward to
 * onViewClick. Those three views are also kept in this object's own fields so unbind can detach
 * their listeners later. unbind clears the activity's fields and listeners, and a second call
 * throws IllegalStateException.
 */
package com.jaldedex.smart.community.Activity.ring;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.view.RtspPlayer;

public class CloudSipRingActivity_ViewBinding implements Unbinder {
    private CloudSipRingActivity target;
    private View view2131296601;
    private View view2131296602;
    private View view2131296692;

    public CloudSipRingActivity_ViewBinding(CloudSipRingActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set before this runs, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public CloudSipRingActivity_ViewBinding(final CloudSipRingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the hierarchy; the description string only
        // appears in that error message.
        view = Utils.findRequiredView(source, R.id.phone_refuse, "field 'phoneRefuse' and method 'onViewClick'");
        target.phoneRefuse = Utils.castView(view, R.id.phone_refuse, "field 'phoneRefuse'", ImageView.class);
        // Held here because unbind nulls the activity's field first and still needs this view to
        // remove its listener.
        view2131296692 = view;
        // The debouncing listener ignores a repeat click until the first has been handled, so a
        // quick double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_call, "field 'phoneCall' and method 'onViewClick'");
        target.phoneCall = Utils.castView(view, R.id.phone_call, "field 'phoneCall'", ImageView.class);
        view2131296601 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_call_gif, "field 'phoneCallGif' and method 'onViewClick'");
        target.phoneCallGif = Utils.castView(view, R.id.phone_call_gif, "field 'phoneCallGif'", ImageView.class);
        view2131296602 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // These three views get no listener, so no reference to them is kept here for unbind.
        target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", TextView.class);
        target.buildingName = Utils.findRequiredViewAsType(source, R.id.buildingName, "field 'buildingName'", TextView.class);
        target.nvp_rtsp = Utils.findRequiredViewAsType(source, R.id.nvp_rtsp, "field 'nvp_rtsp'", RtspPlayer.class);
    }

    @Override
    public void unbind() {
        CloudSipRingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the cleanup so a repeated call hits the guard above.
        this.target = null;

        target.phoneRefuse = null;
        target.phoneCall = null;
        target.phoneCallGif = null;
        target.phone_number = null;
        target.buildingName = null;
        target.nvp_rtsp = null;

        // Removing the listeners releases the anonymous listener objects, each of which captures
        // the activity.
        view2131296692.setOnClickListener(null);
        view2131296692 = null;
        view2131296601.setOnClickListener(null);
        view2131296601 = null;
        view2131296602.setOnClickListener(null);
        view2131296602 = null;
    }
}
