/*
 * Defines the presenter and view pair for changing a password. The presenter sends the request
 * with a phone code or an email code, and the view receives either the boolean result or a failure
 * message.
 */
package com.jaldedex.smart.community.Activity.setting.changepassword;

import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

public class ChangePasswordContract {
    interface Presenter extends BasePresenter<View> {
        void phoneChangePassWord(MVPBaseActivity mvpBaseActivity ,String  token,String code  ,String newPwd);
        void emailChangePassword(MVPBaseActivity mvpBaseActivity , String token , String code,String newPwd);
    }

    interface View extends BaseView {
        void changeSuccess(Boolean b);
        void changeFail(String msg);

    }


}
