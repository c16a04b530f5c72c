/*
 * Sends profile changes and image uploads to the server and reports each result to the view. Both
 * methods build the same signed header map from appId, tenantId and a millisecond timestamp, which
 * are fields not declared in this class. StringUtil.toEncryption receives that map together with
 * the sorted key names, and its result becomes the request headers. Each call goes through the
 * activity's applySchedulers transformer. A RequestCallBack then forwards success or failure to
 * the matching view method.
 */
package com.jaldedex.smart.community.Activity.userinfo;

import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.mvp.BasePresenterImpl;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.StringUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoPresenter extends BasePresenterImpl<UserInfoContract.View> implements UserInfoContract.Presenter {

    @Override
    public void changeUserInfo(MVPBaseActivity activity, String nickname, String birthday, String gender, String avatar, String account) {
        HashMap<String, String> header = new HashMap<>();
        header.put("appUuid", appId);
        header.put("tenantUuid", tenantId);
        // The timestamp is taken on every call, so two requests never reuse the same header
        // values.
        header.put("ts", System.currentTimeMillis() + "");

        String[] strings = new String[]{"appUuid", "tenantUuid", "ts"};
        // Sorting puts the key names in lexical order (appUuid, tenantUuid, ts) before signing, so
        // the result does not depend on how the array literal is written.
        Arrays.sort(strings);

        // Only this returned map is sent; the raw header map is never passed to the API.
        HashMap<String, String> headerMap = StringUtil.toEncryption(strings, header);

        // Every field is put even when the caller passes null, which HashMap accepts.
        HashMap<String, String> updateUserInfo = new HashMap<>();
        updateUserInfo.put("nickname", nickname);
        updateUserInfo.put("birthday", birthday);
        updateUserInfo.put("gender", gender);
        updateUserInfo.put("avatar", avatar);
        updateUserInfo.put("account", account);

        userApi.changeUserInfo(headerMap, updateUserInfo)
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String data) {
                        mView.changeInfoSuccess();
                    }

                    @Override
                    public void fail(String code, String msg) {
                        // The failure code and server message are turned into display text by
                        // HttpStatusCode.getCodeMessage before reaching the view.
                        mView.changeInfoFail(HttpStatusCode.getCodeMessage(code, msg));
                    }
                });
    }

    @Override
    public void uploadFile(MVPBaseActivity activity, File file) {

        // The part is always declared as image/png, whatever the file's actual content.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);

        // The server receives the file under the form field "multipartFile", using the file's own
        // name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("multipartFile", file.getName(), requestFile);

        HashMap<String, String> header = new HashMap<>();
        header.put("appUuid", appId);
        header.put("tenantUuid", tenantId);
        header.put("ts", System.currentTimeMillis() + "");

        String[] strings = new String[]{"appUuid", "tenantUuid", "ts"};
        Arrays.sort(strings);

        HashMap<String, String> headerMap = StringUtil.toEncryption(strings, header);

        deviceApi.upImg(headerMap, body)
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String data) {
                        // The success payload string is handed to the view unchanged.
                        mView.uploadFileSuccess(data);
                    }

                    @Override
                    public void fail(String code, String msg) {
                        mView.uploadFileFail(HttpStatusCode.getCodeMessage(code, msg));
                    }
                });
    }

}
