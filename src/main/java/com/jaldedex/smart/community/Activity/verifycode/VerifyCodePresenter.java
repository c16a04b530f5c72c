/*
 * Sends verification-code, token, account-disable, account-recover and code-check requests through
 * the inherited userApi and reports each outcome to the inherited mView. Every method follows the
 * same path: it puts appId, tenantId and a timestamp into a parameter map, passes that map through
 * StringUtil.toEncryption, and builds a separate body map from the caller's arguments. It then
 * sends both maps, runs the call on the activity's applySchedulers() transformer and subscribes a
 * RequestCallBack. The callback's success result goes to the matching view method, and its failure
 * goes to HttpStatusCode.getCodeMessage first. The presenter keeps no state of its own between
 * calls.
 */
package com.jaldedex.smart.community.Activity.verifycode;

import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.mvp.BasePresenterImpl;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;

public class VerifyCodePresenter extends BasePresenterImpl<VerifyCodeContract.View> implements VerifyCodeContract.Presenter {
    /**
     * Asks for a code to be sent to a phone number; the body carries the number and its area code,
     * and the server's String reply goes to getCodeSuccess unchanged.
     */
    @Override
    public void getPhoneCode(MVPBaseActivity mvpBaseActivity, String phoneNumber, String areaCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appUuid", appId);
        map.put("tenantUuid", tenantId);
        // The current time in milliseconds, as a decimal string, is added so each request's
        // parameter set is different.
        map.put("ts", System.currentTimeMillis() + "");
        // These key names are already in ascending order ("appUuid" < "tenantUuid" < "ts", because
        // 'e' sorts before 's'), so the sort leaves them as written. Every name in this array must
        // also be a key in map, because toEncryption receives both.
        String[] sort = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sort);
        // The map returned by toEncryption replaces the original one, and the request below sends
        // the returned map.
        map = StringUtil.toEncryption(sort, map);

        HashMap<String, String> codeDataMap = new HashMap<>();
        codeDataMap.put("phoneNumber", phoneNumber);
        codeDataMap.put("areaCode", areaCode);

        // applySchedulers comes from the calling activity, so the activity decides the threads on
        // which success and fail run.
        userApi.getCode(map, codeDataMap)
                .compose(mvpBaseActivity.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String result) {
                        mView.getCodeSuccess(result);
                    }

                    @Override
                    public void fail(String errorCode, String message) {
                        // The view receives only the text built from errorCode and message, not
                        // the raw code.
                        mView.getCodeFail(HttpStatusCode.getCodeMessage(errorCode, message));
                    }
                });
    }

    /**
     * Email counterpart of getPhoneCode: the body holds only the email address, and both outcomes
     * go to the same getCode view callbacks.
     */
    @Override
    public void getEmailCode(MVPBaseActivity mvpBaseActivity, String email) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appUuid", appId);
        map.put("tenantUuid", tenantId);
        map.put("ts", System.currentTimeMillis() + "");
        String[] sort = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sort);
        map = StringUtil.toEncryption(sort, map);

        HashMap<String, String> codeDataMap = new HashMap<>();
        codeDataMap.put("email", email);

        userApi.getEmailCode(map, codeDataMap)
                .compose(mvpBaseActivity.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String result) {
                        mView.getCodeSuccess(result);
                    }

                    @Override
                    public void fail(String errorCode, String message) {
                        mView.getCodeFail(HttpStatusCode.getCodeMessage(errorCode, message));
                    }
                });
    }

    /**
     * Exchanges a phone number and the code it received for a token, reported through
     * getTokenSuccess or getTokenFail.
     */
    @Override
    public void getPhoneToken(MVPBaseActivity mvpBaseActivity, String phoneNumber, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appUuid", appId);
        map.put("tenantUuid", tenantId);
        map.put("ts", System.currentTimeMillis() + "");
        String[] sort = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sort);
        map = StringUtil.toEncryption(sort, map);

        HashMap<String, String> codeDataMap = new HashMap<>();
        // The phone number is sent under the "token" key, not "phoneNumber".
        codeDataMap.put("token", phoneNumber);
        codeDataMap.put("code", code);

        userApi.getPhoneToken(map, codeDataMap)
                .compose(mvpBaseActivity.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String result) {
                        mView.getTokenSuccess(result);
                    }

                    @Override
                    public void fail(String errorCode, String message) {
                        mView.getTokenFail(HttpStatusCode.getCodeMessage(errorCode, message));
                    }
                });
    }

    /**
     * Same as getPhoneToken, but it calls the email endpoint and sends the email address under
     * "token".
     */
    @Override
    public void getEmailToken(MVPBaseActivity mvpBaseActivity, String email, String code) {

        HashMap<String, String> map = new HashMap<>();
        map.put("appUuid", appId);
        map.put("tenantUuid", tenantId);
        map.put("ts", System.currentTimeMillis() + "");
        String[] sort = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sort);
        map = StringUtil.toEncryption(sort, map);

        HashMap<String, String> codeDataMap = new HashMap<>();
        codeDataMap.put("token", email);
        codeDataMap.put("code", code);

        userApi.getEmailToken(map, codeDataMap)
                .compose(mvpBaseActivity.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String result) {
                        mView.getTokenSuccess(result);
                    }

                    @Override
                    public void fail(String errorCode, String message) {
                        mView.getTokenFail(HttpStatusCode.getCodeMessage(errorCode, message));
                    }
                });
    }

    /**
     * Sends a token and code to the email disable endpoint and passes the server's Boolean to
     * disableSuccess. The body matches phoneToDisableAccount, and the two differ only in which
     * userApi method they call.
     */
    @Override
    public void emailToDisableAccount(MVPBaseActivity mvpBaseActivity, String token, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appUuid", appId);
        map.put("tenantUuid", tenantId);
        map.put("ts", System.currentTimeMillis() + "");
        String[] sort = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sort);
        map = StringUtil.toEncryption(sort, map);

        HashMap<String, String> codeDataMap = new HashMap<>();
        codeDataMap.put("token", token);
        codeDataMap.put("code", code);

        userApi.emailToDisable(map, codeDataMap)
                .compose(mvpBaseActivity.applySchedulers())
                .subscribe(new RequestCallBack<Boolean>() {
                    @Override
                    public void success(Boolean result) {
                        mView.disableSuccess(result);
                    }

                    @Override
                    public void fail(String errorCode, String message) {
                        mView.disableFail(HttpStatusCode.getCodeMessage(errorCode, message));
                    }
                });
    }

    /**
     * Phone counterpart of emailToDisableAccount, with the same body and the same disable view
     * callbacks.
     */
    @Override
    public void phoneToDisableAccount(MVPBaseActivity mvpBaseActivity, String token, String code) {

        HashMap<String, String> map = new HashMap<>();
        map.put("appUuid", appId);
        map.put("tenantUuid", tenantId);
        map.put("ts", System.currentTimeMillis() + "");
        String[] sort = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sort);
        map = StringUtil.toEncryption(sort, map);

        HashMap<String, String> codeDataMap = new HashMap<>();
        codeDataMap.put("token", token);
        codeDataMap.put("code", code);

        userApi.phoneToDisable(map, codeDataMap)
                .compose(mvpBaseActivity.applySchedulers())
                .subscribe(new RequestCallBack<Boolean>() {
                    @Override
                    public void success(Boolean result) {
                        mView.disableSuccess(result);
                    }

                    @Override
                    public void fail(String errorCode, String message) {
                        mView.disableFail(HttpStatusCode.getCodeMessage(errorCode, message));
                    }
                });

    }

    /**
     * Recovery by email: the body carries the address, token and code, and the Boolean reply goes
     * to recoverSuccess.
     */
    @Override
    public void emailToRecoverAccount(MVPBaseActivity mvpBaseActivity, String email, String token, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appUuid", appId);
        map.put("tenantUuid", tenantId);
        map.put("ts", System.currentTimeMillis() + "");
        String[] sort = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sort);
        map = StringUtil.toEncryption(sort, map);

        HashMap<String, String> codeDataMap = new HashMap<>();
        codeDataMap.put("email", email);
        codeDataMap.put("token", token);
        codeDataMap.put("code", code);

        userApi.emailToRecover(map, codeDataMap)
                .compose(mvpBaseActivity.applySchedulers())
                .subscribe(new RequestCallBack<Boolean>() {
                    @Override
                    public void success(Boolean result) {
                        mView.recoverSuccess(result);
                    }

                    @Override
                    public void fail(String errorCode, String message) {
                        mView.recoverFail(HttpStatusCode.getCodeMessage(errorCode, message));
                    }
                });

    }

    /**
     * Recovery by phone: phone and area are sent as "phoneNumber" and "areaCode" alongside token
     * and code.
     */
    @Override
    public void phoneToRecoverAccount(MVPBaseActivity mvpBaseActivity, String phone, String area, String token, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appUuid", appId);
        map.put("tenantUuid", tenantId);
        map.put("ts", System.currentTimeMillis() + "");
        String[] sort = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sort);
        map = StringUtil.toEncryption(sort, map);

        HashMap<String, String> codeDataMap = new HashMap<>();
        codeDataMap.put("phoneNumber", phone);
        codeDataMap.put("areaCode", area);
        codeDataMap.put("token", token);
        codeDataMap.put("code", code);

        userApi.phoneToRecover(map, codeDataMap)
                .compose(mvpBaseActivity.applySchedulers())
                .subscribe(new RequestCallBack<Boolean>() {
                    @Override
                    public void success(Boolean result) {
                        mView.recoverSuccess(result);
                    }

                    @Override
                    public void fail(String errorCode, String message) {
                        mView.recoverFail(HttpStatusCode.getCodeMessage(errorCode, message));
                    }
                });

    }

    /**
     * Checks a code for either a phone number or an email address, both sent as "receiver", and
     * passes the server's Integer to verifyCodeSuccess unchanged.
     */
    @Override
    public void verifyCode(MVPBaseActivity mvpBaseActivity, String phoneOrEmail, String area, String token, String code) {

        HashMap<String, String> map = new HashMap<>();
        map.put("appUuid", appId);
        map.put("tenantUuid", tenantId);
        map.put("ts", System.currentTimeMillis() + "");
        String[] sort = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(sort);
        map = StringUtil.toEncryption(sort, map);

        HashMap<String, String> codeDataMap = new HashMap<>();
        codeDataMap.put("receiver", phoneOrEmail);
        if (!phoneOrEmail.contains("@")) {
            codeDataMap.put("areaCode", area);
        }
        codeDataMap.put("token", token);
        codeDataMap.put("code", code);
        userApi.verifyCode(map, codeDataMap)
                .compose(mvpBaseActivity.applySchedulers())
                .subscribe(new RequestCallBack<Integer>() {
                    @Override
                    public void success(Integer integer) {
                        mView.verifyCodeSuccess(integer);
                    }

                    @Override
                    public void fail(String errorCode, String message) {
                        mView.verifyCodeFail(HttpStatusCode.getCodeMessage(errorCode, message));
                    }
                });
    }


}
