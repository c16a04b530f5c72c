/*
 * Defines the two sides of the set-password screen. The presenter sends a phone or email
 * registration, and the view receives either the server's result or a failure message.
 */
package com.jaldedex.smart.community.Activity.register.setpassword;

import com.jaldedex.smart.community.bean.RegisterResultBean;
import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

public class SetPasswordContract {
    interface Presenter extends BasePresenter<SetPasswordContract.View> {
        //手机注册
        void phoneRegister(MVPBaseActivity activity, String phone, String areaCode, String token, String vCode, String password);

        //邮箱注册
        void emailRegister(MVPBaseActivity activity, String account, String token, String vCode, String password);
    }

    interface View extends BaseView {
        /**
         * Receives the registration result bean on success.
         */
        void registerSuccess(RegisterResultBean bean);

        /**
         * Receives a message ready to show the user as is.
         */
        void registerFail(String msg);
    }
}
