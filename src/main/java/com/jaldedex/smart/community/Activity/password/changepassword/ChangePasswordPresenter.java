/*
 * Sends the new password to the user API for a phone or an email account and passes the outcome to
 * the view. Both methods build the same header map from the inherited app and tenant ids plus a
 * millisecond timestamp, then transform it with StringUtil.toEncryption. Each posts a body holding
 * the account, verification code, token and the SHA256Util.shaEnc256 result of the password.
 */
package com.jaldedex.smart.community.Activity.password.changepassword;

import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.mvp.BasePresenterImpl;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.SHA256Util;
import com.jaldedex.smart.community.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;

public class ChangePasswordPresenter extends BasePresenterImpl<ChangePasswordContract.View> implements ChangePasswordContract.Presenter {

    @Override
    public void phoneRegister(MVPBaseActivity activity, String phone, String areaCode,String token,String code,String newPassword) {
        HashMap<String, String> header = new HashMap<>();
        header.put("appUuid",appId);
        header.put("tenantUuid",tenantId);
        // Current time in milliseconds as a decimal string, so each call carries a new value.
        header.put("ts",System.currentTimeMillis()+"");
        String[] headerKeys = new String[]{"appUuid","tenantUuid","ts"};
        // The keys are already in alphabetical order (appUuid, tenantUuid, ts); sorting keeps that
        // order fixed for toEncryption if keys are added.
        Arrays.sort(headerKeys);
        HashMap<String, String> headerMap = StringUtil.toEncryption(headerKeys, header);
        HashMap<String, String> body = new HashMap<>();
        body.put("phoneNumber",phone);
        body.put("code",code);
        body.put("areaCode",areaCode);
        body.put("newPassword", SHA256Util.shaEnc256(newPassword));
        body.put("token",token);
        // applySchedulers comes from the activity passed in; on success the returned flag goes to
        // registerSuccess.
        userApi.phoneChangePassword(headerMap,body)
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<Boolean>() {
                    @Override
                    public void success(Boolean data) {
                        mView.registerSuccess(data);
                    }

                    @Override
                    public void fail(String code, String message) {
                        // HttpStatusCode.getCodeMessage turns the code and server message into the
                        // string handed to registerFail.
                        mView.registerFail(HttpStatusCode.getCodeMessage(code,message));
                    }
                });
    }

    @Override
    public void emailRegister(MVPBaseActivity activity, String email,String token,String code,String newPassword) {
        HashMap<String, String> header = new HashMap<>();
        header.put("appUuid",appId);
        header.put("tenantUuid",tenantId);
        header.put("ts",System.currentTimeMillis()+"");
        String[] headerKeys = new String[]{"appUuid","tenantUuid","ts"};
        Arrays.sort(headerKeys);
        HashMap<String, String> headerMap = StringUtil.toEncryption(headerKeys, header);
        HashMap<String, String> body = new HashMap<>();
        body.put("email",email);
        body.put("code",code);
        body.put("newPassword",SHA256Util.shaEnc256(newPassword));
        body.put("token",token);
        userApi.emailChangePassword(headerMap,body)
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<Boolean>() {
                    @Override
                    public void success(Boolean data) {
                        mView.registerSuccess(data);
                    }

                    @Override
                    public void fail(String code, String message) {
                        mView.registerFail(HttpStatusCode.getCodeMessage(code,message));
                    }
                });
    }
}
