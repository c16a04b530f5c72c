/*
 * Declares the request the QR screen makes of its presenter and the two callbacks the presenter
 * reports back through.
 */
package com.jaldedex.smart.community.Activity.house.housecord;

import com.jaldedex.smart.community.bean.HouseCode;
import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

public class HouseQRCodeContract {
    interface View extends BaseView {
        void getHouseQRCodeSuccess(HouseCode houseCode);
        void getHouseQRCodeFail(String error);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * The activity passes type 0 for its first request and 1 for refreshes.
         */
        void getHouseQRCode(MVPBaseActivity mActivity,String areaId,int type);
    }
}
