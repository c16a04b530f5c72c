/*
 * Runs the first registration step, where the user proves ownership of a phone number or an email
 * address before choosing a password. The type field selects the mode (1 phone, 2 email); the
 * screen starts in email mode, and tapping tv_account_1 flips the mode and clears the inputs of
 * the other one. Text watchers and verifyText enable the get-code buttons and Next only for
 * plausible input. The presenter requests a code, and the returned token is stored in Hawk and
 * mToken. Next sends the entered code with that token for checking, and a positive check opens
 * SetPasswordActivity with the token, mode, account and code as extras.
 */
package com.jaldedex.smart.community.Activity.register;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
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

import com.jaldedex.smart.community.Activity.countrycode.CountryCodeActivity;
import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.Activity.register.setpassword.SetPasswordActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.CountDownTimerUtils;
import com.jaldedex.smart.community.util.StringUtil;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;

/**
 * 注册1/2
 */
public class RegisterActivity extends MVPBaseActivity<RegisterContract.View, RegisterPresenter> implements RegisterContract.View {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_clear_phone_text)
    ImageView ivClearPhone;
    @BindView(R.id.tv_get_code)
    TextView tvGetCodePhone;
    @BindView(R.id.et_phoneCode)
    EditText etPhoneCode;
    @BindView(R.id.iv_clear_phoneCode_text)
    ImageView ivClearPhoneCode;
    @BindView(R.id.tv_way)
    TextView tvWay;

    /**
     * tv_tips1 to tv_tips4 pair with line1 to line4: 1 phone, 2 phone code, 3 email, 4 email code;
     * a failed check shows the tip and paints the matching line red.
     */
    @BindView(R.id.bt_next)
    Button bt_next;
    @BindView(R.id.tv_tips1)
    TextView tv_tips1;
    @BindView(R.id.tv_tips2)
    TextView tv_tips2;
    @BindView(R.id.tv_tips3)
    TextView tv_tips3;
    @BindView(R.id.tv_tips4)
    TextView tv_tips4;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.et_email)
    EditText etMail;
    @BindView(R.id.iv_clear_email_text)
    ImageView ivCleanEmail;
    @BindView(R.id.tv_get_email_code)
    TextView tvGetEmailCode;
    @BindView(R.id.in_email_code)
    LinearLayout inEmailCode;
    @BindView(R.id.in_phone_code)
    LinearLayout inPhoneCode;
    @BindView(R.id.tv_account_1)
    TextView tv_account_1;
    @BindView(R.id.et_email_code)
    EditText etEmailCode;
    @BindView(R.id.iv_clear_emailCode_text)
    ImageView ivClearEmailCode;
    /**
     * 用户输入的号码
     */
    private String phone;
    /**
     * 用户输入的验证码
     */
    private String phoneCode, emailCode;
    /**
     * 用户输入的邮箱地址
     */
    private String email;
    /**
     * 保存用户使用手机还是邮箱进行注册
     * 1:手机，2：邮箱
     */
    private int type = 2;

    /**
     * Token from the latest successful code request; Next refuses to verify while it is empty.
     */
    private String mToken;

    /**
     * Dial code without the plus sign, sent with phone requests; onActivityResult replaces it,
     * e.g. "+44" becomes "44".
     */
    private String areaCode = "86";
    private String chinaCode = "+86";

    @Override
    protected void initView() {
        super.initView();

        // All three buttons start disabled; the watchers enable them once the input passes their
        // checks.
        setBtNextEnable(false);
        setGetPhoneCodeEnable(false);
        setGetEmailCodeEnable(false);

        // Reads a token saved by an earlier getCodeSuccess, possibly from a previous launch, so
        // Next can verify before a new code is requested.
        mToken = Hawk.get("REGISTERED_TOKEN");
        // Applies the 11- or 20-character limit for the country label the layout shows at start.
        setPhoneMaxLength(tvWay.getText().toString().trim(), etPhone);
        etMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a well-formed address enables the email code button; verifyText then
                // re-evaluates Next for the current mode.
                if (!StringUtil.isEmail(s.toString().trim())) {
                    setGetEmailCodeEnable(false);
                } else {
                    setGetEmailCodeEnable(true);
                }
                verifyText();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    ivCleanEmail.setVisibility(View.VISIBLE);
                } else {
                    ivCleanEmail.setVisibility(View.GONE);
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Phone rules depend on the country label: for China the number must pass
                // StringUtil.isMobile, elsewhere any length from 6 to 20 is accepted, so 7
                // characters enable the button and 5 do not.
                if (tvWay.getText().toString().trim().equals(getString(R.string.china))) {
                    if (StringUtil.isMobile(etPhone.getText().toString().trim())) {

                        setGetPhoneCodeEnable(true);
                    } else {
                        setGetPhoneCodeEnable(false);
                    }
                } else {
                    if (s.length()>=6&&s.length()<=20) {
                        setGetPhoneCodeEnable(true);
                    } else {
                        setGetPhoneCodeEnable(false);
                    }
                }
                verifyText();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    ivClearPhone.setVisibility(View.VISIBLE);
                } else {
                    ivClearPhone.setVisibility(View.GONE);
                }
            }
        });

        etEmailCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher sets Next directly instead of calling verifyText: a valid email
                // plus exactly six code characters enables it.
                if (StringUtil.isEmail(etMail.getText().toString().trim()) && s.length() == 6) {
                    setBtNextEnable(true);
                } else {
                    setBtNextEnable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    ivClearEmailCode.setVisibility(View.VISIBLE);
                } else {
                    ivClearEmailCode.setVisibility(View.GONE);
                }
            }
        });
        etPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same phone rule as the number watcher, combined with a six-character code; the
                // mode in type is not consulted here.
                String account = etPhone.getText().toString().trim();
                if (tvWay.getText().toString().trim().equals(getString(R.string.china))) {
                    if (s.length() == 6 && StringUtil.isMobile(account)) {
                        setBtNextEnable(true);
                    } else {
                        setBtNextEnable(false);
                    }
                } else {
                    if (s.length()==6&&account.length()>=6&&account.length()<=20) {
                        setBtNextEnable(true);
                    } else {
                        setBtNextEnable(false);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    ivClearPhoneCode.setVisibility(View.VISIBLE);
                } else {
                    ivClearPhoneCode.setVisibility(View.GONE);
                }
            }
        });

        // Puts the screen in email mode, matching the initial type of 2, with the phone inputs
        // hidden and emptied.
        tv_account_1.setText(R.string.register_phone);
        type = 2;
        inPhoneCode.setVisibility(View.GONE);
        inEmailCode.setVisibility(View.VISIBLE);
        etPhone.setText("");
        etPhoneCode.setText("");
    }

    @OnClick({R.id.iv_clear_phone_text, R.id.tv_get_code, R.id.tv_login, R.id.iv_back, R.id.iv_clear_phoneCode_text, R.id.iv_way, R.id.tv_way, R.id.bt_next, R.id.tv_get_email_code, R.id.iv_clear_email_text, R.id.iv_clear_emailCode_text, R.id.tv_account_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear_phone_text:
                etPhone.setText("");
                break;
            case R.id.iv_clear_phoneCode_text:
                etPhoneCode.setText("");
                break;
            case R.id.iv_clear_email_text:
                etMail.setText("");
                break;
            case R.id.iv_clear_emailCode_text:
                etEmailCode.setText("");
                break;
            case R.id.tv_get_code: {
                // Like the email, the phone number is trimmed before it is sent. This local
                // shadows the phone field, which is set only on Next.
                String phone = etPhone.getText().toString().trim();

                // The waiting dialog is closed again in getCodeSuccess or getCodeFail.
                showWaitingDialog(this);
                mPresenter.getPhoneCode(this, phone, areaCode);
                break;
            }
            case R.id.tv_login:
                jumpActivity(LoginActivity.class);
                finish();
                break;
            case R.id.tv_way:
            case R.id.iv_way:
                Intent intent = new Intent(this, CountryCodeActivity.class);
                // Request code 100 is the one onActivityResult matches to read the chosen country.
                startActivityForResult(intent, 100);
                break;
            case R.id.bt_next:
                // Checks run in order and stop at the first failure: empty account, then a code
                // not exactly six characters, then no stored token. An empty code has length 0, so
                // it gets the length message.
                switch (type) {
                    case 1:
                        phone = etPhone.getText().toString().trim();
                        if (TextUtils.isEmpty(phone)) {
                            showTips(tv_tips1, getString(R.string.input_phone));
                            line1.setBackground(getDrawable(R.color.red));
                            return;
                        }

                        // The code is not trimmed, so spaces count toward the six characters.
                        phoneCode = etPhoneCode.getText().toString();
                        if (phoneCode.length() != 6) {
                            showTips(tv_tips2, getString(R.string.input_code_error));
                            line2.setBackground(getDrawable(R.color.red));
                            return;
                        }
                        if (TextUtils.isEmpty(phoneCode)) {
                            showTips(tv_tips2, getString(R.string.input_v_code));
                            line2.setBackground(getDrawable(R.color.red));
                            return;
                        }

                        if (TextUtils.isEmpty(mToken)) {
                            ToastUtils.show(getString(R.string.input_code_error));
                            return;
                        }
                        mPresenter.verifyCode(this, phone, areaCode, mToken, phoneCode);
                        break;
                    case 2:
                        email = etMail.getText().toString().trim();
                        if (TextUtils.isEmpty(email)) {
                            showTips(tv_tips3, getString(R.string.input_email_address));
                            line3.setBackground(getDrawable(R.color.red));
                            return;
                        }

                        emailCode = etEmailCode.getText().toString();
                        if (emailCode.length() != 6) {
                            line4.setBackground(getDrawable(R.color.red));
                            showTips(tv_tips4, getString(R.string.input_code_error));
                            return;
                        }
                        if (TextUtils.isEmpty(emailCode)) {
                            showTips(tv_tips4, getString(R.string.input_v_code));
                            line4.setBackground(getDrawable(R.color.red));
                            return;
                        }

                        if (TextUtils.isEmpty(mToken)) {
                            ToastUtils.show(getString(R.string.input_code_error));
                            return;
                        }
                        mPresenter.verifyCode(this, email, areaCode, mToken, emailCode);
                        break;
                }
                break;
            case R.id.tv_get_email_code:
                String email = etMail.getText().toString().trim();
                showWaitingDialog(this);
                mPresenter.getEmailCode(this, email);
                break;
            case R.id.tv_account_1:
                // type changes before the inputs are cleared, so the watchers fired by clearing
                // already evaluate the new mode; Next is then painted grey.
                if (type == 1) {
                    tv_account_1.setText(R.string.register_phone);
                    type = 2;
                    inPhoneCode.setVisibility(View.GONE);
                    inEmailCode.setVisibility(View.VISIBLE);
                    etPhone.setText("");
                    etPhoneCode.setText("");

                } else if (type == 2) {
                    tv_account_1.setText(R.string.register_email);
                    type = 1;
                    inPhoneCode.setVisibility(View.VISIBLE);
                    inEmailCode.setVisibility(View.GONE);
                    etMail.setText("");
                    etEmailCode.setText("");
                }
                bt_next.setBackgroundResource(R.drawable.shape_bg_gray_regist);
                hideTips();
                break;
        }
    }

    /**
     * Restores all four underline views to the neutral color.
     */
    private void lineColorReset() {
        line1.setBackground(getDrawable(R.color.color_EBEBEB));
        line2.setBackground(getDrawable(R.color.color_EBEBEB));
        line3.setBackground(getDrawable(R.color.color_EBEBEB));
        line4.setBackground(getDrawable(R.color.color_EBEBEB));
    }

    /**
     * 获取验证码成功
     *
     * @param token
     */
    @Override
    public void getCodeSuccess(String token) {
        // The token is saved first, so both Next and a later launch can find it.
        Hawk.put("REGISTERED_TOKEN", token);
        mToken = token;
        dismissWaittingDialog();
        ToastUtils.show(getString(R.string.get_code_success));
        //倒计时
        if (type == 1) {
            // The countdown runs on the code button of the current mode.
            new CountDownTimerUtils(this, tvGetCodePhone, 60000, 1000).start();
        } else {
            new CountDownTimerUtils(this, tvGetEmailCode, 60000, 1000).start();
        }

    }

    /**
     * 获取验证码失败
     *
     * @param msg
     */
    @Override
    public void getCodeFail(String msg) {
        dismissWaittingDialog();
        ToastUtils.show(msg);
    }

    /**
     * 验证验证码成功
     *
     * @param flag 返回的标志位
     */
    @Override
    public void verifyCodeSuccess(Integer flag) {
        // A null flag is ignored without any message.
        if (flag == null) return;
        //验证码是否正确
        if (HttpStatusCode.getVerificationCode(flag)) {
            if (type == 1) {
                // Extras depend on the mode: phone mode adds areaCode and phone, email mode adds
                // email; both add token, type and the entered code.
                Intent intent = new Intent(this, SetPasswordActivity.class);
                intent.putExtra("token", mToken);
                intent.putExtra("type", type);
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("phone", phone);
                intent.putExtra("v_code", phoneCode);
                startActivity(intent);
            } else if (type == 2) {
                Intent intent = new Intent(this, SetPasswordActivity.class);
                intent.putExtra("token", mToken);
                intent.putExtra("type", type);
                intent.putExtra("email", email);
                intent.putExtra("v_code", emailCode);
                startActivity(intent);
            }
            hideTips();
        } else {
            // A rejected code shows the error under the code field of the current mode.
            if (type == 1) {
                showTips(tv_tips2, getString(R.string.input_code_error));
            } else if (type == 2) {
                showTips(tv_tips4, getString(R.string.input_code_error));
            }
        }
    }

    /**
     * 验证验证码失败
     *
     * @param msg
     */
    @Override
    public void verifyCodeFail(String msg) {
        // Only a toast is shown; no tip appears and no line turns red.
        ToastUtils.show(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data leaves areaCode and the country label unchanged; areaCode also stays as it
        // is when the returned number lacks "+".
        if (requestCode == 100 && data != null) {
            String country_number = data.getStringExtra("countryNumber");
            if (country_number != null && country_number.contains("+")) {
                areaCode = country_number.replace("+", "");
            }
            String country_name = data.getStringExtra("countryName");
            if (country_name != null) {
                tvWay.setText(country_name);
                // A new country changes both the length limit and the code-button rule, so both
                // are applied again to the number already typed.
                setPhoneMaxLength(country_name.trim(), etPhone);
                verifyCode();

            }
        }
        // Runs for every result, including other request codes and null data.
        verifyText();
    }

    /**
     * Recomputes only the phone code button, using the same China and 6–20 rules as the phone
     * watcher.
     */
    private void verifyCode() {
        if (tvWay.getText().toString().trim().equals(getString(R.string.china))) {
            if (StringUtil.isMobile(etPhone.getText().toString().trim())) {
                setGetPhoneCodeEnable(true);
            } else {
                setGetPhoneCodeEnable(false);
            }
        } else {
            if (etPhone.getText().toString().trim().length() >= 6 && etPhone.getText().toString().trim().length() <= 20) {
                setGetPhoneCodeEnable(true);
            } else {
                setGetPhoneCodeEnable(false);
            }
        }
    }

    private void showTips(TextView tipsView, String tips) {
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(tips);
    }

    private void hideTips() {
        tv_tips1.setVisibility(View.GONE);
        tv_tips2.setVisibility(View.GONE);
        tv_tips3.setVisibility(View.GONE);
        tv_tips4.setVisibility(View.GONE);
    }

    private void setBtNextEnable(Boolean bool) {
        if (bool) {
            bt_next.setBackgroundResource(R.drawable.shape_bg_gradient_blue);
            bt_next.setEnabled(true);
        } else {
            bt_next.setBackgroundResource(R.drawable.shape_bg_gray_regist);
            bt_next.setEnabled(false);
        }
    }

    private void setGetPhoneCodeEnable(Boolean bool) {
        if (bool) {
            tvGetCodePhone.setTextColor(getColor(R.color.color_2F5AF6));
            tvGetCodePhone.setEnabled(true);
        } else {
            tvGetCodePhone.setTextColor(getColor(R.color.color_D0D0D0));
            tvGetCodePhone.setEnabled(false);
        }
    }

    private void setGetEmailCodeEnable(Boolean bool) {
        if (bool) {
            tvGetEmailCode.setTextColor(getColor(R.color.color_2F5AF6));
            tvGetEmailCode.setEnabled(true);
        } else {
            tvGetEmailCode.setTextColor(getColor(R.color.color_D0D0D0));
            tvGetEmailCode.setEnabled(false);
        }
    }

    private void verifyText() {
        if (type == 1) {
            String code = etPhoneCode.getText().toString().trim();
            String account = etPhone.getText().toString().trim();
            if (tvWay.getText().toString().trim().equals(getString(R.string.china))) {
                if (!StringUtil.isMobile(account) || code.length() != 6) {
                    setBtNextEnable(false);
                } else {
                    setBtNextEnable(true);
                }
            } else {
                if (account.length() < 6 || account.length() > 20 || code.length() != 6) {
                    setBtNextEnable(false);
                } else {
                    setBtNextEnable(true);
                }
            }
        } else if (type == 2) {
            String code = etEmailCode.getText().toString().trim();
            String account = etMail.getText().toString().trim();
            if (!StringUtil.isEmail(account) || code.length() != 6||account.length() <=5) {
                setBtNextEnable(false);
            } else {
                setBtNextEnable(true);
            }
        }
    }

    /**
     * China gets an 11-character limit and any other label 20; the new filter array replaces the
     * filters the field had before.
     */
    private void setPhoneMaxLength(String country_name, EditText etPhone) {
        if (country_name.trim().equals(getString(R.string.china))) {
            etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
    }

    /**
     * Layout, status bar color and full-screen mode reach MVPBaseActivity through these overrides.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

}
