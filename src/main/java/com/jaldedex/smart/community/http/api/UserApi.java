/*
 * Declares the Retrofit calls for the user-center endpoints: login and registration by phone or
 * email, OTP requests, profile reads and edits, phone or email binding, password changes, and
 * account disable and recover. Every call carries the URL_USER_API tag, so it goes through
 * RequestHeaderInterceptor, which strips the tag and adds App-Info and, once a LoginBean is
 * stored, Community-Id. The interceptor changes the host only when the tag value matches one of
 * its targets, so with any other value these calls keep the host of the Retrofit base URL. Each
 * call returns an Observable of JsonResult.
 */
package com.jaldedex.smart.community.http.api;

import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.bean.RegisterResultBean;
import com.jaldedex.smart.community.bean.UserInfoBean;
import com.jaldedex.smart.community.http.JsonResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface UserApi {
    /**
     * Retrofit sends this as a header named "url_name" with the value "UserApi". In the
     * interceptor, a value that matches neither Http.DeviceApi nor "iotsdk" leaves the scheme,
     * host and port unchanged.
     */
    String URL_USER_API = "url_name:UserApi";

    //以下是请求

    @GET("usercenter/api/uc/profile/information")
    @Headers(URL_USER_API)
    Observable<JsonResult<UserInfoBean>> getUserInfo(@QueryMap Map<String, String> param);


    @GET("usercenter/api/uc/logout")
    @Headers(URL_USER_API)
    Observable<JsonResult<String>> logout(@QueryMap Map<String, String> param);

    @POST("usercenter/api/uc/profile/change/email/bind")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<String>> bindEmail(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);


    @POST("usercenter/api/uc/profile/change/phone/bind")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<String>> bindPhone(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    /**
     * The password-change calls return a Boolean inside JsonResult. The "my" variants and the
     * plain variants reach different paths, and each takes its own form fields from the caller.
     */
    @POST("usercenter/api/uc/profile/password/my/phone/otp")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<Boolean>> phoneChangeMyPassword(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("usercenter/api/uc/profile/password/phone/otp")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<Boolean>> phoneChangePassword(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("usercenter/api/uc/profile/password/my/email/otp")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<Boolean>> emailChangeMyPassword(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("usercenter/api/uc/profile/password/email/otp")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<Boolean>> emailChangePassword(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);


    /**
     * Disable and recover come in phone and email pairs. Each pair differs only by the "cancel"
     * path segment, so a swapped method sends the opposite request.
     */
    @POST("usercenter/api/uc/profile/destroy/otp/phone")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<Boolean>> phoneToDisable(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("usercenter/api/uc/profile/destroy/cancel/otp/phone")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<Boolean>> phoneToRecover(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("usercenter/api/uc/profile/destroy/otp/email")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<Boolean>> emailToDisable(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("usercenter/api/uc/profile/destroy/cancel/otp/email")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<Boolean>> emailToRecover(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("usercenter/api/uc/profile/change/verify/phone/token")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<String>> getPhoneToken(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("usercenter/api/uc/profile/change/verify/email/token")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<String>> getEmailToken(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    /**
     * This path starts with a slash, so Retrofit resolves it from the host root rather than under
     * any path in the base URL. It also returns an Integer, not a String.
     */
    @FormUrlEncoded
    @POST("/usercenter/api/uc/profile/v2/verify/code")
    @Headers(URL_USER_API)
    Observable<JsonResult<Integer>> verifyCode(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    /**
     * The caller provides the full URL. The tag still sends the call through the interceptor,
     * which may change its host. The fields go in the form body, and no query map is sent.
     */
    @POST
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<String>> upload(@Url String url, @FieldMap Map<String, String> param);

    /**
     * The login calls return a LoginBean. The interceptor adds Community-Id only when a LoginBean
     * is stored in Hawk under "loginbean", so until one is stored these requests go out without
     * that header.
     */
    @POST("usercenter/api/uc/loginToGvs/account")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<LoginBean>> login(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("usercenter/api/uc/loginToGvs/phone/otp")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<LoginBean>> phoneCodeLogin(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("usercenter/api/uc/loginToGvs/phone")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<LoginBean>> phoneLogin(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("usercenter/api/uc/loginToGvs/email/otp")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<LoginBean>> emailCodeLogin(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("usercenter/api/uc/loginToGvs/email")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<LoginBean>> emailLogin(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("usercenter/api/uc/register/phone/otp")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<RegisterResultBean>> phoneRegister(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    /**
     * getCode and getEmailCode request a one-time code by phone or by email. The code is then
     * passed in the form fields of the matching otp login, register or profile call.
     */
    @POST("usercenter/api/uc/otp/request/phone")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<String>> getCode(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("usercenter/api/uc/otp/request/email")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<String>> getEmailCode(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("usercenter/api/uc/register/email/otp")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<RegisterResultBean>> emailRegister(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("usercenter/api/uc/profile/information")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<String>> changeUserInfo(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    /**
     * These two call different paths from bindEmail and bindPhone above, which use the "change"
     * segment, although both pairs take query and form maps.
     */
    @POST("usercenter/api/uc/profile/bind/email")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<String>> onlyBindEmail(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("usercenter/api/uc/profile/bind/phone")
    @FormUrlEncoded
    @Headers(URL_USER_API)
    Observable<JsonResult<String>> onlyBindPhone(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);


}
