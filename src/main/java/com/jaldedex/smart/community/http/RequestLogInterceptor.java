/*
 * Logs one line through LogUtil under the tag "OkHttp" before each request goes on, and one after
 * its response returns, with the elapsed wall-clock milliseconds.
 */
package com.jaldedex.smart.community.http;

import com.jaldedex.smart.community.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL and the response code with the time taken.
 */
public class RequestLogInterceptor implements Interceptor {
    private static final String TAG = "OkHttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The clock starts before proceed, so the time covers the rest of the interceptor chain
        // and the network round trip.
        long start = System.currentTimeMillis();
        LogUtil.d(TAG, "--> " + request.method() + " " + request.url());
        // If proceed throws, the exception passes through and no closing line is logged.
        Response response = chain.proceed(request);
        LogUtil.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
