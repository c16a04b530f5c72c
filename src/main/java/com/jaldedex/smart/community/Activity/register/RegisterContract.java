/*
 * Pairs the register screen's view callbacks with the presenter requests behind them: sending a
 * phone or e-mail code reports to getCodeSuccess or getCodeFail, and checking a code reports to
 * verifyCodeSuccess or verifyCodeFail.
 */
package com.jaldedex.smart.community.Activity.register;

import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

public class RegisterContract {

    interface View extends BaseView {
        void getCodeSuccess(String phone);

        void getCodeFail(String s);

        /**
         * Receives the server's integer check result unchanged.
         */
        void verifyCodeSuccess(Integer isSame);

        void verifyCodeFail(String s);

    }

    interface Presenter extends BasePresenter<View> {
        void getPhoneCode(MVPBaseActivity mvpBaseActivity, String phoneNum, String areaCode);

        void getEmailCode(MVPBaseActivity mvpBaseActivity, String email);

        void verifyCode(MVPBaseActivity mvpBaseActivity, String phoneEmail, String areaCode, String checkType, String vercode);

    }
}
