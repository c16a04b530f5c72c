/*
 * Declares both sides of the login screen: the requests the presenter sends, each given the
 * calling activity, and the results it reports back to the view. Five login variants share
 * loginSuccess and loginFail, and the two code requests share getCodeSuccess and getCodeFail.
 */
package com.jaldedex.smart.community.Activity.login;

import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

/**
 * Pairs the login screen's callbacks with the login and code requests its presenter sends.
 */
public class LoginContract {

    interface View extends BaseView {
        void loginSuccess(LoginBean loginBean);

        /**
         * Carries a code alongside the error message, unlike getCodeFail, which gets the message
         * only.
         */
        void loginFail(String code, String error);

        /**
         * Delivers a token; the two code-based logins below take a token together with the typed
         * code.
         */
        void getCodeSuccess(String token);

        void getCodeFail(String error);
    }

    /**
     * Passwords are passed as typed; the presenter hashes them.
     */
    interface Presenter extends BasePresenter<View> {
        void accountToLogin(String account, String password, MVPBaseActivity activity);

        void emailToLogin(String email, String password, MVPBaseActivity activity);

        void phoneToLogin(String phone, String areaCode, String password, MVPBaseActivity activity);

        void phoneCodeToLogin(String phone, String areaCode, String code, String token, MVPBaseActivity activity);

        void emailCodeToLogin(String email, String code, String token, MVPBaseActivity activity);

        /**
         * Phone requests take the area code separately from the number; email requests need only
         * the address.
         */
        void getPhoneCode(MVPBaseActivity activity, String phone, String areaCode);

        void getEmailCode(MVPBaseActivity activity, String email);
    }
}
