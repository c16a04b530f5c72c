/*
 * Fetches the current user's info for the account-safety screen. It builds a parameter map from
 * the base presenter's app id and tenant id plus a millisecond timestamp, passes it with the
 * sorted key list through StringUtil.toEncryption, and sends the result through userApi on the
 * activity's schedulers. The view gets the user bean on success, or a message from HttpStatusCode
 * on failure.
 */
package com.jaldedex.smart.community.Activity.setting.account;

import com.jaldedex.smart.community.bean.UserInfoBean;
import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.mvp.BasePresenterImpl;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 账户安全
 */
public class AccountSafePresenter extends BasePresenterImpl<AccountSafeContract.View> implements AccountSafeContract.Presenter {
    @Override
    public void getUserInfo(MVPBaseActivity activity) {
        HashMap<String, String> user = new HashMap<>();
        user.put("appUuid", appId);
        user.put("tenantUuid", tenantId);
        user.put("ts", System.currentTimeMillis() + "");
        // These keys sort to appUuid, tenantUuid, ts, so the sort leaves them as written, and the
        // order stays fixed if keys are added.
        String[] key = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(key);
        HashMap<String, String> map = StringUtil.toEncryption(key, user);

        userApi.getUserInfo(map)
                .compose(activity.applySchedulers())
                .subscribe(new RequestCallBack<UserInfoBean>() {
                    @Override
                    public void success(UserInfoBean data) {
                        mView.getInfoSuccess(data);
                    }

                    @Override
                    public void fail(String code, String desc) {
                        // Both the server code and its description go to HttpStatusCode, which
                        // chooses the text shown.
                        mView.getInfoFail(HttpStatusCode.getCodeMessage(code, desc));
                    }
                });
    }

}
