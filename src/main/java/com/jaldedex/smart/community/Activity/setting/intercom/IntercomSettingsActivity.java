/*
 * Shows the intercom settings screen: the SIP registration status, the SIP account name and the
 * chosen transport protocol, with actions to pick a transport or reconnect. initData reads the
 * current registration state from LinphoneBusiness. If a user record is stored in Hawk under
 * "USER_INFO", initData asks the presenter to fetch accounts. The presenter answers through
 * getSipTransportSuccess, which fills the account label and builds the transport dialog, and
 * through getAccountSuccess or getAccountFail, which set the status line. A picked transport is
 * saved under "SIP_LOGIN_TYPE", which the presenter reads when configuring SIP accounts, so
 * picking one starts a fresh fetch.
 */
package com.jaldedex.smart.community.Activity.setting.intercom;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.CloudAccountBean2;
import com.jaldedex.smart.community.bean.SipTransport;
import com.jaldedex.smart.community.bean.UserInfoBean;
import com.jaldedex.smart.community.business.linphone.LinphoneBusiness;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.view.dialog.ChooseIntercomDialog;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Locale;

import org.linphone.core.RegistrationState;

/**
 * Implements the contract's View so the presenter's results land on the labels below; mPresenter
 * comes from the base class and is checked for null before each use.
 */
public class IntercomSettingsActivity extends MVPBaseActivity<IntercomSettingsContract.View
        ,IntercomSettingsPresenter>implements IntercomSettingsContract.View{
    //标题
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    //sip账号
    @BindView(R.id.tv_sip_account)
    TextView tv_sip_account;
    //登录类型
    @BindView(R.id.tv_login_type)
    TextView tv_login_type;
    //对讲状态
    @BindView(R.id.tv_intercom_status)
    TextView tv_intercom_status;
    /**
     * Stays null until the presenter delivers a transport list, so tapping the login type before
     * then does nothing.
     */
    ChooseIntercomDialog dialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_intercom_setting;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTittle.setText(getString(R.string.intercom_settings));
    }

    @Override
    protected void initData() {
        super.initData();
        // Shows the state the SIP stack already holds before any fetch: Ok maps to success,
        // Progress to logging in, and every other state to the failed text.
        RegistrationState registrationState = LinphoneBusiness.getInstance().getRegistrationState();
        switch (registrationState) {
            case Ok:
                tv_intercom_status.setText(R.string.intercom_settings_login_success);
                break;
            case Progress:
                tv_intercom_status.setText(R.string.intercom_settings_login_ing);
                break;
            default:
                tv_intercom_status.setText(R.string.intercom_settings_login_failed);
                break;
        }

        if(mPresenter!=null){
            // With no stored user nothing is fetched, so the account label stays as it was and the
            // status keeps the value set above.
            if (Hawk.get("USER_INFO") != null) {
                mPresenter.getAccountV2(IntercomSettingsActivity.this, (UserInfoBean) Hawk.get("USER_INFO"));
            }
        }

        // A stored transport choice is shown at once; otherwise the label is filled later from the
        // presenter's default transport.
        if (Hawk.get("SIP_LOGIN_TYPE") != null) {
            tv_login_type.setText(((SipTransport)Hawk.get("SIP_LOGIN_TYPE")).getProtocol().toUpperCase(Locale.ROOT));
        }

    }

    /**
     * One handler for three views, dispatched by id; the binding class routes each view's click
     * here.
     */
    @OnClick({R.id.tv_login_type,R.id.tv_reconnection,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login_type:
                if (dialog != null) {
                    dialog.show();
                }
                break;
            case R.id.tv_reconnection:
                if (mPresenter != null) {
                    if (Hawk.get("USER_INFO") != null) {
                        // The status shows logging in before the request; it changes again only
                        // through getAccountSuccess or getAccountFail.
                        tv_intercom_status.setText(R.string.intercom_settings_login_ing);
                        mPresenter.getAccountV2(IntercomSettingsActivity.this, (UserInfoBean) Hawk.get("USER_INFO"));
                    }
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void getAccountSuccess(CloudAccountBean2 cloudAccountBean) {
        // Reached from the presenter's registration listener once an account registers with state
        // Ok; the bean itself is not read.
        tv_intercom_status.setText(R.string.intercom_settings_login_success);
    }

    @Override
    public void getAccountFail(String error) {
        // The error text is ignored; only the status label changes.
        tv_intercom_status.setText(R.string.intercom_settings_login_failed);
    }

    @Override
    public void getSipTransportSuccess(String username,List<SipTransport> sipTransports,SipTransport defaultSipTransport) {
        // Called at most once per presenter, for the first SIP account that has a transport list;
        // an empty username leaves the label untouched.
        if (!TextUtils.isEmpty(username)) {
            tv_sip_account.setText(username);
        }

        // The selection stores the transport, shows it upper-cased with Locale.ROOT so "tls"
        // becomes "TLS" regardless of device language, and re-runs the fetch so SIP accounts are
        // configured again with the new transport.
        dialog = new ChooseIntercomDialog(this,sipTransports,sipTransport -> {
            Hawk.put("SIP_LOGIN_TYPE",sipTransport);
            tv_login_type.setText(sipTransport.getProtocol().toUpperCase(Locale.ROOT));
            if (mPresenter != null) {
                tv_intercom_status.setText(R.string.intercom_settings_login_ing);
                mPresenter.getAccountV2(IntercomSettingsActivity.this, (UserInfoBean) Hawk.get("USER_INFO"));
            }
        });

        // Only when nothing is stored does the label show the presenter's highest-priority
        // transport, so a saved choice is not overwritten.
        if (Hawk.get("SIP_LOGIN_TYPE") == null) {
            tv_login_type.setText(defaultSipTransport.getProtocol().toUpperCase(Locale.ROOT));
        }
    }



}
