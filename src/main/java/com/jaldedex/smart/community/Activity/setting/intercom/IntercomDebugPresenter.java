/*
 * Fetches the user's intercom accounts from the server and logs each one in. On success
 * getAccountV2 removes the previous SIP account, logs out of the cloud server, passes the raw list
 * to the view, drops entries with a repeated user name and stores the rest under
 * "CLOUD_ACCOUNT_V2". Each type-0 account then goes to loginYzxAccount and each type-1 account to
 * loginSipAccountV2, except that the SIP account of the current community is held in
 * defaultSipAccount and configured after the loop. Two per-instance flags, isGetSipTransports and
 * isAddCallBack, make the transport list reach the view and the registration callback get added at
 * most once per presenter.
 */
package com.jaldedex.smart.community.Activity.setting.intercom;

import android.text.TextUtils;

import com.jaldedex.smart.community.bean.CloudAccountBean2;
import com.jaldedex.smart.community.bean.CloudAccountBeanV2;
import com.jaldedex.smart.community.bean.SipTransport;
import com.jaldedex.smart.community.bean.UserInfoBean;
import com.jaldedex.smart.community.business.linphone.IRegisterCallBack;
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
import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;
import org.linphone.core.TransportType;

public class IntercomDebugPresenter extends BasePresenterImpl<IntercomDebugContract.View> implements IntercomDebugContract.Presenter {

    private static final String TAG = "IntercomSettingsPresenter";

    /**
     * Set on the first SIP login; the single callback added then keeps serving every later
     * registration, including those from later fetches.
     */
    private boolean isAddCallBack = false;
    /**
     * A field rather than a local; it is cleared at the start of each fetch and logged in after
     * the loop whenever it is non-null.
     */
    private SipNumberBean defaultSipAccount;

    /**
     * 获对讲信息
     *
     * @param activity
     * @param userInfoBean
     * @param sipTransport
     */
    @Override
    public void getAccountV2(MVPBaseActivity activity, UserInfoBean userInfoBean, SipTransport sipTransport) {
        // The three signing parameters are listed by hand into keys, whose length comes from
        // params.size(); sorting yields "appUuid", "tenantUuid", "ts" before keys and values are
        // handed to StringUtil.toEncryption.
        HashMap<String, String> params = new HashMap<>();
        params.put("appUuid", appId);
        params.put("tenantUuid", tenantId);
        // The current time in milliseconds as a decimal string, so each request is signed with a
        // fresh value.
        params.put("ts", System.currentTimeMillis() + "");
        String[] keys = new String[params.size()];
        keys[0] = "appUuid";
        keys[1] = "tenantUuid";
        keys[2] = "ts";
        Arrays.sort(keys);
        HashMap<String, String> stringStringMap = StringUtil.toEncryption(keys, params);

        HashMap<String, String> param = new HashMap<>();
        // The areaId depends on the build environment; for any type other than RELEASE or TEST no
        // areaId is sent.
        if (IpConstant.currentType == IpConstant.RELEASE) {
            param.put("areaId", "61");
        } else if (IpConstant.currentType == IpConstant.TEST) {
            param.put("areaId", "1");
        }

        String phoneNumber = userInfoBean.getPhoneNumber();
        String emailAccount = userInfoBean.getEmail();
        // Email and phone are each sent only when non-empty, so a user with both sends both.
        if (!TextUtils.isEmpty(emailAccount)) {
            param.put("email", emailAccount);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            param.put("phone", phoneNumber);
        }

        // The response arrives in RequestCallBack's success or fail, on the schedulers supplied by
        // the activity.
        deviceApi.getCloudAccountV2(stringStringMap, param)
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<List<CloudAccountBeanV2>>() {
                    @Override
                    public void success(List<CloudAccountBeanV2> cloudAccountBeans2) {
                        //清除之前
                        LinphoneBusiness.getInstance().removeAccount();
                        // Resetting here means a fetch that finds no current-community SIP account
                        // configures nothing after the loop.
                        defaultSipAccount = null;

                        //退出云
                        CloudServerManage.getInstance().logout();
                        if (mView != null) {
                            // The view receives the list before duplicates are removed, so
                            // duplicated entries still appear in its community labels.
                            mView.getDebugInfoSuccess(cloudAccountBeans2);
                        }
                        //获取当前小区
                        String currentCommunites = Hawk.get("CurrentCommunities");
                        // The phone number is preferred, with email as the fallback; the value is
                        // used by loginYzxAccount to build the saved cloud login info.
                        UserInfoBean userInfoBean = Hawk.get("USER_INFO");
                        String mobile = "";
                        if (!TextUtils.isEmpty(userInfoBean.getPhoneNumber())) {
                            mobile = userInfoBean.getPhoneNumber();
                        } else {
                            mobile = userInfoBean.getEmail();
                        }
                        //去重
                        List<CloudAccountBeanV2> cloudAccountBeanV2s = new ArrayList<>(cloudAccountBeans2.size());
                        // Keeps the first account for each user name and drops later ones, e.g.
                        // entries a (community 1), b, a (community 2) become a (community 1), b,
                        // so the second community of a is not logged in; the check compares every
                        // pair, so its cost grows with the square of the list size.
                        for (CloudAccountBeanV2 cloudAccountBeanV2 : cloudAccountBeans2) {
                            boolean isExits = false;
                            for (CloudAccountBeanV2 bb : cloudAccountBeanV2s) {
                                if (cloudAccountBeanV2.getAccountInfo2().getUserName().equals(bb.getAccountInfo2().getUserName())) {
                                    isExits = true;
                                }
                            }
                            if (!isExits) {
                                cloudAccountBeanV2s.add(cloudAccountBeanV2);
                            }
                        }

                        // Stored after deduplication, so readers of this key see one entry per
                        // user name.
                        Hawk.put("CLOUD_ACCOUNT_V2", cloudAccountBeanV2s);

                        for (CloudAccountBeanV2 cloudAccountBeans : cloudAccountBeanV2s) {
                            boolean isCurrentRegisterCom = false;
                            //判断当前小区ID，是否匹配
                            if (cloudAccountBeans.getAccountInfo2().getCommunityId().equals(currentCommunites)) {
                                // Community ids are compared with equals against the stored
                                // current community, so a null stored value matches nothing.
                                isCurrentRegisterCom = true;
                            }
                            // Accounts of any other type are skipped.
                            if (cloudAccountBeans.getAccountInfo2().getType() == 0) {
                                loginYzxAccount(mobile, cloudAccountBeans.getAccountInfo2(), isCurrentRegisterCom);
                            } else if (cloudAccountBeans.getAccountInfo2().getType() == 1) {
                                //如果和当前小区ID匹配，暂存为默认SIP账号，否则直接登录
                                if (isCurrentRegisterCom) {
                                    // If several type-1 accounts match the current community, each
                                    // replaces the previous one and only the last is configured at
                                    // the end.
                                    defaultSipAccount = new SipNumberBean();
                                    defaultSipAccount.setUsername(cloudAccountBeans.getAccountInfo2().getUserName());
                                    defaultSipAccount.setPassword(cloudAccountBeans.getAccountInfo2().getPassword());
                                    defaultSipAccount.setServerUrl(cloudAccountBeans.getAccountInfo2().getServer());

                                    if (cloudAccountBeans.getAccountInfo2().getTransports() != null && cloudAccountBeans.getAccountInfo2().getTransports().size() > 0) {
                                        // Starts from the first transport and replaces it only on
                                        // a strictly higher priority, so ties keep the earliest;
                                        // priorities 2, 5, 5 pick the first 5.
                                        SipTransport sipTransportDefault = cloudAccountBeans.getAccountInfo2().getTransports().get(0);
                                        for (SipTransport sipTransport : cloudAccountBeans.getAccountInfo2().getTransports()) {
                                            if (sipTransportDefault.getPriority() < sipTransport.getPriority()) {
                                                sipTransportDefault = sipTransport;
                                            }
                                        }
                                        // The transports are reported, with the chosen one marked
                                        // default, only while the flag is false and a view is
                                        // attached; once set, the flag stays true for later
                                        // accounts and fetches, so the dialog keeps the list from
                                        // the account that first reported.
                                        if (!isGetSipTransports) {
                                            if (mView != null) {
                                                sipTransportDefault.setDefault(true);
                                                mView.getSipTransportSuccess(cloudAccountBeans.getAccountInfo2().getUserName(), cloudAccountBeans.getAccountInfo2().getTransports(), sipTransportDefault);
                                                isGetSipTransports = true;
                                            }
                                        }
                                        if (sipTransport != null) {
                                            // A transport chosen in the activity overrides the
                                            // computed default for every SIP account, not only
                                            // this one. When an account has no transports, none is
                                            // set and loginSipAccountV2 falls back to tls on port
                                            // 8060.
                                            defaultSipAccount.setSipTransport(sipTransport);
                                        } else {
                                            defaultSipAccount.setSipTransport(sipTransportDefault);
                                        }
                                    }
                                    //如果不是当前ID，直接登录
                                } else {
                                    // Accounts outside the current community are configured right
                                    // away inside the loop, before the default one.
                                    SipNumberBean sipNumberBean = new SipNumberBean();
                                    sipNumberBean.setUsername(cloudAccountBeans.getAccountInfo2().getUserName());
                                    sipNumberBean.setPassword(cloudAccountBeans.getAccountInfo2().getPassword());
                                    sipNumberBean.setServerUrl(cloudAccountBeans.getAccountInfo2().getServer());
                                    if (cloudAccountBeans.getAccountInfo2().getTransports() != null && cloudAccountBeans.getAccountInfo2().getTransports().size() > 0) {
                                        SipTransport sipTransportDefault = cloudAccountBeans.getAccountInfo2().getTransports().get(0);
                                        for (SipTransport sipTransport : cloudAccountBeans.getAccountInfo2().getTransports()) {
                                            if (sipTransportDefault.getPriority() < sipTransport.getPriority()) {
                                                sipTransportDefault = sipTransport;
                                            }
                                        }
                                        if (!isGetSipTransports) {
                                            if (mView != null) {
                                                sipTransportDefault.setDefault(true);
                                                mView.getSipTransportSuccess(cloudAccountBeans.getAccountInfo2().getUserName(), cloudAccountBeans.getAccountInfo2().getTransports(), sipTransportDefault);
                                                isGetSipTransports = true;
                                            }
                                        }
                                        if (sipTransport != null) {
                                            sipNumberBean.setSipTransport(sipTransport);
                                        } else {
                                            sipNumberBean.setSipTransport(sipTransportDefault);
                                        }
                                    }

                                    loginSipAccountV2(mobile, sipNumberBean);
                                }
                            }
                        }
                        //最后登录当前小区的默认SIP账号
                        if (defaultSipAccount != null) {
                            loginSipAccountV2(mobile, defaultSipAccount);
                        }
                    }

                    @Override
                    public void fail(String tips, String code) {
                        if (mView != null) {
                            // The error text is built from tips and code by
                            // HttpStatusCode.getCodeMessage.
                            mView.getAccountFail(HttpStatusCode.getCodeMessage(tips, code));
                        }
                    }
                });
    }

    /**
     * Never reset in this class, so reconnecting or picking a transport does not rebuild the
     * activity's dialog.
     */
    boolean isGetSipTransports = false;

    /**
     * Every type-0 account triggers a cloud login with its password alone; only the current
     * community's account has its phone or email, user name and password saved under
     * "CloudLoginInfoBean" and set on the cloud manager.
     */
    private void loginYzxAccount(String mobile, CloudAccountBean2 accountInfo2, boolean isCurrentRegisterCom) {
        CloudServerManage.getInstance().login(accountInfo2.getPassword());
        if (isCurrentRegisterCom) {
            CloudLoginInfoBean cloudLoginInfoBean = new CloudLoginInfoBean(mobile, accountInfo2.getUserName(), accountInfo2.getPassword());
            Hawk.put("CloudLoginInfoBean", cloudLoginInfoBean);
            CloudServerManage.getInstance().setAccount(cloudLoginInfoBean);
        }
    }

    /**
     * 登录SIP账号
     *
     * @param sipNumberBean
     */

    private void loginSipAccountV2(String mobile, SipNumberBean sipNumberBean) {
        LogUtil.d(TAG, "getSipAccountSuccess: " + sipNumberBean.getUsername());
        LogUtil.d(TAG, "echoCancellationEnabled: " + LinphoneBusiness.getInstance().echoCancellationEnabled());

        // Without a transport the login uses tls on port 8060.
        String protocol = "tls";
        String port = "8060";
        if (sipNumberBean.getSipTransport() != null) {
            protocol = sipNumberBean.getSipTransport().getProtocol();
            port = sipNumberBean.getSipTransport().getPort() + "";
        }
        String username = sipNumberBean.getUsername();
        // The port is appended to the server, so server "host" with port 5061 gives the domain
        // "host:5061".
        String domain = sipNumberBean.getServerUrl() + ":" + port;
        // Protocol names are matched case-sensitively against lower-case values; any other value,
        // such as "TLS" or "wss", keeps the Tls default.
        TransportType transportType = TransportType.Tls;
        if (protocol.equals("tls")) {
            transportType = TransportType.Tls;
        } else if (protocol.equals("udp")) {
            transportType = TransportType.Udp;
        } else if (protocol.equals("tcp")) {
            transportType = TransportType.Tcp;
        } else if (protocol.equals("dtls")) {
            transportType = TransportType.Dtls;
        }

        // Called once per SIP account, in list order, with the current-community account last.
        LinphoneBusiness.getInstance().configureAccount(username, sipNumberBean.getPassword(), domain, transportType);

        // Only the first call adds a callback. Success reports the credentials of the account
        // that registered, read from its auth info.
        if (!isAddCallBack) {
            isAddCallBack = true;
            LinphoneBusiness.getInstance().addIRegisterCallBack(new IRegisterCallBack() {
                @Override
                public void onRegisterResult(ProxyConfig cfg, RegistrationState state, String smessage) {
                    LogUtil.d(TAG, "getSipAccountSuccess: onRegisterResult " + smessage);
                    // Only the Ok state reaches the view, and only when the config has auth info;
                    // every other state is just logged, so registration failures never reach
                    // getAccountFail.
                    if (RegistrationState.Ok == state) {
                        AuthInfo authInfo = cfg.findAuthInfo();
                        if (mView != null && authInfo != null) {
                            CloudAccountBean2 cloudAccountBean2 = new CloudAccountBean2();
                            cloudAccountBean2.setUserName(authInfo.getUsername());
                            cloudAccountBean2.setPassword(authInfo.getPassword());
                            mView.getAccountSuccess(cloudAccountBean2);
                        }
                    }
                }
            });
        }
    }
}
