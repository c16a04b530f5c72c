/*
 * Pairs the bind-account presenter, which asks for a code token and binds an email or phone, with
 * the view callbacks that report each outcome.
 */
package com.jaldedex.smart.community.Activity.setting.bindaccount;

import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

public class BindAccountContract {
     interface View extends BaseView{

         void getCodeSuccess(String token);
         void getCodeFail(String msg);

         void bindSuccess(String msg);
         void onlyBindSuccess(String msg);

         void bindFail(String msg);

    }

    /**
     * In the only-bind methods the token parameter gets the code token. In the bind methods, token
     * is the caller's token and bindToken is the code token, as BindAccountActivity passes them.
     */
    interface Presenter extends BasePresenter<View>{
        void getEmailCodeToken(MVPBaseActivity activity, String email);
        void getPhoneCodeToken(MVPBaseActivity activity, String phone, String areaCode);

        void onlyBindPhone(MVPBaseActivity activity, String phone, String areaCode,String token,String code);

        void onlyBindEmail(MVPBaseActivity activity, String email,String token,String code);

        void bindPhone(MVPBaseActivity activity, String phone, String areaCode, String token,String code,String bindToken);

        void bindEmail(MVPBaseActivity activity, String email, String token,String code,String bindToken);
    }


}
