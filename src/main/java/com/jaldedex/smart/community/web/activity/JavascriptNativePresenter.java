/*
 * Backs the web page screen's native work. uploadImage and uploadData send multipart requests
 * through DeviceApi, each with a header map built from appUuid, tenantUuid and a millisecond
 * timestamp, and report back through the view's success or failure callbacks once the request
 * completes. saveReadMessage keeps read message IDs in Hawk as one "#"-joined string, the same
 * "read_list" entry that JsApi.getAllRead hands to the page.
 */
package com.jaldedex.smart.community.web.activity;

import android.util.Log;

import com.jaldedex.smart.community.http.Http;
import com.jaldedex.smart.community.http.IpConstant;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.http.api.DeviceApi;
import com.jaldedex.smart.community.mvp.BasePresenterImpl;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.StringUtil;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavascriptNativeActivity P层
 */
public class JavascriptNativePresenter extends BasePresenterImpl<JavascriptNativeContract.View> implements JavascriptNativeContract.Presenter {

    private static final String TAG = JavascriptNativePresenter.class.getSimpleName();

    /**
     * Created once per presenter, when the instance is built.
     */
    DeviceApi deviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    public void uploadImage(MVPBaseActivity baseActivity, File imageFile) {
        // 创建 RequestBody，用于封装 构建RequestBody
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("image/png"), imageFile);
        // MultipartBody.Part  和后端约定好Key，这里的partName是multipartFile
        MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile", imageFile.getName(), requestBody);
        // These three values feed only the request header, not the form body.
        HashMap<String, String> params = new HashMap<>();

        params.put("appUuid", appId);
        params.put("tenantUuid", tenantId);
        params.put("ts", "" + System.currentTimeMillis());
        String[] key = new String[]{"appUuid", "tenantUuid", "ts"};
        // The keys are already in sorted order (appUuid, tenantUuid, ts), so sorting leaves them
        // as listed; toEncryption receives the keys and the values together.
        Arrays.sort(key);
        HashMap<String, String> header = StringUtil.toEncryption(key, params);
        // The activity supplies the scheduling through applySchedulers; success passes the
        // server's result string to the view unchanged as the uploaded URL.
        deviceApi.upPhoto(header, part)
                .compose(baseActivity.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String result) {

                        mView.uploadImageSuccess(result);
                    }

                    @Override
                    public void fail(String errCode, String errMsg) {
                        mView.uploadImageFail();
                    }
                });
    }

    @Override
    public void saveReadMessage(MVPBaseActivity baseActivity, String messageId) {
        String str = "";
        if (Hawk.contains("read_list")) {
            str += "" + Hawk.get("read_list");
        }
        // Duplicate IDs are skipped, e.g. stored "m1#m2" plus "m2" stays as it is, while "m3"
        // gives "m1#m2#m3".
        if (!Arrays.asList(str.split("#")).contains(messageId)) {
            // The first ID is stored alone so the string never begins with "#".
            if (str.isEmpty()) {
                Hawk.put("read_list", "" + messageId);
            } else {
                Hawk.put("read_list", str + "#" + messageId);
            }
            Log.i(TAG, "------------------》readList: " + Hawk.get("read_list"));
        }
    }

    @Override
    public void uploadData(MVPBaseActivity baseActivity, Map<String, String> fills, Object params) {
        // params must be an org.json JSONObject holding a "url" entry plus the form fields; a
        // missing url jumps to the catch and reports failure.
        JSONObject parames = (JSONObject) params;
        HashMap<String, String> pars = new HashMap<>();
        HashMap<String, String> par = new HashMap<>();

        pars.put("appUuid", appId);
        pars.put("tenantUuid", tenantId);
        pars.put("ts", "" + System.currentTimeMillis());
        String[] key = new String[]{"appUuid", "tenantUuid", "ts"};
        Arrays.sort(key);
        // Same header scheme as uploadImage, with a fresh timestamp.
        HashMap<String, String> header = StringUtil.toEncryption(key, pars);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        try {

            String url = parames.getString("url");
            // The URL's first character is dropped before joining, e.g. "/repair/add" becomes
            // baseUrl + "repair/add".
            String newUrl = IpConstant.baseUrl + url.substring(1);
            // Removing url keeps it out of the form parts added below.
            parames.remove("url");

            Iterator<String> keys = parames.keys();
            while (keys.hasNext()) {
                String key2 = keys.next();
                // Each remaining field becomes one text part; getString turns numbers and booleans
                // into their text form.
                String value = parames.getString(key2);

                builder.addFormDataPart(key2, value);
            }
            // fills maps a local file path to "img" or "video"; every such file is added under the
            // same part name "files", and paths with any other type are left out.
            if (fills != null && fills.size() > 0) {
                Set<String> fillPaths = fills.keySet();
                for (String path : fillPaths) {
                    File file = new File(path);

                    RequestBody body = null;
                    if ("img".equals(fills.get(path))) {
                        body = RequestBody.create(MediaType.parse("image/*"), file);
                    } else if ("video".equals(fills.get(path))) {
                        body = RequestBody.create(MediaType.parse("video/*"), file);
                    }
                    if (body != null) {
                        builder.addFormDataPart("files", file.getName(), body);
                    }
                }
            }
            deviceApi.uploadData(newUrl, header,builder.build())
                    .compose(baseActivity.applySchedulers())
                    .subscribe(new RequestCallBack<String>() {
                        @Override
                        public void success(String result) {
                            mView.uploadDataSuccess();
                        }

                        @Override
                        public void fail(String errCode, String errMsg) {
                            mView.uploadDataFail();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed payload ends in the same failure callback as a failed request, and no
            // request is sent.
            mView.uploadDataFail();
        }

    }
}
