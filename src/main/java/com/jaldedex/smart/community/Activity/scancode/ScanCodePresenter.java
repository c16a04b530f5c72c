/*
 * Sends the device bind request and maps its outcome to the view. bindDevice signs common
 * parameters built from the app id, the tenant id and a millisecond timestamp. It then sends them
 * with the device fields through deviceApi on the activity's schedulers. If a view is still
 * attached, it calls bindDeviceSuccess or bindDeviceFail.
 */
package com.jaldedex.smart.community.Activity.scancode;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.mvp.BasePresenterImpl;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.StringUtil;
import com.jaldedex.smart.community.util.Utils;

import java.util.Arrays;
import java.util.HashMap;

public class ScanCodePresenter extends BasePresenterImpl<ScanCodeContract.View> implements ScanCodeContract.Presenter {
    @Override
    public void bindDevice(MVPBaseActivity ctx, String deviceId, String deviceName, String deviceType, String areaId) {
        HashMap<String, String> commonParamsFirst = new HashMap<>();
        commonParamsFirst.put("appUuid", appId);
        commonParamsFirst.put("tenantUuid", tenantId);
        commonParamsFirst.put("ts", System.currentTimeMillis() + "");
        // The key names are sorted before being passed with the map to StringUtil.toEncryption,
        // giving the fixed order appUuid, tenantUuid, ts.
        String[] childs = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(childs);
        HashMap<String, String> stringStringMap = StringUtil.toEncryption(childs, commonParamsFirst);
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("deviceName", deviceName);
        params.put("deviceType", deviceType);
        params.put("areaId", areaId);
        deviceApi.bindDevice(stringStringMap, params)
                .compose(ctx.applySchedulers())
                .subscribe(new RequestCallBack<String>() {

                    @Override
                    public void success(String data) {
                        // mView is null once the view has detached, and the outcome is then
                        // dropped.
                        if (mView!=null) {
                            mView.bindDeviceSuccess();
                        }
                    }

                    @Override
                    public void fail(String code, String errorMsg) {
                        if (mView!=null) {
                            String tip = errorMsg;
                            // This server code is replaced by the no-host message; code must be
                            // non-null or equals throws.
                            if (code.equals("1006001021")){
                                tip= Utils.getString(R.string.tips_no_host);
                            }
                            mView.bindDeviceFail(tip);
                        }
                    }
                });
    }
}
