/*
 * Presenter for the home screen. It loads data from the backend and switches the user's intercom
 * account when the community changes. Every network method builds the same appUuid, tenantUuid and
 * timestamp map, sorts the key names, passes both to StringUtil.toEncryption, and sends the result
 * through deviceApi. The call is composed with the activity's schedulers, and the result reaches
 * the view's matching success or fail method. The two account-switch methods read cached account
 * lists from Hawk, pick the entry for a community, and log in to either the cloud intercom server
 * or a SIP account through LinphoneBusiness. SIP results arrive later through a registration
 * callback.
 */
package com.jaldedex.smart.community.fragment.home;

import android.text.TextUtils;

import com.jaldedex.smart.community.bean.AreaBean;
import com.jaldedex.smart.community.bean.CloudAccountBean2;
import com.jaldedex.smart.community.bean.CloudAccountBeanV2;
import com.jaldedex.smart.community.bean.CommunitiesListBean;
import com.jaldedex.smart.community.bean.GetBindDeviceListBean;
import com.jaldedex.smart.community.bean.HomePageNotice2Bean;
import com.jaldedex.smart.community.bean.SipAccountSaveBean;
import com.jaldedex.smart.community.bean.SipTransport;
import com.jaldedex.smart.community.bean.UserInfoBean;
import com.jaldedex.smart.community.business.linphone.IRegisterCallBack;
import com.jaldedex.smart.community.business.linphone.LinphoneBusiness;
import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudLoginInfoBean;
import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudServerManage;
import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.mvp.BasePresenterImpl;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.LogUtil;
import com.jaldedex.smart.community.util.StringUtil;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;
import org.linphone.core.TransportType;

/**
 * The view, appId, tenantId and deviceApi come from BasePresenterImpl, so that base must have them
 * set before any method here runs.
 */
public class HomePresenter extends BasePresenterImpl<HomeContract.View> implements HomeContract.Presenter
{

    /**
     * Log tag used only in the SIP registration callbacks.
     */
    private String TAG = "HomePresenter";

    @Override
    public void getHomeList(MVPBaseActivity activity)
    {
        // Keys of this map must match the names in arr below, because both are handed to
        // toEncryption together.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appUuid", appId);
        hashMap.put("tenantUuid", tenantId);
        // Timestamp in milliseconds, turned into a decimal string, so each request carries a fresh
        // ts value.
        hashMap.put("ts", System.currentTimeMillis() + "");

        String[] arr = new String[]{"appUuid", "tenantUuid", "ts"};

        // For these three names the sort keeps the order appUuid, tenantUuid, ts: the names start
        // with a then t, and tenantUuid's second letter e comes before ts's s. A newly added key
        // would be moved into alphabetical place.
        Arrays.sort(arr);
        // The map returned here, not the one built above, is what goes to the API.
        HashMap<String, String> signedParams = StringUtil.toEncryption(arr, hashMap);

        // applySchedulers comes from the activity, so every call needs a live MVPBaseActivity. The
        // RequestCallBack splits the response into success and fail.
        deviceApi.getCommunitiesList(signedParams).compose(activity.applySchedulers()).subscribe(new RequestCallBack<List<CommunitiesListBean>>()
        {
            @Override
            public void success(List<CommunitiesListBean> bean)
            {
                // The view can be detached before the response arrives, so every callback checks
                // mView before using it.
                if (mView != null)
                {
                    mView.getHomeListSuccess(bean);
                }
            }

            @Override
            public void fail(String code, String message)
            {
                if (mView != null)
                {
                    // The raw code and server message are turned into one display string before
                    // reaching the view.
                    mView.getHomeListFail(HttpStatusCode.getCodeMessage(code, message));
                }
            }
        });
    }


    /**
     * Same request pattern as getHomeList, but calls the V2 notice endpoint and hands the notice
     * list to the view.
     */
    @Override
    public void getHomePageNotice(MVPBaseActivity activity)
    {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appUuid", appId);
        hashMap.put("tenantUuid", tenantId);
        hashMap.put("ts", System.currentTimeMillis() + "");

        String[] arr = new String[]{"appUuid", "tenantUuid", "ts"};

        Arrays.sort(arr);
        HashMap<String, String> signedParams = StringUtil.toEncryption(arr, hashMap);

        deviceApi.getHomePageNoticeV2(signedParams).compose(activity.applySchedulers()).subscribe(new RequestCallBack<List<HomePageNotice2Bean>>()
        {
            @Override
            public void success(List<HomePageNotice2Bean> bean)
            {
                if (mView != null)
                {
                    mView.getHomePageNoticeSuccess(bean);
                }
            }

            @Override
            public void fail(String code, String message)
            {
                if (mView != null)
                {
                    mView.getHomePageNoticeFail(HttpStatusCode.getCodeMessage(code, message));
                }
            }
        });
    }

    /**
     * Asks for the unread message count. The Integer is passed through as is, so a null from the
     * server reaches the view as null.
     */
    @Override
    public void getUnreadMessageNum(MVPBaseActivity activity)
    {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appUuid", appId);
        hashMap.put("tenantUuid", tenantId);
        hashMap.put("ts", System.currentTimeMillis() + "");

        String[] arr = new String[]{"appUuid", "tenantUuid", "ts"};

        Arrays.sort(arr);
        HashMap<String, String> signedParams = StringUtil.toEncryption(arr, hashMap);

        deviceApi.getUnreadMessageNum(signedParams).compose(activity.applySchedulers()).subscribe(new RequestCallBack<Integer>()
        {
            @Override
            public void success(Integer bean)
            {
                if (mView != null)
                {
                    mView.getUnreadMessageNumSuccess(bean);
                }
            }

            @Override
            public void fail(String code, String message)
            {
                if (mView != null)
                {
                    mView.getUnreadMessageNumFail(HttpStatusCode.getCodeMessage(code, message));
                }
            }
        });
    }

    /**
     * Asks the server to make areaId the current community. areaId travels in a second map beside
     * the common parameters and is not part of the arrays passed to toEncryption.
     */
    @Override
    public void switchCommunity(MVPBaseActivity activity, String areaId)
    {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appUuid", appId);
        hashMap.put("tenantUuid", tenantId);
        hashMap.put("ts", System.currentTimeMillis() + "");

        String[] arr = new String[]{"appUuid", "tenantUuid", "ts"};

        Arrays.sort(arr);
        HashMap<String, String> signedParams = StringUtil.toEncryption(arr, hashMap);

        HashMap<String, String> request = new HashMap<>();
        request.put("areaId", areaId);

        deviceApi.switchCommunityArea(signedParams, request).compose(activity.applySchedulers()).subscribe(new RequestCallBack<String>()
        {
            @Override
            public void success(String bean)
            {
                if (mView != null)
                {
                    // The String in the response body is ignored. The view only learns that the
                    // switch succeeded.
                    mView.switchCommunitySuccess();
                }
            }

            @Override
            public void fail(String code, String message)
            {
                if (mView != null)
                {
                    mView.switchCommunityFail(HttpStatusCode.getCodeMessage(code, message));
                }
            }
        });
    }

    /**
     * Requests devices of the given type. The int is sent as its decimal string, for example 2
     * becomes "2".
     */
    @Override
    public void getDeviceList(MVPBaseActivity activity, int type)
    {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appUuid", appId);
        hashMap.put("tenantUuid", tenantId);
        hashMap.put("ts", System.currentTimeMillis() + "");

        String[] arr = new String[]{"appUuid", "tenantUuid", "ts"};

        Arrays.sort(arr);
        HashMap<String, String> signedParams = StringUtil.toEncryption(arr, hashMap);

        HashMap<String, String> request = new HashMap<>();
        request.put("type", type + "");

        deviceApi.getDeviceList(signedParams, request).compose(activity.applySchedulers()).subscribe(new RequestCallBack<List<GetBindDeviceListBean>>()
        {
            @Override
            public void success(List<GetBindDeviceListBean> bean)
            {
                if (mView != null)
                {
                    mView.getDeviceListSuccess(bean);
                }
            }

            @Override
            public void fail(String code, String message)
            {
                if (mView != null)
                {
                    mView.getDeviceListFail(HttpStatusCode.getCodeMessage(code, message));
                }
            }
        });
    }

    /**
     * Looks up the CLOUD_ACCOUNT entry for communityId and logs in with the first match whose type
     * is 0 or 1. If there is no list, no match, or another type, nothing happens and neither view
     * callback runs.
     */
    @Override
    public void switchCloudAccount(String communityId)
    {
        List<CloudAccountBean2> cloudAccountList = Hawk.get("CLOUD_ACCOUNT");
        UserInfoBean userInfoBean = Hawk.get("USER_INFO");
        // The login account is the phone number when one is present, otherwise the email. With no
        // stored user it stays an empty string.
        String account = "";
        if (userInfoBean != null)
        {
            if (!TextUtils.isEmpty(userInfoBean.getPhoneNumber()))
            {
                account = userInfoBean.getPhoneNumber();
            } else
            {
                account = userInfoBean.getEmail();
            }
        }
        if (cloudAccountList != null && cloudAccountList.size() > 0) {

            for (CloudAccountBean2 cloudAccountBean : cloudAccountList)
            {
                // Entries are compared by equals against communityId, in list order. Later entries
                // with the same id are never reached once a type 0 or 1 match breaks the loop.
                if (cloudAccountBean.getCommunityId().equals(communityId))
                {
                    if (cloudAccountBean.getType() == 0)
                    {
                        //云对讲
                        CloudLoginInfoBean loginInfo = new CloudLoginInfoBean(account, cloudAccountBean.getUserName(), cloudAccountBean.getPassword());
                        // Stores the login info before logging in, so the cached
                        // CloudLoginInfoBean always matches the account chosen last.
                        Hawk.put("CloudLoginInfoBean", loginInfo);
                        // Login gets only the password. The account is set just after, so the
                        // manager gets the password before its account is replaced.
                        CloudServerManage.getInstance().login(cloudAccountBean.getPassword());
                        CloudServerManage.getInstance().setAccount(loginInfo);
                        if (mView != null)
                        {
                            // For the cloud path the view is told of success right away with the
                            // user name, without waiting for any server reply.
                            mView.switchCloudAccountSuccess(cloudAccountBean.getUserName());
                        }
                        break;
                    } else if (cloudAccountBean.getType() == 1)
                    {
                        //sip

                        String sipName = cloudAccountBean.getUserName().replace("sip:", "");
                        // Example: user name "sip:1001@host" loses its "sip:" prefix, and the
                        // split below gives id "1001" and domain "host".
                        String mSipServer = cloudAccountBean.getServer();

                        String[] strs = sipName.split("@");
                        // A user name without exactly one "@" configures nothing and registers no
                        // callback, yet the loop still stops at the break below.
                        if (strs.length == 2)
                        {
                            String id = strs[0];     //sip登录的第一部分（排除域名）
                            String domain = strs[1];    //sip登录的第二部分（域名）

                            // TLS is kept when the server string names no known transport.
                            TransportType transportType = TransportType.Tls;


                            // The server string is searched for a "transport=" parameter. Each
                            // pattern must match in full, so "transport=dtls" does not match the
                            // tls check.
                            if (mSipServer.contains("transport=tls"))
                            {//tls
                                transportType = TransportType.Tls;
                            } else if (mSipServer.contains("transport=udp"))
                            {//udp
                                transportType = TransportType.Udp;
                            } else if (mSipServer.contains("transport=tcp"))
                            {//tcp
                                transportType = TransportType.Tcp;
                            } else if (mSipServer.contains("transport=dtls"))
                            {//dtls
                                transportType = TransportType.Dtls;
                            }

                            // Port 8061 is always added to the domain in this older path. Any port
                            // in the server string is not used.
                            LinphoneBusiness.getInstance().configureAccount(id, cloudAccountBean.getPassword(), domain + ":" + "8061", transportType);
                            // A new callback is added on every switch. Only Ok and Failed reach
                            // the view, and other registration states are only logged.
                            LinphoneBusiness.getInstance().addIRegisterCallBack(new IRegisterCallBack()
                            {
                                @Override
                                public void onRegisterResult(ProxyConfig cfg, RegistrationState state, String smessage)
                                {
                                    LogUtil.d(TAG, "getSipAccountSuccess: onRegisterResult " + smessage);
                                    if (RegistrationState.Ok == state)
                                    {
                                        if (mView != null)
                                        {
                                            mView.switchCloudAccountSuccess(smessage);
                                        }
                                    } else if (RegistrationState.Failed == state)
                                    {
                                        if (mView != null)
                                        {
                                            mView.switchCloudAccountFail(smessage);
                                        }
                                    }

                                }
                            });
                        }

                        // Stops the loop after the first matching SIP entry, even when the user
                        // name could not be split.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same as switchCloudAccount, but reads CLOUD_ACCOUNT_V2, whose community data sits in
     * getAccountInfo2, and takes the SIP transport and port from settings rather than from the
     * server string.
     */
    @Override
    public void switchCloudAccountV2(String communityId)
    {
        List<CloudAccountBeanV2> cloudAccountList = Hawk.get("CLOUD_ACCOUNT_V2");
        UserInfoBean userInfoBean = Hawk.get("USER_INFO");
        String account = "";
        if (userInfoBean != null)
        {
            if (!TextUtils.isEmpty(userInfoBean.getPhoneNumber()))
            {
                account = userInfoBean.getPhoneNumber();
            } else
            {
                account = userInfoBean.getEmail();
            }
        }
        if (cloudAccountList != null && cloudAccountList.size() > 0) {

            for (CloudAccountBeanV2 cloudAccountBean : cloudAccountList)
            {
                // Entries without account info are skipped instead of compared.
                if (cloudAccountBean.getAccountInfo2() != null && cloudAccountBean.getAccountInfo2().getCommunityId().equals(communityId))
                {
                    if (cloudAccountBean.getAccountInfo2().getType() == 0)
                    {
                        //云对讲
                        CloudLoginInfoBean loginInfo = new CloudLoginInfoBean(account, cloudAccountBean.getAccountInfo2().getUserName(), cloudAccountBean.getAccountInfo2().getPassword());
                        // Cached under the same key as the V1 path, so either method replaces what
                        // the other stored.
                        Hawk.put("CloudLoginInfoBean", loginInfo);
                        CloudServerManage.getInstance().login(cloudAccountBean.getAccountInfo2().getPassword());
                        CloudServerManage.getInstance().setAccount(loginInfo);
                        if (mView != null)
                        {
                            mView.switchCloudAccountSuccess(cloudAccountBean.getAccountInfo2().getUserName());
                        }
                        break;
                    } else if (cloudAccountBean.getAccountInfo2().getType() == 1)
                    {
                        //sip
                        String transport = "tls";
                        // Defaults are tls and port 8060. They are used only when there is no
                        // saved SIP_LOGIN_TYPE and the account lists no transports.
                        String port = "8060";
                        // A transport saved under SIP_LOGIN_TYPE takes priority over anything the
                        // account lists.
                        SipTransport sipTransport = Hawk.get("SIP_LOGIN_TYPE");
                        if (sipTransport != null)
                        {
                            transport = sipTransport.getProtocol();
                            port = sipTransport.getPort() + "";
                        } else if (cloudAccountBean.getAccountInfo2().getTransports() != null && cloudAccountBean.getAccountInfo2().getTransports().size() > 0)
                        {
                            // pick the transport with the highest priority
                            SipTransport preferredTransport = cloudAccountBean.getAccountInfo2().getTransports().get(0);
                            // Chooses the transport with the largest priority value. The
                            // comparison is strict, so among equal values the earlier one wins:
                            // priorities 1, 5, 5 pick the second entry.
                            for (SipTransport candidate : cloudAccountBean.getAccountInfo2().getTransports())
                            {
                                if (preferredTransport.getPriority() < candidate.getPriority())
                                {
                                    preferredTransport = candidate;
                                }
                            }
                            transport = preferredTransport.getProtocol();
                            port = preferredTransport.getPort() + "";
                        }
                        String sipName = cloudAccountBean.getAccountInfo2().getUserName();
                        // The port is added to the server name, for example server "host" and port
                        // 5061 give "host:5061". Unlike V1, the user name is passed as it is.
                        String domain = cloudAccountBean.getAccountInfo2().getServer() + ":" + port;
                        TransportType transportType = TransportType.Tls;
                        // The match is exact and case sensitive, so "TLS" or any other string
                        // falls back to TLS.
                        if (transport.equals("tls"))
                        {//tls
                            transportType = TransportType.Tls;
                        } else if (transport.equals("udp"))
                        {//udp
                            transportType = TransportType.Udp;
                        } else if (transport.equals("tcp"))
                        {//tcp
                            transportType = TransportType.Tcp;
                        } else if (transport.equals("dtls"))
                        {//dtls
                            transportType = TransportType.Dtls;
                        }

                        SipAccountSaveBean accountBean = new SipAccountSaveBean();
                        accountBean.setTransportType(transportType);
                        accountBean.setDomain(domain);
                        accountBean.setPassword(cloudAccountBean.getAccountInfo2().getPassword());
                        accountBean.setUsername(sipName);

                        // Saves the chosen SIP settings before configuring, so the stored copy
                        // matches the account being registered.
                        Hawk.put("SipLoginInfoBean",accountBean);
                        LinphoneBusiness.getInstance().configureAccount(sipName, cloudAccountBean.getAccountInfo2().getPassword(), domain, transportType);
                        // As in V1, success is reported only when registration reaches Ok, and the
                        // message is passed instead of the user name.
                        LinphoneBusiness.getInstance().addIRegisterCallBack(new IRegisterCallBack()
                        {
                            @Override
                            public void onRegisterResult(ProxyConfig cfg, RegistrationState state, String smessage)
                            {
                                LogUtil.d(TAG, "getSipAccountSuccess: onRegisterResult " + smessage);
                                if (RegistrationState.Ok == state)
                                {
                                    if (mView != null)
                                    {
                                        mView.switchCloudAccountSuccess(smessage);
                                    }
                                } else if (RegistrationState.Failed == state)
                                {
                                    if (mView != null)
                                    {
                                        mView.switchCloudAccountFail(smessage);
                                    }
                                }

                            }
                        });

                        break;
                    }
                }
            }
        }
    }

    /**
     * Fetches the area list with the common parameters only and passes it unchanged to the view.
     */
    @Override
    public void getAreaList(MVPBaseActivity activity)
    {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appUuid", appId);
        hashMap.put("tenantUuid", tenantId);
        hashMap.put("ts", System.currentTimeMillis() + "");

        String[] arr = new String[]{"appUuid", "tenantUuid", "ts"};

        Arrays.sort(arr);
        HashMap<String, String> signedParams = StringUtil.toEncryption(arr, hashMap);

        deviceApi.getAreaList(signedParams).compose(activity.applySchedulers()).subscribe(new RequestCallBack<List<AreaBean>>()
        {
            @Override
            public void success(List<AreaBean> bean)
            {
                if (mView != null)
                {
                    mView.getAreaListSuccess(bean);
                }
            }

            @Override
            public void fail(String code, String message)
            {
                if (mView != null)
                {
                    mView.getAreaListFail(HttpStatusCode.getCodeMessage(code, message));
                }
            }
        });
    }
}
