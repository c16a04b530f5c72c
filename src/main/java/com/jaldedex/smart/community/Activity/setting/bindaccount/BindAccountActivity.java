/*
 * Binds an email address (type 1) or a phone number (type 2) to the account. initData reads the
 * caller's token, the type and the bind mode from the intent and shows the matching input group.
 * Text watchers and verifyText enable the get-code link and the next button only while the inputs
 * pass their checks. Tapping get-code asks the presenter for a code, and its success callback
 * stores bindToken. Tapping next sends the address, the typed code and bindToken to one of four
 * presenter calls, chosen by type and bindFunction. The country picker result sets areaCode and
 * the country label, and the label decides which phone rule applies.
 */
package com.jaldedex.smart.community.Activity.setting.bindaccount;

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

import com.jaldedex.smart.community.Activity.countrycode.CountryCodeActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.LoginInfoSaveBean;
import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.CountDownTimerUtils;
import com.jaldedex.smart.community.util.StringUtil;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;

/**
 * 绑定邮箱或者手机号
 */
public class BindAccountActivity extends MVPBaseActivity<BindAccountContract.View, BindAccountPresenter>
        implements BindAccountContract.View {

    @BindView(R.id.tv_way)
    TextView tvWay;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etMail;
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
    //1 绑定邮箱 2绑定手机
    private int type = 2;
    //2 单独绑定，其他一起绑定
    private int bindFunction;

    @BindView(R.id.iv_clear_phone_text)
    ImageView ivClearPhone;
    @BindView(R.id.iv_clear_code_text)
    ImageView ivClearCode;
    @BindView(R.id.iv_clear_email_text)
    ImageView ivClearEmail;
    @BindView(R.id.bt_next)
    Button bt_next;

    /**
     * Calling code without the plus sign, sent with phone requests and saved after a phone bind.
     * It starts at 86 and is replaced from the country picker result.
     */
    private String areaCode = "86";
    private String chinaCode = "+86";
    /**
     * Written only when next is tapped, so bindSuccess saves the value that was actually
     * submitted.
     */
    private String email;
    private String phone;
    /**
     * Token returned by a successful code request. Next is refused with an error toast while it is
     * empty, so a code must be requested first.
     */
    private String bindToken;
    /**
     * Token from the caller's "token" extra. Only the combined bind calls send it, that is when
     * bindFunction is not 2.
     */
    private String mToken;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        mToken = intent.getStringExtra("token");
        // The intent default is 1 (email), and it overrides the field's default of 2. A type other
        // than 1 or 2 leaves both input groups as the layout has them.
        type = intent.getIntExtra("type", 1);
        bindFunction = intent.getIntExtra("bind_function", 1);
        // Both actions start disabled, and the watchers below enable them once the input passes.
        setBtNextEnable(false);
        setGetCodeEnable(false);
        if (type == 1) {
            inPhoneCode.setVisibility(View.GONE);
            inEmailCode.setVisibility(View.VISIBLE);
            tvCheck.setText(getString(R.string.email_bing));
            tvInputTip.setText(getString(R.string.email_bing_tip));
        } else if (type == 2) {
            inPhoneCode.setVisibility(View.VISIBLE);
            inEmailCode.setVisibility(View.GONE);
            tvCheck.setText(getString(R.string.phone_bing));
            tvInputTip.setText(getString(R.string.phone_bing_tip));
        }
        etMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Acts only in email mode. The get-code link needs an address that passes isEmail
                // and is at least 6 characters long, and then verifyText rechecks the next button.
                if (type == 1) {
                    if (StringUtil.isEmail(s.toString().trim()) && s.length() >= 6) {
                        setGetCodeEnable(true);
                    } else {
                        setGetCodeEnable(false);
                    }
                    verifyText();

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the field has text.
                if (editable.length() > 0) {
                    ivClearEmail.setVisibility(View.VISIBLE);
                } else {
                    ivClearEmail.setVisibility(View.GONE);
                }
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The selected country label picks the rule. For China the number must pass
                // StringUtil.isMobile. Elsewhere only its length counts, 6 to 20 characters, so
                // "12345" keeps get-code disabled and "123456" enables it.
                String way = tvWay.getText().toString().trim();
                if (type == 2) {
                    if (way.equals(getString(R.string.china))) {
                        if (StringUtil.isMobile(etPhone.getText().toString().trim())) {
                            setGetCodeEnable(true);
                            verifyText();
                        } else {
                            setGetCodeEnable(false);
                        }
                    } else {
                        if (s.length() >= 6 && s.length() <= 20) {
                            setGetCodeEnable(true);
                        } else {
                            setGetCodeEnable(false);
                        }
                    }
                    verifyText();
                }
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


        etPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This local copy hides the phone field, which is written only when next is
                // tapped.
                String phone = etPhone.getText().toString().trim();
                String mail = etMail.getText().toString().trim();
                String way = tvWay.getText().toString().trim();
                // Judges the next button from the code just typed plus the current address. In
                // phone mode a code of 6 or more characters passes. In email mode the code must be
                // exactly 6 characters.
                if (type == 2) {
                    if (way.equals(getString(R.string.china))) {
                        if (s.length() >= 6 && StringUtil.isMobile(phone)) {
                            setBtNextEnable(true);
                        } else {
                            setBtNextEnable(false);
                        }
                    } else {
                        if (s.length() >= 6 && phone.length() >= 6 && phone.length() <= 20) {
                            setBtNextEnable(true);
                        } else {
                            setBtNextEnable(false);
                        }
                    }
                } else if (type == 1) {
                    if (StringUtil.isEmail(mail) && s.length() == 6) {
                        setBtNextEnable(true);
                    } else {
                        setBtNextEnable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    ivClearCode.setVisibility(View.VISIBLE);
                } else {
                    ivClearCode.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.tv_way, R.id.tv_get_code, R.id.bt_next, R.id.iv_back, R.id.iv_clear_phone_text, R.id.iv_clear_code_text, R.id.iv_clear_email_text, R.id.iv_way})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Asks for a code for the trimmed address. The waiting dialog is dismissed later by
            // getCodeSuccess or getCodeFail.
            case R.id.tv_get_code:
                if (type == 1) {
                    String string = etMail.getText().toString().trim();
                    if (TextUtils.isEmpty(string)) {
                        ToastUtils.show(getString(R.string.input_email_address));
                        return;
                    }
                    showWaitingDialog(this);
                    mPresenter.getEmailCodeToken(this, string);
                } else if (type == 2) {
                    // Like the email branch, the phone number is trimmed before it is sent.
                    String phone = etPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.show(getString(R.string.input_phone));
                        return;
                    }
                    showWaitingDialog(this);
                    mPresenter.getPhoneCodeToken(this, phone, areaCode);
                }
                break;
            // The icon and the country label both open the picker with request code 100, which
            // onActivityResult handles.
            case R.id.iv_way:
                Intent intentlist = new Intent(this, CountryCodeActivity.class);
                startActivityForResult(intentlist, 100);
                break;
            case R.id.tv_way:
                Intent intentWay = new Intent(this, CountryCodeActivity.class);
                startActivityForResult(intentWay, 100);
                break;
            case R.id.iv_back:
                this.finish();
                break;
            // Checks the address, the code and bindToken in that order and stops with a toast at
            // the first empty one. Then it picks the call: bindFunction 2 binds with only
            // bindToken and the code, and any other value also sends mToken.
            case R.id.bt_next:
                if (type == 1) {
                    email = etMail.getText().toString().trim();
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.show(getString(R.string.input_email_address));
                        return;
                    }
                    // The code is sent as typed, without trimming.
                    String code = etPhoneCode.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.show(getString(R.string.input_v_code));
                        return;
                    }
                    if (TextUtils.isEmpty(bindToken)) {
                        ToastUtils.show(getString(R.string.input_code_error));
                        return;
                    }
                    showWaitingDialog(this);
                    if (bindFunction == 2) {
                        mPresenter.onlyBindEmail(this, email, bindToken, code);
                    } else {
                        mPresenter.bindEmail(this, email, mToken, code, bindToken);
                    }
                } else if (type == 2) {
                    phone = etPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.show(getString(R.string.input_phone));
                        return;
                    }
                    String code = etPhoneCode.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.show(getString(R.string.input_v_code));
                        return;
                    }
                    if (TextUtils.isEmpty(bindToken)) {
                        ToastUtils.show(getString(R.string.input_code_error));
                        return;
                    }
                    showWaitingDialog(this);
                    if (bindFunction == 2) {
                        mPresenter.onlyBindPhone(this, phone, areaCode, bindToken, code);
                    } else {
                        mPresenter.bindPhone(this, phone, areaCode, mToken, code, bindToken);
                    }
                }
                break;
            // Clearing a field fires its text watcher, so the enable states and the clear icon are
            // worked out again.
            case R.id.iv_clear_phone_text:
                etPhone.setText("");
                break;
            case R.id.iv_clear_code_text:
                etPhoneCode.setText("");
                break;
            case R.id.iv_clear_email_text:
                etMail.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results that carry data are handled. A pick that returns no data changes
        // nothing.
        if (requestCode == 100 && data != null) {
            String countryNumber = data.getStringExtra("countryNumber");
            if (countryNumber != null) {
                // A number such as "+852" becomes areaCode "852". A value without a plus leaves
                // areaCode as it was.
                if (countryNumber.contains("+")) {
                    areaCode = countryNumber.replace("+", "");
                }
            }
            String countryName = data.getStringExtra("countryName");
            if (countryName != null) {
                tvWay.setText(countryName);
                // The get-code rule depends on the country label, so it is rechecked as soon as
                // the label changes.
                verifyCode();
            }
            verifyText();
        }
    }

    /**
     * Works out the get-code state from the phone field with the same China or other-country rule
     * as the phone watcher.
     */
    private void verifyCode() {
        if (tvWay.getText().toString().trim().equals(getString(R.string.china))) {
            if (StringUtil.isMobile(etPhone.getText().toString().trim())) {
                setGetCodeEnable(true);
            } else {
                setGetCodeEnable(false);
            }
        } else {
            if (etPhone.getText().toString().trim().length() >= 6 && etPhone.getText().toString().trim().length() <= 20) {
                setGetCodeEnable(true);
            } else {
                setGetCodeEnable(false);
            }
        }
    }

    /**
     * Stores the token that next must send. It then starts CountDownTimerUtils on the get-code
     * link with 60000 ms in total and a 1000 ms step, which is 60 one-second ticks.
     */
    @Override
    public void getCodeSuccess(String token) {
        dismissWaittingDialog();
        this.bindToken = token;
        {
            new CountDownTimerUtils(this, tvGetCodePhone, 60000, 1000).start();
            ToastUtils.show(getString(R.string.get_code_success));
        }
    }

    @Override
    public void getCodeFail(String msg) {
        dismissWaittingDialog();
        ToastUtils.show(msg);
    }

    /**
     * When the user chose to remember the password, the login record saved in Hawk gets the newly
     * bound email, or the phone and areaCode, so saved login details match the account. If no
     * record exists, a new LoginInfoSaveBean is used.
     */
    @Override
    public void bindSuccess(String msg) {
        dismissWaittingDialog();
        ToastUtils.show(getString(R.string.bind_success));
        if (Hawk.get("remember_the_password", false)) {
            LoginInfoSaveBean infoBean = Hawk.get("login_save_bean", new LoginInfoSaveBean());
            if (type == 1) {
                infoBean.setAccount(email);
            } else if (type == 2) {
                infoBean.setPhone(phone);
                infoBean.setAreaCode(areaCode);
            }
            Hawk.put("login_save_bean", infoBean);
        }

        finish();
    }

    /**
     * Unlike bindSuccess, this leaves the saved login record untouched.
     */
    @Override
    public void onlyBindSuccess(String msg) {
        dismissWaittingDialog();
        ToastUtils.show(getString(R.string.bind_success));
        finish();
    }

    /**
     * The message is passed as the code argument to HttpStatusCode.getCodeMessage, with the
     * unknown-error string as the second argument.
     */
    @Override
    public void bindFail(String msg) {
        dismissWaittingDialog();
        ToastUtils.show(HttpStatusCode.getCodeMessage(msg,getString(R.string.unknow_err)));
    }

    /**
     * Changes colour and enabled state together, so the link looks and acts the same.
     */
    private void setGetCodeEnable(Boolean enable) {
        if (enable) {
            tvGetCodePhone.setTextColor(getColor(R.color.color_F8A408));
            tvGetCodePhone.setEnabled(true);
        } else {
            tvGetCodePhone.setTextColor(getColor(R.color.color_D0D0D0));
            tvGetCodePhone.setEnabled(false);
        }
    }

    /**
     * Swaps the background along with the enabled state, blue when enabled and gray when not.
     */
    private void setBtNextEnable(Boolean enable) {
        if (enable) {
            bt_next.setBackgroundResource(R.drawable.shape_bg_blue);
            bt_next.setEnabled(true);
        } else {
            bt_next.setBackgroundResource(R.drawable.shape_bg_gray_regist);
            bt_next.setEnabled(false);
        }
    }

    /**
     * Full check for the next button. In phone mode a China number must pass isMobile with a code
     * of exactly 6 characters, and other countries need a 6 to 20 character number with a code of
     * at least 6. Email mode needs an address that passes isEmail, at least 6 characters long, and
     * a 6-character code. For example, a valid China number with code "12345" keeps next disabled.
     */
    private void verifyText() {
        if (type == 2) {
            String phoneCode = etPhoneCode.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            if (tvWay.getText().toString().trim().equals(getString(R.string.china))) {
                if (StringUtil.isMobile(phone) && phoneCode.length() == 6) {
                    setBtNextEnable(true);
                } else {
                    setBtNextEnable(false);
                }
            } else {
                if (phone.length() >= 6 && phone.length() <= 20 && phoneCode.length() >= 6) {
                    setBtNextEnable(true);
                } else {
                    setBtNextEnable(false);
                }
            }
        } else if (type == 1) {
            String phoneCode = etPhoneCode.getText().toString().trim();
            String mail = etMail.getText().toString().trim();
            if (StringUtil.isEmail(mail) && mail.length() >= 6 && phoneCode.length() == 6) {
                setBtNextEnable(true);
            } else {
                setBtNextEnable(false);
            }
        }
    }
}
