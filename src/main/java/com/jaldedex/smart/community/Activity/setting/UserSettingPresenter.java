/*
 * Sends a logout request for the app and tenant and reports the outcome to the settings view.
 * logOut builds a timestamped parameter map and a sorted key list, passes both to
 * StringUtil.toEncryption, and sends the result through userApi on the activity's schedulers.
 * Success hands the raw response string to mView; failure hands it a message from HttpStatusCode.
 */
package com.jaldedex.smart.community.Activity.setting;

import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.mvp.BasePresenterImpl;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;

public class UserSettingPresenter extends BasePresenterImpl<UserSettingContract.View> implements UserSettingContract.Presenter {
    @Override
    public void logOut(MVPBaseActivity mvpBaseActivity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appUuid", appId);
        map.put("tenantUuid", tenantId);
        map.put("ts", System.currentTimeMillis() + "");
        // These three names are already in alphabetical order, so the sort leaves them unchanged.
        // Any key added to this list still reaches toEncryption in sorted order.
        String[] strArray = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(strArray);
        HashMap<String, String> encryptionMap = StringUtil.toEncryption(strArray, map);
        userApi.logout(encryptionMap).compose(mvpBaseActivity.applySchedulers()).subscribe(new RequestCallBack<String>() {
            @Override
            public void success(String logOutBean) {
                mView.logOutSuccess(logOutBean);
            }

            @Override
            public void fail(String code, String error) {
                mView.logOutFail(HttpStatusCode.getCodeMessage(code, error));
            }
        });
    }
}
