/*
 * Screen where the user requests a verification code by phone or email, enters it, and then
 * continues to an account operation. initData reads "code_type" (1 phone, 2 email) and "function"
 * from the intent and sets the labels to match. getCodeSuccess stores the returned token in memory
 * and in Hawk under "STOP_USER_TOKEN". The next button sends contact, token and typed code to
 * verifyCode. verifyCodeSuccess then branches on type and function to fetch a binding token, open
 * the password screen, or disable or recover the account. The later presenter callbacks navigate
 * or toast. Verifying needs a token, either from a request made here or one read back from Hawk.
 */
package com.jaldedex.smart.community.Activity.verifycode;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.Activity.setting.bindaccount.BindAccountActivity;
import com.jaldedex.smart.community.Activity.setting.changepassword.ChangePasswordActivity;
import com.jaldedex.smart.community.Activity.setting.disableaccount.RecoverAccountActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.AppManager;
import com.jaldedex.smart.community.util.CountDownTimerUtils;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;

/**
 * 描述： 验证码
 */
public class VerifyCodeActivity extends MVPBaseActivity<VerifyCodeContract.View, VerifyCodePresenter> implements VerifyCodeContract.View {

    @BindView(R.id.tv_way)
    TextView tvWay;
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.et_email)
    TextView etMail;
    @BindView(R.id.in_phone_code)
    LinearLayout inPhoneCode;
    @BindView(R.id.in_email_code)
    LinearLayout inEmailCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCodePhone;
    @BindView(R.id.et_phoneCode)
    EditText etPhoneCode;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_input_tip)
    TextView tvInputTip;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.iv_clear_code_text)
    ImageView ivClearCode;

    //1:手机 2：邮箱
    private int type = 1;

    private String phone;
    private String phoneCode;
    private String email;
    private String emailCode;

    /**
     * Defaults to "86" and is replaced only when the intent carries a non-empty "areaCode". It is
     * passed to verifyCode for both phone and email.
     */
    private String areaCode = "86";

    /**
     * Links a code request to its verification. It is loaded from Hawk in initData and overwritten
     * by getCodeSuccess, and next is refused while it is empty.
     */
    private String mToken;

    /**
     * Read only when function is 4, and forwarded to RecoverAccountActivity after a successful
     * disable.
     */
    private long disableTime;

    /**
     * Created on each successful code request and cancelled in onDestroy.
     */
    private CountDownTimerUtils countDownTimer;

    // 1、2：绑定账号 3：修改密码 4：注销账号 5：恢复账号
    private int function;

    //是否是登录恢复账号 ,是：true ，否：false
    private boolean is_login_recover;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_v_code;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    protected void initData() {
        super.initData();
        type = getIntent().getIntExtra("code_type", 1);
        function = getIntent().getIntExtra("function", 0);
        // Restores a token saved by an earlier getCodeSuccess, so a code requested before the
        // screen was reopened can still be verified. If nothing is stored, the value is null and
        // next is refused.
        mToken = Hawk.get("STOP_USER_TOKEN");

        // Next starts disabled; the text watcher below enables it once enough characters are
        // typed.
        setBtNextEnable(false);
        if (type == 1) {
            inPhoneCode.setVisibility(View.VISIBLE);

            inEmailCode.setVisibility(View.GONE);

            tvCheck.setText(getString(R.string.phone_check));

            tvInputTip.setText(R.string.place_input_code);

            phone = getIntent().getStringExtra("phone");
            // The area code is assigned and shown in one step, and only when the extra is
            // non-empty. Otherwise areaCode stays "86" and tvWay is left unchanged.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("areaCode")))
                tvWay.setText(areaCode = getIntent().getStringExtra("areaCode"));

            etPhone.setText(phone);
        } else if (type == 2) {
            inPhoneCode.setVisibility(View.GONE);

            inEmailCode.setVisibility(View.VISIBLE);

            tvCheck.setText(getString(R.string.email_check));

            tvInputTip.setText(R.string.place_input_code);

            email = getIntent().getStringExtra("email");

            etMail.setText(email);
        }

        // This runs after the type branch, so for functions 4 and 5 these titles replace the phone
        // or email titles set above.
        if (function == 4) {
            disableTime = getIntent().getLongExtra("disableTime", 0);

            tvCheck.setText(getString(R.string.account_check));
            tvInputTip.setText(getString(R.string.account_check_tip));
            btNext.setText(getString(R.string.account_disable));
        } else if (function == 5) {
            is_login_recover = getIntent().getBooleanExtra("is_login_recover", false);

            tvCheck.setText(getString(R.string.account_check));
            tvInputTip.setText(getString(R.string.account_recover_tip));
            btNext.setText(getString(R.string.account_recover));
        }

        etPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled from six characters up: "12345" keeps it disabled, while
                // "123456" or longer enables it.
                if (s.length() >= 6) {
                    setBtNextEnable(true);
                } else {
                    setBtNextEnable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown whenever the field holds any text.
                if (s.length() > 0)
                    ivClearCode.setVisibility(View.VISIBLE);
                else
                    ivClearCode.setVisibility(View.GONE);
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.bt_next, R.id.iv_clear_code_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear_code_text:

                // Clearing fires the text watcher, which disables next and hides the clear icon.
                etPhoneCode.setText("");
                break;
            case R.id.tv_get_code:
                if (type == 1) {
                    // Unlike the email branch, the phone number is not trimmed.
                    String inputPhone = etPhone.getText().toString();
                    if (TextUtils.isEmpty(inputPhone)) {
                        ToastUtils.show(getString(R.string.input_phone));
                        return;
                    }
                    // The waiting dialog is dismissed in getCodeSuccess or getCodeFail.
                    showWaitingDialog(this);
                    mPresenter.getPhoneCode(this, inputPhone, areaCode);
                } else if (type == 2) {
                    String inputEmail = etMail.getText().toString().trim();
                    if (TextUtils.isEmpty(inputEmail)) {
                        ToastUtils.show(getString(R.string.input_email_address));
                        return;
                    }

                    showWaitingDialog(this);
                    mPresenter.getEmailCode(this, inputEmail);
                }
                break;
            case R.id.bt_next:
                if (type == 1) {
                    phone = etPhone.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.show(getString(R.string.input_phone));
                        return;
                    }

                    phoneCode = etPhoneCode.getText().toString();
                    if (TextUtils.isEmpty(phoneCode)) {
                        ToastUtils.show(getString(R.string.input_v_code));
                        return;
                    }

                    if (TextUtils.isEmpty(mToken)) {
                        ToastUtils.show(getString(R.string.input_code_error));
                        // Here break has the same effect as return, because nothing follows the
                        // switch.
                        break;
                    }

                    // Verification shows no waiting dialog; dialogs appear only for the follow-up
                    // calls in verifyCodeSuccess.
                    mPresenter.verifyCode(this, phone, areaCode, mToken, phoneCode);

                } else if (type == 2) {
                    email = etMail.getText().toString().trim();
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.show(getString(R.string.input_email_address));
                        return;
                    }

                    // The email code is read from the same etPhoneCode field that holds phone
                    // codes.
                    emailCode = etPhoneCode.getText().toString();
                    if (TextUtils.isEmpty(emailCode)) {
                        ToastUtils.show(getString(R.string.input_v_code));
                        return;
                    }

                    if (TextUtils.isEmpty(mToken)) {
                        ToastUtils.show(getString(R.string.input_code_error));
                        break;
                    }

                    // The email path also passes areaCode, because both types share one presenter
                    // method.
                    mPresenter.verifyCode(this, email, areaCode, mToken, emailCode);
                }
                break;
        }
    }

    @Override
    public void verifyCodeSuccess(Integer vType) {
        // A null result is ignored silently, with no toast shown.
        if (vType == null) {
            return;
        }

        // Nothing happens unless HttpStatusCode.getVerificationCode accepts vType.
        if (HttpStatusCode.getVerificationCode(vType)) {
            if (type == 1) {
                // Functions 1 and 2 exchange the code for a binding token, 3 opens the password
                // screen, 4 disables the account and 5 recovers it. The default function 0 matches
                // no branch and does nothing.
                if (function == 1 || function == 2) {
                    showWaitingDialog(VerifyCodeActivity.this);
                    mPresenter.getPhoneToken(this, mToken, phoneCode);
                } else if (function == 3) {
                    Intent intent = new Intent(this, ChangePasswordActivity.class);
                    intent.putExtra("token", mToken);
                    intent.putExtra("type", type);
                    intent.putExtra("v_code", phoneCode);
                    startActivity(intent);
                    // Finishing means back navigation from the password screen skips this screen.
                    finish();
                } else if (function == 4) {
                    showWaitingDialog(VerifyCodeActivity.this);
                    mPresenter.phoneToDisableAccount(this, mToken, phoneCode);
                } else if (function == 5) {
                    showWaitingDialog(VerifyCodeActivity.this);
                    mPresenter.phoneToRecoverAccount(this, phone, areaCode, mToken, phoneCode);
                }
            } else if (type == 2) {
                if (function == 1 || function == 2) {
                    showWaitingDialog(VerifyCodeActivity.this);
                    mPresenter.getEmailToken(this, mToken, emailCode);
                } else if (function == 3) {
                    Intent intent = new Intent(this, ChangePasswordActivity.class);
                    intent.putExtra("token", mToken);
                    intent.putExtra("type", type);
                    intent.putExtra("v_code", emailCode);
                    startActivity(intent);
                    finish();
                } else if (function == 4) {
                    showWaitingDialog(VerifyCodeActivity.this);
                    mPresenter.emailToDisableAccount(this, mToken, emailCode);
                } else if (function == 5) {
                    showWaitingDialog(VerifyCodeActivity.this);
                    mPresenter.emailToRecoverAccount(this, email, mToken, emailCode);
                }
            }
        }
    }

    @Override
    public void verifyCodeFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void getCodeSuccess(String token) {
        mToken = token;

        // Saving the token lets a reopened screen verify a code that was requested earlier.
        Hawk.put("STOP_USER_TOKEN", token);

        dismissWaittingDialog();
        // The countdown runs for 60 s with 1 s ticks on the get-code label.
        countDownTimer = new CountDownTimerUtils(this, tvGetCodePhone, 60000, 1000);
        countDownTimer.start();

        ToastUtils.show(getString(R.string.get_code_success));
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Cancelling stops the timer from ticking onto views of a destroyed activity.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void getCodeFail(String msg) {
        dismissWaittingDialog();
        ToastUtils.show(msg);
    }

    @Override
    public void getTokenSuccess(String token) {
        dismissWaittingDialog();
        Intent intent = new Intent(this, BindAccountActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("bind_function", 1);
        if (function == 1) {
            if (type == 1) {
                intent.putExtra("type", 2);
            } else {
                intent.putExtra("type", 1);
            }
        } else if (function == 2) {
            intent.putExtra("type", type);
        }

        startActivity(intent);
        finish();
    }

    @Override
    public void getTokenFail(String msg) {
        dismissWaittingDialog();
        ToastUtils.show(msg);
    }

    @Override
    public void disableSuccess(Boolean z) {
        dismissWaittingDialog();
        // The details forwarded come from the stored "loginbean" rather than from this screen's
        // inputs, with a new LoginBean as the fallback.
        LoginBean loginBean = Hawk.get("loginbean", new LoginBean());
        Intent intent = new Intent(this, RecoverAccountActivity.class);
        intent.putExtra("phone", loginBean.getUserModel().getPhoneNumber());
        intent.putExtra("areaCode", loginBean.getUserModel().getAreaCode());
        intent.putExtra("email", loginBean.getUserModel().getEmail());
        intent.putExtra("disableTime", disableTime);
        startActivity(intent);
        finish();
    }

    @Override
    public void disableFail(String msg) {
        dismissWaittingDialog();
        ToastUtils.show(msg);
    }

    @Override
    public void recoverSuccess(Boolean z) {
        dismissWaittingDialog();
        ToastUtils.show(getString(R.string.account_recover_success));

        jumpActivity(LoginActivity.class);

        // Login is started first, then AppManager finishes the remaining activities back to it.
        AppManager.getAppManager().finishAllToLogin();
    }

    @Override
    public void recoverFail(String msg) {
        dismissWaittingDialog();
        ToastUtils.show(msg);
    }


    /**
     * Background and enabled state always change together. A null argument would throw when the
     * Boolean is unboxed.
     */
    private void setBtNextEnable(Boolean isEnable) {

        if (isEnable) {
            btNext.setBackgroundResource(R.drawable.shape_bg_blue);
            btNext.setEnabled(true);
        } else {
            btNext.setBackgroundResource(R.drawable.shape_bg_gray_regist);
            btNext.setEnabled(false);
        }
    }
}
