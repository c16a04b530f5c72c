/*
 * Binds PictureViewFragment's four view fields to views found by id in the inflated layout, and
 * clears them again on unbind. The constructor fills the fields, and unbind nulls them, so the
 * pair must be used in that order and only once.
 */
package com.jaldedex.smart.community.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.view.video.MyVideoView;

public class PictureViewFragment_ViewBinding implements Unbinder {
  private PictureViewFragment target;

  /**
   * findRequiredViewAsType throws if an id is absent or the view is not the expected type, so a
   * layout change that drops one of these views fails at bind time.
   */
  public PictureViewFragment_ViewBinding(PictureViewFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.playerParent = Utils.findRequiredViewAsType(source, R.id.player_parent, "field 'playerParent'", RelativeLayout.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.paly_video, "field 'player'", MyVideoView.class);
    target.iv_preview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'iv_preview'", ImageView.class);
  }

  @Override
  public void unbind() {
    PictureViewFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.playerParent = null;
    target.player = null;
    target.iv_preview = null;
  }
}
