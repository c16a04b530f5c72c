/*
 * Sends the bind-house, person-detail and community-config requests and reports their results to
 * the attached view. Each method builds a map of appUuid, tenantUuid and a millisecond timestamp,
 * passes it with the sorted key names to StringUtil.toEncryption, and sends the result through
 * deviceApi on the activity's schedulers. bindHouse also turns the form fields and optional
 * picture into multipart parts and picks the create or join endpoint. Callbacks reach mView only
 * while it is non-null, and some server error codes are swapped for localized messages first.
 */
package com.jaldedex.smart.community.Activity.house.bindhouse;

import android.text.TextUtils;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.CommunityConfigBean;
import com.jaldedex.smart.community.bean.HousePersonInfo;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.mvp.BasePresenterImpl;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.StringUtil;
import com.jaldedex.smart.community.util.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BindHousePresenter extends BasePresenterImpl<BindHouseContract.View> implements BindHouseContract.Presenter {

    /**
     * 绑定房屋
     *
     * @param isCreate true 创建房屋，false 加入房屋
     */
    @Override
    public void bindHouse(final MVPBaseActivity mvpBaseActivity, HashMap<String, String> map, File picFile, String facePath, final boolean isCreate) {
        // The body is built only to collect its parts; the API methods take the parts list, not
        // the body.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A picture is sent as part "pic" under the file's own name, labelled image/png whatever
        // the file's actual format.
        if (picFile != null) {
            RequestBody pictureBody = RequestBody.create(MediaType.parse("image/png"), picFile);
            builder.addFormDataPart("pic", picFile.getName(), pictureBody);
        }
        // facePath is sent only when there is no picture and it is non-empty, so a new picture
        // always takes precedence over a face path.
        if (picFile == null && !TextUtils.isEmpty(facePath)) {
            builder.addFormDataPart("facePath", facePath);

        }
        // Each map entry becomes a text part in HashMap iteration order, not insertion order;
        // String.valueOf turns a null key or value into the text "null" rather than failing.
        for (Map.Entry<String, String> value : map.entrySet()) {
            builder.addFormDataPart(String.valueOf(value.getKey()), String.valueOf(value.getValue()));
        }
        List<MultipartBody.Part> parts = builder.build().parts();

        HashMap<String, String> jsonMap = new HashMap<>();
        jsonMap.put("appUuid", appId);
        jsonMap.put("tenantUuid", tenantId);
        // The timestamp is the current time in milliseconds as a decimal string, so each call
        // builds a new map.
        jsonMap.put("ts", System.currentTimeMillis() + "");

        // The names are already ascending ("appUuid" < "tenantUuid" < "ts"), so the sort leaves
        // them unchanged but keeps the order fixed if names are added.
        String[] array = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(array);
        // The converted map, not jsonMap, is what the request sends alongside the parts.
        HashMap<String, String> values = StringUtil.toEncryption(array, jsonMap);
        // true goes to addMyselfV2 and false to joinHouseV2; both report success to the view the
        // same way.
        if (isCreate) {
            deviceApi
                    .addMyselfV2(values, parts)
                    .compose(mvpBaseActivity.<String>applySchedulers())
                    .subscribe(new RequestCallBack<String>() {
                        @Override
                        public void success(String result) {
                            // The view may be detached by the time the response arrives, so the
                            // callback is dropped while mView is null.
                            if (mView != null) {
                                mView.bindHouseSuccess();
                            }
                        }

                        @Override
                        public void fail(String errorCode, String errorMsg) {
                            if (mView != null) {
                                // Listed codes are replaced with localized strings, and any other
                                // code keeps the server's errorMsg; this create path does not map
                                // "403".
                                if (errorCode.equals("1006001035")) {
                                    errorMsg = Utils.getString(R.string.member_limit_error);
                                } else if (errorCode.equals("1007001006")) {
                                    errorMsg = Utils.getString(R.string.tips_check_id_card);
                                }
                                mView.bindHouseFail(errorMsg);
                            }
                        }
                    });
        } else {
            //加入房屋
            deviceApi
                    .joinHouseV2(values, parts)
                    .compose(mvpBaseActivity.<String>applySchedulers())
                    .subscribe(new RequestCallBack<String>() {
                        @Override
                        public void success(String result) {
                            if (mView != null) {
                                mView.bindHouseSuccess();
                            }
                        }

                        @Override
                        public void fail(String errorCode, String errorMsg) {
                            if (mView != null) {
                                if (errorCode.equals("1006001035")) {
                                    errorMsg = Utils.getString(R.string.member_limit_error);
                                } else if (errorCode.equals("403")) {
                                    errorMsg = Utils.getString(R.string.tips_code_outdated);
                                } else if (errorCode.equals("1007001006")) {
                                    errorMsg = Utils.getString(R.string.tips_check_id_card);
                                }
                                mView.bindHouseFail(errorMsg);
                            }
                        }
                    });
        }
    }

    /**
     * 返回当前用户在当前小区的信息
     */
    @Override
    public void personDetail(MVPBaseActivity mvpBaseActivity, String communityId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appUuid", appId);
        map.put("tenantUuid", tenantId);
        map.put("ts", System.currentTimeMillis() + "");
        // communityId goes into the same map, while the sorted array still names only the three
        // common keys.
        map.put("communityId", communityId);

        String[] array = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(array);
        HashMap<String, String> values = StringUtil.toEncryption(array, map);
        deviceApi
                .personDetail(values)
                .compose(mvpBaseActivity.<HousePersonInfo>applySchedulers())
                .subscribe(new RequestCallBack<HousePersonInfo>() {
                    @Override
                    public void success(HousePersonInfo result) {
                        if (mView != null) {
                            mView.personDetailSuccess(result);
                        }
                    }

                    @Override
                    public void fail(String errorCode, String errorMsg) {
                        if (mView != null) {
                            // The error code is dropped here; only the message reaches the view.
                            mView.personDetailFail(errorMsg);
                        }
                    }
                });
    }

    /**
     * 获取小区配置
     */
    @Override
    public void getCommunityConfig(MVPBaseActivity mvpBaseActivity, String communityId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appUuid", appId);
        map.put("tenantUuid", tenantId);
        map.put("ts", System.currentTimeMillis() + "");
        // The map is built the same way as in personDetail; only the endpoint and the result type
        // differ.
        map.put("communityId", communityId);

        String[] array = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(array);
        HashMap<String, String> values = StringUtil.toEncryption(array, map);
        deviceApi
                .getCommunityConfig(values)
                .compose(mvpBaseActivity.<List<CommunityConfigBean>>applySchedulers())
                .subscribe(new RequestCallBack<List<CommunityConfigBean>>() {
                    @Override
                    public void success(List<CommunityConfigBean> result) {
                        if (mView != null) {
                            mView.getCommunityConfigSuccess(result);
                        }
                    }

                    @Override
                    public void fail(String errorCode, String errorMsg) {
                        if (mView != null) {
                            mView.getCommunityConfigFail(errorMsg);
                        }
                    }
                });
    }
}
