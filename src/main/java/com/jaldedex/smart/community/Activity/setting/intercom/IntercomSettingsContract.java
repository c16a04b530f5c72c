/*
 * Declares both sides of the intercom settings screen. The presenter fetches accounts for a user
 * with getAccountV2. The view receives three callbacks: a registered account, a failed request,
 * and the SIP username with its transport list and default transport.
 */
package com.jaldedex.smart.community.Activity.setting.intercom;

import com.jaldedex.smart.community.bean.CloudAccountBean2;
import com.jaldedex.smart.community.bean.SipTransport;
import com.jaldedex.smart.community.bean.UserInfoBean;
import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

import java.util.List;

public class IntercomSettingsContract {
    interface View extends BaseView {
        void getAccountSuccess(CloudAccountBean2 cloudAccountBean);
        void getAccountFail(String error);
        void getSipTransportSuccess(String username,List<SipTransport> sipTransportList,SipTransport defaultSipTransport);
    }
    interface Presenter extends BasePresenter<View> {
        void getAccountV2(MVPBaseActivity context, UserInfoBean userInfoBean);
    }
}
