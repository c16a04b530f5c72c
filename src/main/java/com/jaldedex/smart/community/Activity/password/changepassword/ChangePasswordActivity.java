/*
 * Lets a user set a new password after verification, then returns to the login screen. initData
 * reads the account details and token from the launching intent. Two text watchers re-run
 * canRegister on every edit, so the confirm button is enabled only while both fields hold a valid,
 * matching password. Tapping confirm shows a waiting dialog and passes the password to the
 * presenter's phone or email call, chosen by type. The presenter answers through registerSuccess
 * or registerFail, which both close the dialog, while the eye icons toggle masking and the clear
 * icons empty their field.
 */
package com.jaldedex.smart.community.Activity.password.changepassword;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.StringUtil;
import com.hjq.toast.ToastUtils;

public class ChangePasswordActivity extends MVPBaseActivity<ChangePasswordContract.View,ChangePasswordPresenter> implements ChangePasswordContract.View {

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.iv_eye_again)
    ImageView ivEyeAgain;
    @BindView(R.id.bt_sure)
    Button bt_sure;
    @BindView(R.id.iv_clear_first_text)
    ImageView ivClearFirstTest;
    @BindView(R.id.iv_clear_again_text)
    ImageView ivClearAgainTest;

    private String phone;
    private String email;
    private String vCode;
    private String token;
    /**
     * 1 selects the phone request and 2 the email request; initData replaces it with the intent's
     * type extra, which defaults to 1.
     */
    private int type = 1;
    private String areaCode = "86";
    /**
     * True while the first field is masked; each eye tap flips it together with the field's
     * transformation and icon.
     */
    private boolean isChecked = true;
    /**
     * Same flag for the confirmation field.
     */
    private boolean isCheckedAgain = true;

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        token = intent.getStringExtra("token");
        type = intent.getIntExtra("type",1);
        // getStringExtra gives null when the extra is absent, so this assignment always replaces
        // the "86" default.
        areaCode = intent.getStringExtra("areaCode");
        phone = intent.getStringExtra("phone");
        email = intent.getStringExtra("email");
        vCode = intent.getStringExtra("v_code");

        // The button starts disabled because both fields are empty; after this, only the watchers
        // below enable it.
        setBtNextEnable(false);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Check is false, so no toast appears while typing. Both watchers re-check both
                // values, since editing either field can make the two match or differ.
                if (canRegister(false)){
                    setBtNextEnable(true);
                }else {
                    setBtNextEnable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear icon only while the field has text, including after the clear
                // icon has emptied it.
                if (editable.length()>0){
                    ivClearFirstTest.setVisibility(View.VISIBLE);
                }else {
                    ivClearFirstTest.setVisibility(View.GONE);
                }
            }
        });

        etPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (canRegister(false)){
                    setBtNextEnable(true);
                }else {
                    setBtNextEnable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length()>0){
                    ivClearAgainTest.setVisibility(View.VISIBLE);
                }else {
                    ivClearAgainTest.setVisibility(View.GONE);
                }
            }
        });

    }



    @OnClick({R.id.iv_back, R.id.bt_sure, R.id.iv_eye, R.id.iv_eye_again, R.id.iv_clear_again_text, R.id.iv_clear_first_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_sure:
                String password = etPassword.getText().toString();
                String passwordAgain = etPasswordAgain.getText().toString();
                // The dialog is shown before the request is sent and is closed in registerSuccess
                // or registerFail.
                showWaitingDialog(this);
                // Type 1 sends phone, area code, token, code and password; type 2 sends the email
                // in place of phone and area code.
                if (this.type == 1){
                    mPresenter.phoneRegister(this,phone,areaCode,token,vCode,password);
                }else if (this.type ==2){
                    mPresenter.emailRegister(this,email,token,vCode,password);
                }
                break;
            case R.id.iv_eye:
                if (isChecked){
                    // HideReturnsTransformationMethod shows the characters as typed;
                    // PasswordTransformationMethod in the else branch masks them again.
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivEye.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_show));
                    isChecked = false;
                }else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivEye.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_hide));
                    isChecked = true;
                }
                break;
            case R.id.iv_eye_again:
                if (isCheckedAgain){
                    etPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivEyeAgain.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_show));
                    isCheckedAgain = false;
                }else {
                    etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivEyeAgain.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_hide));
                    isCheckedAgain = true;
                }
                break;
            case R.id.iv_clear_first_text:
                // Emptying the text fires the watchers, which hide this icon and disable the
                // confirm button.
                etPassword.setText("");
                break;
            case R.id.iv_clear_again_text:
                etPasswordAgain.setText("");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }


    @Override
    public void registerSuccess(Boolean bool) {
        // Called by the presenter when the request succeeds: the dialog from the confirm tap is
        // closed first, then the screen hands over to login and finishes.
        dismissWaittingDialog();
        ToastUtils.show(getString(R.string.change_success));
        // CLEAR_TOP closes the reset screens above the existing login screen.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void registerFail(String msg) {
        dismissWaittingDialog();
        // Shows a fixed message for each type rather than the server text passed in msg.
        if (type == 1){
            ToastUtils.show(getString(R.string.phone_unRegister));
        }else if (type == 2){
            ToastUtils.show(getString(R.string.email_unRegister));
        }
    }

    /**
     * Applies the password rules in order and stops at the first one that fails; with check true
     * it also toasts that rule's message. Example: "abc1234" fails the length rule at 7
     * characters, while "abc12345" typed in both fields passes if StringUtil.isLatterAndDigit
     * accepts it.
     */
    private boolean canRegister(Boolean check) {
        String password = etPassword.getText().toString();
        String passwordAgain = etPasswordAgain.getText().toString();
        if (TextUtils.isEmpty(password)) {
            if (check) ToastUtils.show(getString(R.string.check_password_empty));
            return false;
        }
        if (password.length() < 8) {
            if (check) ToastUtils.show(getString(R.string.input_password));
            return false;
        }
        if (!StringUtil.isLatterAndDigit(password)) {
            if (check) ToastUtils.show(getString(R.string.input_password));
            return false;
        }
        if (TextUtils.isEmpty(passwordAgain)) {
            if (check) ToastUtils.show(getString(R.string.check_password_again));
            return false;
        }
        if (!password.equals(passwordAgain)) {
            if (check) ToastUtils.show(getString(R.string.register_not_same));
            return false;
        }

        return true;
    }

    /**
     * Keeps the background and the enabled state in step: blue and clickable, or gray and
     * disabled.
     */
    private void setBtNextEnable(Boolean enable) {
        if (enable) {
            bt_sure.setBackgroundResource(R.drawable.shape_bg_blue);
            bt_sure.setEnabled(true);
        } else {
            bt_sure.setBackgroundResource(R.drawable.shape_bg_gray_regist);
            bt_sure.setEnabled(false);
        }
    }
}
