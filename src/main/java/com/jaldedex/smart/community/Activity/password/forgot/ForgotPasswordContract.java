/*
 * Declares the two sides of the forgot-password screen: the Presenter requests phone or email
 * codes and verifies a code, and the View receives the outcomes. A successful code request hands
 * the View a token, which verifyCode later takes back together with the account and the code.
 */
package com.jaldedex.smart.community.Activity.password.forgot;

import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

/**
 * 忘记密码
 */
public class ForgotPasswordContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 获取手机验证码 接口
         */
        void getPhoneCode(MVPBaseActivity context, String phone, String AreaCode);

        /**
         * 获取邮箱验证码接口
         */
        void getEmailCode(MVPBaseActivity context, String email);

        /***
         * 验证码验证
         */
        void verifyCode(MVPBaseActivity context, String account, String AreaCode, String token, String code);
    }

    interface View extends BaseView {
        /**
         * 获取验证码成功
         */
        void getCodeSuccess(String token);


        /**
         * 获取验证码失败
         */
        void getCodeFail(String msg);

        /**
         * 验证验证码成功
         */
        void verifyCodeSuccess(Integer code);


        /**
         * 验证验证码失败
         */
        void verifyCodeFail(String msg);

    }
}
