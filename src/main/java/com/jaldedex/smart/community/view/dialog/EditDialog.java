/*
 * Shows a single-field text entry dialog. Pressing OK with non-blank input passes the text to a
 * DialogButtonListener; blank input shows a toast instead. The constructor binds every view, so
 * the setters may be called any time afterwards.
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
import com.jaldedex.smart.community.util.ToastUtils;

public class EditDialog extends AppCompatDialog {
    private DialogButtonListener listener;
    private EditText etName;
    private TextView tvTitle;

    public EditDialog(@NonNull Context context, DialogButtonListener listener) {
        super(context);
        this.listener = listener;
        initDialog(context);
    }

    private void initDialog(@NonNull Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_name, null, false);
        etName = view.findViewById(R.id.et_name);
        ImageView clearIv = view.findViewById(R.id.iv_clear);
        clearIv.setOnClickListener(v-> etName.setText(""));
        TextView ok = view.findViewById(R.id.btn_ok);
        TextView cancel = view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(v-> dismiss());
        tvTitle = view.findViewById(R.id.tvTitle);

        // Blank means empty after trimming: "   " triggers the toast, while "  a " is accepted and
        // passed on untrimmed, spaces included.
        ok.setOnClickListener(v-> {
            if (!TextUtils.isEmpty(etName.getText().toString().trim())) {
                // With no listener, OK on valid text leaves the dialog open.
                if (listener != null) {
                    listener.onSure(etName.getText().toString());
                    dismiss();
                }
            }else {
                ToastUtils.showToast(context,context.getResources().getString(R.string.content_cannot_be_empty) );
            }
        });
        // The transparent background and full-width, content-height window attributes leave only
        // the inflated layout visible, stretched to the screen width.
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
     * Installs a key listener that accepts only ASCII letters and digits, with no hyphen unlike
     * the account dialog; the reported input type is the bare password variation constant.
     */
    public void setLimit(){
        //限制输入框中输入规则
        etName.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {

                return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890".toCharArray();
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

    public interface DialogButtonListener{
        void onSure(String name);
    }

}
