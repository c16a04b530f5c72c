/*
 * Defines the MVP contract for the account security screen. The activity calls getUserInfo, and
 * the presenter answers through exactly one of the two View callbacks.
 */
package com.jaldedex.smart.community.Activity.setting.account;

import com.jaldedex.smart.community.bean.UserInfoBean;
import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

public class AccountSafeContract {
    interface View extends BaseView {
        void getInfoFail(String error);

        void getInfoSuccess(UserInfoBean userInfoBean);
    }

    interface Presenter extends BasePresenter<AccountSafeContract.View> {

        /**
         * Takes the activity, which the shown presenter in this package uses to apply its request
         * schedulers.
         */
        void getUserInfo(MVPBaseActivity mvpBaseActivity);

    }
}
