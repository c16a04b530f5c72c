/*
 * Shows a diagnostic screen for the intercom logins and lets the user retry or change the SIP
 * transport. A fetch through the presenter starts when the screen opens, when the reconnect view
 * is tapped and when a transport is chosen in the dialog, and each start sets both status labels
 * to the logging-in text. The presenter answers with getDebugInfoSuccess for the account list,
 * getSipTransportSuccess, which builds the transport dialog, and getAccountSuccess or
 * getAccountFail for the outcome. A ConnectionListener added in initData and removed in onDestroy
 * updates the yzx status on its own, and the chosen transport is kept in sipTransport and passed
 * into every later fetch.
 */
package com.jaldedex.smart.community.Activity.setting.intercom;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.AreaBean;
import com.jaldedex.smart.community.bean.CloudAccountBean2;
import com.jaldedex.smart.community.bean.CloudAccountBeanV2;
import com.jaldedex.smart.community.bean.SipTransport;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.view.dialog.ChooseIntercomDialog;
import com.orhanobut.hawk.Hawk;
import com.yzx.api.UCSService;
import com.yzx.listenerInterface.ConnectionListener;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;

import java.util.List;
import java.util.Locale;

public class IntercomDebugActivity extends MVPBaseActivity<IntercomDebugContract.View, IntercomDebugPresenter> implements IntercomDebugContract.View {


    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_yzx_community)
    TextView tv_yzx_community;
    @BindView(R.id.tv_yzx_ucs)
    TextView tv_yzx_ucs;
    @BindView(R.id.tv_yzx_default)
    TextView tv_yzx_default;
    @BindView(R.id.tv_yzx_status)
    TextView tv_yzx_status;
    @BindView(R.id.tv_sip_community)
    TextView tv_sip_community;
    @BindView(R.id.tv_sip_default)
    TextView tv_sip_default;
    @BindView(R.id.tv_sip_account)
    TextView tv_sip_account;
    @BindView(R.id.tv_login_type)
    TextView tv_login_type;
    @BindView(R.id.tv_intercom_status)
    TextView tv_intercom_status;

    /**
     * Stays null until getSipTransportSuccess runs, so tapping the login-type label before the
     * first successful fetch does nothing.
     */
    ChooseIntercomDialog dialog;

    /**
     * Null until the user picks a transport in the dialog; while it is null the presenter falls
     * back to each account's highest-priority transport.
     */
    private SipTransport sipTransport;

    /**
     * Kept in a field so onDestroy can remove the same instance it registered.
     */
    private ConnectionListener connectionListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intercom_debug;
    }


    /**
     * 视图初始化
     */
    @Override
    protected void initView() {
        super.initView();
        tvTittle.setText(getString(R.string.intercom_settings));
    }

    @Override
    protected void initData() {
        super.initData();
        // Nothing is fetched when no user is stored under "USER_INFO"; the status labels then keep
        // their layout text.
        if (mPresenter != null && Hawk.get("USER_INFO") != null) {
            tv_intercom_status.setText(R.string.intercom_settings_login_ing);
            tv_yzx_status.setText(R.string.intercom_settings_login_ing);
            mPresenter.getAccountV2(this, Hawk.get("USER_INFO"), sipTransport);
        }
        if (Hawk.get("SIP_LOGIN_TYPE") != null) {
            // A stored "SIP_LOGIN_TYPE" is shown upper-cased with Locale.ROOT, so "udp" becomes
            // "UDP" on any device locale; with nothing stored the label is filled later by
            // getSipTransportSuccess.
            tv_login_type.setText(((SipTransport) Hawk.get("SIP_LOGIN_TYPE")).getProtocol().toUpperCase(Locale.ROOT));
        }
        // Only the yzx status label follows this listener; tv_intercom_status is driven by the
        // presenter callbacks instead.
        connectionListener = new ConnectionListener() {
            @Override
            public void onConnectionSuccessful() {
                tv_yzx_status.setText(R.string.intercom_settings_login_success);
            }

            @Override
            public void onConnectionFailed(UcsReason ucsReason) {
                tv_yzx_status.setText(R.string.intercom_settings_login_failed);
            }
        };
        UCSService.addConnectionListener(connectionListener);
    }

    @Override
    protected void onDestroy() {
        if (connectionListener != null) {
            // Without this the service would keep a reference to the destroyed screen and keep
            // writing to its views; clearing the field makes a repeated removal a no-op.
            UCSService.removeConnectionListener(connectionListener);
            connectionListener = null;
        }
        super.onDestroy();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.iv_back, R.id.tv_reconnection, R.id.tv_login_type})
    public void onViewClicked(View view) {
        // The three ids match the click listeners set up by the binding class, which all forward
        // here.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_reconnection:
                // Repeats the initData fetch with the current sipTransport, so a transport picked
                // earlier is kept on reconnect.
                if (mPresenter != null && Hawk.get("USER_INFO") != null) {
                    tv_intercom_status.setText(R.string.intercom_settings_login_ing);
                    tv_yzx_status.setText(R.string.intercom_settings_login_ing);
                    mPresenter.getAccountV2(this, Hawk.get("USER_INFO"), sipTransport);
                }
                break;
            case R.id.tv_login_type:
                if (dialog != null) {
                    dialog.show();
                }
                break;
        }
    }

    /**
     * 获取获取基础设置信息成功后回调
     *
     * @param cloudAccountBeanV2s 基础设置信息集合
     */
    @Override
    public void getDebugInfoSuccess(List<CloudAccountBeanV2> cloudAccountBeanV2s) {
        // This push client id is overwritten below by ucsIdStr, which ends up as the user name of
        // the last type-0 account, or empty when there is none.
        tv_yzx_ucs.setText(UCSManager.getPushClientId());
        List<AreaBean> cityList = Hawk.get("AreaList");
        String currentCommunites = Hawk.get("CurrentCommunities");
        String sipStr = "";
        String ucsIdStr = "";
        String yzxStr = "";
        // True when any account's community id equals the stored "CurrentCommunities"; it sets
        // both the SIP and the yzx default labels to the same answer.
        boolean isYes = false;
        for (CloudAccountBeanV2 temp : cloudAccountBeanV2s) {
            if (temp.getAccountInfo2().getCommunityId().equals(currentCommunites)) {
                isYes = true;
            }
            // Only type 1 counts as SIP, so accounts of any other type, including type 0, add
            // their community names to the yzx list.
            boolean isSip = temp.getAccountInfo2().getType() == 1;

            if (temp.getAccountInfo2().getType() == 0) {
                ucsIdStr = temp.getAccountInfo2().getUserName();
            }

            // Each matching area appends its community name and a "|", so SIP accounts in
            // communities A and B give "A|B|". When the area list is missing or empty, both
            // strings are reset for each account and stay empty.
            if (temp.getAccountInfo2() != null && cityList != null && cityList.size() != 0) {
                for (int j = 0; j < cityList.size(); j++) {
                    if (cityList.get(j).getCommunityId().equals(temp.getAccountInfo2().getCommunityId())) {
                        if (isSip) {
                            sipStr += cityList.get(j).getCommunityName() + "|";
                        } else {
                            yzxStr += cityList.get(j).getCommunityName() + "|";
                        }
                    }
                }
            } else {
                sipStr = "";
                yzxStr = "";
            }
        }

        tv_sip_community.setText(sipStr);
        tv_sip_default.setText(isYes ? R.string.intercom_debug_yes : R.string.intercom_debug_no);
        tv_yzx_ucs.setText(ucsIdStr);
        tv_yzx_community.setText(yzxStr);
        tv_yzx_default.setText(!isYes ? R.string.intercom_debug_no : R.string.intercom_debug_yes);
    }


    /**
     * 获取基础设置信息成功后回调（直接登录成功回调）
     *
     * @param cloudAccountBean2
     */
    @Override
    public void getAccountSuccess(CloudAccountBean2 cloudAccountBean2) {
        // Called from the presenter's SIP registration callback once per successful registration,
        // so the label shows success after the first account that registers.
        tv_intercom_status.setText(R.string.intercom_settings_login_success);
    }

    /**
     * 获取基础设置信息失败后回调
     *
     * @param msg
     */
    @Override
    public void getAccountFail(String msg) {
        // The message is not shown; only the status label changes.
        tv_intercom_status.setText(R.string.intercom_settings_login_failed);
    }

    /**
     * 设置页面，设置sip传输协议
     *
     * @param username
     * @param sipTransports
     * @param sipT
     */
    @Override
    public void getSipTransportSuccess(String username, List<SipTransport> sipTransports, SipTransport sipT) {
        // An empty username leaves the label as it was.
        if (!TextUtils.isEmpty(username)) {
            tv_sip_account.setText(username);
        }

        // Each call replaces the previous dialog. Choosing a transport stores it, updates the
        // label and restarts the fetch with it, even when the same transport is chosen again.
        dialog = new ChooseIntercomDialog(this, sipTransports, new ChooseIntercomDialog.OnSelectListener() {
            @Override
            public void chooseSipTransport(SipTransport sipTransport) {
                IntercomDebugActivity.this.sipTransport = sipTransport;
                tv_login_type.setText(sipTransport.getProtocol().toUpperCase(Locale.ROOT));
                if (mPresenter != null) {
                    tv_intercom_status.setText(R.string.intercom_settings_login_ing);
                    tv_yzx_status.setText(R.string.intercom_settings_login_ing);
                    mPresenter.getAccountV2(IntercomDebugActivity.this, Hawk.get("USER_INFO"), sipTransport);
                }
            }
        });

        // A stored "SIP_LOGIN_TYPE" takes precedence, so the presenter's default transport sipT is
        // shown only when nothing is stored.
        if (Hawk.get("SIP_LOGIN_TYPE") == null) {
            tv_login_type.setText(sipT.getProtocol().toUpperCase(Locale.ROOT));
        }
    }

}
