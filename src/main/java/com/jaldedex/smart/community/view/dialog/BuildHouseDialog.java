/*
 * A full-width dialog with one name field, a clear button, cancel and OK. OK rejects blank input
 * with a tip and otherwise passes the text to the listener and dismisses. setHint, setTitleText
 * and setLimit work on views bound in the constructor, so they can be called any time after
 * construction. setLimit limits what can be typed.
 */
package com.jaldedex.smart.community.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jaldedex.smart.community.R;

public class BuildHouseDialog extends AppCompatDialog {

  /**
   * May be null. In that case OK with valid input neither reports nor dismisses.
   */
  private final DialogButtonListener listener;
  private EditText etName;
  private TextView tvTips;
  private TextView tvTitle;


  public BuildHouseDialog(Context context, DialogButtonListener listener) {
    super(context);
    this.listener = listener;
    initDialog(context);
  }

  private void initDialog(Context context) {
    // Inflated with no parent, so size and position come from the window attributes set at the end
    // of this method.
    @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_build_house, null, false);
    etName = view.findViewById(R.id.et_name);
    view.findViewById(R.id.iv_clear).setOnClickListener(v -> etName.setText(""));
    TextView btnOk = view.findViewById(R.id.btn_ok);
    view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
      dismiss();
    });
    tvTitle = view.findViewById(R.id.tvTitle);
    tvTips = view.findViewById(R.id.tv_tips);
    btnOk.setOnClickListener(v -> {
      // Only the blank check trims. The listener gets the untrimmed text, so "  a " arrives with
      // its spaces.
      if (TextUtils.isEmpty(etName.getText().toString().trim())) {
        showTips(context.getResources().getString(R.string.name_cannot_be_empty));
      } else {
        if (listener != null) {
          tvTips.setVisibility(View.GONE);
          listener.onSure(etName.getText().toString());
          dismiss();
        }
      }
    });

    // The width and height are set after the content view so that they replace whatever the window
    // had.
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    getWindow().setContentView(view);
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    getWindow().setAttributes(lp);

  }

  public void setHint(String content) {
    etName.setHint(content);
  }

  /**
   * Replaces any earlier key listener so that only ASCII letters, digits and "-" can be typed, and
   * reports a password-variation input type.
   */
  public void setLimit() {
    etName.setKeyListener(new DigitsKeyListener() {
      @Override
      protected char[] getAcceptedChars() {
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890-"
                .toCharArray();
      }

      @Override
      public int getInputType() {
        return InputType.TYPE_TEXT_VARIATION_PASSWORD;
      }
    });


  }

  public void setTitleText(String text) {
    tvTitle.setText(text);
  }

  /**
   * The tip stays visible until a later valid OK hides it.
   */
  private void showTips(String tips) {
    tvTips.setText(tips);
    tvTips.setVisibility(View.VISIBLE);
  }



  public interface DialogButtonListener {
    void onSure(String name);

  }

}
