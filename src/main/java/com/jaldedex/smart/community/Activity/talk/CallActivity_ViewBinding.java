/*
 * Binds the views of CallActivity's layout into its fields and sends taps on five buttons to its
 * single onClick method. unbind undoes all of it. The constructor looks up every view by id under
 * the given root, and a missing id or a view of the wrong class fails right there. Each tapped
 * view is also kept in a field of this binding, so unbind can detach its listener even though the
 * activity does not store it. unbind works once: a second call throws, because target has already
 * been cleared.
 */
package com.jaldedex.smart.community.Activity.talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class CallActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private CallActivity target;

    /**
     * These five views are held only by this binding, so that unbind can remove their click
     * listeners.
     */
    private View phoneHandupView;
    private View phoneScreenshotView;
    private View phoneMuteView;
    private View phoneVideoView;
    private View phoneUnlockView;

    public CallActivity_ViewBinding(CallActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's content is found;
        // the content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CallActivity_ViewBinding(final CallActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text only names the field in that error.
        target.remotelayout = Utils.findRequiredViewAsType(source, R.id.remotelayout, "field 'remotelayout'", LinearLayout.class);
        target.phone_mute_img = Utils.findRequiredViewAsType(source, R.id.phone_mute_img, "field 'phone_mute_img'", ImageView.class);
        target.phone_mute_txt = Utils.findRequiredViewAsType(source, R.id.phone_mute_txt, "field 'phone_mute_txt'", TextView.class);
        target.phone_video_img = Utils.findRequiredViewAsType(source, R.id.phone_video_img, "field 'phone_video_img'", ImageView.class);
        target.customer_text = Utils.findRequiredViewAsType(source, R.id.customer_text, "field 'customer_text'", TextView.class);
        target.customer_img = Utils.findRequiredViewAsType(source, R.id.customer_img, "field 'customer_img'", ImageView.class);
        target.customer_time = Utils.findRequiredViewAsType(source, R.id.customer_time, "field 'customer_time'", TextView.class);
        target.customer_layout = Utils.findRequiredViewAsType(source, R.id.customer_layout, "field 'customer_layout'", LinearLayout.class);
        target.phone_unlock_img = Utils.findRequiredViewAsType(source, R.id.phone_unlock_img, "field 'phone_unlock_img'", ImageView.class);
        // The field name differs from the layout id here and in the next two lookups: close_time
        // fills closeTimeOutText, ll_video fills sip_video, rl_yzx_video fills yzx_video.
        target.closeTimeOutText = Utils.findRequiredViewAsType(source, R.id.close_time, "field 'closeTimeOutText'", TextView.class);
        target.tv_devName = Utils.findRequiredViewAsType(source, R.id.tv_devName, "field 'tv_devName'", TextView.class);
        target.sip_video = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'sip_video'", LinearLayout.class);
        target.yzx_video = Utils.findRequiredViewAsType(source, R.id.rl_yzx_video, "field 'yzx_video'", RelativeLayout.class);
        // The local view is reused for each button, so the binding stores its own reference before
        // moving to the next lookup.
        view = Utils.findRequiredView(source, R.id.phone_handup, "method 'onClick'");
        this.phoneHandupView = view;
        // The debouncing listener drops further taps until the main thread has handled the current
        // one, so a double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All five buttons reach the same onClick, which must tell them apart by the id of
                // the tapped view.
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_screenshot, "method 'onClick'");
        this.phoneScreenshotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_mute, "method 'onClick'");
        this.phoneMuteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_video, "method 'onClick'");
        this.phoneVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_unlock, "method 'onClick'");
        this.phoneUnlockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CallActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before anything else, so any later call to unbind reaches the exception
            // above.
            this.target = null;
            target.remotelayout = null;
            target.phone_mute_img = null;
            target.phone_mute_txt = null;
            target.phone_video_img = null;
            target.customer_text = null;
            target.customer_img = null;
            target.customer_time = null;
            target.customer_layout = null;
            target.phone_unlock_img = null;
            target.closeTimeOutText = null;
            target.tv_devName = null;
            target.sip_video = null;
            target.yzx_video = null;
            // Removing each listener drops the anonymous class that holds the activity, so the
            // views no longer keep it reachable.
            this.phoneHandupView.setOnClickListener(null);
            this.phoneHandupView = null;
            this.phoneScreenshotView.setOnClickListener(null);
            this.phoneScreenshotView = null;
            this.phoneMuteView.setOnClickListener(null);
            this.phoneMuteView = null;
            this.phoneVideoView.setOnClickListener(null);
            this.phoneVideoView = null;
            this.phoneUnlockView.setOnClickListener(null);
            this.phoneUnlockView = null;
        }
    }
}
