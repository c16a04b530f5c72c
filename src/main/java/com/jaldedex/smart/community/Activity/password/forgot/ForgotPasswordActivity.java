/*
 * Drives the forgot-password screen, where the user recovers an account by email (type 2, the
 * default) or by phone (type 1) plus a six-character code. Text watchers on the phone, email and
 * code fields enable or disable the two get-code links and the Next button as the user types, and
 * onViewClicked turns clicks into presenter calls. The presenter answers through the View
 * callbacks: getCodeSuccess keeps the returned token in mToken and in Hawk and starts a 60-second
 * countdown, and verifyCodeSuccess opens ChangePasswordActivity with the token, type, account and
 * code. Next needs a token from an earlier code request, from this session or read back from Hawk
 * in initView.
 */
package com.jaldedex.smart.community.Activity.password.forgot;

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
import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.Activity.password.changepassword.ChangePasswordActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.CountDownTimerUtils;
import com.jaldedex.smart.community.util.StringUtil;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;

public class ForgotPasswordActivity extends MVPBaseActivity<ForgotPasswordContract.View,ForgotPasswordPresenter> implements ForgotPasswordContract.View {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_way)
    TextView tvWay;
    @BindView(R.id.et_email)
    EditText etMail;
    @BindView(R.id.in_phone_code)
    LinearLayout inPhoneCode;
    @BindView(R.id.in_email_code)
    LinearLayout inEmailCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_phoneCode)
    EditText etPhoneCode;
    @BindView(R.id.tv_get_type)
    TextView tvGetType;
    @BindView(R.id.iv_clear_phone_text)
    ImageView ivClearPhone;
    @BindView(R.id.iv_clear_email_text)
    ImageView ivCleanEmail;
    @BindView(R.id.bt_next)
    Button bt_next;
    @BindView(R.id.iv_clear_code_text)
    ImageView ivClearCode;
    @BindView(R.id.tv_get_code_email)
    TextView tv_get_code_email;


    /**
     * Recovery mode read by every watcher and handler: 1 means phone, 2 means email, and only
     * these two values are ever assigned here.
     */
    private int type = 2;
    /**
     * Token from the last successful code request; sent with verifyCode and passed on to
     * ChangePasswordActivity. It stays null until a request succeeds, unless Hawk already holds
     * one.
     */
    private String mToken;
    /**
     * Dialing code without the plus sign, sent with phone code requests and with verification;
     * onActivityResult replaces it from the country picker, e.g. "+44" becomes "44".
     */
    private String areaCode ="86";
    private String chinaCode = "+86";




    @Override
    protected void initView() {
        super.initView();

        // Restores the token that getCodeSuccess saves under the same Hawk key, so a code
        // requested before leaving the screen can still be verified; null when nothing was saved.
        mToken = (String) Hawk.get("FORGOT_PWD_TOKEN");

        // All three actions start disabled; the watchers below enable them once the fields hold
        // valid input.
        setBtNextEnable(false);
        setGetCodeEnable(false);
        setGetEmailCodeEnable(false);

        etMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Only acts in email mode: the get-code link needs a string that
                // StringUtil.isEmail accepts and at least six characters. verifyText then rechecks
                // Next, because Next depends on both the email and the code.
                if(type==2){
                    if(StringUtil.isEmail(charSequence.toString().trim()) && charSequence.length() >=6){
                        setGetEmailCodeEnable(true);
                    }else{
                        setGetEmailCodeEnable(false);
                    }
                    verifyText();
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the field has text; clearing through the icon
                // fires this again and hides it.
                if (editable.length()>0){
                    ivCleanEmail.setVisibility(View.VISIBLE);
                }else{
                    ivCleanEmail.setVisibility(View.GONE);
                }
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The chosen country's label picks the rule: for the China label
                // StringUtil.isMobile decides, for any other country 6 to 20 characters pass, e.g.
                // 5 characters keep Get Code disabled and 6 enable it.
                String way = tvWay.getText().toString().trim();

                if(type==1){
                    if(way.equals(getString(R.string.china))){
                        if(StringUtil.isMobile(etPhone.getText().toString().trim())){
                            setGetCodeEnable(true);
                        }else{
                            setGetCodeEnable(false);
                        }
                    }else{
                        if(charSequence.length() >=6 &&  charSequence.length() <=20 ){
                            setGetCodeEnable(true);
                        }else{
                            setGetCodeEnable(false);
                        }
                    }

                    verifyText();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length()>0){
                    ivClearPhone.setVisibility(View.VISIBLE);
                }else{
                    ivClearPhone.setVisibility(View.GONE);
                }
            }
        });

        etPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                String phone = etPhone.getText().toString().trim();
                String emailS = etMail.getText().toString().trim();


                // Next is enabled only when the code has exactly six characters and the current
                // account passes the same rules as the get-code links; this repeats verifyText's
                // checks but reads the length from the live charSequence.
                if(type == 1){
                    String way = tvWay.getText().toString().trim();
                    if(way.equals(getString(R.string.china))){
                        if(charSequence.length() == 6 && StringUtil.isMobile(phone)){
                            setBtNextEnable(true);
                        }else{
                            setBtNextEnable(false);
                        }
                    }else{
                        if(charSequence.length() == 6 && phone.length() >=6 && phone.length() <=20 ) {
                            setBtNextEnable(true);
                        }else{
                            setBtNextEnable(false);
                        }
                    }

                }else if(type == 2){
                    if(StringUtil.isEmail(emailS)&& emailS.length()>=6 && charSequence.length() == 6 ){
                        setBtNextEnable(true);
                    }else {
                        setBtNextEnable(false);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length()>0){
                    ivClearCode.setVisibility(View.VISIBLE);
                }else{
                    ivClearCode.setVisibility(View.GONE);
                }
            }
        });


        //默认使用邮箱方式
        type=2;
        // Starts in email mode, the same state tv_get_type produces when switching to email: the
        // email row and its get-code link are shown, the phone row and its link hidden.
        inPhoneCode.setVisibility(View.GONE);
        inEmailCode.setVisibility(View.VISIBLE);
        tvGetType.setText(getString(R.string.phone_get_from));
        tv_get_code_email.setVisibility(View.VISIBLE);
        tvGetCode.setVisibility(View.GONE);

    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }


    /**
     * One handler for every clickable view wired in ForgotPasswordActivity_ViewBinding, dispatched
     * by view id.
     */
    @OnClick({R.id.bt_next, R.id.tv_way, R.id.iv_way, R.id.tv_get_code, R.id.tv_get_type, R.id.iv_back, R.id.iv_clear_phone_text, R.id.iv_clear_email_text, R.id.tv_get_code_email, R.id.iv_clear_code_text, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_get_code:
                String phoneNumber = etPhone.getText().toString().trim();
                // The phone link is only visible in phone mode, and the type check also keeps an
                // email-mode click from sending a phone request. The waiting dialog opened here is
                // closed by getCodeSuccess or getCodeFail.
                if(type==1) {//手机号
                    if (TextUtils.isEmpty(phoneNumber)) {
                        ToastUtils.show(getString(R.string.input_phone));
                        return;
                    } else {
                        showWaitingDialog(ForgotPasswordActivity.this);
                        mPresenter.getPhoneCode(ForgotPasswordActivity.this,phoneNumber,areaCode);
                    }

                }
                break;

            case R.id.tv_get_code_email:
                if(type==2){
                    String emailStr = etMail.getText().toString().trim();
                    if (TextUtils.isEmpty(emailStr)) {
                        ToastUtils.show(getString(R.string.input_email_address));
                        return;
                    } else{

                        showWaitingDialog(ForgotPasswordActivity.this);
                        mPresenter.getEmailCode(ForgotPasswordActivity.this,emailStr);


                    }
                }

                break;

            // Flips between the two modes and swaps which input row and get-code link are visible,
            // while tvGetType shows the label for switching back. Clearing the code field fires
            // its watcher, which disables Next, so a code typed in one mode is not carried into
            // the other.
            case R.id.tv_get_type://手机号 邮箱
                if(type==1){//-》邮箱
                    type=2;
                    inPhoneCode.setVisibility(View.GONE);
                    inEmailCode.setVisibility(View.VISIBLE);
                    tvGetType.setText(getString(R.string.phone_get_from));

                    tv_get_code_email.setVisibility(View.VISIBLE);
                    tvGetCode.setVisibility(View.GONE);
                }else{//-》手机
                    type=1;
                    inPhoneCode.setVisibility(View.VISIBLE);
                    inEmailCode.setVisibility(View.GONE);
                    tvGetType.setText(getString(R.string.email_get_from));

                    tv_get_code_email.setVisibility(View.GONE);
                    tvGetCode.setVisibility(View.VISIBLE);
                }

                etPhoneCode.setText("");
                break;

            // The fields are checked again even though the watchers gate the button, and
            // verification is refused without a token because it needs the token from a successful
            // code request. In email mode the email fills the account slot and areaCode is still
            // sent.
            case R.id.bt_next://下一步

                if(type ==1){//手机号
                    String phone = etPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.show(getString(R.string.input_phone));
                        return;
                    }
                    String codeStr = etPhoneCode.getText().toString();
                    if (TextUtils.isEmpty(codeStr)) {
                        ToastUtils.show(getString(R.string.input_v_code));
                        return;
                    }
                    if(TextUtils.isEmpty(mToken)){
                        ToastUtils.show(getString(R.string.input_code_error));
                        return;
                    }
                    mPresenter.verifyCode(ForgotPasswordActivity.this,phone,areaCode,mToken,codeStr);
                }else if(type ==2){
                    String email = etMail.getText().toString().trim();
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.show(getString(R.string.input_email_address));
                        return;
                    }
                    String codeStr = etPhoneCode.getText().toString();
                    if (TextUtils.isEmpty(codeStr)) {
                        ToastUtils.show(getString(R.string.input_v_code));
                        return;
                    }
                    if(TextUtils.isEmpty(mToken)){
                        ToastUtils.show(getString(R.string.input_code_error));
                        return;
                    }
                    mPresenter.verifyCode(ForgotPasswordActivity.this,email,areaCode,mToken,codeStr);

                }
                break;

            // Setting empty text re-runs that field's watcher, which hides its clear icon and
            // re-evaluates the buttons for the current mode.
            case R.id.iv_clear_phone_text:
                etPhone.setText("");
                break;

            case R.id.iv_clear_email_text:
                etMail.setText("");
                break;

            case R.id.iv_clear_code_text:
                etPhoneCode.setText("");
                break;

            case R.id.tv_login://去登录
                jumpActivity(LoginActivity.class);
                finish();
                break;

            case R.id.tv_way://选择国际代码
            case R.id.iv_way:
                // Request code 100 is the one onActivityResult matches.
                startActivityForResult(new Intent(this,CountryCodeActivity.class),100 );
                break;


        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result for request 100 that carries data is read. A number without "+" leaves
        // areaCode unchanged, and the label update and the get-code recheck happen only when a
        // name comes back.
        if(requestCode == 100 && data!=null){

            String number = data.getStringExtra("countryNumber");
            if(number!=null && number.contains("+")){
                areaCode = number.replace("+","");
            }

            String name = data.getStringExtra("countryName");
            if(name!=null){

                tvWay.setText(name);
                verifyCode();
            }
        }

        // Runs on every result, so Next reflects the country label now shown even when the picker
        // returned nothing.
        verifyText();

    }

    /**
     * Re-evaluates the phone get-code link after the country label changes, with the same rules as
     * the phone watcher; in email mode it does nothing.
     */
    public void verifyCode(){
        String way = tvWay.getText().toString().trim();
        if(type == 1){
            if(way.equals(getString(R.string.china))){
                if(StringUtil.isMobile(etPhone.getText().toString().trim())){
                    setGetCodeEnable(true);
                }else{
                    setGetCodeEnable(false);
                }
            }else{
                if(etPhone.getText().toString().trim().length() >=6 &&  etPhone.getText().toString().trim().length() <=20){
                    setGetCodeEnable(true);
                }else{
                    setGetCodeEnable(false);
                }
            }
        }
    }

    //发送验证码成功
    @Override
    public void getCodeSuccess(String token) {
        // The token is kept in memory for Next and saved under the Hawk key that initView reads.
        // The countdown then runs on the current mode's link for 60000 ms, ticking every 1000 ms.
        mToken = token;
        Hawk.put("FORGOT_PWD_TOKEN",token);

        ToastUtils.show(getString(R.string.get_code_success));
        dismissWaittingDialog();

        if(type==1) {
            new CountDownTimerUtils(this, tvGetCode, 60000L, 1000L).start();
        } else if(type==2 ){
            new CountDownTimerUtils(this, tv_get_code_email, 60000L, 1000L).start();
        }
    }

    @Override
    public void getCodeFail(String message) {
        dismissWaittingDialog();
        ToastUtils.show(message);
    }


    //验证码校验
    @Override
    public void verifyCodeSuccess(Integer code) {
        // A null code is ignored; otherwise the screen moves on only when
        // HttpStatusCode.getVerificationCode accepts the code, and any other code shows nothing
        // here.
        if(code ==null){
            return;
        }

        if(HttpStatusCode.getVerificationCode(code)){
            String v_code = etPhoneCode.getText().toString();
            if(type==1) {//手机号进入下一页
                String phone = etPhone.getText().toString().trim();

                // Phone mode sends areaCode and phone, while the email branch sends email instead,
                // so the extras ChangePasswordActivity receives differ by type; both carry the
                // token and the code typed.
                Intent intent = new Intent(this, ChangePasswordActivity.class);
                intent.putExtra("token",mToken);
                intent.putExtra("type",type);
                intent.putExtra("areaCode",areaCode);
                intent.putExtra("phone",phone);
                intent.putExtra("v_code",v_code);
                startActivity(intent);

            }else if(type==2){
                String email = etMail.getText().toString().trim();

                Intent intent = new Intent(this, ChangePasswordActivity.class);
                intent.putExtra("token",mToken);
                intent.putExtra("type",type);
                intent.putExtra("email",email);
                intent.putExtra("v_code",v_code);
                startActivity(intent);
            }
        }

    }

    @Override
    public void verifyCodeFail(String message) {
        ToastUtils.show(message);
    }


    /**
     * Colour and enabled state change together, so a disabled link looks grey and ignores clicks.
     */
    private void setGetCodeEnable(Boolean isEnable) {
        if(isEnable){
            tvGetCode.setTextColor(getColor(R.color.color_2F5AF6));
            tvGetCode.setEnabled(true);
        }else{
            tvGetCode.setTextColor(getColor(R.color.color_D0D0D0));
            tvGetCode.setEnabled(false);
        }
    }

    private void setGetEmailCodeEnable(Boolean isEnable) {
        if(isEnable){
            tv_get_code_email.setTextColor(getColor(R.color.color_2F5AF6));
            tv_get_code_email.setEnabled(true);
        }else{
            tv_get_code_email.setTextColor(getColor(R.color.color_D0D0D0));
            tv_get_code_email.setEnabled(false);
        }
    }

    /**
     * The background drawable and the enabled state are switched together, in the same way as the
     * two link helpers.
     */
    private void setBtNextEnable(Boolean isEnable) {

        if(isEnable){
            bt_next.setBackgroundResource(R.drawable.shape_bg_blue);
            bt_next.setEnabled(true);
        }else{
            bt_next.setBackgroundResource(R.drawable.shape_bg_gray_regist);
            bt_next.setEnabled(false);
        }
    }



    /**
     * Recomputes Next from the current field contents after email edits, phone edits and country
     * changes. Example: a non-China phone of 8 characters with a 6-character code enables Next,
     * while a 5-character code disables it.
     */
    private void verifyText() {
        if(type == 1){
            String code = etPhoneCode.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            String way = tvWay.getText().toString().trim();
            if(way.equals(getString(R.string.china))){
                if(StringUtil.isMobile(phone) && code.length() == 6){
                    setBtNextEnable(true);
                }else{
                    setBtNextEnable(false);
                }
            }else{
                if(phone.length() >=6 &&  phone.length() <=20 && code.length() == 6){
                    setBtNextEnable(true);
                }else{
                    setBtNextEnable(false);
                }
            }

        }else if(type==2) {
            String code = etPhoneCode.getText().toString().trim();
            String email = etMail.getText().toString().trim();
            if(StringUtil.isEmail(email) && code.length() == 6){
                setBtNextEnable(true);
            }else{
                setBtNextEnable(false);
            }
        }
    }
}
