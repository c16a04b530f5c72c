/*
 * Wires the call screen's widgets into a SipCallActivity. The constructor looks up fourteen views
 * by id and stores them in the activity's fields. It then attaches debouncing click listeners to
 * five more views, and every one of them forwards to the activity's single onClick. Each view that
 * has a listener is also kept in a field of this class so that unbind can detach it later. unbind
 * clears both the activity's fields and the listeners, and it may run only once.
 */
package com.jaldedex.smart.community.business.linphone.talk;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class SipCallActivity_ViewBinding implements Unbinder {
  private SipCallActivity target;

  private View view7f09045f;

  private View view7f090464;

  private View view7f090461;

  private View view7f090463;

  private View view7f090462;

  /**
   * Uses the window's decor view as the root of the search, so every id below must exist somewhere
   * in the activity's content hierarchy.
   */
  public SipCallActivity_ViewBinding(SipCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing. The typed lookups also throw if the view is of
   * another class. The quoted string names the field or method in that error message.
   */
  public SipCallActivity_ViewBinding(final SipCallActivity target, View source) {
    this.target = target;

    // Reused for each click target in turn; after each lookup it is copied into its own field
    // before being overwritten.
    View view;
    target.phone_mute_img = Utils.findRequiredViewAsType(source, R.id.phone_mute_img, "field 'phone_mute_img'", ImageView.class);
    target.phone_mute_txt = Utils.findRequiredViewAsType(source, R.id.phone_mute_txt, "field 'phone_mute_txt'", TextView.class);
    target.phone_video_img = Utils.findRequiredViewAsType(source, R.id.phone_video_img, "field 'phone_video_img'", ImageView.class);
    target.phone_unlock_img = Utils.findRequiredViewAsType(source, R.id.phone_unlock_img, "field 'phone_unlock_img'", ImageView.class);
    target.closeTimeOutText = Utils.findRequiredViewAsType(source, R.id.close_time, "field 'closeTimeOutText'", TextView.class);
    target.mLlVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'mLlVideo'", LinearLayout.class);
    target.mVideoSurface = Utils.findRequiredViewAsType(source, R.id.videoSurface, "field 'mVideoSurface'", TextureView.class);
    target.mVideoCaptureSurface = Utils.findRequiredViewAsType(source, R.id.videoCaptureSurface, "field 'mVideoCaptureSurface'", TextureView.class);
    target.tv_devName = Utils.findRequiredViewAsType(source, R.id.tv_devName, "field 'tv_devName'", TextView.class);
    target.rl_yzx_video = Utils.findRequiredViewAsType(source, R.id.rl_yzx_video, "field 'rl_yzx_video'", RelativeLayout.class);
    target.customer_time = Utils.findRequiredViewAsType(source, R.id.customer_time, "field 'customer_time'", TextView.class);
    target.customer_img = Utils.findRequiredViewAsType(source, R.id.customer_img, "field 'customer_img'", ImageView.class);
    target.customer_text = Utils.findRequiredViewAsType(source, R.id.customer_text, "field 'customer_text'", TextView.class);
    target.customer_layout = Utils.findRequiredViewAsType(source, R.id.customer_layout, "field 'customer_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.phone_handup, "method 'onClick'");
    view7f09045f = view;
    // The debouncing base class ignores a click that arrives while an earlier click is still being
    // handled, so a fast double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five listeners call the same method and pass the clicked view, so the activity can
        // tell them apart only through that view.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_screenshot, "method 'onClick'");
    view7f090464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_mute, "method 'onClick'");
    view7f090461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_video, "method 'onClick'");
    view7f090463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_unlock, "method 'onClick'");
    view7f090462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SipCallActivity target = this.target;
    // Reading target into a local and then nulling the field makes a second unbind fail at once
    // with an IllegalStateException, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_mute_img = null;
    target.phone_mute_txt = null;
    target.phone_video_img = null;
    target.phone_unlock_img = null;
    target.closeTimeOutText = null;
    target.mLlVideo = null;
    target.mVideoSurface = null;
    target.mVideoCaptureSurface = null;
    target.tv_devName = null;
    target.rl_yzx_video = null;
    target.customer_time = null;
    target.customer_img = null;
    target.customer_text = null;
    target.customer_layout = null;

    // Removing each listener drops the anonymous object that captured the activity, so the views
    // no longer reference it after unbinding.
    view7f09045f.setOnClickListener(null);
    view7f09045f = null;
    view7f090464.setOnClickListener(null);
    view7f090464 = null;
    view7f090461.setOnClickListener(null);
    view7f090461 = null;
    view7f090463.setOnClickListener(null);
    view7f090463 = null;
    view7f090462.setOnClickListener(null);
    view7f090462 = null;
  }
}
