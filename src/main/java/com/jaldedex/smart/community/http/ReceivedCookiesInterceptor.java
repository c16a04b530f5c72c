package com.jaldedex.smart.community.http;

import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the Set-Cookie values of responses under Hawk "cookie" as a HashSet<String> (whole
 * header values, one per cookie name), which AddCookiesInterceptor sends on later requests.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        if (!setCookies.isEmpty()) {
            HashSet<String> saved = Hawk.get("cookie");
            HashSet<String> cookies = new HashSet<>();
            if (saved != null) {
                // a new value of a cookie replaces the saved one of the same name
                for (String cookie : saved) {
                    if (!hasName(setCookies, name(cookie))) {
                        cookies.add(cookie);
                    }
                }
            }
            cookies.addAll(setCookies);
            Hawk.put("cookie", cookies);
        }
        return response;
    }

    private static String name(String cookie) {
        int i = cookie.indexOf('=');
        return i < 0 ? cookie : cookie.substring(0, i).trim();
    }

    private static boolean hasName(List<String> cookies, String name) {
        for (String cookie : cookies) {
            if (name(cookie).equals(name)) {
                return true;
            }
        }
        return false;
    }
}
