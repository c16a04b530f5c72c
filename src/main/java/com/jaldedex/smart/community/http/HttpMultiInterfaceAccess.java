/*
 * Observes a list of results from several API calls and reports one outcome. It calls success with
 * the whole list when every entry has status "200", and otherwise calls fail for the first failing
 * entry. Transport errors become fail with code "-1".
 */
package com.jaldedex.smart.community.http;

import com.jaldedex.smart.community.util.JsonUtil;
import com.jaldedex.smart.community.util.LogUtil;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public abstract class HttpMultiInterfaceAccess extends DisposableObserver<List<JsonResult>> {


    public abstract void success(List<JsonResult> t);

    public abstract void fail(String errorCode, String message);


    @Override
    public void onNext(List<JsonResult> jsonResults) {
        if (isDisposed())
            return;
        try {
            if (jsonResults == null) {
                fail("-1", "网络错误");
            } else {
                // Stops at the first entry whose isOk is false, so later failures are not
                // reported; an empty list goes to success.
                for (JsonResult result : jsonResults) {
                    if (!result.isOk()) {
                        fail(result.statusCode, result.message);
                        return;
                    }
                }
                success(jsonResults);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.simpleLog("Throwable=" + e.getMessage());
        String message = "网络错误";
        if (e instanceof HttpException) {
            // For HTTP error statuses the error body is parsed as a JsonResult, and its message
            // replaces the default; if reading the body fails, the default text stays.
            final ResponseBody responseBody = ((HttpException) e).response().errorBody();
            try {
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
        fail("-1", message);
    }

    @Override
    public void onComplete() {
    }
}
