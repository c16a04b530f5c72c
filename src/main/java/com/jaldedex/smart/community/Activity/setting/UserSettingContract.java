/*
 * Declares the settings MVP pair: the presenter's logOut takes the activity, and the view receives
 * logOutSuccess or logOutFail with a result string.
 */
package com.jaldedex.smart.community.Activity.setting;

import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

public class UserSettingContract {
    interface View extends BaseView {

        void logOutSuccess(String result);

        void logOutFail(String result);
    }

    interface Presenter extends BasePresenter<View> {

        void logOut(MVPBaseActivity ctx);
    }
}
