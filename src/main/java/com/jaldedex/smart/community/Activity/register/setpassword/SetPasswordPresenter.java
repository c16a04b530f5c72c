/*
 * Sends the final registration request for a phone or an email account and reports the outcome to
 * the view. Each method builds a sign map from the app and tenant ids plus the current time. It
 * puts the account, verification code, token and a SHA-256 hash of the password into a body map
 * and calls the matching userApi endpoint. Responses are delivered on the schedulers the activity
 * supplies, and the outcome goes to registerSuccess or registerFail.
 */
package com.jaldedex.smart.community.Activity.register.setpassword;

import com.jaldedex.smart.community.bean.RegisterResultBean;
import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.mvp.BasePresenterImpl;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.SHA256Util;
import com.jaldedex.smart.community.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;

public class SetPasswordPresenter extends BasePresenterImpl<SetPasswordContract.View> implements SetPasswordContract.Presenter {


    @Override
    public void phoneRegister(MVPBaseActivity activity, String phone, String areaCode, String token, String vCode, String password) {
        HashMap<String, String> part = new HashMap<>();
        part.put("appUuid", appId);
        part.put("tenantUuid", tenantId);
        // The timestamp, in milliseconds, is one of the values passed to toEncryption along with
        // the two ids.
        part.put("ts", System.currentTimeMillis() + "");
        String[] strings = {"appUuid", "tenantUuid", "ts"};
        // Sorting fixes the key order handed to toEncryption; these three names are already
        // alphabetical, so the order stays appUuid, tenantUuid, ts.
        Arrays.sort(strings);
        HashMap<String, String> sign = StringUtil.toEncryption(strings, part);
        HashMap<String, String> body = new HashMap<>();
        body.put("phoneNumber", phone);
        body.put("code", vCode);
        body.put("areaCode", areaCode);
        // Only the SHA-256 hash of the password goes into the body, never the typed text.
        body.put("password", SHA256Util.shaEnc256(password));
        body.put("token", token);
        // compose applies the activity's applySchedulers before subscribing, so the callbacks run
        // on whatever schedulers that method sets.
        userApi.phoneRegister(sign, body)
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<RegisterResultBean>() {
                    @Override
                    public void success(RegisterResultBean registerResultBean) {
                        mView.registerSuccess(registerResultBean);
                    }

                    @Override
                    public void fail(String code, String msg) {
                        // The server's code and message are turned into one display string before
                        // it reaches the view.
                        mView.registerFail(HttpStatusCode.getCodeMessage(code, msg));
                    }
                });
    }

    @Override
    public void emailRegister(MVPBaseActivity activity, String email, String token, String vCode, String password) {
        HashMap<String, String> part = new HashMap<>();
        part.put("appUuid", appId);
        part.put("tenantUuid", tenantId);
        part.put("ts", System.currentTimeMillis() + "");
        String[] strings = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(strings);
        HashMap<String, String> sign = StringUtil.toEncryption(strings, part);
        HashMap<String, String> body = new HashMap<>();
        body.put("email", email);
        body.put("code", vCode);
        body.put("password", SHA256Util.shaEnc256(password));
        body.put("token", token);
        userApi.emailRegister(sign, body)
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<RegisterResultBean>() {
                    @Override
                    public void success(RegisterResultBean registerResultBean) {
                        mView.registerSuccess(registerResultBean);
                    }

                    @Override
                    public void fail(String code, String msg) {
                        mView.registerFail(HttpStatusCode.getCodeMessage(code,msg));
                    }
                });
    }
}
