/*
 * Defines how the change-password screen and its presenter talk: the presenter sends phone or
 * email requests, and the view answers through registerSuccess or registerFail.
 */
package com.jaldedex.smart.community.Activity.password.changepassword;

import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

public class ChangePasswordContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * activity supplies the schedulers the request runs on.
         */
        void phoneRegister(MVPBaseActivity activity,String phone, String areaCode,String token,String code,String newPassword);
        void emailRegister(MVPBaseActivity activity,String email,String token,String code,String newPassword);
    }
    interface View extends BaseView{
        void registerSuccess(Boolean b);
        void registerFail(String s);
    }
}
