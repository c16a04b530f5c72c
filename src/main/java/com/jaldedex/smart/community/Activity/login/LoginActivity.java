/*
 * Runs the sign-in screen, which offers password login (by phone number with a country code, or by
 * an account name or email) and verification-code login (by phone or by email). The field
 * loginType, 1 for password, 2 for phone code and 3 for email code, works with
 * isPhonePassWordLogin and isCodeLogin to decide which input panel is shown. The click handler and
 * setLoginType change these flags and panels, and verifyLogin reads them to enable or disable the
 * login and get-code buttons after every text change, mode switch or country choice. Logins and
 * code requests go to the presenter, whose replies arrive in loginSuccess, loginFail,
 * getCodeSuccess and getCodeFail. On start, initData ends the previous cloud and linphone
 * sessions, clears stored session keys and refills remembered credentials, which savePassword
 * writes back after a successful password login.
 */
package com.jaldedex.smart.community.Activity.login;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.Activity.WelcomeActivity;
import com.jaldedex.smart.community.Activity.countrycode.CountryCodeActivity;
import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.Activity.password.forgot.ForgotPasswordActivity;
import com.jaldedex.smart.community.Activity.register.agreement.AgreementActivity;
import com.jaldedex.smart.community.Activity.setting.about.PolicyAgreementActivity;
import com.jaldedex.smart.community.Activity.setting.bindaccount.BindAccountActivity;
import com.jaldedex.smart.community.Activity.setting.disableaccount.RecoverAccountActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.bean.LoginInfoSaveBean;
import com.jaldedex.smart.community.business.linphone.LinphoneBusiness;
import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudServerManage;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.AppManager;
import com.jaldedex.smart.community.util.CountDownTimerUtils;
import com.jaldedex.smart.community.util.StringUtil;
import com.jaldedex.smart.community.view.dialog.CheckTypeDialog;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;

/**
 * 快速登录模块
 *
 * */
public class LoginActivity extends MVPBaseActivity<LoginContract.View, LoginPresenter> implements LoginContract.View {
    /**
     * Agreement checkbox read by agree(); no login request is sent while it is unticked. It is a
     * different control from checkbox further down, which decides whether credentials are
     * remembered.
     */
    @BindView(R.id.device_checkBox)
    CheckBox checkBox;

    /**密码登录中的账号登录、手機号登录*/
    @BindView(R.id.tv_account_1)
    TextView tvAccount1;    /**手機号登录 或 邮箱/电话号/用户名登录*/
    /**
     * Tapping this container switches to the code tab, and ll_password_login switches back; see
     * those two cases in onViewClicked.
     */
    @BindView(R.id.ll_code_login)
    LinearLayout llCodeLogin;   /**免密登录*/
    /**
     * viewCode and viewPassword underline the two tabs; each switch shows one and makes the other
     * INVISIBLE, which keeps its layout space so the tabs do not shift.
     */
    @BindView(R.id.view_code)
    View viewCode;    /**免密登录线下的横线*/
    @BindView(R.id.tv_code_login)
    TextView tvCodeLogin;   /**“免密登录”的文字*/
    @BindView(R.id.view_password)
    View viewPassword;    /**登录模块下的横线*/
    @BindView(R.id.tv_password_login)
    TextView tvPasswordLogin;   /**“登录”的文字*/
    /**
     * inPasswordLogin, inPhoneCode and inEmailCode are the three input panels; wherever this class
     * changes them, one is made VISIBLE and the other two GONE.
     */
    @BindView(R.id.in_password_login)
    LinearLayout inPasswordLogin;   /*密码登录模块*/
    @BindView(R.id.in_phone_code)
    LinearLayout inPhoneCode;
    @BindView(R.id.in_email_code)
    LinearLayout inEmailCode;
    @BindView(R.id.bt_login)
    Button bt_login;    /**登录按钮*/
    /**
     * Country label of phone-code login. Its text is compared with the china string to pick the
     * phone rule in verifyLogin and the length limit in setPhoneMaxLength, and onActivityResult
     * replaces it for request code 100.
     */
    @BindView(R.id.tv_way)
    TextView tvWay;
    /**
     * The two get-code buttons are enabled and coloured by setGetPhoneCodeEnable and
     * setGetEmailCodeEnable, and getCodeSuccess hands the one for the current mode to a 60-second
     * countdown.
     */
    @BindView(R.id.tv_get_code)
    TextView tvCodePhone;   /**获取验证码*/
    @BindView(R.id.tv_get_code_email)
    TextView tvCodeEmail;   /**获取验证码*/
    @BindView(R.id.iv_hide_account)
    ImageView ivHideAccount;    /**眼睛按钮*/

    /**
     * Country label of phone-and-password login; replaced by onActivityResult for request code 200
     * and by restoreAreaCode from the remembered area code.
     */
    @BindView(R.id.tv_way_phone)
    TextView tvWayPhone;    /**选择国家(手机号登录)*/
    /**
     * Each clear icon below is shown by its field's text watcher only while that field has text,
     * and a tap on it empties the field; initView pairs each icon with its field.
     */
    @BindView(R.id.iv_clear_phone_text)
    ImageView ivClearPhone;
    @BindView(R.id.iv_clear_Pwd_text)
    ImageView ivClearPwd;
    @BindView(R.id.iv_clear_email_text)
    ImageView ivCleanEmail;
    @BindView(R.id.iv_clear_email_code_text)
    ImageView ivCleanEmailCode;
    @BindView(R.id.iv_clear_emailCode_text)
    ImageView ivDelEmailCode;
    @BindView(R.id.iv_clear_phone_code_text)
    ImageView ivClearPhoneCode;
    @BindView(R.id.iv_clear_PhoneCode_text)
    ImageView ivDelPhoneCode;

    /**
     * etPassword is shared by both password sub-modes, so switching between phone and account
     * refills or empties it; etPhone2 is the phone field of password login, while etPhone and
     * etPhoneOtp belong to phone-code login.
     */
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_phone_otp)
    EditText etPhoneOtp;
    @BindView(R.id.et_input_email)
    EditText etInputEmail;
    @BindView(R.id.et_input_email_code)
    EditText etInputEmailCode;
    @BindView(R.id.et_phone_2)
    EditText etPhone2;

    /**
     * Inline error labels. This class writes text only into tv_tips4 and tv_tips6 (through
     * showTips), while hideTips hides all seven.
     */
    @BindView(R.id.tv_tips1)
    TextView tv_tips1;
    @BindView(R.id.tv_tips2)
    TextView tv_tips2;
    @BindView(R.id.tv_tips3)
    TextView tv_tips3;
    @BindView(R.id.tv_tips4)
    TextView tv_tips4;
    @BindView(R.id.tv_tips5)
    TextView tv_tips5;
    @BindView(R.id.tv_tips6)
    TextView tv_tips6;
    @BindView(R.id.tv_tips7)
    TextView tv_tips7;
    /**
     * llAccount1 holds the account/email field and llAccount2 the phone field inside the password
     * panel; isPhonePassWordLogin decides which one is visible.
     */
    @BindView(R.id.ll_account_1)
    LinearLayout llAccount1;
    @BindView(R.id.ll_account_2)
    LinearLayout llAccount2;
    /**
     * Remember-password checkbox. savePassword reads it after a successful password login, and
     * when it is unticked the tv_account_1 handler empties the password field after restoring
     * values.
     */
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    /**
     * True while a code panel is showing; ll_code_login, ll_password_login and setLoginType check
     * it so a tap on the tab already selected does not redraw it.
     */
    private boolean isCodeLogin; /**标识是否点击了免密登录按钮*/
    /**
     * Besides choosing phone or account in password mode, this flag carries over to code mode:
     * entering code mode with it true picks phone code (2), otherwise email code (3), and
     * switching between 2 and 3 sets it to match, so returning to password mode opens the
     * corresponding sub-mode.
     */
    private boolean isPhonePassWordLogin; /**标识是否点击了电话号（或邮箱/电话号/用户名）登录按钮*/
    /**
     * Read by verifyLogin, savePassword, the login button and getCodeSuccess; changed by
     * setLoginType and by the tab and toggle handlers.
     */
    private int loginType = 1; //登录类型，1表示 密码登录、2表示 手机号验证码登录、3表示邮箱验证码登录
    /**
     * Stored without the plus sign, e.g. "852" after choosing "+852", and passed to getPhoneCode
     * and phoneCodeToLogin.
     */
    private String areaCode = "86"; //验证码登录中根据选择国家获取对应的国家区号
    /**
     * Compared with "+" followed by the saved area code in restoreAreaCode; a match shows the
     * China name instead of the number.
     */
    private String chinaCode = "+86";
    /**
     * Set by onActivityResult (request 200) and restoreAreaCode; read only by the
     * phone-and-password login request and by savePassword, which stores it next to the phone
     * number.
     */
    private String passLoginAreaCode = "86"; //密码登录中选择的国家区号，默认为中国86
    /**
     * Loaded from Hawk in initData and replaced by getCodeSuccess; both code-login paths refuse to
     * submit while it is null or empty and show input_code_error instead.
     */
    private String token;
    private boolean isCheckedAgain = true; //表示是否点击了眼睛按钮（为true时表示密码当前不可见，false表示密码可见）



    /**
     * Start-up sequence: session teardown, token read, clearing of stored session data, refill of
     * remembered credentials, then the password tab is drawn and the buttons and phone length
     * limits are set from the resulting field and label text.
     */
    @Override
    protected void initData() {
        super.initData();
        /**退出登录*/
        CloudServerManage.getInstance().logout();
        LinphoneBusiness.getInstance().removeAccount();
        /**获取token*/
       token= Hawk.get("LOGIN_TOKEN");
        /**清空保存的登录数据*/
        Hawk.put("cookie", null);
        // The logged-in bean and the community data are cleared here; loginSuccess stores a new
        // bean under loginbean.
        Hawk.put("loginbean", null);
        Hawk.put("AreaList", null);
        Hawk.put("CurrentCommunities", null);
        Hawk.put("call_rtsp_url", "");

        // Hawk.get with a default of false treats a missing key as not remembered. The saved
        // password is put back only when a saved account exists.
        if (Hawk.get("remember_the_password", false)) {
            checkbox.setChecked(true);
            LoginInfoSaveBean loginInfoSaveBean = Hawk.get("login_save_bean", new LoginInfoSaveBean());
            etAccount.setText(loginInfoSaveBean.getAccount());
            if (!TextUtils.isEmpty(loginInfoSaveBean.getAccount())) {
                etPassword.setText(loginInfoSaveBean.getAccountPassWord());
            }
        } else {
            checkbox.setChecked(false);
        }
                // isPhonePassWordLogin is still false here, so setLoginType(1) opens the account
                // sub-mode and restores the remembered account once more; verifyLogin then sets
                // the button state, and each phone field gets 11 characters if its label reads as
                // China, otherwise 20.
                setLoginType(1); //loginType为1时为密码登录，默认为密码登录
                verifyLogin();
                setPhoneMaxLength(tvWay.getText().toString().trim(), etPhone);
                setPhoneMaxLength(tvWayPhone.getText().toString().trim(), etPhone2);

    }


    /**
     * One handler for every bound click; it branches on view.getId().
     */
    @OnClick({2131296610, 2131297034, 2131296378, 2131297075, 2131296686, 2131296700, 2131297110, 2131296654,
            2131297111, 2131296655, 2131297031, 2131297067, 2131297004, 2131297035, 2131297036, 2131296634, 2131296619,
            2131296627, 2131296618, 2131296625, 2131296614, 2131296617, 2131296613, 2131297105, 2131297074})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Goes to WelcomeActivity and finishes this screen, so it does not stay on the back
            // stack.
            case R.id.iv_back: //返回图标（左上角的 歪三角）
                jumpActivity(WelcomeActivity.class); //跳转到欢迎页！！！
                finish();
                break;
            case R.id.tv_way: //验证码登录的“选择国家”
            case R.id.iv_way: //验证码登录的“下拉箭头”
                // Request code 100 tells onActivityResult to update the code-login country
                // (areaCode and tvWay); 200 below updates the password-login country instead.
                Intent intent1 = new Intent(this, CountryCodeActivity.class);
                startActivityForResult(intent1, 100);
                break;
            case R.id.tv_way_phone: //手机号登录的“选择国家”文字
            case R.id.iv_way_phone: //手机号登录的“下拉箭头”
                Intent intent = new Intent(this, CountryCodeActivity.class);
                startActivityForResult(intent, 200);
                break;
            // Each login path checks agree() before showWaitingDialog, so a refused tap never
            // shows the dialog; once shown, it is dismissed by loginSuccess or loginFail.
            case R.id.bt_login: //登录按钮
                if (loginType == 1) { //当为密码登录方式时
                    if (isPhonePassWordLogin) { //手机登录按钮
                        //点击“登录”时，将用户输入框和密码输入框中的文字分别赋值给新建的字符串
                        String phone = etPhone2.getText().toString();
                        String pwd2 = etPassword.getText().toString();
                        // agree() returns true when the agreement is not ticked, so returning here
                        // stops the request after its toast.
                        if (agree()) { //若未勾选复选框，则返回true，即弹出提示然后终止前端的变化和传值行为
                            return;
                        }
                        // Only this path hides the tips before sending; the phone is sent
                        // untrimmed with passLoginAreaCode from the password-login country.
                        showWaitingDialog(this);
                        hideTips();
                        /**手机号密码登录*/
                        mPresenter.phoneToLogin(phone,passLoginAreaCode,pwd2,context);
                    } else if (!isPhonePassWordLogin) { //不是手机登录时
                        //点击“登录”时，将用户输入框和密码输入框中的文字分别赋值给新建的字符串
                        String account = etAccount.getText().toString().trim();
                        String pwd = etPassword.getText().toString();
                        if (agree()) {
                            return;
                        }
                        showWaitingDialog(this);
                        if (account.contains("@")) {
                            /**邮箱密码登录*/
                            mPresenter.emailToLogin(account, pwd, context);
                        } else {
                            /**用户名密码登录*/
                            mPresenter.accountToLogin(account, pwd, context);
                        }
                    }
                } else if (loginType == 2) { //验证码-手机号登录
                    // The token check comes before the agreement check, so without a requested
                    // code the toast is input_code_error even when the agreement is unticked.
                    String phone = etPhone.getText().toString();
                    String phoneOtp = etPhoneOtp.getText().toString();
                    if(TextUtils.isEmpty(token)){
                        ToastUtils.show(getString(R.string.input_code_error));
                        return;
                    }else{
                        if (agree()) {
                            return;
                        }
                        showWaitingDialog(this);
                        // Uses areaCode from the code-login country, not passLoginAreaCode.
                        mPresenter.phoneCodeToLogin(phone, areaCode, phoneOtp, token, context);
                    }
                } else if (loginType == 3) { //验证码-邮箱登录
                    // The email is trimmed but the code is not; verifyLogin has already required a
                    // 6-character code before the button is enabled.
                    String inputEmail = etInputEmail.getText().toString().trim();
                    String inputEmailCode = etInputEmailCode.getText().toString();
                    if(TextUtils.isEmpty(token)){
                        ToastUtils.show(getString(R.string.input_code_error));
                        return;
                    }else{
                        if (agree()) { //若未勾选复选框，则返回true，即弹出提示然后终止前端的变化和传值行为
                            return;
                        }
                        showWaitingDialog(this);
                        mPresenter.emailCodeToLogin(inputEmail, inputEmailCode,token, context);
                    }
                }
                break;
            // Toggles the sub-mode inside the current tab. In password mode it flips between the
            // account and phone panels and refills remembered values; in code mode it flips
            // loginType between 2 and 3. verifyLogin at the end rewrites this label for the new
            // state.
            case R.id.tv_account_1: //验证码的“手机号登录”或“邮箱登录”按钮，以及密码登录，的“手机号登录”或“邮箱或用户名登录”按钮中的文字
                if (isPhonePassWordLogin && loginType == 1) {
                    isPhonePassWordLogin = false; //电话号（或邮箱/电话号/用户名）登录
                    //当顶部有点点的控件隐藏时，底部的用户名输入框就显示
                    llAccount2.setVisibility(View.GONE);
                    llAccount1.setVisibility(View.VISIBLE);

                    // Restores the saved account and its password; an empty saved account empties
                    // the password so a phone password does not stay in the field.
                    if (Hawk.get("remember_the_password", false)) {
                        LoginInfoSaveBean loginInfoSaveBean = Hawk.get("login_save_bean", new LoginInfoSaveBean());
                        etAccount.setText(loginInfoSaveBean.getAccount());
                        if (!TextUtils.isEmpty(loginInfoSaveBean.getAccount())) {
                            etPassword.setText(loginInfoSaveBean.getAccountPassWord());
                        }else{
                            etPassword.setText("");
                        }
                    }
                    // Unticking remember-password in this session empties the password even when
                    // values were restored just above.
                    if (!checkbox.isChecked()){
                        etPassword.setText("");
                    }
                } else if (!isPhonePassWordLogin && loginType == 1) { //密码登录模块中的保存密码功能
                    isPhonePassWordLogin = true; //手机号登录
                    //当顶部有点点的控件显示时，底部的电话号输入框就显示
                    llAccount2.setVisibility(View.VISIBLE);
                    llAccount1.setVisibility(View.GONE);
                    if (Hawk.get("remember_the_password", false)) {
                        LoginInfoSaveBean loginInfoSaveBean = Hawk.get("login_save_bean", new LoginInfoSaveBean());
                        // The area code is restored before the number so the saved country's
                        // length filter is in place when the number is set, e.g. a saved "86"
                        // switches the label to China and limits the field to 11 characters.
                        restoreAreaCode(loginInfoSaveBean);
                        etPhone2.setText(loginInfoSaveBean.getPhone());
                        if (!TextUtils.isEmpty(loginInfoSaveBean.getPhone())) {
                            etPassword.setText(loginInfoSaveBean.getPhonePassWord());
                        }else{
                            etPassword.setText("");
                        }
                    }
                    if (!checkbox.isChecked()){
                        etPassword.setText("");
                    }
                } else if (loginType == 2) { //点击验证码-“手机号登录”时（因为此时两个功能所在页面完全一样）
                    // From phone code (2) to email code (3); the flag goes false so a later return
                    // to password mode opens the account panel.
                    loginType = 3;
                    isPhonePassWordLogin = false;
                    inPasswordLogin.setVisibility(View.GONE);
                    inPhoneCode.setVisibility(View.GONE);
                    inEmailCode.setVisibility(View.VISIBLE);
                } else if (loginType == 3) { //点击验证码-“邮箱登录”时（因为此时两个功能所在页面完全一样）
                    // Email code to phone code; the flag goes true so password mode later opens
                    // the phone panel.
                    loginType = 2;
                    isPhonePassWordLogin = true;
                    inPasswordLogin.setVisibility(View.GONE);
                    inPhoneCode.setVisibility(View.VISIBLE);
                    inEmailCode.setVisibility(View.GONE);
                }
                /**隐藏输入的提示和验证提示*/
                hideTips();
                verifyLogin();
                break;
            case R.id.iv_hide_account: //显示/隐藏密码
                // isCheckedAgain true means the password is masked now, so this tap reveals it and
                // flips the flag; the next tap masks it again.
                if (isCheckedAgain) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivHideAccount.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_show));
                    isCheckedAgain = false;
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivHideAccount.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_hide));
                    isCheckedAgain = true;
                }
                break;
            case R.id.tv_register: //进入注册页面
                jumpActivity(AgreementActivity.class);
                break;
            case R.id.tv_forget: //进入忘记密码界面
                jumpActivity(ForgotPasswordActivity.class);
                break;
            // Only emptiness is checked here; verifyLogin keeps this button disabled until the
            // number passes the country rule. The waiting dialog is closed by getCodeSuccess or
            // getCodeFail.
            case R.id.tv_get_code: //获取手机号对应的验证码
                String inputPhone = etPhone.getText().toString();
                if (TextUtils.isEmpty(inputPhone)) {
                    showTips(tv_tips4, getString(R.string.input_phone));
                } else {
                    showWaitingDialog(this);
                    mPresenter.getPhoneCode(this, inputPhone, areaCode);
                    hideTips();
                }
                break;
            // Same flow for the email code; verifyLogin enables this button only for text
            // StringUtil.isEmail accepts.
            case R.id.tv_get_code_email: //获取邮箱对应的验证码
                String inputEmail1 = etInputEmail.getText().toString().trim();
                if(TextUtils.isEmpty(inputEmail1)){
                    /**输入邮箱地址*/
                    showTips(tv_tips6, getString(R.string.input_email_address));
                } else {
                    showWaitingDialog(this);
                    mPresenter.getEmailCode(this, inputEmail1);
                    hideTips();
                }
                break;
            // Emptying a field runs its text watcher, which hides the clear icon and disables the
            // login button through verifyLogin.
            case R.id.iv_clear_phone_text: //清除手机号以及对应错误提示文字
                etPhone2.setText("");
                hideTips();
                break;
            case R.id.iv_clear_Pwd_text: //清除密码
                etPassword.setText("");
                break;
            case R.id.iv_clear_PhoneCode_text: //清除手机验证码
                etPhoneOtp.setText("");
                break;
            case R.id.iv_clear_email_text: //清除账号以及对应错误提示文字
                etAccount.setText("");
                hideTips();
                break;
            // Only tv_tips5 is hidden here, and tv_tips7 in the phone-field case below, rather
            // than all tips.
            case R.id.iv_clear_email_code_text://清除邮箱以及对应错误提示文字
                etInputEmail.setText("");
                tv_tips5.setVisibility(View.GONE);
                break;
            case R.id.iv_clear_emailCode_text:
                etInputEmailCode.setText("");
                break;
            case R.id.iv_clear_phone_code_text:
                etPhone.setText("");
                tv_tips7.setVisibility(View.GONE);
                break;
            // Acts only when coming from password mode. The code panel is picked from
            // isPhonePassWordLogin: phone-and-password leads to phone code (2), account login to
            // email code (3). verifyLogin runs even when nothing switched.
            case R.id.ll_code_login: //当点击验证码登录后的操作
                if (!isCodeLogin) { //若已经在验证码界面，则不再切换界面
                    viewCode.setVisibility(View.VISIBLE); //显示验证码下提示按键的横线
                    viewPassword.setVisibility(View.INVISIBLE);
                    isCodeLogin = true; //标识点击了“验证码登录”按钮
                    /**设置 “验证码登录”按钮 在点击后的显示属性*/
                    tvCodeLogin.setTextSize(20); //字体大小
                    tvCodeLogin.setTextColor(getResources().getColor(R.color.color_333333));//字体颜色
                    tvCodeLogin.setTypeface(null, Typeface.BOLD);
                    /**设置 “密码登录”按钮 在点击后的显示属性*/
                    tvPasswordLogin.setTextSize(18);
                    tvPasswordLogin.setTextColor(getResources().getColor(R.color.color_666666));
                    tvPasswordLogin.setTypeface(null, Typeface.NORMAL);
                    /**密码登录中的控件设置属性*/
                    inPasswordLogin.setVisibility(View.GONE); //隐藏密码登录的模块
                    //验证码登录中的手机号登录
                    if (isPhonePassWordLogin) {
                        loginType = 2;
                        inPhoneCode.setVisibility(View.VISIBLE); //显示验证码登录中的手机号登录
                        inEmailCode.setVisibility(View.GONE); //隐藏验证码登录中的邮箱登录
                    } else { //验证码登录中的邮箱登录
                        loginType = 3;
                        inPhoneCode.setVisibility(View.GONE); //隐藏验证码登录中的手机号登录
                        inEmailCode.setVisibility(View.VISIBLE); //显示验证码登录中的邮箱登录
                    }
                    hideTips();
                }
                verifyLogin();
                break;
            // Acts only when coming from code mode; loginType returns to 1 and the panel picked by
            // isPhonePassWordLogin is refilled from remembered values when remember_the_password
            // is set.
            case R.id.ll_password_login: //当点击密码登录后的操作
                if (isCodeLogin) { //若已经在密码登录界面，则不再切换界面
                    viewPassword.setVisibility(View.VISIBLE);
                    viewCode.setVisibility(View.INVISIBLE); //隐藏验证码下提示按键的横线
                    loginType = 1;
                    isCodeLogin = false; //标识点击了“密码登录”按钮
                    /**设置 “密码登录”按钮 在点击后的显示属性*/
                    tvPasswordLogin.setTextSize(20); //字体大小
                    tvPasswordLogin.setTextColor(getResources().getColor(R.color.color_333333));//字体颜色
                    tvPasswordLogin.setTypeface(null, Typeface.BOLD);
                    /**设置 “验证码登录”按钮 在点击后的显示属性*/
                    tvCodeLogin.setTextSize(18);
                    tvCodeLogin.setTextColor(getResources().getColor(R.color.color_666666));
                    tvCodeLogin.setTypeface(null, Typeface.NORMAL);

                    /**密码登录中的控件设置属性*/
                    inPasswordLogin.setVisibility(View.VISIBLE); //显示密码登录的模块
                    inPhoneCode.setVisibility(View.GONE); //隐藏验证码登录的手机登录模块
                    inEmailCode.setVisibility(View.GONE); //隐藏验证码登录的邮箱登录模块
                    hideTips();
                    //密码登录中的手机号登录
                    if (isPhonePassWordLogin) {
                        llAccount2.setVisibility(View.VISIBLE); //显示密码登录中的手机号登录模块
                        llAccount1.setVisibility(View.GONE); //隐藏密码登录中的邮箱或电话号登录模块
                        if (Hawk.get("remember_the_password", false)) {
                            LoginInfoSaveBean loginInfoSaveBean = Hawk.get("login_save_bean", new LoginInfoSaveBean());
                            restoreAreaCode(loginInfoSaveBean);
                            etPhone2.setText(loginInfoSaveBean.getPhone());
                            if(!TextUtils.isEmpty(loginInfoSaveBean.getPhone())) {
                                etPassword.setText(loginInfoSaveBean.getPhonePassWord());
                            }else{
                                etPassword.setText("");
                            }
                        }
                    } else { //密码登录中的邮箱或电话号或用户名登录
                        llAccount2.setVisibility(View.GONE); //隐藏密码登录中的手机号登录模块
                        llAccount1.setVisibility(View.VISIBLE); //显示密码登录中的邮箱或电话号登录模块
                        if (Hawk.get("remember_the_password", false)) {
                            LoginInfoSaveBean loginInfoSaveBean = Hawk.get("login_save_bean", new LoginInfoSaveBean());
                            etAccount.setText(loginInfoSaveBean.getAccount());
                            if(!TextUtils.isEmpty(loginInfoSaveBean.getAccount())) {
                                etPassword.setText(loginInfoSaveBean.getAccountPassWord());
                            }else{
                                etPassword.setText("");
                            }
                        }
                    }
                }
                verifyLogin();
                break;
            // Opens PolicyAgreementActivity with web_type 1 from the user-agreement link and 2
            // from the privacy link below.
            case R.id.tv_useragreement:
                Intent intenta = new Intent(context, PolicyAgreementActivity.class);
                intenta.putExtra("web_type", 1);
                startActivity(intenta);
                break;
            case R.id.tv_regist_privacy:
                Intent intentp = new Intent(context, PolicyAgreementActivity.class);
                intentp.putExtra("web_type", 2);
                startActivity(intentp);
                break;
        }
    }


    /**
     * 绑定所有输入框的监听事件
     */
    @Override
    protected void initView() {
        // Every watcher below calls verifyLogin on change and after change, and shows its field's
        // clear icon only while the text is non-empty. Text set by the restore code in the click
        // handlers also passes through them.
        super.initView();
        // Account field; its clear icon is ivCleanEmail.
        etAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyLogin();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyLogin();
                if (s.length() > 0) {
                    ivCleanEmail.setVisibility(View.VISIBLE);
                } else {
                    ivCleanEmail.setVisibility(View.GONE);
                }
            }
        });
        // Phone field of password login; its clear icon is ivClearPhone.
        etPhone2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyLogin();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyLogin();
                if (s.length() > 0) {
                    ivClearPhone.setVisibility(View.VISIBLE);
                } else {
                    ivClearPhone.setVisibility(View.GONE);
                }
            }
        });
        // Shared password field; its clear icon is ivClearPwd.
        etPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyLogin();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyLogin();
                if (s.length() > 0) {
                    ivClearPwd.setVisibility(View.VISIBLE);
                } else {
                    ivClearPwd.setVisibility(View.GONE);
                }
            }
        });
        // Email field of email-code login; its clear icon is ivCleanEmailCode.
        etInputEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyLogin();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyLogin();
                if (s.length() > 0) {
                    ivCleanEmailCode.setVisibility(View.VISIBLE);
                } else {
                    ivCleanEmailCode.setVisibility(View.GONE);
                }
            }
        });
        // Email code field; its clear icon is ivDelEmailCode.
        etInputEmailCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyLogin();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyLogin();
                if (s.length() > 0) {
                    ivDelEmailCode.setVisibility(View.VISIBLE);
                } else {
                    ivDelEmailCode.setVisibility(View.GONE);
                }
            }
        });
        // Phone field of phone-code login; its clear icon is ivClearPhoneCode.
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyLogin();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyLogin();
                if (s.length() > 0) {
                    ivClearPhoneCode.setVisibility(View.VISIBLE);
                } else {
                    ivClearPhoneCode.setVisibility(View.GONE);
                }
            }
        });
        // Phone code field; its clear icon is ivDelPhoneCode.
        etPhoneOtp.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyLogin();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyLogin();
                if (s.length() > 0) {
                    ivDelPhoneCode.setVisibility(View.VISIBLE);
                } else {
                    ivDelPhoneCode.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    /**
     * 点击选择国家所体现的结果
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Receives the country chosen in CountryCodeActivity for request 100 (code login) or 200
        // (password login). A countryNumber is accepted only if it contains "+", which is removed,
        // so "+852" becomes "852"; otherwise the previous code stays. A countryName, when present,
        // replaces the label and resets the length filter, and verifyLogin runs last because the
        // phone rule depends on that label.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && data != null) { //更换国家模块
            String areaCodeTemp = data.getStringExtra("countryNumber");
            if (areaCodeTemp != null && areaCodeTemp.contains("+")) { //验证码登录的更换国家代码
                areaCode = areaCodeTemp.replace("+", "");
            }
            String countryName = data.getStringExtra("countryName");
            if (countryName != null) {
                tvWay.setText(countryName);
                setPhoneMaxLength(countryName, etPhone);
            }
        } else if (requestCode == 200 && data != null) {
            String passLoginAreaCodeTemp = data.getStringExtra("countryNumber");
            if (passLoginAreaCodeTemp != null && passLoginAreaCodeTemp.contains("+")) { //密码登录的更换国家代码
                passLoginAreaCode = passLoginAreaCodeTemp.replace("+", "");
            }
            String countryName = data.getStringExtra("countryName");
            if (countryName != null) {
                tvWayPhone.setText(countryName);
                setPhoneMaxLength(countryName, etPhone2);
            }
        }
        verifyLogin();
    }

    /**
     * 登陆成功后的逻辑执行
     *
     * */
    @Override
    public void loginSuccess(LoginBean loginBean) {
        // Credentials are saved before any navigation, and savePassword acts only in password
        // mode. The user model then picks one of three routes: recovery when the account is
        // pending destruction, a bind dialog when it has neither phone nor email, otherwise the
        // main screen.
        dismissWaittingDialog();
        Hawk.put("loginbean", loginBean);
        savePassword();
        /**判断用户账号是否处于注销状态 */
        if (loginBean.getUserModel().getIsNeedDestroy()) {
            /**手机号和邮箱都存在时，跳转到恢复账号页面*/
            if(!TextUtils.isEmpty(loginBean.getUserModel().getPhoneNumber())
                    && !TextUtils.isEmpty(loginBean.getUserModel().getEmail())){
                // Phone and email both present: both are passed with the area code and the
                // destruction request time.
                Intent intent = new Intent(LoginActivity.this, RecoverAccountActivity.class);
                intent.putExtra("phone", loginBean.getUserModel().getPhoneNumber());
                intent.putExtra("areaCode", loginBean.getUserModel().getAreaCode());
                intent.putExtra("disableTime", loginBean.getUserModel().getGmtDestroyRequest());
                intent.putExtra("email", loginBean.getUserModel().getEmail());
                intent.putExtra("is_login_recover", true);
                startActivity(intent);
            }else if(!TextUtils.isEmpty(loginBean.getUserModel().getPhoneNumber())){
                // Phone only: no email extra is sent.
                Intent intent = new Intent(LoginActivity.this, RecoverAccountActivity.class);
                intent.putExtra("phone", loginBean.getUserModel().getPhoneNumber());
                intent.putExtra("areaCode", loginBean.getUserModel().getAreaCode());
                intent.putExtra("disableTime", loginBean.getUserModel().getGmtDestroyRequest());
                intent.putExtra("is_login_recover", true);
                startActivity(intent);
            } else {
                /**只有邮箱时*/
                Intent intent = new Intent(LoginActivity.this, RecoverAccountActivity.class);
                // Reached whenever the phone number is empty, so the email extra may itself be
                // empty here.
                intent.putExtra("email", loginBean.getUserModel().getEmail());
                intent.putExtra("disableTime", loginBean.getUserModel().getGmtDestroyRequest());
                intent.putExtra("is_login_recover", true);
                startActivity(intent);
            }
        } else {
            /**判断：账号未绑定手机号和邮箱时，需要先绑定*/
            if (TextUtils.isEmpty(loginBean.getUserModel().getEmail()) && TextUtils.isEmpty(loginBean.getUserModel().getPhoneNumber())) {
                // Type 2 binds a phone and type 1 binds an email (BindAccountActivity's numbers). This screen is not finished in
                // this branch or in the recovery branch, so it stays underneath.
                CheckTypeDialog dialog = new CheckTypeDialog(LoginActivity.this, new CheckTypeDialog.DialogButtonListener() {
                    @Override
                    public void choosePhone() {
                        Intent intent = new Intent(LoginActivity.this, BindAccountActivity.class);
                        intent.putExtra("type", 2);
                        // Both choices send bind_function 2; only type differs.
                        intent.putExtra("bind_function", 2);
                        LoginActivity.this.startActivity(intent);
                    }

                    @Override
                    public void chooseEmail() {
                        Intent intent = new Intent(LoginActivity.this, BindAccountActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("bind_function", 2);
                        LoginActivity.this.startActivity(intent);
                    }
                });
                dialog.setText(getString(R.string.bind_account_check));
                dialog.show(); //此弹窗用于选择绑定账号：手机号或邮箱
            } else {
                /**判断：账号已绑定，进入主页**/
                AppManager.getAppManager().finishActivity(WelcomeActivity.class);
                // WelcomeActivity is finished through AppManager, and this screen finishes after
                // MainActivity starts; it is the only route in this method that closes the login
                // screen.
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        }
    }

    @Override
    public void loginFail(String code, String error) {
        dismissWaittingDialog();
        ToastUtils.show(error);
    }

    @Override
    public void getCodeSuccess(String token) { //获取验证码成功
        this.token = token;
        Hawk.put("LOGIN_TOKEN",token);
        dismissWaittingDialog();
        ToastUtils.show(getString(R.string.get_code_success));
        hideTips();
        if (loginType == 2) {
            new CountDownTimerUtils(this, tvCodePhone, 60000L, 1000L).start();
        } else if (loginType == 3) {
            new CountDownTimerUtils(this, tvCodeEmail, 60000L, 1000L).start();
        }
    }

    @Override
    public void getCodeFail(String error) {
        dismissWaittingDialog();
        ToastUtils.show(error);
    }

    /**
     * 显示各控件出现问题的提示文字
     */
    private void showTips(TextView tips, String text) {
        tips.setVisibility(View.VISIBLE);
        tips.setText(text);
    }

    /**
     * 隐藏出现问题的提示文字
     */
    private void hideTips() {
        tv_tips1.setVisibility(View.GONE);
        tv_tips2.setVisibility(View.GONE);
        tv_tips3.setVisibility(View.GONE);
        tv_tips4.setVisibility(View.GONE);
        tv_tips5.setVisibility(View.GONE);
        tv_tips6.setVisibility(View.GONE);
        tv_tips7.setVisibility(View.GONE);
    }

    /**
     * 判断用户协议是否被勾选
     */
    private boolean agree() { //用户通过协议或隐私协议的提示信息
        Resources resources = getResources();
        String tips = resources.getString(R.string.please_agree) + " " + resources.getString(R.string.user_policy_1) + " " + resources.getString(R.string.privacy_policy_1);
        if (!checkBox.isChecked()) {
            /**当没有勾选时，弹出用户协议和隐私协议的提示信息*/
            Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
            return true;
        } else {
            return false;
        }
    }


    /**
     * 设置登录类型，默认为密码登录
     *
     * @param type 登录模块类型（密码登录,手机验证码登录,邮箱验证码登录）
     */
    private void setLoginType(int type) {
        if (type == 1) { //设置密码登录的UI
            viewPassword.setVisibility(View.VISIBLE);
            viewCode.setVisibility(View.INVISIBLE); //隐藏验证码下提示按键的横线
            loginType = 1;
            isCodeLogin = false; //标识点击了“密码登录”按钮
            /**设置 “密码登录”按钮 在点击后的显示属性*/
            tvPasswordLogin.setTextSize(20); //字体大小
            tvPasswordLogin.setTextColor(getResources().getColor(R.color.color_333333));//字体颜色
            tvPasswordLogin.setTypeface(null, Typeface.BOLD);
            /**设置 “验证码登录”按钮 在点击后的显示属性*/
            tvCodeLogin.setTextSize(18);
            tvCodeLogin.setTextColor(getResources().getColor(R.color.color_666666));
            tvCodeLogin.setTypeface(null, Typeface.NORMAL);

            /**密码登录中的控件设置属性*/
            llAccount2.setVisibility(View.VISIBLE); //显示密码登录中的手机号登录模块
            llAccount1.setVisibility(View.GONE); //隐藏密码登录中的邮箱或电话号登录模块
            tvAccount1.setText(getString(R.string.username_email_login));
            inPasswordLogin.setVisibility(View.VISIBLE); //显示密码登录的模块
            inPhoneCode.setVisibility(View.GONE); //隐藏验证码登录的手机登录模块
            inEmailCode.setVisibility(View.GONE); //隐藏验证码登录的邮箱登录模块
            //密码登录中的邮箱或电话号或用户名登录
            if (!isPhonePassWordLogin) {
                llAccount2.setVisibility(View.GONE); //隐藏密码登录中的手机号登录模块
                llAccount1.setVisibility(View.VISIBLE); //显示密码登录中的邮箱或电话号登录模块
                tvAccount1.setText(getString(R.string.phone_login));
                /**隐藏输入的提示和验证提示*/
                hideTips();
                if (Hawk.get("remember_the_password", false)) {
                    LoginInfoSaveBean loginInfoSaveBean = Hawk.get("login_save_bean", new LoginInfoSaveBean());
                    etAccount.setText(loginInfoSaveBean.getAccount());
                    if(!TextUtils.isEmpty(loginInfoSaveBean.getAccount())) {
                        etPassword.setText(loginInfoSaveBean.getAccountPassWord());
                    }else{
                        etPassword.setText("");
                    }
                }
            } else { //密码登录中的手机号登录
                llAccount2.setVisibility(View.VISIBLE); //显示密码登录中的手机号登录模块
                llAccount1.setVisibility(View.GONE); //隐藏密码登录中的邮箱或电话号登录模块
                tvAccount1.setText(getString(R.string.username_email_login));
                /**隐藏输入的提示和验证提示*/
                hideTips();
                if (Hawk.get("remember_the_password", false)) {
                    LoginInfoSaveBean loginInfoSaveBean = Hawk.get("login_save_bean", new LoginInfoSaveBean());
                    // restoreAreaCode runs before the phone is set, so the saved country's length
                    // limit applies to it.
                    restoreAreaCode(loginInfoSaveBean);
                    etPhone2.setText(loginInfoSaveBean.getPhone());
                    if(!TextUtils.isEmpty(loginInfoSaveBean.getPhone())) {
                        etPassword.setText(loginInfoSaveBean.getPhonePassWord());
                    }else{
                        etPassword.setText("");
                    }
                }
            }
            /**隐藏输入的提示和验证提示*/
            hideTips();
        } else if (type == 2) { //设置手机号验证码登录的UI
            loginType = 2;
            // e.g. while the email-code panel shows, setLoginType(2) changes loginType to 2 but
            // leaves the panels as they are.
            if (!isCodeLogin) {
                viewCode.setVisibility(View.VISIBLE);
                viewPassword.setVisibility(View.INVISIBLE); //隐藏验证码下提示按键的横线
                isCodeLogin = true; //标识点击了“验证码登录”按钮
                /**设置 “验证码登录”按钮 在点击后的显示属性*/
                tvCodeLogin.setTextSize(20); //字体大小
                tvCodeLogin.setTextColor(getResources().getColor(R.color.color_333333));//字体颜色
                tvCodeLogin.setTypeface(null, Typeface.BOLD);
                /**设置 “密码登录”按钮 在点击后的显示属性*/
                tvPasswordLogin.setTextSize(18);
                tvPasswordLogin.setTextColor(getResources().getColor(R.color.color_666666));
                tvPasswordLogin.setTypeface(null, Typeface.NORMAL);
                /**密码登录中的控件设置属性*/
                inPasswordLogin.setVisibility(View.GONE); //隐藏密码登录的模块
                //验证码登录中的手机号登录
                inPhoneCode.setVisibility(View.VISIBLE); //显示验证码登录中的手机号登录
                inEmailCode.setVisibility(View.GONE); //隐藏验证码登录中的邮箱登录
                /**隐藏输入的提示和验证提示*/
                hideTips();
            }
        } else if (type == 3) { //设置邮箱登录验证码登录UI
            loginType = 3;
            if (!isCodeLogin) {
                viewCode.setVisibility(View.VISIBLE);
                viewPassword.setVisibility(View.INVISIBLE); //隐藏验证码下提示按键的横线
                isCodeLogin = true; //标识点击了“验证码登录”按钮
                /**设置 “验证码登录”按钮 在点击后的显示属性*/
                tvCodeLogin.setTextSize(20); //字体大小
                tvCodeLogin.setTextColor(getResources().getColor(R.color.color_333333));//字体颜色
                tvCodeLogin.setTypeface(null, Typeface.BOLD);
                /**设置 “密码登录”按钮 在点击后的显示属性*/
                tvPasswordLogin.setTextSize(18);
                tvPasswordLogin.setTextColor(getResources().getColor(R.color.color_666666));
                tvPasswordLogin.setTypeface(null, Typeface.NORMAL);
                /**密码登录中的控件设置属性*/
                inPasswordLogin.setVisibility(View.GONE); //隐藏密码登录的模块
                //验证码登录中的邮箱登录
                inPhoneCode.setVisibility(View.GONE); //隐藏验证码登录中的手机号登录
                inEmailCode.setVisibility(View.VISIBLE); //显示验证码登录中的邮箱登录
                /**隐藏输入的提示和验证提示*/
                hideTips();
            }
        }
    }

    /**
     * 密码账号,手机号,邮箱账号登录初步验证
     */
    private void verifyLogin() {
        if (loginType == 1) { //密码登录验证
            // true shows username_email_login and false shows phone_login; the branches below
            // repeat this mapping once the password passes.
            tvAccount1.setText(getString(isPhonePassWordLogin ? R.string.username_email_login : R.string.phone_login));
            String inputPwd = etPassword.getText().toString();
            // e.g. "abc1234" has 7 characters and fails here; "abc12345" has 8 and goes on to
            // StringUtil.isLatterAndDigit.
            if (inputPwd.isEmpty()) {
                setBtNextEnable(false);
            } else if (inputPwd.length() < 8) {
                setBtNextEnable(false);
            } else if (StringUtil.isLatterAndDigit(inputPwd)) {
                if (!isPhonePassWordLogin) { //密码登录中的邮箱或电话号或用户名登录
                    // The tvAccount1 label is also set at the top of password mode, before the
                    // password checks above.
                    tvAccount1.setText(getString(R.string.phone_login));
                    String inputAccount = etAccount.getText().toString().trim();
                    if(inputAccount.contains("@")) { //验证邮箱
                        // An email must pass StringUtil.isEmail and be 6 to 50 characters long,
                        // both ends included.
                        if(StringUtil.isEmail(inputAccount) && (inputAccount.length() >= 6 && inputAccount.length() <= 50 )){
                            setBtNextEnable(true);
                        } else {
                            setBtNextEnable(false);
                        }
                    }else { //验证电话 或 用户名
                        // Without "@" the account must be 5 to 20 characters, both ends included,
                        // and pass StringUtil.isLatter; e.g. "user" (4 characters) stays disabled.
                        if ((inputAccount.length() >= 5 && inputAccount.length() <= 20) && StringUtil.isLatter(inputAccount)) {
                            setBtNextEnable(true);
                        } else {
                            setBtNextEnable(false);
                        }
                    }
                } else { //密码登录中的手机号登录
                    tvAccount1.setText(getString(R.string.username_email_login));
                    String inputPhone = etPhone2.getText().toString();
                    // China is detected by the label text equal to the china string, which
                    // onActivityResult and restoreAreaCode put there; then StringUtil.isMobile
                    // decides, while other countries accept any 6 to 20 characters.
                    if (tvWayPhone.getText().toString().trim().equals(getString(R.string.china))) {
                        if(StringUtil.isMobile(inputPhone)){
                            setBtNextEnable(true);
                        } else{
                            setBtNextEnable(false);
                        }
                    } else if (inputPhone.length() >= 6 && inputPhone.length() <= 20) {
                        setBtNextEnable(true);
                    } else {
                        setBtNextEnable(false);
                    }
                }
            } else {
                setBtNextEnable(false);
            }
        } else if (loginType == 2) {//验证码登录-手机号登录
            // Code modes set the toggle label too: email_login for phone code (2), phone_login for
            // email code (3).
            tvAccount1.setText(getString(R.string.email_login));
            String inputPhone = etPhone.getText().toString();
            String inputPhoneCode = etPhoneOtp.getText().toString();
            // The get-code button depends only on the number; the login button also needs a code
            // of exactly 6 characters, so "12345" keeps it disabled while get-code stays enabled.
            if(tvWay.getText().toString().trim().equals(getString(R.string.china))){ //验证码登录中的手机号登录
                if(StringUtil.isMobile(inputPhone)){
                    setGetPhoneCodeEnable(true);
                    if (inputPhoneCode.length() == 6) {
                        setBtNextEnable(true);
                    } else {
                        setBtNextEnable(false);
                    }
                } else{
                    setGetPhoneCodeEnable(false);
                    setBtNextEnable(false);
                }
            }else {
                if(inputPhone.length() >= 6 && inputPhone.length()<=20){
                    setGetPhoneCodeEnable(true);
                    if (inputPhoneCode.length() == 6) {
                        setBtNextEnable(true);
                    } else {
                        setBtNextEnable(false);
                    }
                } else{
                    setGetPhoneCodeEnable(false);
                    setBtNextEnable(false);
                }
            }
        } else if (loginType == 3) {//验证码登录-邮箱登录
            tvAccount1.setText(getString(R.string.phone_login));
            String inputEmail = etInputEmail.getText().toString().trim();//其中 trim()方法用于去除字符串的头尾空格
            String inputEmailCode = etInputEmailCode.getText().toString();
            // This check sets only the get-code button; the login button is decided by the next
            // check, which also needs at least 6 characters and a 6-character code.
            if(!StringUtil.isEmail(inputEmail)){
                setGetEmailCodeEnable(false);
                setBtNextEnable(false);
            } else {
                setGetEmailCodeEnable(true);
            }
            if ((StringUtil.isEmail(inputEmail) && inputEmail.length() >= 6)
                    && inputEmailCode.length() == 6) {
                setBtNextEnable(true);
            } else {
                setBtNextEnable(false);
            }
        }
    }

    /**
     * 设置登录按钮颜色
     */
    private void setBtNextEnable(Boolean enable) {
        if (enable) {
            bt_login.setBackgroundResource(R.drawable.shape_bg_blue);
            bt_login.setEnabled(true);
        } else {
            bt_login.setBackgroundResource(R.drawable.shape_bg_gray_regist);
            bt_login.setEnabled(false);
        }
    }

    /**
     * 设置手机获取验证码按钮文字颜色
     */
    private void setGetPhoneCodeEnable(Boolean enable) {
        if (enable) {
            tvCodePhone.setTextColor(getColor(R.color.color_F8A408));
            tvCodePhone.setEnabled(true);
        } else {
            tvCodePhone.setTextColor(getColor(R.color.color_D0D0D0));
            tvCodePhone.setEnabled(false);
        }
    }

    /**
     * 设置邮箱获取验证码按钮文字颜色
     */
    private void setGetEmailCodeEnable(Boolean enable) {
        if (enable) {
            tvCodeEmail.setTextColor(getColor(R.color.color_F8A408));
            tvCodeEmail.setEnabled(true);
        } else {
            tvCodeEmail.setTextColor(getColor(R.color.color_D0D0D0));
            tvCodeEmail.setEnabled(false);
        }
    }

    /**
     * 保存密码登录中勾选复选框按钮，登录时的记录信息（方便下次自动填充）
     */
    public void savePassword() {
        if (loginType == 1) {
            String phone = etPhone2.getText().toString();
            String phonePassWord = etPassword.getText().toString();
            String account = etAccount.getText().toString().trim();
            if (isPhonePassWordLogin) { //手机号登录方式
                if (checkbox.isChecked()) { //若保存了密码，则在登录成功后的操作语句
                    LoginInfoSaveBean loginInfoSaveBean = Hawk.get("login_save_bean", new LoginInfoSaveBean());
                    loginInfoSaveBean.setPhone(phone);
                    loginInfoSaveBean.setAreaCode(passLoginAreaCode);
                    loginInfoSaveBean.setPhonePassWord(phonePassWord);
                    Hawk.put("login_save_bean", loginInfoSaveBean);
                    Hawk.put("remember_the_password", true);
                }else{
                    Hawk.put("remember_the_password", false);
                }
            } else {
                if (checkbox.isChecked()) { //若保存了密码，则在登录成功后的操作语句
                    LoginInfoSaveBean loginInfoSaveBean = Hawk.get("login_save_bean", new LoginInfoSaveBean());
                    loginInfoSaveBean.setAccount(account);
                    loginInfoSaveBean.setAccountPassWord(phonePassWord);
                    Hawk.put("login_save_bean", loginInfoSaveBean);
                    Hawk.put("remember_the_password", true);
                }else{
                    Hawk.put("remember_the_password", false);
                }
            }

        }
    }

    /**
     * Puts back the area code saved with the remembered phone. The label shows it as "+NN", or
     * the China name for "+86", so the phone rules and the length limit follow it.
     */
    private void restoreAreaCode(LoginInfoSaveBean loginInfoSaveBean) {
        // An empty saved code keeps the current country and label.
        if (TextUtils.isEmpty(loginInfoSaveBean.getAreaCode())) {
            return;
        }
        passLoginAreaCode = loginInfoSaveBean.getAreaCode();
        String code = "+" + passLoginAreaCode;
        // e.g. a saved "86" gives "+86", equal to chinaCode, so the label shows the China name; a
        // saved "852" shows "+852".
        tvWayPhone.setText(chinaCode.equals(code) ? getString(R.string.china) : code);
        setPhoneMaxLength(tvWayPhone.getText().toString(), etPhone2);
    }

    /**
     *
     * 根据所选国家设置手机号输入框的最大长度
     *
     * */
    private void setPhoneMaxLength(String countryName, EditText inputPhone) {
        if (countryName.trim().equals(getString(R.string.china))) {
            inputPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            inputPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
    }







}
