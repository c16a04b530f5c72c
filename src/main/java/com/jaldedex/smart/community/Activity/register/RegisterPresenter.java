/*
 * Sends the register screen's verification requests through the inherited userApi and reports each
 * outcome to the attached view. Each of the three methods builds a header map from the app id,
 * tenant id and current time with StringUtil.toEncryption, then a request body, then subscribes
 * using the activity's schedulers. Failures are turned into display text by
 * HttpStatusCode.getCodeMessage before reaching the view, and the callbacks call mView directly.
 */
package com.jaldedex.smart.community.Activity.register;

import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.mvp.BasePresenterImpl;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;

public class RegisterPresenter extends BasePresenterImpl<RegisterContract.View> implements RegisterContract.Presenter {
    @Override
    public void getPhoneCode(MVPBaseActivity mvpBaseActivity, String phoneNumber, String areaCode) {
        //转码，加密所需信息
        HashMap<String, String> map = new HashMap<>();
        map.put("appUuid", appId);
        map.put("tenantUuid", tenantId);
        // Current time in milliseconds as a decimal string, fed into toEncryption with the two
        // ids, so headers differ from request to request.
        map.put("ts", System.currentTimeMillis() + "");
        // The key list is sorted before toEncryption so the keys are handed over in a fixed order;
        // for these three it stays appUuid, tenantUuid, ts.
        String keys[] = new String[]{"appUuid", "tenantUuid", "ts"};
        Arrays.sort(keys);
        HashMap<String, String> headerMap = StringUtil.toEncryption(keys, map);

        //请求体
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("phoneNumber", phoneNumber);
        bodyMap.put("areaCode", areaCode);
        //获取手机验证码
        userApi.getCode(headerMap, bodyMap)
                .compose(mvpBaseActivity.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String t) {
                        // The response string is passed to the view unchanged.
                        mView.getCodeSuccess(t);
                    }

                    @Override
                    public void fail(String code, String s) {
                        // The error code and server message are mapped to the text shown to the
                        // user.
                        mView.getCodeFail(HttpStatusCode.getCodeMessage(code,s));
                    }
                });

    }

    /**
     * Same header steps as getPhoneCode; only the body differs, holding just the e-mail under the
     * key email.
     */
    @Override
    public void getEmailCode(MVPBaseActivity mvpBaseActivity, String email) {
        //转码，加密所需信息
        HashMap<String, String> map = new HashMap<>();
        map.put("appUuid", appId);
        map.put("tenantUuid", tenantId);
        map.put("ts", System.currentTimeMillis() + "");
        String keys[] = new String[]{"appUuid", "tenantUuid", "ts"};
        Arrays.sort(keys);
        HashMap<String, String> headerMap = StringUtil.toEncryption(keys, map);

        //请求体
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("email", email);

        //获取邮箱验证码
        userApi.getEmailCode(headerMap, bodyMap)
                .compose(mvpBaseActivity.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String t) {
                        // Reports through the same callback as the phone request, so the view
                        // cannot tell from the call which kind of code was sent.
                        mView.getCodeSuccess(t);
                    }

                    @Override
                    public void fail(String code, String s) {
                        mView.getCodeFail(HttpStatusCode.getCodeMessage(code,s));
                    }
                });
    }
    /**
     * The body carries phoneEmail under receiver, checkType under token and vercode under code.
     */
    @Override
    public void verifyCode(MVPBaseActivity mvpBaseActivity, String phoneEmail, String areaCode, String checkType, String vercode) {
        //转码，加密所需信息
        HashMap<String, String> map = new HashMap<>();
        map.put("appUuid", appId);
        map.put("tenantUuid", tenantId);
        map.put("ts", System.currentTimeMillis() + "");
        String keys[] = new String[]{"appUuid", "tenantUuid", "ts"};
        Arrays.sort(keys);
        HashMap<String, String> headerMap = StringUtil.toEncryption(keys, map);

        //请求体
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("receiver", phoneEmail);
        // A receiver containing @ is treated as an e-mail and sent without areaCode, while a phone
        // number gets areaCode added; phoneEmail must not be null here or contains throws.
        if (!phoneEmail.contains("@")) {
            bodyMap.put("areaCode", areaCode);
        }
        bodyMap.put("token", checkType);
        bodyMap.put("code", vercode);

        //验证验证码合规性
        userApi.verifyCode(headerMap, bodyMap)
                .compose(mvpBaseActivity.applySchedulers())
                .subscribe(new RequestCallBack<Integer>() {
                    @Override
                    public void success(Integer isSame) {
                        // The server's integer result goes to the view as is, with no check of its
                        // value here.
                        mView.verifyCodeSuccess(isSame);
                    }

                    @Override
                    public void fail(String code, String s) {
                        // Verification failures use their own callback, separate from the
                        // code-sending failures.
                        mView.verifyCodeFail(HttpStatusCode.getCodeMessage(code,s));
                    }
                });
    }
}
