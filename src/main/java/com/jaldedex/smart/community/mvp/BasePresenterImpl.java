package com.jaldedex.smart.community.mvp;

import com.jaldedex.smart.community.common.Constant;
import com.jaldedex.smart.community.http.Http;
import com.jaldedex.smart.community.http.api.DeviceApi;
import com.jaldedex.smart.community.http.api.UserApi;

/**
 * Base of every presenter: the attached view, the app and tenant ids that each request signs, and
 * the two APIs. Http.initHttp must have run before a presenter is made.
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    /**
     * Null once the view is detached.
     */
    protected V mView;
    protected String appId = Constant.appId;
    protected String tenantId = Constant.tenantId;
    protected UserApi userApi = Http.http.createApi(UserApi.class);
    protected DeviceApi deviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
