/*
 * Copies saved cookies and a community header onto each outgoing request, then passes it down the
 * OkHttp chain. Only cookie strings containing "_a=" are sent, and Community-Id is added only when
 * a login bean is stored under "loginbean".
 */
package com.jaldedex.smart.community.http;

import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.util.LogUtil;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

//请求时增加 Cookie
public class AddCookiesInterceptor implements Interceptor {

    private String communityId="";
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request.Builder builder = chain.request().newBuilder();
        // Reads the set saved under the key "cookie"; a stored value of another type fails this
        // cast.
        HashSet<String> cookies = (HashSet) Hawk.get("cookie");

        if (cookies != null) {
            for (String cookie : cookies) {
                if (cookie.contains("_a=")) {
                    builder.addHeader("Cookie", cookie);
                }
                // the cookie value is a session secret and is not logged
                LogUtil.d("OkHttp", "Adding Header: Cookie");
            }
        }
        LoginBean userBean = Hawk.get("loginbean");
        if (userBean != null) {
            builder.header("Community-Id", communityId);
        }

        return chain.proceed(builder.build());
    }
}
