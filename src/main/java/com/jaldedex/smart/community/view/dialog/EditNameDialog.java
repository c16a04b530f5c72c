/*
 * Shows a nickname entry dialog that filters input through a shared InputFilterUtils filter. On OK
 * it reports the trimmed text to a DialogButtonListener; blank text shows an inline tip instead.
 * It reuses the dialog_edit_name layout, and every view is bound in the constructor, so the
 * setters work right after construction.
 */
package com.jaldedex.smart.community.view.dialog;

import android.content.Context;
import android.text.InputFilter;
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
import com.jaldedex.smart.community.util.InputFilterUtils;

public class EditNameDialog  extends AppCompatDialog {
    private DialogButtonListener listener;
    private EditText etName;
    private TextView tvTitle;
    private TextView tvTips;

    public EditNameDialog(@NonNull Context context, DialogButtonListener listener) {
        super(context);
        this.listener = listener;
        initDialog(context);
    }


    private void initDialog(@NonNull Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_name, null, false);
        etName = view.findViewById(R.id.et_name);
        // setFilters replaces every filter the EditText already had, including any length limit
        // from the layout, with this single one.
        etName.setFilters(new InputFilter[]{InputFilterUtils.getInstance().getInputFilter()});
        ImageView clearIv = view.findViewById(R.id.iv_clear);
        clearIv.setOnClickListener(v-> etName.setText(""));
        TextView ok = view.findViewById(R.id.btn_ok);
        TextView cancel = view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(v-> dismiss());
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTips = view.findViewById(R.id.tv_tips);
        // Only blank input is rejected here; any other restriction comes from the input filter or
        // from setLimit.
        ok.setOnClickListener(v-> {
            if (!TextUtils.isEmpty(etName.getText().toString().trim())) {
                 // Without a listener, OK on valid text does nothing and the dialog stays open.
                 if (listener != null) {
                     tvTips.setVisibility(View.GONE);
                    // Trimmed here, so "  Bob " is reported as "Bob".
                    listener.onSure(etName.getText().toString().trim());
                    dismiss();

                }
            }else {
                showTips(context.getResources().getString(R.string.nickname_cannot_be_empty));
            }
        });
        // The transparent background and full-width, content-height attributes leave only the
        // layout visible across the screen width.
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
     * Restricts typing to ASCII letters and digits by swapping the key listener; the reported
     * input type is the bare password variation constant. This works on top of the input filter
     * set during setup.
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
    /**
     * Tip text is overwritten on each call and is hidden again only when a name is accepted.
     */
    private void showTips(String tips) {
        tvTips.setText(tips);
        tvTips.setVisibility(View.VISIBLE);
    }

    public interface DialogButtonListener{
        void onSure(String name);
    }

}
