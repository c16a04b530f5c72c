/*
 * Lets a signed-in user view their account name, phone and email, and reach the flows for password
 * change, rebinding and account disabling. initData fills the rows from the cached login data in
 * Hawk. Each onResume then asks the presenter for fresh user info, and getInfoSuccess overwrites
 * the rows and the stored phone, areaCode and email. The click handlers read these stored values
 * to pick the verification channel and the extras passed to VerifyCodeActivity, ChangeBindActivity
 * or DisableAccountActivity.
 */
package com.jaldedex.smart.community.Activity.setting.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.Activity.setting.changebind.ChangeBindActivity;
import com.jaldedex.smart.community.Activity.setting.disableaccount.DisableAccountActivity;
import com.jaldedex.smart.community.Activity.verifycode.VerifyCodeActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.bean.UserInfoBean;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.ToastUtils;
import com.jaldedex.smart.community.view.dialog.CheckTypeDialog;
import com.orhanobut.hawk.Hawk;

public class AccountSafeActivity extends MVPBaseActivity<AccountSafeContract.View, AccountSafePresenter> implements AccountSafeContract.View {
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_account_name)
    TextView tvAccountName;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_email)
    TextView tvEmail;

    /**
     * phone, areaCode and email are shared by both loaders and all click branches. An empty phone
     * or email means that channel is unbound. areaCode is only meaningful when phone is set.
     */
    private String phone;
    private String areaCode;
    private String email;
    /**
     * Keeps the latest server response; this class only reads it inside getInfoSuccess.
     */
    private UserInfoBean mUserInfoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTittle.setText(getString(R.string.user_account_security));
    }

    @Override
    protected void initData() {
        super.initData();
        // The login data is cached under "loginbean". If it is absent, the rows keep their layout
        // text until the presenter replies.
        LoginBean loginBean = Hawk.get("loginbean");
        if (loginBean != null) {
            tvAccountName.setText(loginBean.getUserModel().getAccount());
            phone = loginBean.getUserModel().getPhoneNumber();
            if (!TextUtils.isEmpty(phone)) {
                tvPhoneNumber.setText(phone);
                // areaCode is written only when non-empty, so it keeps its earlier value, or null,
                // when the login data has none.
                if(!TextUtils.isEmpty(loginBean.getUserModel().getAreaCode())){
                    areaCode = loginBean.getUserModel().getAreaCode();
                }
            } else {
                tvPhoneNumber.setText(getString(R.string.unbounded));
            }
            email = loginBean.getUserModel().getEmail();
            if (!TextUtils.isEmpty(email)) {
                tvEmail.setText(email);
            } else {
                tvEmail.setText(getString(R.string.unbounded));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after a rebind, so the rows and stored
        // values follow the server. Both presenter callbacks dismiss the waiting dialog.
        showWaitingDialog(this);
        mPresenter.getUserInfo(this);
    }

    @OnClick({R.id.iv_back, R.id.ll_phone, R.id.ll_email, R.id.ll_change_password, R.id.ll_disable_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The password change needs a verification code. function 3 is sent with code_type 1
            // plus phone and areaCode, or with code_type 2 plus email.
            case R.id.ll_change_password:
                // With both channels bound, the user picks one in CheckTypeDialog. With neither
                // bound, a toast asks them to bind one. With exactly one bound, that channel opens
                // directly.
                if(!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(email)){
                    CheckTypeDialog dialog = new CheckTypeDialog(this, new CheckTypeDialog.DialogButtonListener() {
                        @Override
                        public void choosePhone() {
                            Intent intent = new Intent(AccountSafeActivity.this, VerifyCodeActivity.class);
                            intent.putExtra("code_type", 1);
                            intent.putExtra("function", 3);
                            intent.putExtra("phone", phone);
                            intent.putExtra("areaCode",areaCode);
                            startActivity(intent);
                        }

                        @Override
                        public void chooseEmail() {
                            Intent intent = new Intent(AccountSafeActivity.this, VerifyCodeActivity.class);
                            intent.putExtra("code_type", 2);
                            intent.putExtra("function", 3);
                            intent.putExtra("email", email);
                            startActivity(intent);
                        }
                    });
                    dialog.setText(getString(R.string.change_password_need_input_ver));
                    dialog.show();
                }else if(TextUtils.isEmpty(phone)&&TextUtils.isEmpty(email)){
                    ToastUtils.showToast(this,getString(R.string.please_bind));
                }else{
                    if(!TextUtils.isEmpty(phone)){
                        Intent intent = new Intent(AccountSafeActivity.this, VerifyCodeActivity.class);
                        intent.putExtra("code_type", 1);
                        intent.putExtra("function", 3);
                        intent.putExtra("phone", phone);
                        intent.putExtra("areaCode",areaCode);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(AccountSafeActivity.this, VerifyCodeActivity.class);
                        intent.putExtra("code_type", 2);
                        intent.putExtra("function", 3);
                        intent.putExtra("email", email);
                        startActivity(intent);
                    }
                }
                break;
            // Passes every bound contact to DisableAccountActivity. With both bound it gets phone,
            // areaCode and email. With one bound it gets only that one. With neither bound, only
            // the toast is shown.
            case R.id.ll_disable_account:
                if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
                    ToastUtils.showToast(this, getString(R.string.please_bind));
                } else {
                    if(!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(email)){
                        Intent intent = new Intent(AccountSafeActivity.this, DisableAccountActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("areaCode",areaCode);
                        intent.putExtra("email", email);
                        startActivity(intent);
                    }else{
                        if(!TextUtils.isEmpty(phone)){
                            Intent intent = new Intent(AccountSafeActivity.this, DisableAccountActivity.class);
                            intent.putExtra("phone", phone);
                            intent.putExtra("areaCode",areaCode);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(AccountSafeActivity.this, DisableAccountActivity.class);
                            intent.putExtra("email", email);
                            startActivity(intent);
                        }
                    }
                }
                break;
            // If a phone is bound, ChangeBindActivity opens to replace it. If not, the user first
            // verifies through email with function 2, for example when binding a new phone. With
            // neither bound, the toast is shown instead.
            case R.id.ll_phone:
                if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
                    ToastUtils.showToast(this, getString(R.string.please_bind));
                } else {
                    if (TextUtils.isEmpty(phone)) {
                        Intent intent = new Intent(AccountSafeActivity.this, VerifyCodeActivity.class);
                        intent.putExtra("code_type", 2);
                        intent.putExtra("email", email);
                        intent.putExtra("function", 2);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(AccountSafeActivity.this, ChangeBindActivity.class);
                        intent.putExtra("code_type", 1);
                        intent.putExtra("phone", phone);
                        intent.putExtra("areaCode",areaCode);
                        startActivity(intent);
                    }
                }
                break;
            // This mirrors the phone row. A bound email opens ChangeBindActivity with code_type 2.
            // An unbound email sends the user through phone verification with function 2.
            case R.id.ll_email:
                if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
                    ToastUtils.showToast(this, getString(R.string.please_bind));
                } else {
                    if (TextUtils.isEmpty(email)) {
                        Intent intent = new Intent(AccountSafeActivity.this, VerifyCodeActivity.class);
                        intent.putExtra("code_type", 1);
                        intent.putExtra("phone", phone);
                        intent.putExtra("areaCode",areaCode);
                        intent.putExtra("function", 2);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(AccountSafeActivity.this, ChangeBindActivity.class);
                        intent.putExtra("code_type", 2);
                        intent.putExtra("email", email);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getInfoFail(String error) {
        // The cached values from initData or the previous success stay in place; only the error is
        // shown.
        dismissWaittingDialog();
        ToastUtils.showToast(this, error);
    }

    @Override
    public void getInfoSuccess(UserInfoBean userInfoBean) {
        dismissWaittingDialog();
        // A null response leaves the current rows and stored values unchanged.
        mUserInfoBean = userInfoBean;
        if (mUserInfoBean != null) {
            tvAccountName.setText(mUserInfoBean.getAccount());
            phone = mUserInfoBean.getPhoneNumber();
            if (!TextUtils.isEmpty(phone)) {
                tvPhoneNumber.setText(phone);
                // As in initData, an empty areaCode from the server does not overwrite the stored
                // one.
                if(!TextUtils.isEmpty(mUserInfoBean.getAreaCode())){
                    areaCode = mUserInfoBean.getAreaCode();
                }
            } else {
                tvPhoneNumber.setText(getString(R.string.unbounded));
            }
            email = mUserInfoBean.getEmail();
            if (!TextUtils.isEmpty(email)) {
                tvEmail.setText(email);
            } else {
                tvEmail.setText(getString(R.string.unbounded));
            }

        }
    }
}
