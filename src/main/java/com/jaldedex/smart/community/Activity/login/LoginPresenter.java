/*
 * Builds and sends the login and verification-code requests for the login screen, and passes each
 * outcome to the view. Every public method follows the same path. A query map of appId, tenantId
 * and a millisecond timestamp goes with its sorted key list to StringUtil.toEncryption. A body map
 * is filled from the arguments, and the matching userApi call is composed with the activity's
 * applySchedulers and subscribed. A RequestCallBack then forwards success to mView and sends
 * failures through HttpStatusCode.getCodeMessage. appId, tenantId, userApi and mView are not
 * declared here, so they come from BasePresenterImpl.
 */
package com.jaldedex.smart.community.Activity.login;

import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.mvp.BasePresenterImpl;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.SHA256Util;
import com.jaldedex.smart.community.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 登录得接口请求实现
 */

public class LoginPresenter extends BasePresenterImpl<LoginContract.View> implements LoginContract.Presenter {

    /**
     * 根据用户名登录
     *
     * @param phone
     * @param password
     */
    @Override
    public void accountToLogin(String phone, String password, MVPBaseActivity activity) {
        // The query map is rebuilt on each call, so ts always holds the current time in
        // milliseconds as a decimal string, for example "1234567890123".
        HashMap<String, String> queryParam = new HashMap<>();
        queryParam.put("appUuid", appId);
        queryParam.put("tenantUuid", tenantId);
        queryParam.put("ts", System.currentTimeMillis() + "");

        // The key list already reads in ascending order ('a' before 't', then "te" before "ts"),
        // so the sort leaves it unchanged. toEncryption gets the sorted names together with the
        // map, and the map it returns, not queryParam, is what goes out as the query.
        String[] sortArray = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sortArray);
        HashMap<String, String> queryEncodeParam = StringUtil.toEncryption(sortArray, queryParam);


        // The phone argument goes under the key "account". The password field carries the value
        // returned by SHA256Util.shaEnc256 rather than the raw argument, and channel is fixed to
        // "App".
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("account", phone);
        requestParam.put("password", SHA256Util.shaEnc256(password));
        requestParam.put("channel", "App");
        // The request runs only once subscribe is called, and the threads come from the given
        // activity's applySchedulers, so activity must not be null.
        userApi.login(queryEncodeParam,requestParam)
                .compose(activity.applySchedulers()).subscribe(new RequestCallBack<LoginBean>() {

            @Override
            public void success(LoginBean loginBean) {
                mView.loginSuccess(loginBean);
            }

            // The view receives the raw failCode together with the text that
            // HttpStatusCode.getCodeMessage returns for it, with the server message passed as the
            // fallback argument.
            @Override
            public void fail(String failCode, String message) {
                mView.loginFail(failCode, HttpStatusCode.getCodeMessage(failCode, message));
            }
        });
    }


    /**
     *根据邮箱登录
     * @param email
     * @param password
     * @param activity
     */
    @Override
    public void emailToLogin(String email, String password, MVPBaseActivity activity) {
        HashMap<String, String> queryParam = new HashMap<>();
        queryParam.put("appUuid", appId);
        queryParam.put("tenantUuid", tenantId);
        queryParam.put("ts", System.currentTimeMillis() + "");

        String[] sortArray = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sortArray);
        HashMap<String, String> queryEncodeParam = StringUtil.toEncryption(sortArray, queryParam);


        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("email", email);
        requestParam.put("password", SHA256Util.shaEnc256(password));
        requestParam.put("channel", "App");
        // This method has the same shape as accountToLogin, except that the identifier goes under
        // "email" and the call is userApi.emailLogin.
        userApi.emailLogin(queryEncodeParam,requestParam)
                .compose(activity.applySchedulers()).subscribe(new RequestCallBack<LoginBean>() {

            @Override
            public void success(LoginBean loginBean) {
                mView.loginSuccess(loginBean);
            }

            @Override
            public void fail(String failCode, String message) {
                mView.loginFail(failCode, HttpStatusCode.getCodeMessage(failCode, message));
            }
        });
    }


    /**
     * 根据手机号码和密码登录
     *
     * @param phone
     * @param areaCode
     * @param password
     */
    @Override
    public void phoneToLogin(String phone, String areaCode, String password, MVPBaseActivity activity) {
        HashMap<String, String> queryParam = new HashMap<>();
        queryParam.put("appUuid", appId);
        queryParam.put("tenantUuid", tenantId);
        queryParam.put("ts", System.currentTimeMillis() + "");

        String[] sortArray = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sortArray);
        HashMap<String, String> queryEncodeParam = StringUtil.toEncryption(sortArray, queryParam);


        // areaCode is sent separately from phoneNumber; both are put into the body as given, with
        // no checks here.
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("phoneNumber", phone);
        requestParam.put("areaCode", areaCode);
        requestParam.put("password", SHA256Util.shaEnc256(password));
        requestParam.put("channel", "App");
        userApi.phoneLogin(queryEncodeParam,requestParam)
                .compose(activity.applySchedulers()).subscribe(new RequestCallBack<LoginBean>() {

            @Override
            public void success(LoginBean loginBean) {
                mView.loginSuccess(loginBean);
            }

            @Override
            public void fail(String failCode, String message) {
                mView.loginFail(failCode, HttpStatusCode.getCodeMessage(failCode, message));
            }
        });
    }



    /**
     * 根据手机号码和验证码登录
     * @param phone
     * @param areaCode
     * @param code
     * @param token
     * @param activity
     */
    @Override
    public void phoneCodeToLogin(String phone, String areaCode, String code, String token, MVPBaseActivity activity) {
        HashMap<String, String> queryParam = new HashMap<>();
        queryParam.put("appUuid", appId);
        queryParam.put("tenantUuid", tenantId);
        queryParam.put("ts", System.currentTimeMillis() + "");

        String[] sortArray = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sortArray);
        HashMap<String, String> queryEncodeParam = StringUtil.toEncryption(sortArray, queryParam);


        // Code login sends no password: the code and token arguments go into the body unchanged,
        // next to phoneNumber and areaCode.
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("phoneNumber", phone);
        requestParam.put("areaCode", areaCode);
        requestParam.put("code", code);
        requestParam.put("token", token);
        requestParam.put("channel", "App");
        userApi.phoneCodeLogin(queryEncodeParam,requestParam)
                .compose(activity.applySchedulers())
                .subscribe( new RequestCallBack<LoginBean>() {

            @Override
            public void success(LoginBean loginBean) {
                mView.loginSuccess(loginBean);
            }

            @Override
            public void fail(String failCode, String message) {
                mView.loginFail(failCode, HttpStatusCode.getCodeMessage(failCode, message));
            }
        });
    }



    /**
     *根据邮箱验证码登录
     * @param email
     * @param code
     * @param token
     * @param activity
     */
    @Override
    public void emailCodeToLogin(String email ,String code, String token, MVPBaseActivity activity) {
        HashMap<String, String> queryParam = new HashMap<>();
        queryParam.put("appUuid", appId);
        queryParam.put("tenantUuid", tenantId);
        queryParam.put("ts", System.currentTimeMillis() + "");

        String[] sortArray = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sortArray);
        HashMap<String, String> queryEncodeParam = StringUtil.toEncryption(sortArray, queryParam);


        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("email", email);
        requestParam.put("code", code);
        requestParam.put("token", token);
        requestParam.put("channel", "App");
        userApi.emailCodeLogin(queryEncodeParam,requestParam)
                .compose(activity.applySchedulers())
                .subscribe( new RequestCallBack<LoginBean>() {

                    @Override
                    public void success(LoginBean loginBean) {
                        mView.loginSuccess(loginBean);
                    }

                    @Override
                    public void fail(String failCode, String message) {
                        // Only the failure code "1001002017" is looked up under a prefixed key,
                        // "email1001002017", so the email flow can show its own text for it. Every
                        // other code uses the same lookup as the other login methods, and the view
                        // always receives the unprefixed failCode.
                        if ("1001002017".equals(failCode)){
                            mView.loginFail(failCode, HttpStatusCode.getCodeMessage("email"+failCode, message));
                        }else {
                            mView.loginFail(failCode, HttpStatusCode.getCodeMessage(failCode, message));
                        }
                    }
                });
    }


    /**
     * 获取手机验证码
     *
     * @param activity
     * @param phone
     * @param areaCode
     */
    @Override
    public void getPhoneCode(MVPBaseActivity activity, String phone, String areaCode) {
        HashMap<String, String> queryParam = new HashMap<>();
        queryParam.put("appUuid", appId);
        queryParam.put("tenantUuid", tenantId);
        queryParam.put("ts", System.currentTimeMillis() + "");

        String[] sortArray = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sortArray);
        HashMap<String, String> queryEncodeParam = StringUtil.toEncryption(sortArray, queryParam);


        // The code request body carries only phoneNumber and areaCode, with no channel field.
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("phoneNumber", phone);
        requestParam.put("areaCode", areaCode);
        userApi.getCode(queryEncodeParam,requestParam)
                .compose(activity.applySchedulers())
                .subscribe( new RequestCallBack<String>() {

                    @Override
                    public void success(String code) {
                        // On success the String result of the request goes straight to
                        // getCodeSuccess.
                        mView.getCodeSuccess(code);
                    }

                    @Override
                    public void fail(String failCode, String message) {
                        // Unlike the login failures, getCodeFail receives only the looked-up text;
                        // the failCode itself is not passed on.
                        mView.getCodeFail(HttpStatusCode.getCodeMessage(failCode, message));
                    }
                });
    }


    /**
     * 获取邮箱验证码
     *
     * @param activity
     * @param email
     */
    @Override
    public void getEmailCode(MVPBaseActivity activity, String email) {
        HashMap<String, String> queryParam = new HashMap<>();
        queryParam.put("appUuid", appId);
        queryParam.put("tenantUuid", tenantId);
        queryParam.put("ts", System.currentTimeMillis() + "");

        String[] sortArray = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sortArray);
        HashMap<String, String> queryEncodeParam = StringUtil.toEncryption(sortArray, queryParam);


        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("email", email);
        // This request shares getCodeSuccess and getCodeFail with getPhoneCode, so the callback
        // does not show whether the code came by phone or email.
        userApi.getEmailCode(queryEncodeParam,requestParam)
                .compose(activity.applySchedulers())
                .subscribe( new RequestCallBack<String>() {

                    @Override
                    public void success(String code) {
                        mView.getCodeSuccess(code);
                    }

                    @Override
                    public void fail(String failCode, String message) {
                        mView.getCodeFail(HttpStatusCode.getCodeMessage(failCode, message));
                    }
                });
    }

}
