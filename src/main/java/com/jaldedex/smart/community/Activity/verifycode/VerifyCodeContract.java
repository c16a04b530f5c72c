/*
 * Declares the two sides of the verification-code screen. Presenter methods request, verify and
 * exchange codes and disable or recover an account. View methods come in success and fail pairs,
 * and every fail method carries a display message.
 */
package com.jaldedex.smart.community.Activity.verifycode;

import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

public class VerifyCodeContract {

    interface View extends BaseView {

        /**
         * The activity checks the value with HttpStatusCode.getVerificationCode and ignores null.
         */
        void verifyCodeSuccess(Integer type);

        void verifyCodeFail(String msg);

        /**
         * The argument is the token the activity keeps and stores for the later verifyCode call.
         */
        void getCodeSuccess(String s);

        void getCodeFail(String msg);

        void getTokenSuccess(String s);

        void getTokenFail(String msg);

        void disableSuccess(Boolean z);

        void disableFail(String msg);

        void recoverSuccess(Boolean z);

        void recoverFail(String msg);

    }


    interface Presenter extends BasePresenter<View> {

        /**
         * One method serves both phone and email, so areaCode is passed even for email.
         */
        void verifyCode(MVPBaseActivity activity, String phoneOrEmail, String areaCode, String token, String code);

        void getPhoneToken(MVPBaseActivity activity, String token, String smsCode);

        void getPhoneCode(MVPBaseActivity activity, String phone, String areaCode);

        void getEmailCode(MVPBaseActivity activity, String email);

        void getEmailToken(MVPBaseActivity activity, String token, String emailCode);

        void phoneToDisableAccount(MVPBaseActivity activity, String token, String smsCode);

        void emailToDisableAccount(MVPBaseActivity activity, String token, String emailCode);

        /**
         * Phone recovery needs the area code as well as the number, while email recovery takes
         * only the address.
         */
        void phoneToRecoverAccount(MVPBaseActivity activity, String phone, String areaCode, String token, String smsCode);

        void emailToRecoverAccount(MVPBaseActivity activity, String email, String token, String emailCode);
    }
}
