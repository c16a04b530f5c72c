/*
 * Builds one shared Retrofit instance on an OkHttp client with four interceptors and 180-second
 * connect, write and read timeouts, and creates API proxies from it. initHttp must run before http
 * is read. IpConstant's base URLs must already be set, because ucBaseUrl is read only once, when
 * the client is built.
 */
package com.jaldedex.smart.community.http;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Http {

    /**
     * Null until initHttp runs; each later call replaces it with a fresh client.
     */
    public static Http http;
    public static void initHttp(Context context){
        http = new Http(context);
    }
    private static final long DEFAULT_TIMEOUT = 180L;
    private Retrofit mRetrofit;
    public static String url_name = "url_name";

    public static String DeviceApi  = "DeviceApi";

    public static String img_url = "https://image-bucket.example/";
    private Http(Context context) {
        new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
        OkHttpClient okHttpClient  = null;
        // Application interceptors run in the order they are added, so cookies are attached before
        // the later three interceptors see the request.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new AddCookiesInterceptor())
                .addInterceptor(new ReceivedCookiesInterceptor())
                .addInterceptor(new RequestHeaderInterceptor())
                .addInterceptor(new RequestLogInterceptor())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        mRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(IpConstant.ucBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T createApi(Class<T> clazz) {
        return mRetrofit.create(clazz);
    }
}
