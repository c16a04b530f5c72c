/*
 * Lets the user enter a new password twice and submits it with the token and v_code from the
 * previous screen, using the phone or email request chosen by the type extra. Text watchers on
 * both fields rerun canRegister on every change to enable or disable the confirm button and to
 * show the clear icons. The confirm click stores the password in passWord and shows a waiting
 * dialog. The presenter answers through changeSuccess or changeFail, and success updates a
 * remembered login and returns to LoginActivity.
 */
package com.jaldedex.smart.community.Activity.setting.changepassword;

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
import com.jaldedex.smart.community.bean.LoginInfoSaveBean;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.AppManager;
import com.jaldedex.smart.community.util.StringUtil;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;

public class ChangePasswordActivity extends MVPBaseActivity<ChangePasswordContract.View, ChangePasswordPresenter> implements ChangePasswordContract.View {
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

    /**
     * true means the field is currently masked; the eye click flips it together with the
     * transformation method and the icon.
     */
    private boolean isChecked = true;//密码
    private boolean isCheckedAgain = true;//确认密码
    private String token;
    /**
     * 1 selects the phone request and 2 the email request.
     */
    private int type = 1;
    private String vCode;
    /**
     * Kept in a field because changeSuccess runs after the request finishes and writes this value
     * into the saved login.
     */
    private String passWord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        token = intent.getStringExtra("token");
        type = intent.getIntExtra("type",1);
        vCode = intent.getStringExtra("v_code");
        // Starts disabled; it becomes enabled only after a text change makes canRegister pass.
        setBtNextEnable(false);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks both fields, so typing in either one can enable the button once the
                // entries match.
                if (canRegister(false)) {
                    setBtNextEnable(true);
                } else
                    setBtNextEnable(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged also runs for setText(""), so the clear icon hides itself after
                // a clear click.
                if (s.length() > 0) {
                    ivClearFirstTest.setVisibility(View.VISIBLE);
                } else {
                    ivClearFirstTest.setVisibility(View.GONE);
                }
            }
        });

        etPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (canRegister(false)) {
                    setBtNextEnable(true);
                } else
                    setBtNextEnable(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivClearAgainTest.setVisibility(View.VISIBLE);
                } else {
                    ivClearAgainTest.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_eye, R.id.iv_eye_again, R.id.bt_sure, R.id.iv_clear_first_text, R.id.iv_clear_again_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_eye:
                if (isChecked) {

                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivEye.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_show));
                    isChecked = false;
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivEye.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_hide));
                    isChecked = true;
                }
                break;
            case R.id.iv_eye_again:
                if (isCheckedAgain) {

                    etPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivEyeAgain.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_show));
                    isCheckedAgain = false;
                } else {
                    etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivEyeAgain.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_hide));
                    isCheckedAgain = true;
                }
                break;
            case R.id.bt_sure:
                passWord = etPassword.getText().toString();
                String againPassWord = etPasswordAgain.getText().toString();
                // The dialog is shown before the request and closed in both changeSuccess and
                // changeFail.
                showWaitingDialog(this);
                if (type ==1){
                    mPresenter.phoneChangePassWord(this,token,vCode,passWord);
                }else if (type == 2){
                    mPresenter.emailChangePassword(this,token,vCode,passWord);
                }

                break;
            case R.id.iv_clear_first_text:
                etPassword.setText("");
                break;
            case R.id.iv_clear_again_text:
                etPasswordAgain.setText("");
                break;
        }
    }

    /**
     * Returns true only when the first password is non-empty, has at least 8 characters, is
     * accepted by StringUtil.isLatterAndDigit, and equals a non-empty second entry. Every other
     * path returns check, which both callers pass as false. For example, "abc1234" fails on its
     * length of 7, while "abc12345" typed in both fields passes if isLatterAndDigit accepts it.
     */
    private boolean canRegister(boolean check) {

        String first = etPassword.getText().toString();

        String second = etPasswordAgain.getText().toString();

        if (TextUtils.isEmpty(first)) {
            return check = false;
        } else if (first.length() < 8) {
            return check;
        } else if (!StringUtil.isLatterAndDigit(first)) {
            return check;
        }

        if (TextUtils.isEmpty(second)) {
            return check;
        }

        if (!first.equals(second)) {
            return check;
        } else {
            return true;
        }
    }

    /**
     * Changes the background together with the enabled state, so a disabled button also looks
     * gray.
     */
    private void setBtNextEnable(boolean enable) {
        if (enable) {
            bt_sure.setBackgroundResource(R.drawable.shape_bg_blue);
            bt_sure.setEnabled(true);
        } else {
            bt_sure.setBackgroundResource(R.drawable.shape_bg_gray_regist);
            bt_sure.setEnabled(false);

        }
    }

    @Override
    public void changeSuccess(Boolean response) {
        dismissWaittingDialog();
        ToastUtils.show(getString(R.string.change_password_success));
        // Saved credentials change only when remember_the_password is true; the phone and account
        // passwords are both set to the new value.
        if (Hawk.get("remember_the_password", false)){
            LoginInfoSaveBean bean = Hawk.get("login_save_bean",new LoginInfoSaveBean());
            bean.setPhonePassWord(passWord);
            bean.setAccountPassWord(passWord);
            Hawk.put("login_save_bean",bean);
        }
        // LoginActivity is started before AppManager's finishAllToLogin runs.
        jumpActivity(LoginActivity.class);
        AppManager.getAppManager().finishAllToLogin();
    }

    @Override
    public void changeFail(String errorMsg) {
        dismissWaittingDialog();
        // The message arrives already chosen by the presenter and is shown as is; both fields keep
        // their text so the user can try again.
        ToastUtils.show(errorMsg);

    }
}
