/*
 * Receives a single JsonResult from an RxJava stream and reports it through success with the
 * result payload, or through fail with a code and message. Relogin codes post an event instead,
 * and transport errors and exceptions become fail with NETWORK_ERROR.
 */
package com.jaldedex.smart.community.http;

import com.jaldedex.smart.community.event.EventManage;
import com.jaldedex.smart.community.util.JsonUtil;
import com.jaldedex.smart.community.util.LogUtil;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public abstract class RequestCallBack<T> extends DisposableObserver<JsonResult<T>> {


    public abstract void success(T t);

    public abstract void fail(String errorCode, String message);


    @Override
    public void onNext(JsonResult<T> jsonResult) {
        if (isDisposed())
            return;
        try {
            if (jsonResult == null) {
                // A null response is reported as NETWORK_ERROR, with the localized network-error
                // text from getCodeMessage.
                fail(HttpStatusCode.NETWORK_ERROR, HttpStatusCode.getCodeMessage(HttpStatusCode.NETWORK_ERROR, ""));
            } else {

                // Checked before isOk. These codes post event 11 and call neither success nor
                // fail. A null statusCode throws here, and the catch below passes it to onError.
                if (jsonResult.statusCode.equals(HttpStatusCode.UNLOGINSTATE)
                        || jsonResult.statusCode.equals(HttpStatusCode.UNLOGIN)
                        || jsonResult.statusCode.equals(HttpStatusCode.LOGIN_AGAIN)) {
                    //需要重新登陆
                    EventManage.postEvent(EventManage.TO_LOGIN);
                } else if (jsonResult.isOk()) {
                    // The payload is passed on as it is and may be null when the server sends no
                    // result.
                    success(jsonResult.result);
                } else if (jsonResult.statusCode.equals("1001000002")|| jsonResult.statusCode.equals(HttpStatusCode.UNLOGINSTATE)) {
                    fail(jsonResult.statusCode, jsonResult.message);
                }else {
                    fail(jsonResult.statusCode, jsonResult.message);
                }
            }
        } catch (Exception e) {
            // Exceptions from success, fail or a null statusCode are printed and passed to
            // onError.
            e.printStackTrace();
            // If fail throws inside onError, that exception leaves this method uncaught.
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {

        LogUtil.e("RequestCallBack", "Throwable=" + e.toString());
        // The default text is the localized network error, unlike HttpMultiInterfaceAccess, which
        // uses fixed text.
        String message = HttpStatusCode.getCodeMessage(HttpStatusCode.NETWORK_ERROR, "");
        if (e instanceof HttpException) {
            final ResponseBody responseBody = ((HttpException) e).response().errorBody();
            try {
                // The server's message from the error body replaces the default; if the body has
                // no message field, the message passed on may be null.
                JsonResult jsonResult = JsonUtil.fromJson(responseBody.string(), JsonResult.class);
                if (jsonResult != null) {
                    message = jsonResult.message;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            e.printStackTrace();
        }
        // The code here is always NETWORK_ERROR, so callers cannot tell an HTTP error status from
        // a lost connection by the code alone.
        fail(HttpStatusCode.NETWORK_ERROR, message);
    }

    @Override
    public void onComplete() {
    }

}
