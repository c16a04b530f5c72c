/*
 * Defines the contract between the intercom debug screen and its presenter: the presenter's single
 * request, getAccountV2, and the four view callbacks through which it reports the account list,
 * the SIP transports and the login outcome.
 */
package com.jaldedex.smart.community.Activity.setting.intercom;

import com.jaldedex.smart.community.bean.CloudAccountBean2;
import com.jaldedex.smart.community.bean.CloudAccountBeanV2;
import com.jaldedex.smart.community.bean.SipTransport;
import com.jaldedex.smart.community.bean.UserInfoBean;
import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

import java.util.List;

public class IntercomDebugContract {
    interface View extends BaseView {
        void getDebugInfoSuccess(List<CloudAccountBeanV2> cloudAccountBeanV2s);

        void getAccountSuccess(CloudAccountBean2 cloudAccountBean2);

        void getAccountFail(String msg);

        /**
         * sipT is the transport the presenter marked as default within sipTransports.
         */
        void getSipTransportSuccess(String username, List<SipTransport> sipTransports, SipTransport sipT);

    }

    interface Presenter extends BasePresenter<View> {

        void getAccountV2(MVPBaseActivity activity, UserInfoBean userInfoBean, SipTransport sipTransport);

    }
}
