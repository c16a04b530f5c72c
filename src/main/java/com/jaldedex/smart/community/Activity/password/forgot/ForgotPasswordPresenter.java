/*
 * Builds and sends three user-API requests for the password flow: a phone verification code, an
 * email verification code, and a check of an entered code. Each method first builds a header map
 * from appId, tenantId and the current time, then gets it back from StringUtil.toEncryption. It
 * then fills a body map and subscribes to the call on the activity's schedulers. Both code
 * requests report a token through getCodeSuccess, and the check reports an Integer flag through
 * verifyCodeSuccess.
 */
package com.jaldedex.smart.community.Activity.password.forgot;

import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.mvp.BasePresenterImpl;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;

public class ForgotPasswordPresenter extends BasePresenterImpl<ForgotPasswordContract.View> implements ForgotPasswordContract.Presenter {


    /**
     * 获取验证码
     *
     * @param activity
     * @param phone
     * @param areaCode
     */
    @Override
    public void getPhoneCode(MVPBaseActivity activity, String phone, String areaCode) {
        // The header is rebuilt on every call, so ts is the time of this request.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("appUuid", appId);
        paramMap.put("tenantUuid", tenantId);
        paramMap.put("ts", System.currentTimeMillis()+"");
        // The key names are sorted and passed with the map, so toEncryption receives them in a
        // fixed order, here appUuid, tenantUuid, ts.
        String[] strings = new String[]{"appUuid", "tenantUuid", "ts"};
        Arrays.sort(strings);
        HashMap<String, String> head = StringUtil.toEncryption(strings, paramMap);

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNumber", phone);
        map.put("areaCode", areaCode);

        userApi.getCode(head, map).compose(activity.applySchedulers()).subscribe(new RequestCallBack<String>() {
            @Override
            public void success(String token) {
                mView.getCodeSuccess(token);
            }

            @Override
            public void fail(String code, String msg) {
                // Failures reach the view only as the message getCodeMessage builds from the
                // server code and text.
                mView.getCodeFail(HttpStatusCode.getCodeMessage(code, msg));
            }
        });
    }

    @Override
    public void getEmailCode(MVPBaseActivity activity, String email) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("appUuid", appId);
        paramMap.put("tenantUuid", tenantId);
        paramMap.put("ts", System.currentTimeMillis()+"");
        String[] strings = new String[]{"appUuid", "tenantUuid", "ts"};
        Arrays.sort(strings);
        HashMap<String, String> head = StringUtil.toEncryption(strings, paramMap);

        HashMap<String, String> map = new HashMap<>();
        map.put("email", email);

        userApi.getEmailCode(head, map).compose(activity.applySchedulers()).subscribe(new RequestCallBack<String>() {
            @Override
            public void success(String token) {
                mView.getCodeSuccess(token);
            }

            @Override
            public void fail(String code, String msg) {
                mView.getCodeFail(HttpStatusCode.getCodeMessage(code, msg));
            }
        });
    }

    @Override
    public void verifyCode(MVPBaseActivity activity, String phone, String areaCode, String token, String v_code) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("appUuid", appId);
        paramMap.put("tenantUuid", tenantId);
        paramMap.put("ts", System.currentTimeMillis()+"");
        String[] strings = new String[]{"appUuid", "tenantUuid", "ts"};
        Arrays.sort(strings);
        HashMap<String, String> head = StringUtil.toEncryption(strings, paramMap);

        HashMap<String, String> map = new HashMap<>();
        map.put("receiver", phone);
        if (!phone.contains("@")){
            map.put("areaCode", areaCode);
        }
        map.put("token", token);
        map.put("code", v_code);

        userApi.verifyCode(head, map).compose(activity.applySchedulers()).subscribe(new RequestCallBack<Integer>() {
            @Override
            public void success(Integer flag) {
                // The flag is passed on unchanged, possibly null; the view decides what it means.
                mView.verifyCodeSuccess(flag);
            }

            @Override
            public void fail(String code, String msg) {
                mView.verifyCodeFail(HttpStatusCode.getCodeMessage(code, msg));
            }
        });
    }
}
