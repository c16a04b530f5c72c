/*
 * Looks up the activity's views by id, assigns them to its fields, and routes clicks on the
 * refresh and back views to onViewClick through debouncing listeners. unbind undoes this by
 * clearing the fields and the listeners, and it throws if it is called a second time.
 */
package com.jaldedex.smart.community.Activity.house.housecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.smart.community.R;

public class HouseQRCodeActivity_ViewBinding implements Unbinder {
  private HouseQRCodeActivity target;

  /**
   * Both clickable views are kept so that unbind can detach their listeners.
   */
  private View view7f09015b;

  private View view7f090162;

  public HouseQRCodeActivity_ViewBinding(HouseQRCodeActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public HouseQRCodeActivity_ViewBinding(final HouseQRCodeActivity target, View source) {
    this.target = target;

    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
    View view;
    // The description string names the field and method in the error raised when the view is
    // missing. The same view serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onViewClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    view7f09015b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_house_code = Utils.findRequiredViewAsType(source, R.id.iv_house_code, "field 'iv_house_code'", ImageView.class);
    target.tv_valid_time = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'tv_valid_time'", TextView.class);
    target.tv_house_num = Utils.findRequiredViewAsType(source, R.id.tv_house_num, "field 'tv_house_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view7f090162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HouseQRCodeActivity target = this.target;
    // Clearing target first makes a repeated call fail here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tittle = null;
    target.iv_add = null;
    target.iv_house_code = null;
    target.tv_valid_time = null;
    target.tv_house_num = null;

    view7f09015b.setOnClickListener(null);
    view7f09015b = null;
    view7f090162.setOnClickListener(null);
    view7f090162 = null;
  }
}
