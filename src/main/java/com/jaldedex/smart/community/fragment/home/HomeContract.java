/*
 * Declares the view and presenter sides of the home screen's MVP pair. Each presenter request has
 * a matching Success/Fail callback on the view, except that both cloud-account requests share one
 * callback pair. HomeFragment implements View and drives an instance of the presenter.
 */
package com.jaldedex.smart.community.fragment.home;

import com.jaldedex.smart.community.bean.AreaBean;
import com.jaldedex.smart.community.bean.CommunitiesListBean;
import com.jaldedex.smart.community.bean.GetBindDeviceListBean;
import com.jaldedex.smart.community.bean.HomePageNotice2Bean;
import com.jaldedex.smart.community.mvp.BasePresenter;
import com.jaldedex.smart.community.mvp.BaseView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;

import java.util.List;

public class HomeContract {

    /**
     * Callbacks the presenter invokes with request results. In HomeFragment they update the UI,
     * caches and follow-up requests.
     */
    interface View extends BaseView {
        void getAreaListSuccess(List<AreaBean> data);

        void getAreaListFail(String msg);

        void getHomePageNoticeSuccess(List<HomePageNotice2Bean> data);

        void getHomePageNoticeFail(String msg);

        void getUnreadMessageNumSuccess(int num);

        void getUnreadMessageNumFail(String msg);

        void switchCommunitySuccess();

        void switchCommunityFail(String msg);

        void getDeviceListSuccess(List<GetBindDeviceListBean> data);

        void getDeviceListFail(String msg);

        void switchCloudAccountSuccess(String msg);

        void switchCloudAccountFail(String msg);

        void getHomeListSuccess(List<CommunitiesListBean> data);

        void getHomeListFail(String msg);
    }


    /**
     * Requests the fragment issues. Most take the hosting activity, which HomeFragment passes as a
     * cast of getActivity().
     */
    interface Presenter extends BasePresenter<View> {

        void getAreaList(MVPBaseActivity context);

        void getHomePageNotice(MVPBaseActivity context);

        void getUnreadMessageNum(MVPBaseActivity context);

        void switchCommunity(MVPBaseActivity context, String id);

        /**
         * HomeFragment calls this with cameraType 0 for key sharing.
         */
        void getDeviceList(MVPBaseActivity context, int cameraType);

        void switchCloudAccount(String id);

        /**
         * HomeFragment calls this V2 variant with the selected community id after each area list
         * load that returns at least one entry.
         */
        void switchCloudAccountV2(String id);

        /**
         * HomeFragment leaves getHomeListSuccess and getHomeListFail empty.
         */
        void getHomeList(MVPBaseActivity context);
    }


}
