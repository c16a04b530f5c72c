/*
 * Builds the house code request and turns the reply into view callbacks. The app id, tenant id and
 * timestamp go through StringUtil.toEncryption together with their sorted key list, while areaId
 * and type travel in a separate map. A successful body is parsed with Gson into a HouseCode, and a
 * failure code is turned into a message by HttpStatusCode. Neither callback runs while mView is
 * null.
 */
package com.jaldedex.smart.community.Activity.house.housecord;

import com.jaldedex.smart.community.bean.HouseCode;
import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.mvp.BasePresenterImpl;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.StringUtil;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;

public class HouseQRCodePresenter extends BasePresenterImpl<HouseQRCodeContract.View> implements HouseQRCodeContract.Presenter {

    @Override
    public void getHouseQRCode(MVPBaseActivity mActivity, String areaId,int type) {
        HashMap<String, String> sourceMap = new HashMap<>();
        sourceMap.put("appUuid", appId);
        sourceMap.put("tenantUuid", tenantId);
        // The timestamp is the current time in milliseconds, written as a decimal string.
        sourceMap.put("ts", "" + (System.currentTimeMillis()));

        String[] sourceSort = {"appUuid", "tenantUuid","ts"};
        // The keys are put into ascending order before being handed to toEncryption, so their
        // order does not depend on how the array was written.
        Arrays.sort(sourceSort);

        HashMap<String, String> paramsMap = StringUtil.toEncryption(sourceSort, sourceMap);

        HashMap<String,String> addressMap = new HashMap<String,String>();
        addressMap.put("areaId",areaId);
        addressMap.put("type",""+type);

        deviceApi.getHouseCode(paramsMap,addressMap)
                .compose(mActivity.<String>applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String result) {
                        if(mView!=null){
                            // A null result produces no view callback at all.
                            if(result!=null){
                                HouseCode houseCode = new Gson().fromJson(result,HouseCode.class);
                                mView.getHouseQRCodeSuccess(houseCode);
                            }
                        }

                    }

                    @Override
                    public void fail(String code, String message) {
                        if(mView!=null){
                            // The raw code and message are combined into the text that the
                            // activity shows in a toast.
                            mView.getHouseQRCodeFail(HttpStatusCode.getCodeMessage(code,message));
                        }
                    }
                });
    }

}
