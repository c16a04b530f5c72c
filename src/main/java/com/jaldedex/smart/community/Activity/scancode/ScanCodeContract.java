/*
 * Declares the scan-to-bind MVP pair: the presenter sends a bind request with device id, name,
 * type and area, and the view gets success or fail.
 */
package com.jaldedex.smart.community.Activity.scancode;

import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

public class ScanCodeContract {
    interface View extends BaseView {

        void bindDeviceSuccess();

        void bindDeviceFail(String message);
    }

    interface Presenter extends BasePresenter<ScanCodeContract.View> {

        void bindDevice(MVPBaseActivity ctx, String deviceId, String deviceName, String deviceType, String areaId);
    }
}
