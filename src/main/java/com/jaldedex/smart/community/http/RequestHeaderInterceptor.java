/*
 * Redirects tagged Retrofit requests to another host and adds headers to them. A request counts as
 * tagged when it carries the header named by Http.url_name; only its first value is read. That
 * value picks the target scheme, host and port: the community base URL, the fixed iotsdk URL, or
 * the request's own URL when neither matches. A tagged request also gains Community-Id when a
 * LoginBean is stored in Hawk, and App-Info when app info is available. Untagged requests pass
 * through unchanged.
 */
package com.jaldedex.smart.community.http;

import android.text.TextUtils;
import android.util.Log;

import com.jaldedex.smart.community.MyApp;
import com.jaldedex.smart.community.bean.AppInfo;
import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.util.StringUtil;
import com.jaldedex.smart.community.util.SystemUtils;
import com.jaldedex.smart.community.util.UnlockCommunity;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestHeaderInterceptor implements Interceptor {
    private static final String TAG = "RequestHeaderIntercepto";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        HttpUrl originUrl = request.url();
        HttpUrl endUrl;
        // An empty list means the request is untagged. If the header is repeated, only the first
        // value chooses the target.
        List<String> headerValues = request.headers(Http.url_name);
        if (headerValues.size() > 0) { //有头信息。分离，并处理
            // The routing header is only for this interceptor, so it is stripped before the
            // request leaves the app.
            requestBuilder.removeHeader(Http.url_name);//移除头，避免被传出去
            String baseUrlName = headerValues.get(0);
            if (Http.DeviceApi.equals(baseUrlName)) {
                endUrl = HttpUrl.parse(IpConstant.communityBaseUrl);
            } else if ("iotsdk".equals(baseUrlName)) {
                endUrl = HttpUrl.parse("https://air.iotsdk.com/");
            } else {
                // Any other tag value keeps the original scheme, host and port, but the request
                // still gets the extra headers below.
                endUrl = originUrl;
            }
            LoginBean bean = (LoginBean) Hawk.get("loginbean");
            String communityId = (String) Hawk.get("CurrentCommunities");
            // Community-Id is only set when a LoginBean is stored, so calls made before then go
            // out without it.
            if (bean != null) {


                String urlString = originUrl.url().toString();
                String currentCommunityId = UnlockCommunity.getInstance().getUnlockCommunityId();
                Log.d(TAG, "intercept: urlString " + urlString);
                Log.d(TAG, "intercept: currentCommunityId " + currentCommunityId);
                Log.d(TAG, "intercept: communityId " + communityId);

                // For the one-key-open path, a non-empty id from UnlockCommunity wins over the
                // stored community. Every other path uses the stored id, or an empty string when
                // none is stored.
                if (urlString.contains("/communities/app/device/detail/oneKeyOpen") && !TextUtils.isEmpty(currentCommunityId)) {
                    //选择小区开门接口添加的参数
                    requestBuilder.header("Community-Id", currentCommunityId == null ? "" : currentCommunityId);
                } else {
                    requestBuilder.header("Community-Id", communityId == null ? "" : communityId);
                }

            }
            AppInfo appInfo = SystemUtils.getAppInfo(MyApp.getContext());
            if (appInfo != null) {
                // The Gson JSON of the app info is passed through deleteIllegalHeaderChar before
                // it is used as a header value.
                requestBuilder.header("App-Info", StringUtil.deleteIllegalHeaderChar(new Gson().toJson(appInfo)));//去掉非法字符
            }
            //开始替换url
            HttpUrl newFullUrl = originUrl.newBuilder()
                    .scheme(endUrl.scheme())
                    .host(endUrl.host())
                    .port(endUrl.port())
                    .build();
            return chain.proceed(requestBuilder.url(newFullUrl).build());
        } else {
            return chain.proceed(request);
        }
    }
}
