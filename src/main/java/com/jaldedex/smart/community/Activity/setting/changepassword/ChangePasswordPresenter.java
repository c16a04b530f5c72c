/*
 * Sends a password change to the server after a verification code, by phone or by email. Both
 * methods build the same header map, which StringUtil.toEncryption derives from the app id, the
 * tenant id and a millisecond timestamp. Each puts the code, the token and the SHA-256 hash of the
 * new password in a body map and calls the matching userApi endpoint. The request runs through the
 * calling activity's scheduler transformer, and the attached view gets the outcome as
 * changeSuccess or changeFail.
 */
package com.jaldedex.smart.community.Activity.setting.changepassword;

import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.mvp.BasePresenterImpl;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.SHA256Util;
import com.jaldedex.smart.community.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;

public class ChangePasswordPresenter extends BasePresenterImpl<ChangePasswordContract.View>
        implements ChangePasswordContract.Presenter {
    @Override
    public void phoneChangePassWord(MVPBaseActivity mvpBaseActivity, String token,String code, String newPwd) {
        HashMap hashMap = new HashMap();
        hashMap.put("appUuid", appId);
        hashMap.put("tenantUuid",tenantId);
        hashMap.put("ts", System.currentTimeMillis()+"");
        // The names are sorted before toEncryption so they reach it in ascending order. This
        // literal is already in that order, so the sort only matters once a new name is added out
        // of place.
        String[] paramsName = {"appUuid","tenantUuid","ts"};
        Arrays.sort(paramsName);

        HashMap<String, String> headMap = StringUtil.toEncryption(paramsName, hashMap);

        HashMap<String, String> editMap= new HashMap<>();
        editMap.put("code", code);
        editMap.put("token",token);
        // Only the SHA-256 result of newPwd goes into the body, so this call does not send the
        // plain password.
        editMap.put("newPassword", SHA256Util.shaEnc256(newPwd));
        userApi.phoneChangeMyPassword(headMap,editMap)
                .compose(mvpBaseActivity.applySchedulers())
                .subscribe(new RequestCallBack<Boolean>() {
                    @Override
                    public void success(Boolean b) {
                        mView.changeSuccess(b) ;
                    }
                    @Override
                    public void fail(String code, String msg) {
                        // HttpStatusCode.getCodeMessage turns the server's code and message into
                        // the text handed to the view.
                        mView.changeFail(HttpStatusCode.getCodeMessage(code, msg)) ;
                    }
                });

    }
    @Override
    public void emailChangePassword(MVPBaseActivity mvpBaseActivity, String token, String code,String newPwd) {
        HashMap hashMap = new HashMap();
        hashMap.put("appUuid", appId);
        hashMap.put("tenantUuid",tenantId);
        hashMap.put("ts", System.currentTimeMillis()+"");
        String[] paramsName = {"appUuid","tenantUuid","ts"};
        Arrays.sort(paramsName);

        HashMap<String, String> headMap = StringUtil.toEncryption(paramsName, hashMap);

        HashMap<String, String> editMap= new HashMap<>();
        editMap.put("code", code);
        editMap.put("newPassword", SHA256Util.shaEnc256(newPwd));
        editMap.put("token", token);
        // This differs from the phone path only in the endpoint. The body keys are the same, and
        // the order in which they go into the HashMap has no effect.
        userApi.emailChangeMyPassword(headMap,editMap)
                .compose(mvpBaseActivity.applySchedulers())
                .subscribe(new RequestCallBack<Boolean>() {
                    @Override
                    public void success(Boolean b) {
                        mView.changeSuccess(b) ;
                    }
                    @Override
                    public void fail(String code, String msg) {
                        mView.changeFail(HttpStatusCode.getCodeMessage(code, msg)) ;
                    }
                });


    }

}
