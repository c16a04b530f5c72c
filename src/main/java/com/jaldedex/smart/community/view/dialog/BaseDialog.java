/*
 * The base for dialogs whose subclasses supply a layout and an initView. The constructor removes
 * the title, sets the subclass layout, makes the background transparent and makes the dialog
 * cancelable, then calls initView. The content constructors set tvContent afterwards, so initView
 * must assign tvContent. Because initView runs inside the superclass constructor, a subclass's own
 * field initializers have not run yet at that point.
 */
package com.jaldedex.smart.community.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

public abstract class BaseDialog extends Dialog {
  protected Context context;
  protected TextView tvContent;

  public BaseDialog(Context context) {
    super(context);
    this.context = context;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(getChildLayoutRes());
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    setCancelable(true);
    initView();
  }


  protected BaseDialog(Context context, String content) {
    this(context);
    tvContent.setText(content);
  }

  /**
   * content is a string resource id, resolved by TextView.setText(int).
   */
  public BaseDialog(Context context, int content) {
    this(context);
    tvContent.setText(content);
  }

  protected abstract @LayoutRes
  int getChildLayoutRes();


  protected abstract void initView();
}
