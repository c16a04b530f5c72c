/*
 * Fetches the user's cloud intercom and SIP accounts from the server, stores them with Hawk and
 * logs each one in, and turns push messages into an incoming-call screen or an alarm page. In both
 * account paths, the old accounts are removed first. Each SIP account is then configured, and the
 * one for the current community is configured last. The v2 path also starts a repeating timer that
 * logs in again every 5 seconds from the stored list. The methods share state through Hawk keys,
 * the `defaultSipAccount` field and the `isAddCallBack` flag. A call push restores saved logins
 * and only opens the ring screen if the server-corrected age of the call is at most 120 seconds.
 */
package com.jaldedex.smart.community.Activity.main;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jaldedex.smart.community.Activity.MyActivityLifecycle;
import com.jaldedex.smart.community.Activity.ring.CloudSipRingActivity;
import com.jaldedex.smart.community.Activity.talk.CallActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.CloudAccountBean2;
import com.jaldedex.smart.community.bean.CloudAccountBeanV2;
import com.jaldedex.smart.community.bean.ServiceTimeBean;
import com.jaldedex.smart.community.bean.SipAccountSaveBean;
import com.jaldedex.smart.community.bean.SipTransport;
import com.jaldedex.smart.community.bean.UserInfoBean;
import com.jaldedex.smart.community.business.linphone.IRegisterCallBack;
import com.jaldedex.smart.community.business.linphone.LinphoneBusiness;
import com.jaldedex.smart.community.business.linphone.bean.SipNumberBean;
import com.jaldedex.smart.community.business.linphone.talk.SipCallActivity;
import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudLoginInfoBean;
import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudServerManage;
import com.jaldedex.smart.community.cloudtalk.general.timer.ExTimerManage;
import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.http.IpConstant;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.mvp.BasePresenterImpl;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.LogUtil;
import com.jaldedex.smart.community.util.StringUtil;
import com.jaldedex.smart.community.web.activity.JavascriptNativeActivity;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.yzxtcp.UCSManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.linphone.core.AuthInfo;
import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;
import org.linphone.core.TransportType;

/**
 * Requests go out through `deviceApi` and `userApi`, signed with `appId` and `tenantId`, all
 * inherited from the base presenter. Results reach the view through `mView`, which is checked for
 * null before every use.
 */
public class MainPresenter extends BasePresenterImpl<MainContract.View> implements MainContract.Presenter {

    private static final String TAG = "MainPresenter";
    /**
     * Shared by `loginSipAccount` and `loginSipAccountV2`, so only one register listener is ever
     * added across both paths. Nothing here resets it, so it stays true for the life of this
     * presenter.
     */
    private boolean isAddCallBack = false;
    /**
     * Holds the account for the current community. It is cleared at the start of each pass, so
     * a value set on an earlier pass is not logged in again on later passes.
     */
    private SipNumberBean defaultSipAccount;


    /**
     * Evaluates to 2,592,000 and is passed to `ExTimerManage.registerExTimer` as the first number
     * in `checkSipLogin`.
     */
    private static final int TIMEOUT_MAX = 30 * 24 * 60 * 60;

    @Override
    public void getAccount(MVPBaseActivity activity, UserInfoBean bean) {

        // The three signing fields are named in an array and sorted. Here the sort leaves the
        // order `appUuid`, `tenantUuid`, `ts` as it was. `toEncryption` then returns the map that
        // is sent, replacing this one.
        HashMap<String, String> singParams = new HashMap<>();
        singParams.put("appUuid", appId);
        singParams.put("tenantUuid", tenantId);
        singParams.put("ts", System.currentTimeMillis() + "");

        String[] sings = new String[]{"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sings);
        singParams = StringUtil.toEncryption(sings, singParams);

        // 处理参数
        HashMap<String, String> params = new HashMap<>();
        // `areaId` is only sent for the RELEASE and TEST types; any other `currentType` sends no
        // `areaId`.
        if (IpConstant.currentType == IpConstant.RELEASE) {
            params.put("areaId", "61");
        } else if (IpConstant.currentType == IpConstant.TEST) {
            params.put("areaId", "1");
        }
        String phone = bean.getPhoneNumber();
        String email = bean.getEmail();
        // Email wins: the phone number is sent only when the email is empty, and then even if the
        // phone is itself empty.
        if (TextUtils.isEmpty(email)) {
            params.put("phone", phone);
        } else {
            params.put("email", email);

        }
        deviceApi.getCloudAccount(singParams, params)
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<List<CloudAccountBean2>>() {
                    @Override
                    public void success(List<CloudAccountBean2> accountBean2s) {

                        // Both account systems are cleared before any new login, so accounts from
                        // an earlier response don't stay registered next to the new ones.
                        LinphoneBusiness.getInstance().removeAccount();
                        CloudServerManage.getInstance().logout();
                        // 记录本地
                        Hawk.put("CLOUD_ACCOUNT", accountBean2s);
                        // An account matches the current community only if its community id equals
                        // this stored id. If nothing is stored, no account counts as current.
                        String currentCommunities = Hawk.get("CurrentCommunities");
                        // 登录
                        UserInfoBean userInfoBean = Hawk.get("USER_INFO");
                        String userName = "";
                        // The login name is the phone number, or the email when the phone number
                        // is empty.
                        if (!TextUtils.isEmpty(userInfoBean.getPhoneNumber())) {
                            userName = userInfoBean.getPhoneNumber();
                        } else {
                            userName = userInfoBean.getEmail();
                        }
                        defaultSipAccount = null;
                        for (CloudAccountBean2 accountBean :
                                accountBean2s) {
                            boolean isCurrent = accountBean.getCommunityId().equals(currentCommunities);
                            // Type 0 goes to cloud intercom login and type 1 to SIP; accounts of
                            // any other type are skipped.
                            if (accountBean.getType() == 0) {
                                // 云对讲
                                loginYzxAccount(userName, accountBean, isCurrent);
                            } else if (accountBean.getType() == 1) {
                                // sip  兼容之前的登录,但是建议使用 新的v2
                                if (isCurrent) {
                                    // The current community's SIP account is held back and logged
                                    // in after the loop, so it is configured last. For example,
                                    // with accounts A (other), B (current) and C (other), the
                                    // order is A, C, then B. If two accounts are current, only the
                                    // later one is kept.
                                    defaultSipAccount = new SipNumberBean();
                                    defaultSipAccount.setUsername(accountBean.getUserName());
                                    defaultSipAccount.setPassword(accountBean.getPassword());
                                    defaultSipAccount.setServerUrl(accountBean.getServer());
                                } else {
                                    SipNumberBean sipNumberBean = new SipNumberBean();
                                    sipNumberBean.setUsername(accountBean.getUserName());
                                    sipNumberBean.setPassword(accountBean.getPassword());
                                    sipNumberBean.setServerUrl(accountBean.getServer());
                                    loginSipAccount(userName, sipNumberBean);
                                }
                            }

                        }
                        if (defaultSipAccount != null) {
                            loginSipAccount(userName, defaultSipAccount);
                        }
                    }

                    @Override
                    public void fail(String msg, String responseP) {
                        // Only failures are reported here; successful logins report through
                        // `loginYzxAccount` or the register listener.
                        if (mView != null)
                            mView.getAccountFail(HttpStatusCode.getCodeMessage(msg, responseP));
                    }
                });
    }


    @Override
    public void getAccountV2(MVPBaseActivity activity, UserInfoBean bean) {
        HashMap<String, String> singParams = new HashMap<>();
        singParams.put("appUuid", appId);
        singParams.put("tenantUuid", tenantId);
        singParams.put("ts", System.currentTimeMillis() + "");

        // 根据code 排序
        String[] sings = new String[]{"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sings);
        singParams = StringUtil.toEncryption(sings, singParams);

        // 处理参数
        HashMap<String, String> params = new HashMap<>();
        if (IpConstant.currentType == IpConstant.RELEASE) {
            params.put("areaId", "61");
        } else if (IpConstant.currentType == IpConstant.TEST) {
            params.put("areaId", "1");
        }
        String phone = bean.getPhoneNumber();
        String email = bean.getEmail();
        if (!TextUtils.isEmpty(email))
            params.put("email", email);
        if (!TextUtils.isEmpty(phone))
            params.put("phone", phone);

        deviceApi.getCloudAccountV2(singParams, params)
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<List<CloudAccountBeanV2>>() {
                    @Override
                    public void success(List<CloudAccountBeanV2> listV2) {

                        // 注销
                        LinphoneBusiness.getInstance().removeAccount();
                        CloudServerManage.getInstance().logout();
                        // 启动定时器,定时重新登录
                        checkSipLogin();
                        List<CloudAccountBeanV2> sipBeanV2s = new ArrayList<>(listV2.size());

                        // 记录本地
                        Hawk.put("CLOUD_COMMUNITY_V2", listV2);
                        // 按用户名去重
                        for (CloudAccountBeanV2 accountBean :
                                listV2) {
                            // 多目摄像机专用 rstp 推流
                            if (accountBean.getAccountInfo() != null && !TextUtils.isEmpty(accountBean.getAccountInfo().getRstpPushAddr())) {
                                // When several accounts carry an RTSP push address, each
                                // overwrites the last, so the stored value is the last non-empty
                                // one in the list.
                                Hawk.put("call_rtsp_url", accountBean.getAccountInfo().getRstpPushAddr());
                            }
                            // Drops accounts whose user name was already seen, keeping the first.
                            // For example, user names [x, y, x] become [x, y]. Each account is
                            // checked against every kept one, so the cost grows with the square of
                            // the list size.
                            boolean isChongfu = false;
                            for (CloudAccountBeanV2 accountBeanV2 :
                                    sipBeanV2s) {
                                if (accountBean.getAccountInfo2().getUserName().equals(accountBeanV2.getAccountInfo2().getUserName())) {
                                    isChongfu = true;
                                }
                            }
                            if (!isChongfu) {
                                sipBeanV2s.add(accountBean);
                            }

                        }
                        // 记录本地
                        Hawk.put("CLOUD_ACCOUNT_V2", sipBeanV2s);
                        // 登录
                        loginAllAccount(sipBeanV2s);
                    }

                    @Override
                    public void fail(String msg, String responseP) {
                        if (mView != null)
                            mView.getAccountFail(HttpStatusCode.getCodeMessage(msg, responseP));
                    }
                });
    }

    /**
     * Called once per v2 response and again on every timer tick. It reads the current community
     * and user from Hawk on each call, so a community change is picked up on the next tick.
     */
    private void loginAllAccount(List<CloudAccountBeanV2> sipBeanV2s) {
        // 当前用户所在的社区id
        String currentCommunities = Hawk.get("CurrentCommunities");
        // 用户信息
        UserInfoBean userInfoBean = Hawk.get("USER_INFO");
        String userName = "";
        if (!TextUtils.isEmpty(userInfoBean.getPhoneNumber())) {
            userName = userInfoBean.getPhoneNumber();
        } else {
            userName = userInfoBean.getEmail();
        }


        // 登陆所有的sip账号,当前社区的账号最后登录
        defaultSipAccount = null;
        for (CloudAccountBeanV2 accountBean :
                sipBeanV2s) {
            boolean isCurrent = accountBean.getAccountInfo2().getCommunityId().equals(currentCommunities);
            // Only SIP accounts (type 1) are logged in here; other types in the v2 list are
            // ignored.
            if (accountBean.getAccountInfo2().getType() == 1) {
                if (isCurrent) {
                    defaultSipAccount = new SipNumberBean();
                    defaultSipAccount.setUsername(accountBean.getAccountInfo2().getUserName());
                    defaultSipAccount.setPassword(accountBean.getAccountInfo2().getPassword());
                    defaultSipAccount.setServerUrl(accountBean.getAccountInfo2().getServer());
                    // Picks the transport with the highest priority value; on a tie the earlier
                    // one stays, because only a strictly greater value replaces it. For example,
                    // priorities [2, 5, 5] select the first 5. With no transports, none is set,
                    // and `loginSipAccountV2` falls back to TLS on port 8060.
                    if (accountBean.getAccountInfo2().getTransports() != null && accountBean.getAccountInfo2().getTransports().size() > 0) {
                        SipTransport tmp = accountBean.getAccountInfo2().getTransports().get(0);
                        for (SipTransport sipTransport :
                                accountBean.getAccountInfo2().getTransports()) {
                            if (tmp.getPriority() < sipTransport.getPriority()) {
                                tmp = sipTransport;
                            }
                        }
                        defaultSipAccount.setSipTransport(tmp);
                    }
                } else {
                    SipNumberBean sipNumberBean = new SipNumberBean();
                    sipNumberBean.setUsername(accountBean.getAccountInfo2().getUserName());
                    sipNumberBean.setPassword(accountBean.getAccountInfo2().getPassword());
                    sipNumberBean.setServerUrl(accountBean.getAccountInfo2().getServer());
                    if (accountBean.getAccountInfo2().getTransports() != null && accountBean.getAccountInfo2().getTransports().size() > 0) {
                        SipTransport tmp = accountBean.getAccountInfo2().getTransports().get(0);
                        for (SipTransport sipTransport :
                                accountBean.getAccountInfo2().getTransports()) {
                            if (tmp.getPriority() < sipTransport.getPriority()) {
                                tmp = sipTransport;
                            }
                        }
                        sipNumberBean.setSipTransport(tmp);
                    }
                    loginSipAccountV2(userName, sipNumberBean);
                }
            }

        }
        // Runs after the loop so the current community's account is the last one configured and
        // the last one saved as `SipLoginInfoBean`.
        if (defaultSipAccount != null) {
            loginSipAccountV2(userName, defaultSipAccount);
        }
    }

    /**
     * 启动定时器,每5秒重新登录所有账号
     */
    private void checkSipLogin() {
        // The timer name is the guard: while a timer with that name exists, later v2 successes
        // don't start a second one.
        if (ExTimerManage.exTimers_find("CHECK_LOGIN_TIMER") != null) {
            // 已启动
            return;
        }
        LogUtil.d(TAG, "checkLogin: start ");
        // Both the first delay and the repeat interval are 5,000 ms.
        ExTimerManage.registerExTimer("CHECK_LOGIN_TIMER", TIMEOUT_MAX, 5 * 1000, 5 * 1000,
                new ExTimerManage.TimerRun() {
                    @Override
                    public void run(String timerName, int iCount) {
                        // If nothing is stored, an empty list is used, and the pass configures no
                        // account.
                        List<CloudAccountBeanV2> accountBeanV2_list = Hawk.get("CLOUD_ACCOUNT_V2", new ArrayList<CloudAccountBeanV2>());
                        loginAllAccount(accountBeanV2_list);
                    }
                });
    }

    /**
     * Every type 0 account calls `login` with its password. Only the current community's account
     * is saved as `CloudLoginInfoBean` and set as the active account. The view is told of success
     * once per type 0 account.
     */
    private void loginYzxAccount(String userName, CloudAccountBean2 accountBean, boolean isCurrent) {
        CloudServerManage.getInstance().login(accountBean.getPassword());
        if (isCurrent) {
            // 登录云对讲
            CloudLoginInfoBean bean = new CloudLoginInfoBean(userName, accountBean.getUserName(), accountBean.getPassword());
            Hawk.put("CloudLoginInfoBean", bean);
            CloudServerManage.getInstance().setAccount(bean);
        }
        if (mView != null)
            mView.getAccountSuccess(accountBean);
    }

    /**
     * Sip账号登录
     */
    private void loginSipAccount(String userName, SipNumberBean sipNumberBean) {

        LogUtil.d(TAG, "getSipAccountSuccess: " + sipNumberBean);
        LogUtil.d(TAG, "echoCancellationEnabled: " + LinphoneBusiness.getInstance().echoCancellationEnabled());

        // Strips a `sip:` prefix and needs exactly one `@`. For example, `sip:100@host` gives id
        // `100` and domain `host`. A name with no `@` or with two, such as `a@b@c`, configures
        // nothing and adds no listener.
        String sipUSerName = sipNumberBean.getUsername().replace("sip:", "");
        String serverUrl = sipNumberBean.getServerUrl();

        String[] ids = sipUSerName.split("@");
        if (ids.length == 2) {
            String id = ids[0];
            String domain = ids[1];

//  配置参数的请求来源，tls、dtls,udp和tcp是三个不同的取值，tls & dtls是加密传输，udp和tcp是非加密传输,这里我们使用tls进行加密传输。
            TransportType type;
            if (serverUrl.contains("transport=tls")) {
                type = TransportType.Tls;
            } else if (serverUrl.contains("transport=udp")) {
                type = TransportType.Udp;
            } else if (serverUrl.contains("transport=tcp")) {
                type = TransportType.Tcp;
            } else if (serverUrl.contains("transport=dtls")) {
                type = TransportType.Dtls;
            } else {
                // 默认走tls(加密传输)
                type = TransportType.Tls;
            }


            // Registers the id at the domain with `:8061` appended, over TLS.
            LinphoneBusiness.getInstance().configureAccount(id, sipNumberBean.getPassword(),
                    domain + ":8061",
                    TransportType.Tls);

            // The first call from either login path adds the listener. Later calls reuse it for
            // every account.
            if (!isAddCallBack) {
                isAddCallBack = true;
                LinphoneBusiness.getInstance().addIRegisterCallBack(new IRegisterCallBack() {
                    @Override
                    public void onRegisterResult(ProxyConfig proxyConfig, RegistrationState state, String response) {
                        LogUtil.d(TAG, "getSipAccountSuccess: onRegisterResult " + response);
                        if (RegistrationState.Ok == state) {
                            // The view gets a bean with only the user name and password of the
                            // account that registered. Registrations that are not Ok, or that have
                            // no auth info, are only logged.
                            AuthInfo authInfo = proxyConfig.findAuthInfo();
                            if (mView != null && authInfo != null) {
                                CloudAccountBean2 accountBean2 = new CloudAccountBean2();
                                accountBean2.setUserName(authInfo.getUsername());
                                accountBean2.setPassword(authInfo.getPassword());
                                mView.getAccountSuccess(accountBean2);
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Sip账号登录(v2)
     */
    private void loginSipAccountV2(String userName, SipNumberBean sipNumberBean) {

        LogUtil.d(TAG, "getSipAccountSuccess: " + sipNumberBean);
        LogUtil.d(TAG, "echoCancellationEnabled: " + LinphoneBusiness.getInstance().echoCancellationEnabled());
        // 本地保存的传输方式优先
        SipTransport loginType = Hawk.get("SIP_LOGIN_TYPE");
        if (loginType != null) {
            sipNumberBean.setSipTransport(loginType);
        }

        String protocol;
        String port;
        // With no transport, TLS on port 8060 is used.
        if (sipNumberBean.getSipTransport() != null) {
            protocol = sipNumberBean.getSipTransport().getProtocol();
            port = sipNumberBean.getSipTransport().getPort() + "";
        } else {
            protocol = "tls";
            port = "8060";
        }

        String sipUSerName = sipNumberBean.getUsername();
        // 服务器地址+:+端口
        String domain = sipNumberBean.getServerUrl() + ":" + port;

//  配置参数的请求来源，tls、dtls,udp和tcp是三个不同的取值，tls & dtls是加密传输，udp和tcp是非加密传输。
        TransportType type;
        // The match is exact and case-sensitive, so a value such as `TLS` or `wss` falls to the
        // TLS default.
        if (protocol.equals("tls")) {
            type = TransportType.Tls;
        } else if (protocol.equals("udp")) {
            type = TransportType.Udp;
        } else if (protocol.equals("tcp")) {
            type = TransportType.Tcp;
        } else if (protocol.equals("dtls")) {
            type = TransportType.Dtls;
        } else {
            // 默认走tls(加密传输)
            type = TransportType.Tls;
        }

        // 保存sip地址
        SipAccountSaveBean sipAccountSaveBean = new SipAccountSaveBean();
        sipAccountSaveBean.setTransportType(type);
        sipAccountSaveBean.setDomain(domain);
        sipAccountSaveBean.setPassword(sipNumberBean.getPassword());
        sipAccountSaveBean.setUsername(sipUSerName);
        Hawk.put("SipLoginInfoBean", sipAccountSaveBean);

        LinphoneBusiness.getInstance().configureAccount(sipUSerName, sipNumberBean.getPassword(),
                domain,
                type);

        // The register listener is added only once per presenter. Each Ok registration reports
        // the username and password of the account that registered, read from its auth info.
        if (!isAddCallBack) {
            isAddCallBack = true;
            LinphoneBusiness.getInstance().addIRegisterCallBack(new IRegisterCallBack() {
                @Override
                public void onRegisterResult(ProxyConfig proxyConfig, RegistrationState state, String response) {
                    LogUtil.d(TAG, "getSipAccountSuccess: onRegisterResult " + response);
                    if (RegistrationState.Ok == state) {
                        AuthInfo authInfo = proxyConfig.findAuthInfo();
                        if (mView != null && authInfo != null) {
                            CloudAccountBean2 accountBean2 = new CloudAccountBean2();
                            accountBean2.setUserName(authInfo.getUsername());
                            accountBean2.setPassword(authInfo.getPassword());
                            mView.getAccountSuccess(accountBean2);
                        }
                    }
                }
            });
        }

    }


    @Override
    public void getUserInfo(MVPBaseActivity activity) {

        // Uses the same signing as the account requests; the only input is the signed map.
        HashMap<String, String> singParams = new HashMap<>();
        singParams.put("appUuid", appId);
        singParams.put("tenantUuid", tenantId);
        singParams.put("ts", System.currentTimeMillis() + "");

        String[] sings = new String[]{"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sings);
        singParams = StringUtil.toEncryption(sings, singParams);

        userApi.getUserInfo(singParams)
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<UserInfoBean>() {
                    @Override
                    public void success(UserInfoBean userInfoBean) {
                        if (mView != null)
                            mView.getInfoSuccess(userInfoBean);
                    }

                    @Override
                    public void fail(String msg, String responseP) {
                        if (mView != null)
                            mView.getInfoFail(HttpStatusCode.getCodeMessage(msg, responseP));
                    }
                });

    }

    /**
     * Asks the server to unbind a push alias. Both the result and any failure are ignored.
     */
    public void deleteIOSAlias(MVPBaseActivity activity, String alias) {

        HashMap<String, String> singParams = new HashMap<>();
        singParams.put("appUuid", appId);
        singParams.put("tenantUuid", tenantId);
        singParams.put("ts", System.currentTimeMillis() + "");

        String[] sings = new String[]{"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sings);
        singParams = StringUtil.toEncryption(sings, singParams);

        HashMap<String, String> params = new HashMap<>();
        params.put("alias", alias);
        params.put("appId", appId);

        // The full URL is built from the base URL, so it follows the server chosen in
        // `IpConstant`.
        String url = IpConstant.getInstance().getBaseUrl() + "mpc/api/apns/alias/unbindAlias";
        deviceApi.unbindIOSAlias(url, singParams, params)
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String success) {

                    }

                    @Override
                    public void fail(String msg, String responseP) {

                    }
                });

    }

    /**
     * 处理推送透传消息
     */
    public void handlePUSH(MVPBaseActivity activity, String message) {

        // Pushes are ignored unless the message is non-empty and a `loginbean` is stored.
        if (!TextUtils.isEmpty(message) && Hawk.get("loginbean") != null) {
            try {
                JSONObject object = new JSONObject(message);
                // Both fields are read as strings and parsed. A missing field or a non-numeric
                // value throws, and the catch below only logs it.
                int type = Integer.parseInt(object.getString("type"));
                long timestamp = Long.parseLong(object.getString("timestamp"));
                if (type == 3) {
                    // 呼叫推送
                    if(!UCSManager.isConnect()){
                        CloudLoginInfoBean bean = Hawk.get("CloudLoginInfoBean");
                        if(bean != null){
                            CloudServerManage.getInstance().login(bean.getUserToken());
                            CloudServerManage.getInstance().setAccount(bean);
                        }
                    }

                    // Configures SIP again from the last saved account so that the incoming call
                    // can register.
                    SipAccountSaveBean bean = Hawk.get("SipLoginInfoBean");
                    if (bean != null) {
                        LinphoneBusiness.getInstance().configureAccount(bean.getUsername(),
                                bean.getPassword(), bean.getDomain(), bean.getTransportType());
                    }

                    // `params` holds a JSON object encoded as a string, so it is parsed a second
                    // time.
                    JSONObject paramsObject = new JSONObject(object.getString("params"));
                    // 来电页面
                    Intent intent = new Intent(activity, CloudSipRingActivity.class);
                    // `deviceName` and `communityName` are required; if either is missing, the
                    // push is dropped through the catch. `deviceTypeName` defaults to empty, and
                    // `deviceId` and `communityId` are only set when present.
                    intent.putExtra("DEST", paramsObject.getString("deviceName"));
                    // 兼容旧的，没有字段不报错
                    if (paramsObject.has("deviceTypeName"))
                        intent.putExtra("deviceTypeName", paramsObject.getString("deviceTypeName"));
                    else
                        intent.putExtra("deviceTypeName", "");
                    if (paramsObject.has("deviceId")) {
                        LogUtil.e(TAG, "handlePUSH:  deviceId = " + paramsObject.getString("deviceId"));
                        intent.putExtra("deviceId", paramsObject.getString("deviceId"));
                    }
                    if (paramsObject.has("communityId")) {
                        intent.putExtra("communityId", paramsObject.getString("communityId"));
                    }
                    intent.putExtra("communityName", paramsObject.getString("communityName"));
                    intent.putExtra("TYPE", "CallIn");
                    intent.putExtra("CallType", 0);
                    // The intent is not started here; `getServiceTime` decides whether the call is
                    // still fresh enough to show.
                    getServiceTime(activity, timestamp, intent);
                } else if (type == 2) {
                    // 是否报警跳转
                    if (object.has("launch") && object.getBoolean("launch")) {
                        Intent intent = new Intent(activity, JavascriptNativeActivity.class);
                        intent.putExtra("web_type", 15).putExtra("url", IpConstant.ALARM);
                        activity.startActivity(intent);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "data:   Exception" + e.getMessage());
            }
        }

    }

    /**
     * Computes the call's age as now plus the server offset, minus the push timestamp, all in
     * milliseconds. For example, with now = 1,000,000, offset = -2,000 and timestamp = 870,000,
     * the age is 128,000. That is over the 120,000 limit, so a timeout toast shows instead of the
     * ring screen.
     */
    public void getServiceTime(MVPBaseActivity activity, long timestamp, Intent intent) {

        HashMap<String, String> singParams = new HashMap<>();
        singParams.put("appUuid", appId);
        singParams.put("tenantUuid", tenantId);
        singParams.put("ts", System.currentTimeMillis() + "");

        String[] sings = new String[]{"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sings);
        singParams = StringUtil.toEncryption(sings, singParams);

        String url = IpConstant.getInstance().getBaseUrl() + "common/timestamp";
        deviceApi.getServiceTime(url, singParams)
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<ServiceTimeBean>() {
                    @Override
                    public void success(ServiceTimeBean timeBean) {
                        // If the view has detached, the result is dropped and no screen opens.
                        if (mView != null) {
                            // The offset is kept so that a later failed request can still correct
                            // the local clock.
                            Hawk.put("ServiceTimeOffset", timeBean.getOffset());
                            if ((System.currentTimeMillis() + timeBean.getOffset() - timestamp) > (120 * 1000)) {
                                ToastUtils.show(R.string.call_time_out);
                            } else {
                                // 如果没有在通话中才显示通话页面
                                if (!(MyActivityLifecycle.getInstance().getCurrentActivity() instanceof CloudSipRingActivity)
                                        && !(MyActivityLifecycle.getInstance().getCurrentActivity() instanceof CallActivity)
                                        && !(MyActivityLifecycle.getInstance().getCurrentActivity() instanceof SipCallActivity)) {
                                    // The ring screen opens only when no ring or call screen is in
                                    // front, so a second push does not stack a second call screen.
                                    activity.startActivity(intent);
                                }
                            }
                        }
                    }

                    @Override
                    public void fail(String msg, String responseP) {
                        if (mView != null) {
                            // When the request fails, the last stored offset is used, or 0 if none
                            // was ever stored. With an offset of 0, the check falls back to the
                            // device's own clock.
                            Long offset = Hawk.get("ServiceTimeOffset", 0L);
                            if ((System.currentTimeMillis() + offset - timestamp) > (120 * 1000)) {
                                ToastUtils.show(R.string.call_time_out);
                            } else {
                                // 如果没有在通话中才显示通话页面
                                if (!(MyActivityLifecycle.getInstance().getCurrentActivity() instanceof CloudSipRingActivity)
                                        && !(MyActivityLifecycle.getInstance().getCurrentActivity() instanceof CallActivity)
                                        && !(MyActivityLifecycle.getInstance().getCurrentActivity() instanceof SipCallActivity)) {
                                    activity.startActivity(intent);
                                }
                            }
                        }
                    }
                });

    }
}
