/*
 * Declares the main screen's MVP contract: the presenter fetches user info and a cloud account,
 * and reports each result back to the view through a success or failure callback.
 */
package com.jaldedex.smart.community.Activity.main;

import com.jaldedex.smart.community.bean.CloudAccountBean2;
import com.jaldedex.smart.community.bean.UserInfoBean;
import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

public class MainContract {
    interface View extends BaseView {
        void getAccountFail(String message);

        void getInfoFail(String message);
        
        void getInfoSuccess(UserInfoBean infoBean);

        void getAccountSuccess(CloudAccountBean2 cloudAccountBean);
    }

    interface Presenter extends BasePresenter<View> {
        void getUserInfo(MVPBaseActivity mvpBaseActivity);

        /**
         * Both account calls take a UserInfoBean, the type that getInfoSuccess delivers.
         */
        void getAccount(MVPBaseActivity mvpBaseActivity,UserInfoBean infoBean);

        void getAccountV2(MVPBaseActivity mvpBaseActivity,UserInfoBean infoBean);
    }
}
