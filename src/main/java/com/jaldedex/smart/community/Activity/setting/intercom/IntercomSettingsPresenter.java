/*
 * Fetches the user's cloud accounts, drops entries with duplicate usernames, stores the list in
 * Hawk and logs accounts in. Type 0 accounts go through CloudServerManage, type 1 accounts through
 * LinphoneBusiness as SIP accounts, and other types are skipped. Each SIP account takes the
 * highest-priority transport from its own list unless a user choice is stored under
 * "SIP_LOGIN_TYPE", which then overrides it for every account. The current community's SIP account
 * is configured after the rest. Results reach the view through one registration listener added on
 * the first SIP login, and through fail for request errors.
 */
package com.jaldedex.smart.community.Activity.setting.intercom;

import android.text.TextUtils;

import com.jaldedex.smart.community.bean.CloudAccountBean2;
import com.jaldedex.smart.community.bean.CloudAccountBeanV2;
import com.jaldedex.smart.community.bean.SipTransport;
import com.jaldedex.smart.community.bean.UserInfoBean;
import com.jaldedex.smart.community.business.linphone.LinphoneBusiness;
import com.jaldedex.smart.community.business.linphone.bean.SipNumberBean;
import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudLoginInfoBean;
import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudServerManage;
import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.http.IpConstant;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.mvp.BasePresenterImpl;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.LogUtil;
import com.jaldedex.smart.community.util.StringUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.linphone.core.AuthInfo;
import org.linphone.core.RegistrationState;
import org.linphone.core.TransportType;

public class IntercomSettingsPresenter extends BasePresenterImpl<IntercomSettingsContract.View>
        implements IntercomSettingsContract.Presenter {
    private static final String TAG = "IntercomSettingsPresenter";

    /**
     * Ensures the registration listener is added once per presenter however many fetches run;
     * without it each fetch would add another listener and success would be reported repeatedly.
     */
    private boolean isAddCallBack = false;
    /**
     * The current community's SIP account, held back during the loop and configured last; reset to
     * null at the start of each successful response.
     */
    private SipNumberBean defaultSipAccount;
    /**
     * Set once the view has received a transport list, so getSipTransportSuccess fires at most
     * once per presenter, even across reconnects.
     */
    boolean isGetSipTransports = false;

    @Override
    public void getAccountV2(MVPBaseActivity context, UserInfoBean userInfoBean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appUuid", appId);
        params.put("tenantUuid", tenantId);
        params.put("ts", System.currentTimeMillis() + "");
        String[] arr = new String[3];
        arr[0] = "appUuid";
        arr[1] = "tenantUuid";
        arr[2] = "ts";
        // The key names are sorted before being handed with params to toEncryption; here they are
        // already in order (appUuid, tenantUuid, ts), and the timestamp makes each request's
        // values differ.
        Arrays.sort(arr);
        HashMap<String, String> stringStringHashMap = StringUtil.toEncryption(arr, params);
        HashMap<String, String> areaIdMap = new HashMap<>();
        // The areaId depends on IpConstant.currentType; for any type other than these two no
        // areaId is sent.
        if (IpConstant.currentType == IpConstant.RELEASE) {
            areaIdMap.put("areaId", "61");
        } else if (IpConstant.currentType == IpConstant.TEST) {
            areaIdMap.put("areaId", "1");
        }
        String phoneNumber = userInfoBean.getPhoneNumber();
        String email = userInfoBean.getEmail();
        // Both email and phone are sent when both are present; empty values are left out.
        if (!TextUtils.isEmpty(email)) {
            areaIdMap.put("email", email);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            areaIdMap.put("phone", phoneNumber);
        }
        deviceApi.getCloudAccountV2(stringStringHashMap, areaIdMap)
                .compose(context.applySchedulers())
                .subscribe(new RequestCallBack<List<CloudAccountBeanV2>>() {
                    @Override
                    public void success(List<CloudAccountBeanV2> o) {
                        // Each successful response first removes the existing SIP account, logs
                        // out the cloud server and clears defaultSipAccount, so accounts from an
                        // earlier fetch do not linger.
                        LinphoneBusiness.getInstance().removeAccount();
                        defaultSipAccount = null;
                        CloudServerManage.getInstance().logout();
                        String currentCommunityId = (String) Hawk.get("CurrentCommunities");
                        UserInfoBean user_info = (UserInfoBean) Hawk.get("USER_INFO");
                        String userName = "";
                        // The name passed to both login paths prefers the phone number and falls
                        // back to email.
                        if (!TextUtils.isEmpty(user_info.getPhoneNumber())) {
                            userName = user_info.getPhoneNumber();
                        } else {
                            userName = user_info.getEmail();
                        }
                        // Keeps the first account per username by comparing each entry with all
                        // kept ones; usernames A, B, A leave A, B.
                        List<CloudAccountBeanV2> disintegrantsCloudAccount = new ArrayList<>(o.size());
                        for (CloudAccountBeanV2 CloudAccountBean : o) {
                            boolean isAdd = false;
                            for (CloudAccountBeanV2 cloudAccountBean : disintegrantsCloudAccount) {
                                if (CloudAccountBean.getAccountInfo2().getUserName().equals(cloudAccountBean.getAccountInfo2().getUserName())) {
                                    isAdd = true;
                                }
                            }
                            if (!isAdd) {
                                disintegrantsCloudAccount.add(CloudAccountBean);
                            }
                        }
                        //将去重的对象用来处理
                        o = disintegrantsCloudAccount;
                        // The deduplicated list is stored, not the raw response.
                        Hawk.put("CLOUD_ACCOUNT_V2", o);
                        for (CloudAccountBeanV2 CloudAccountBean : o) {
                            boolean isCurrentCommunity = false;
                            // equals with a null argument is false, so with no stored current
                            // community no account counts as current.
                            isCurrentCommunity = CloudAccountBean.getAccountInfo2().getCommunityId().equals(currentCommunityId) ? true : false;
                            // Type 0 logs in to the cloud server at once, type 1 builds a SIP
                            // account, and any other type is ignored.
                            if (CloudAccountBean.getAccountInfo2().getType() == 0) {
                                loginYzxAccount(userName, CloudAccountBean.getAccountInfo2(), isCurrentCommunity);
                            } else if (CloudAccountBean.getAccountInfo2().getType() == 1) {
                                if (isCurrentCommunity) {
                                    //获取到当前社区
                                    defaultSipAccount = new SipNumberBean();
                                    defaultSipAccount.setUsername(CloudAccountBean.getAccountInfo2().getUserName());
                                    defaultSipAccount.setPassword(CloudAccountBean.getAccountInfo2().getPassword());
                                    defaultSipAccount.setServerUrl(CloudAccountBean.getAccountInfo2().getServer());
                                    // Without a transport list the account carries no transport,
                                    // and loginSipAccountV2 falls back to the stored choice or tls
                                    // on port 8060.
                                    if (CloudAccountBean.getAccountInfo2().getTransports() != null && CloudAccountBean.getAccountInfo2().getTransports().size() > 0) {
                                        SipTransport sipTransport = CloudAccountBean.getAccountInfo2().getTransports().get(0);
                                        // The largest priority wins and ties keep the earlier
                                        // entry because the comparison is strict; priorities 1, 3,
                                        // 3 select the first 3.
                                        for (SipTransport transport : CloudAccountBean.getAccountInfo2().getTransports()) {
                                            if (sipTransport.getPriority() < transport.getPriority()) {
                                                sipTransport = transport;
                                            }
                                        }
                                        // Only the first SIP account with transports, current
                                        // community or not, feeds the view; its chosen transport
                                        // is flagged default before being passed.
                                        if (!isGetSipTransports && mView != null) {
                                            sipTransport.setDefault(true);
                                            mView.getSipTransportSuccess(CloudAccountBean.getAccountInfo2().getUserName(), CloudAccountBean.getAccountInfo2().getTransports(),sipTransport);
                                            isGetSipTransports = true;
                                        }

                                        defaultSipAccount.setSipTransport(sipTransport);
                                    }
                                } else {

                                    // Accounts of other communities are configured immediately, in
                                    // response order.
                                    SipNumberBean sipNumberBean = new SipNumberBean();
                                    sipNumberBean.setUsername(CloudAccountBean.getAccountInfo2().getUserName());
                                    sipNumberBean.setPassword(CloudAccountBean.getAccountInfo2().getPassword());
                                    sipNumberBean.setServerUrl(CloudAccountBean.getAccountInfo2().getServer());
                                    if (CloudAccountBean.getAccountInfo2().getTransports() != null && CloudAccountBean.getAccountInfo2().getTransports().size() > 0) {
                                        SipTransport sipTransport = CloudAccountBean.getAccountInfo2().getTransports().get(0);
                                        for (SipTransport transport : CloudAccountBean.getAccountInfo2().getTransports()) {
                                            if (sipTransport.getPriority() < transport.getPriority()) {
                                                sipTransport = transport;
                                            }
                                        }
                                        if (!isGetSipTransports && mView != null) {
                                            sipTransport.setDefault(true);
                                            mView.getSipTransportSuccess(CloudAccountBean.getAccountInfo2().getUserName(), CloudAccountBean.getAccountInfo2().getTransports(),sipTransport);
                                            isGetSipTransports = true;
                                        }
                                        sipNumberBean.setSipTransport(sipTransport);
                                    }
                                    //sip
                                    loginSipAccountV2(userName, sipNumberBean);
                                }
                            }

                        }
                        // The current community's account is configured after all others, wherever
                        // it appeared in the list.
                        if (defaultSipAccount != null) {
                            loginSipAccountV2(userName, defaultSipAccount);
                        }

                    }

                    @Override
                    public void fail(String code, String msg) {
                        if (mView != null) {
                            mView.getAccountFail(HttpStatusCode.getCodeMessage(code,msg));
                        }
                    }
                });

    }

    /**
     * Logs the cloud server in with the account password for every type 0 account; only the
     * current community's account is also saved under "CloudLoginInfoBean" and set as the active
     * account.
     */
    private void loginYzxAccount(String userName, CloudAccountBean2 CloudAccountBean2, boolean isCurrentCommunity) {
        //云账号
        CloudServerManage.getInstance().login(CloudAccountBean2.getPassword());
        if (isCurrentCommunity) {
            CloudLoginInfoBean cloudLoginInfoBean = new CloudLoginInfoBean(userName, CloudAccountBean2.getUserName(), CloudAccountBean2.getPassword());
            Hawk.put("CloudLoginInfoBean", cloudLoginInfoBean);
            CloudServerManage.getInstance().setAccount(cloudLoginInfoBean);
        }
    }

    /**
     * Turns an account into LinphoneBusiness configuration. With protocol "udp", port 5060 and
     * server "host", it configures server "host:5060" with TransportType.Udp.
     */
    private void loginSipAccountV2(String accountName, SipNumberBean sipNumberBean) {
        LogUtil.d(TAG, "getSipAccountSuccess: " + sipNumberBean);
        LogUtil.d(TAG, "echoCancellationEnabled: " + LinphoneBusiness.getInstance().echoCancellationEnabled());

        String port = null;
        String protocol = null;
        // A stored user choice replaces the transport on every account, overwriting the one picked
        // from that account's own list.
        SipTransport sipTransport = (SipTransport) Hawk.get("SIP_LOGIN_TYPE");
        if (sipTransport != null) {
            sipNumberBean.setSipTransport(sipTransport);
        }
        if (sipNumberBean.getSipTransport() != null) {
            protocol = sipNumberBean.getSipTransport().getProtocol();
            port = sipNumberBean.getSipTransport().getPort() + "";
        } else {
            protocol = "tls";
            port = "8060";
        }
        String sipUserName = sipNumberBean.getUsername();
        String server = sipNumberBean.getServerUrl() + ":" + port;
        // Protocol names match only in exact lower case; anything else, such as "UDP" or "wss",
        // maps to Tls.
        TransportType transportType = protocol.equals("tls") ? TransportType.Tls : protocol.equals("udp") ? TransportType.Udp
                : protocol.equals("tcp") ? TransportType.Tcp : protocol.equals("dtls") ? TransportType.Dtls : TransportType.Tls;
        LinphoneBusiness.getInstance().configureAccount(sipUserName, sipNumberBean.getPassword(), server, transportType);
        // The single listener reports success for any account that reaches Ok with auth info,
        // using the username and password from that auth info.
        if (!isAddCallBack) {
            isAddCallBack = true;
            LinphoneBusiness.getInstance().addIRegisterCallBack((config, cstate, message) -> {
                LogUtil.d(TAG, "getSipAccountSuccess: onRegisterResult " + message);
                AuthInfo authInfo = config.findAuthInfo();
                // Other states are only logged; mView is checked because it may be null when the
                // listener fires.
                if (RegistrationState.Ok == cstate && mView != null && authInfo != null) {
                    CloudAccountBean2 cloudAccountBean = new CloudAccountBean2();
                    cloudAccountBean.setUserName(authInfo.getUsername());
                    cloudAccountBean.setPassword(authInfo.getPassword());
                    mView.getAccountSuccess(cloudAccountBean);
                }
            });
        }
    }
}
