/*
 * Collects and confirms a new password as the last registration step, then submits it by phone or
 * email through SetPasswordPresenter. initData reads the account, area code, token and
 * verification code from the launching intent. It also attaches watchers that re-run canRegister
 * quietly on every keystroke to enable or grey out the confirm button. A confirm tap runs
 * canRegister again with messages shown, opens a waiting dialog and calls the presenter. The
 * presenter answers through registerSuccess or registerFail, and both close that dialog.
 */
package com.jaldedex.smart.community.Activity.register.setpassword;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.Activity.WelcomeActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.RegisterResultBean;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.StringUtil;
import com.hjq.toast.ToastUtils;

public class SetPasswordActivity extends MVPBaseActivity<SetPasswordContract.View,SetPasswordPresenter> implements SetPasswordContract.View {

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
    @BindView(R.id.tv_tips1)
    TextView tv_tips1;
    @BindView(R.id.tv_tips2)
    TextView tv_tips2;
    /**
     * True while the first field masks its text; each eye tap flips it.
     */
    private boolean isChecked = true;
    /**
     * Same as isChecked, for the confirmation field.
     */
    private boolean isCheckedAgain = true;
    @BindView(R.id.iv_clear_first_text)
    ImageView ivClearFirstTest;
    @BindView(R.id.iv_clear_again_text)
    ImageView ivClearAgainTest;
    /**
     * 1 registers by phone and 2 by email; it is set from the intent's "type" extra, which
     * defaults to 1.
     */
    private int type=1;
    private String phone;
    private String email;
    /**
     * Replaced in initData by the intent's "areaCode" extra.
     */
    private String areaCode="86";
    private String token;
    private String vCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }


    @Override
    protected void initData() {
        super.initData();
        Intent intent=getIntent();
        token=intent.getStringExtra("token");
        type=intent.getIntExtra("type",1);
        areaCode=intent.getStringExtra("areaCode");
        phone=intent.getStringExtra("phone");
        email=intent.getStringExtra("email");
        vCode=intent.getStringExtra("v_code");
        // Both watchers run the same quiet check because the button depends on both fields, and
        // editing either one can make the pair valid or invalid.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passing false keeps the check silent while typing; tips are only hidden here,
                // never shown.
                if(canRegister(false)){
                    setBtNextEnable(true);
                    hideTips();
                }else{
                    setBtNextEnable(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field has text, so an empty field offers
                // nothing to clear.
                if (s.length()>0){
                    ivClearFirstTest.setVisibility(View.VISIBLE);
                }else {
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
                if(canRegister(false)){
                    setBtNextEnable(true);
                    hideTips();
                }else{
                    setBtNextEnable(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0){
                    ivClearAgainTest.setVisibility(View.VISIBLE);
                }else {
                    ivClearAgainTest.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_eye, R.id.iv_eye_again,R.id.bt_sure,R.id.iv_clear_first_text,
            R.id.iv_clear_again_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_eye:
                if (isChecked){//切换为显示状态
                    // HideReturnsTransformationMethod shows the characters as typed, and
                    // PasswordTransformationMethod below masks them again.
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivEye.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_show));
                    isChecked = false;
                }else { //切换为隐藏状态
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivEye.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_hide));
                    isChecked = true;
                }
                break;
            case R.id.iv_eye_again:
                if (isCheckedAgain){//切换为显示状态
                    etPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivEyeAgain.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_show));
                    isCheckedAgain = false;
                }else { //切换为隐藏状态
                    etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivEyeAgain.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_hide));
                    isCheckedAgain = true;
                }
                break;
            case R.id.iv_clear_first_text:
                // Setting empty text fires the watcher, which disables the confirm button and
                // hides the clear icon.
                etPassword.setText("");
                break;
            case R.id.iv_clear_again_text:
                etPasswordAgain.setText("");
                break;
            case R.id.bt_sure:
                // canRegister rereads both fields itself; this copy is the value sent once the
                // check passes.
                String firstPassword=etPassword.getText().toString();
                // Unlike the watchers, this call shows the tip and toast for the first rule that
                // fails.
                if(!canRegister(true)){
                    return;
                }
                // The dialog stays open until registerSuccess or registerFail dismisses it.
                showWaitingDialog(this);
                if(type==1){
                    mPresenter.phoneRegister(this,phone,areaCode,token,vCode,firstPassword);
                }else if(type==2){
                    mPresenter.emailRegister(this,email,token,vCode,firstPassword);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void registerSuccess(RegisterResultBean bean){
        dismissWaittingDialog();
        ToastUtils.show(getString(R.string.register_success));
        // CLEAR_TOP closes the login and register screens above the existing welcome screen.
        startActivity(new Intent(this, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void registerFail(String msg){
        dismissWaittingDialog();
        hideTips();
        ToastUtils.show(msg);
    }

    //判定是否符合注册
    private boolean canRegister(Boolean show){
        // Rules run in order and stop at the first failure: non-empty, at least 8 characters,
        // StringUtil.isLatterAndDigit, confirmation non-empty, both equal. For example "abc123"
        // fails on length, while "abcd1234" with "abcd1235" fails only at the final comparison.
        String firstPassword=etPassword.getText().toString();
        String secondPassword=etPasswordAgain.getText().toString();
        // Clearing tips first means that after the check, at most the one tip for the current
        // failing rule is visible.
        hideTips();
        if(TextUtils.isEmpty(firstPassword)){
            if(show){
                showTips(tv_tips1,getResources().getString(R.string.check_password_empty));
                ToastUtils.show(getString(R.string.check_password_empty));
            }

            return false;
        }
        if(firstPassword.length()<8){
            if(show){
                ToastUtils.show(getString(R.string.input_password));
                showTips(tv_tips1,getResources().getString(R.string.password_too_short));
            }
            return false;
        }
        if(!StringUtil.isLatterAndDigit(firstPassword)){
            if (show){
            }
            return false;
        }
        if(TextUtils.isEmpty(secondPassword)){
            if(show){
                showTips(tv_tips2,getResources().getString(R.string.check_password_again));
                ToastUtils.show(getString(R.string.check_password_again));
            }
            return false;
        }
        if(!firstPassword.equals(secondPassword)){
            if(show){
                showTips(tv_tips2,getResources().getString(R.string.register_not_same));
                ToastUtils.show(getString(R.string.register_not_same));

            }
            return false;
        }
        return true;
    }

    /**
     * Makes the given tip line visible with the message.
     */
    private void showTips(TextView textView, String text){
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    private void hideTips(){
        tv_tips1.setVisibility(View.GONE);
        tv_tips2.setVisibility(View.GONE);
    }

    /**
     * Switches both the enabled state and the background, blue when enabled and grey when not, so
     * the look matches whether taps do anything.
     */
    private void setBtNextEnable(Boolean enable){
        if(enable){
            bt_sure.setBackgroundResource(R.drawable.shape_bg_blue);
            bt_sure.setEnabled(true);
        }else{
            bt_sure.setBackgroundResource(R.drawable.shape_bg_gray_regist);
            bt_sure.setEnabled(false);
        }
    }


}
