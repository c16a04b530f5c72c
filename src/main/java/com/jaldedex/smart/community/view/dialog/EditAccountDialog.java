/*
 * Shows an account-name entry dialog whose OK button validates the text and hands it to a
 * DialogButtonListener. When validation fails it shows an inline tip instead. initDialog wires
 * every view once from the constructor, so setHint, setTitleText and setLimit work any time after
 * construction.
 */
package com.jaldedex.smart.community.view.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.util.StringUtil;

public class EditAccountDialog extends AppCompatDialog {
    /**
     * Receives the accepted name; may be null.
     */
    private DialogButtonListener listener;
    private EditText etName;
    private TextView tvTitle;
    private TextView tvTips;

    public EditAccountDialog(@NonNull Context context, DialogButtonListener listener) {
        super(context);
        this.listener = listener;
        initDialog(context);
    }

    private void initDialog(@NonNull Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_account_name, null, false);
        etName = view.findViewById(R.id.et_name);
        ImageView clearIv = view.findViewById(R.id.iv_clear);
        // Clears the field without closing the dialog.
        clearIv.setOnClickListener(v-> etName.setText(""));
        TextView ok = view.findViewById(R.id.btn_ok);
        TextView cancel = view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(v-> dismiss());
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTips = view.findViewById(R.id.tv_tips);
        // Text that is empty after trimming gets the empty-name tip. Otherwise the untrimmed text
        // must be at least 5 characters long and pass StringUtil.isLatter. For example "  abc "
        // trims to "abc", so it is not empty, and its untrimmed length of 6 passes the length
        // test, leaving the outcome to isLatter.
        ok.setOnClickListener(v-> {
            if (!TextUtils.isEmpty(etName.getText().toString().trim())) {
                String enter = etName.getText().toString();
                if (enter.length()>=5 && StringUtil.isLatter(enter)){
                    // With no listener, a valid name neither calls back nor closes the dialog, and
                    // any earlier tip stays visible.
                    if (listener != null) {
                        tvTips.setVisibility(View.GONE);
                        // The untrimmed text is passed on, surrounding spaces included.
                        listener.onSure(etName.getText().toString());
                        dismiss();
                    }
                }else {
                    showTips(context.getResources().getString(R.string.Incorrect_user_name));
                }
            }else {
                showTips(context.getResources().getString(R.string.name_cannot_be_empty));
            }
        });
        // The transparent background and full-width, content-height window attributes leave only
        // the inflated layout visible, stretched across the screen width.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }
    public void setHint (String hit){
        etName.setHint(hit);
    }
    /**
     * Replaces the field's key listener so only ASCII letters, digits and the hyphen can be typed;
     * the reported input type is the bare password variation constant.
     */
    public void setLimit(){
        //限制输入框中输入规则
        etName.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {

                return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890-".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
    }
    public void setTitleText(String content) {
        tvTitle.setText(content);
    }
    /**
     * All tips share one TextView, so a new tip overwrites the previous one.
     */
    private void showTips(String tips) {
        tvTips.setText(tips);
        tvTips.setVisibility(View.VISIBLE);
    }

    public interface DialogButtonListener{
        void onSure(String name);
    }

}
