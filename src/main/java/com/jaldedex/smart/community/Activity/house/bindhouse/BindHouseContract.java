/*
 * Defines the contract between the bind-house screen and its presenter. The Presenter starts three
 * requests, each given the activity. The View gets one success and one failure callback per
 * request, with failures reported as a message string.
 */
package com.jaldedex.smart.community.Activity.house.bindhouse;

import com.jaldedex.smart.community.bean.CommunityConfigBean;
import com.jaldedex.smart.community.bean.HousePersonInfo;
import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class BindHouseContract {
    interface Presenter extends BasePresenter<BindHouseContract.View> {
        /**
         * isCreate selects creating a house (true) or joining one (false); file is an optional
         * picture, and facePath is sent only when no file is given.
         */
        void bindHouse(MVPBaseActivity mvpBaseActivity, HashMap<String, String> map, File file, String facePath,
                boolean isCreate);

        void personDetail(MVPBaseActivity mvpBaseActivity, String communityId);

        void getCommunityConfig(MVPBaseActivity mvpBaseActivity, String communityId);
    }

    interface View extends BaseView {
        void bindHouseSuccess();

        void bindHouseFail(String message);

        void personDetailSuccess(HousePersonInfo result);

        void personDetailFail(String message);

        void getCommunityConfigSuccess(List<CommunityConfigBean> result);

        void getCommunityConfigFail(String message);
    }
}
