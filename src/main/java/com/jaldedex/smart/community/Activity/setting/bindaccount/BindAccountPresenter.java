/*
 * Sends the signed account requests for binding a phone number or email: asking for a verification
 * code, replacing an existing binding, and binding without a change token. Each method builds the
 * same signing map from appId, tenantId and the current time, and passes the sorted key names to
 * StringUtil.toEncryption. It pairs the result with a request body and calls the matching userApi
 * endpoint through the caller activity's applySchedulers transformer. Code requests end in
 * getCodeSuccess or getCodeFail. Bindings with a change token end in bindSuccess, the others in
 * onlyBindSuccess, and every binding failure ends in bindFail.
 */
package com.jaldedex.smart.community.Activity.setting.bindaccount;

import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.mvp.BasePresenterImpl;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;

public class BindAccountPresenter extends BasePresenterImpl<BindAccountContract.View> implements BindAccountContract.Presenter {

    @Override
    public void getPhoneCodeToken(MVPBaseActivity activity, String phone,String areaCode) {

        HashMap<String, String> signMap = new HashMap<>();

        signMap.put("appUuid", appId);
        signMap.put("tenantUuid", tenantId);
        // The timestamp is taken fresh on each call as a decimal string of epoch milliseconds, so
        // it differs between calls made in different milliseconds.
        signMap.put("ts", "" + System.currentTimeMillis());

        String[] signArr = new String[]{"appUuid", "tenantUuid", "ts"};
        // The names are already in alphabetical order (appUuid, tenantUuid, ts, since 'e' sorts
        // before 's'), so the sort changes nothing now; it keeps the array sorted if a key is
        // added.
        Arrays.sort(signArr);

        // The map returned here, not signMap, is what the request carries as its signing
        // parameters.
        HashMap<String, String> signTempMap = StringUtil.toEncryption(signArr, signMap);

        HashMap<String, String> bodyMap = new HashMap<>();
        // phoneNumber and areaCode are the body keys the endpoint receives; the code request and
        // both phone bind requests use the same names.
        bodyMap.put("phoneNumber", phone);
        bodyMap.put("areaCode", areaCode);


        // compose runs before subscribe so the activity's transformer applies to this request; the
        // callback then calls mView when the result arrives.
        userApi.getCode(signTempMap, bodyMap).compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String response) {
                        mView.getCodeSuccess(response);
                    }

                    @Override
                    public void fail(String errorCode, String errorMggs) {
                        // HttpStatusCode.getCodeMessage turns both the code and the server message
                        // into display text, unlike the bind methods, which pass only errorCode.
                        mView.getCodeFail(HttpStatusCode.getCodeMessage(errorCode, errorMggs));
                    }
                });
    }

    @Override
    public void getEmailCodeToken(MVPBaseActivity activity, String email) {

        HashMap<String, String> signMap = new HashMap<>();

        signMap.put("appUuid", appId);
        signMap.put("tenantUuid", tenantId);
        signMap.put("ts", "" + System.currentTimeMillis());

        String[] signArr = new String[]{"appUuid", "tenantUuid", "ts"};
        Arrays.sort(signArr);

        HashMap<String, String> signTempMap = StringUtil.toEncryption(signArr, signMap);

        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("email", email);


        userApi.getEmailCode(signTempMap, bodyMap).compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String response) {
                        mView.getCodeSuccess(response);
                    }

                    @Override
                    public void fail(String errorCode, String errorMggs) {
                        mView.getCodeFail(HttpStatusCode.getCodeMessage(errorCode, errorMggs));
                    }
                });
    }

    @Override
    public void bindPhone(MVPBaseActivity activity, String phone, String areaCode, String changeToken, String authCode, String authToken) {

        HashMap<String, String> signMap = new HashMap<>();

        signMap.put("appUuid", appId);
        signMap.put("tenantUuid", tenantId);
        signMap.put("ts", "" + System.currentTimeMillis());

        String[] signArr = new String[]{"appUuid", "tenantUuid", "ts"};
        Arrays.sort(signArr);

        HashMap<String, String> signTempMap = StringUtil.toEncryption(signArr, signMap);

        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("phoneNumber", phone);
        bodyMap.put("areaCode", areaCode);

        bodyMap.put("changeToken", changeToken);
        bodyMap.put("code", authCode);
        bodyMap.put("token", authToken);


        userApi.bindPhone(signTempMap, bodyMap).compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String response) {
                        mView.bindSuccess(response);
                    }

                    @Override
                    public void fail(String errorCode, String errorMggs) {
                        // Only the raw errorCode reaches the view here; the server message
                        // errorMggs is dropped, so any text shown for it has to come from the
                        // view.
                        mView.bindFail(errorCode);
                    }
                });
    }

    @Override
    public void bindEmail(MVPBaseActivity activity, String email, String changeToken, String authCode, String authToken) {

        HashMap<String, String> signMap = new HashMap<>();

        signMap.put("appUuid", appId);
        signMap.put("tenantUuid", tenantId);
        signMap.put("ts", "" + System.currentTimeMillis());

        String[] signArr = new String[]{"appUuid", "tenantUuid", "ts"};
        Arrays.sort(signArr);

        HashMap<String, String> signTempMap = StringUtil.toEncryption(signArr, signMap);

        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("email", email);

        bodyMap.put("changeToken", changeToken);
        bodyMap.put("code", authCode);
        bodyMap.put("token", authToken);


        userApi.bindEmail(signTempMap, bodyMap).compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String response) {
                        mView.bindSuccess(response);
                    }

                    @Override
                    public void fail(String errorCode, String errorMggs) {
                        mView.bindFail(errorCode);
                    }
                });
    }

    @Override
    public void onlyBindPhone(MVPBaseActivity activity, String phone, String areaCode, String authToken, String authCode) {

        HashMap<String, String> signMap = new HashMap<>();

        signMap.put("appUuid", appId);
        signMap.put("tenantUuid", tenantId);
        signMap.put("ts", "" + System.currentTimeMillis());

        String[] signArr = new String[]{"appUuid", "tenantUuid", "ts"};
        Arrays.sort(signArr);

        HashMap<String, String> signTempMap = StringUtil.toEncryption(signArr, signMap);

        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("phoneNumber", phone);
        bodyMap.put("areaCode", areaCode);

        bodyMap.put("code", authCode);
        bodyMap.put("token", authToken);


        userApi.onlyBindPhone(signTempMap, bodyMap).compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String response) {
                        // Success without a change token is reported through onlyBindSuccess
                        // rather than bindSuccess, while failures still go to bindFail.
                        mView.onlyBindSuccess(response);
                    }

                    @Override
                    public void fail(String errorCode, String errorMggs) {
                        mView.bindFail(errorCode);
                    }
                });
    }

    @Override
    public void onlyBindEmail(MVPBaseActivity activity, String email, String authToken, String authCode) {

        HashMap<String, String> signMap = new HashMap<>();

        signMap.put("appUuid", appId);
        signMap.put("tenantUuid", tenantId);
        signMap.put("ts", "" + System.currentTimeMillis());

        String[] signArr = new String[]{"appUuid", "tenantUuid", "ts"};
        Arrays.sort(signArr);

        HashMap<String, String> signTempMap = StringUtil.toEncryption(signArr, signMap);

        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("email", email);

        bodyMap.put("code", authCode);
        bodyMap.put("token", authToken);


        userApi.onlyBindEmail(signTempMap, bodyMap).compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String response) {
                        mView.onlyBindSuccess(response);
                    }

                    @Override
                    public void fail(String errorCode, String errorMggs) {
                        mView.bindFail(errorCode);
                    }
                });
    }

}
