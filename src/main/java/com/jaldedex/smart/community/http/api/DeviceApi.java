/*
 * Declares the Retrofit calls for the community, house, device, notice and license endpoints.
 * Almost every call is tagged with URL_DEVICE_API, so RequestHeaderInterceptor moves it to the
 * community base host, keeps its path, and adds the Community-Id and App-Info headers. @QueryMap
 * entries become URL query parameters, @FieldMap entries a form-encoded body, and @Part values
 * multipart sections. Most calls return an RxJava Observable of JsonResult that the caller
 * subscribes to. getInfo and getInfoV2 instead return a raw Call that the caller must run itself.
 */
package com.jaldedex.smart.community.http.api;

import com.jaldedex.smart.community.bean.AreaBean;
import com.jaldedex.smart.community.bean.CloudAccountBean;
import com.jaldedex.smart.community.bean.CloudAccountBean2;
import com.jaldedex.smart.community.bean.CloudAccountBeanV2;
import com.jaldedex.smart.community.bean.CommunitiesListBean;
import com.jaldedex.smart.community.bean.CommunityConfigBean;
import com.jaldedex.smart.community.bean.GetBindDeviceListBean;
import com.jaldedex.smart.community.bean.HomePageNotice2Bean;
import com.jaldedex.smart.community.bean.HomePageNoticeBean;
import com.jaldedex.smart.community.bean.HousePersonInfo;
import com.jaldedex.smart.community.bean.ServiceTimeBean;
import com.jaldedex.smart.community.http.JsonResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface DeviceApi {
    String URL_DEVICE_API = "url_name:DeviceApi";

    /**
     * This relative path is resolved against the path of the Retrofit base URL. Paths that start
     * with a slash, such as getCommunitiesList below, are resolved from the host root. The
     * interceptor then changes only the host, so this difference in the path remains.
     */
    @GET("communities/app/area/detail/areaList")
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<List<AreaBean>>> getAreaList(@QueryMap Map<String, String> param);

    @GET("/communities/app/homePage/detail/getCommunities")
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<List<CommunitiesListBean>>> getCommunitiesList(@QueryMap Map<String, String> param);

    @GET("communities/app/homePage/detail/communityConfig")
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<List<CommunityConfigBean>>> getCommunityConfig(@QueryMap Map<String, String> param);

    @POST("communities/app/homePage/update/switchCommunityArea")
    @FormUrlEncoded
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<String>> switchCommunityArea(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("communities/app/device/list")
    @FormUrlEncoded
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<List<GetBindDeviceListBean>>> getDeviceList(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("communities/app/device/bind")
    @FormUrlEncoded
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<String>> bindDevice(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    /**
     * upImg and upPhoto post to the same endpoint. They differ only in the leading slash, which
     * matters only if the Retrofit base URL has a path of its own.
     */
    @Multipart
    @POST("communities/app/device/update/logo")
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<String>> upImg(@QueryMap Map<String, String> param, @Part MultipartBody.Part file);


    @Multipart
    @POST("/communities/app/device/update/logo")
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<String>> upPhoto(@QueryMap Map<String, String> param, @Part MultipartBody.Part file);

    /**
     * Each element of the list is sent as its own multipart section, so the number of images sets
     * the number of parts.
     */
    @POST("communities/app/person/scan/join")
    @Multipart
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<String>> joinHouse(@QueryMap Map<String, String> param, @Part List<MultipartBody.Part> images);

    @POST("communities/app/person/addMyself")
    @Multipart
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<String>> addMyself(@QueryMap Map<String, String> param, @Part List<MultipartBody.Part> images);

    @POST("communities/app/person/addMyselfV2")
    @Multipart
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<String>> addMyselfV2(@QueryMap Map<String, String> param, @Part List<MultipartBody.Part> images);

    @GET("communities/app/person/detail")
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<HousePersonInfo>> personDetail(@QueryMap Map<String, String> param);

    @POST("communities/app/area/detail/code")
    @FormUrlEncoded
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<String>> getHouseCode(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @POST("communities/app/person/check/idcard")
    @FormUrlEncoded
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<HousePersonInfo>> checkIdCard(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @Multipart
    @POST("communities/app/person/scan/joinV2")
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<String>> joinHouseV2(@QueryMap Map<String, String> param, @Part List<MultipartBody.Part> images);

    @POST("communities/app/area/create")
    @FormUrlEncoded
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<String>> createHouse(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @GET("/communities/app/homePage/detail/getHomePageNotice")
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<HomePageNoticeBean>> getHomePageNotice(@QueryMap Map<String, String> param);

    @GET("/communities/app/homePage/detail/getHomePageNoticeV2")
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<List<HomePageNotice2Bean>>> getHomePageNoticeV2(@QueryMap Map<String, String> param);

    /**
     * The count arrives as a boxed Integer inside JsonResult, so it can be null if the server
     * sends no value.
     */
    @GET("/communities/app/homePage/detail/getUnreadMessageNum")
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<Integer>> getUnreadMessageNum(@QueryMap Map<String, String> param);

    @GET("/communities/app/homePage/update/switchCommunity")
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<String>> switchCommunity(@QueryMap Map<String, String> param);
    //以下是请求

    @FormUrlEncoded
    @POST
    Observable<JsonResult<String>> unbindIOSAlias(@Url String url, @QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    @GET
    Observable<JsonResult<ServiceTimeBean>> getServiceTime(@Url String url, @QueryMap Map<String, String> param);

    /**
     * The interceptor matches this path by substring. When UnlockCommunity holds a non-empty id,
     * that id is sent as Community-Id in place of the stored current community.
     */
    @FormUrlEncoded
    @POST("/communities/app/device/detail/oneKeyOpen")
    @Headers(URL_DEVICE_API)
    Observable<JsonResult<String>> unlockWithDevice(@QueryMap Map<String, String> param, @FieldMap Map<String, String> body);

    /**
     * The annotation order here differs from the methods above, but Retrofit reads the annotations
     * independently, so the request is the same.
     */
    @FormUrlEncoded
    @Headers(URL_DEVICE_API)
    @POST("/communities/app/license/account")
    Observable<JsonResult<List<CloudAccountBean>>> getAccount(@QueryMap Map<String, String> param,
                                                              @FieldMap Map<String, String> field);


    @FormUrlEncoded
    @Headers(URL_DEVICE_API)
    @POST("/communities/app/license/getAccount")
    Observable<JsonResult<List<CloudAccountBean2>>> getCloudAccount(@QueryMap Map<String, String> param,
                                                                    @FieldMap Map<String, String> field);


    @FormUrlEncoded
    @Headers(URL_DEVICE_API)
    @POST("/communities/app/license/getAccountV2")
    Observable<JsonResult<List<CloudAccountBeanV2>>> getCloudAccountV2(@QueryMap Map<String, String> param,
                                                                    @FieldMap Map<String, String> field);


    /**
     * Returns the raw ResponseBody without JsonResult parsing. The caller must run the Call with
     * execute or enqueue and read and close the body.
     */
    @FormUrlEncoded
    @Headers(URL_DEVICE_API)
    @POST("/communities/app/license/getInfo")
    Call<ResponseBody> getInfo(@QueryMap Map<String, String> param,
                               @FieldMap Map<String, String> field);

    @FormUrlEncoded
    @Headers(URL_DEVICE_API)
    @POST("/communities/app/license/getInfoV2")
    Call<ResponseBody> getInfoV2(@QueryMap Map<String, String> param,
                               @FieldMap Map<String, String> field);



    @Headers(URL_DEVICE_API)
    @POST
    Observable<JsonResult<String>> uploadData(@Url String url, @QueryMap Map<String, String> param, @Body MultipartBody file);
}
