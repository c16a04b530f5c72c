/*
 * Drives the home screen. It loads the user's area list, selects one entry and then requests that
 * community's notices and unread message count. The area list is requested on initData, on every
 * onResume, on pull-to-refresh, after a successful community switch, and on an unbind-house event;
 * getAreaListSuccess rebuilds all derived state each time. areaBeans, position and
 * selectommunityId are shared between the callbacks and the click handlers. Most feature buttons
 * check that areaBeans is non-empty before opening their page. A popup lists the areas for
 * switching, and a second popup offers scanning or binding a house.
 */
package com.jaldedex.smart.community.fragment.home;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.Activity.house.bindhouse.BindHouseActivity;
import com.jaldedex.smart.community.Activity.house.housecord.HouseQRCodeActivity;
import com.jaldedex.smart.community.Activity.scancode.ScanCodeActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.adapter.HomeCommunityAdapter;
import com.jaldedex.smart.community.bean.AreaBean;
import com.jaldedex.smart.community.bean.CommunitiesListBean;
import com.jaldedex.smart.community.bean.GetBindDeviceListBean;
import com.jaldedex.smart.community.bean.HomePageNotice2Bean;
import com.jaldedex.smart.community.event.EventBean;
import com.jaldedex.smart.community.event.EventManage;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.mvp.MVPBaseFragment;
import com.jaldedex.smart.community.util.LogUtil;
import com.jaldedex.smart.community.view.ComplexPopup;
import com.jaldedex.smart.community.view.HomeAddPopup;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ComplexPopup.MyItemClickListener so that tapping a row in the area popup reaches
 * onClick below.
 */
public class HomeFragment extends MVPBaseFragment<HomeContract.View, HomePresenter> implements HomeContract.View, ComplexPopup.MyItemClickListener {

    private static final String TAG = "HomeFragment";

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout xSmartRefreshView;
    @BindView(R.id.rv_community)
    RecyclerView rv_community;
    /**
     * Not bound by ButterKnife; it lives in the list header and is assigned in initRecyclerView.
     */
    TextView tv_more;


    @BindView(R.id.tv_home_select)
    TextView home_select;
    @BindView(R.id.tv_house_code)
    TextView tv_house_code;
    @BindView(R.id.tv_dot)
    TextView tv_dot;
    @BindView(R.id.lr_home)
    LinearLayout lr_home;
    private ComplexPopup mComplexPopup;
    private HomeAddPopup mHomeAddPopup;
    /**
     * Holds the latest area list. Its size gates the feature buttons, and its indices match the
     * rows of the area popup.
     */
    private List<AreaBean> areaBeans = new ArrayList<>();//小区列表
    private List<HomePageNotice2Bean> activityList = new ArrayList<>();//活动列表
    private HomeCommunityAdapter homeCommunityAdapter;
    private String selectommunityId;//当前选中的小区id
    /**
     * Index in areaBeans of the selected entry, read by the house-code button.
     */
    private int position;//当前选中的小区position

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        // Closed again by getAreaListSuccess or getAreaListFail.
        showWaitingDialog(mContext);
        initComplexPop();
        initXrefreshView();
        initRecyclerView();

    }

    @Override
    protected void initData() {
        super.initData();
        if (getActivity() != null) {
            // onResume issues the same request, so the first display can load the area list twice.
            // Each success clears and refills the lists, so this is harmless.
            mPresenter.getAreaList((MVPBaseActivity) getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            mPresenter.getAreaList((MVPBaseActivity) getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initRecyclerView() {
        /**
         * 小区活动
         */
        homeCommunityAdapter = new HomeCommunityAdapter(activityList);
        // The header carries the "more" link and sits above the notice items in the adapter.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_community_head, null, false);
        tv_more = inflate.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(v -> {
            jumpWebActivity(8);//进入活动公告
        });
        homeCommunityAdapter.setHeaderView(inflate);
        // Tapping a notice opens detail page 17, with its id passed under the key
        // activity_detail_id.
        homeCommunityAdapter.setMyListener(activityId -> jumpWebActivity(17, "activity_detail_id", activityId));
        rv_community.setLayoutManager(new LinearLayoutManager(mContext));
        rv_community.setAdapter(homeCommunityAdapter);
        // Hidden until getHomePageNoticeSuccess receives at least one notice.
        rv_community.setVisibility(View.GONE);

    }

    private void initXrefreshView() {
        xSmartRefreshView.setEnableRefresh(true);
        xSmartRefreshView.setEnableLoadMore(true);
        xSmartRefreshView.setOnRefreshListener(refreshLayout -> {
            if (getActivity() != null) {
                mPresenter.getAreaList((MVPBaseActivity) getActivity());
            }
        });
    }


    /**
     * Ends both the refresh and the load-more animations. Passing false marks them as failed.
     */
    public void stopRefresh(boolean isSuccess) {
        if (isSuccess) {
            xSmartRefreshView.finishRefresh();
            xSmartRefreshView.finishLoadMore();
        } else {
            xSmartRefreshView.finishRefresh(false);
            xSmartRefreshView.finishLoadMore(false);
        }
    }


    @OnClick({R.id.tv_home_select, R.id.iv_scan, R.id.tv_house_code, R.id.iv_chat, R.id.ll_monitoring, R.id.tv_repair, R.id.ll_key_share, R.id.advice, R.id.tv_health_service, R.id.tv_debit_note,
            R.id.tv_visitor, R.id.tv_my_house, R.id.tv_notification, R.id.tv_repair_service, R.id.tv_complaint_and_advice})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home_select:
                showComplexPop(view);
                break;
            case R.id.iv_scan:
                showHomeAddPop(view);
                break;
            case R.id.tv_debit_note:
            case R.id.tv_health_service:
            case R.id.tv_repair_service:
            case R.id.tv_complaint_and_advice:
                ToastUtils.show(getString(R.string.function_is_not_open) + "");
                break;
            case R.id.iv_chat:
                jumpWebActivity(4);//进入聊天
                break;
            case R.id.ll_monitoring:
                // Like the other gated buttons, this needs at least one bound area; otherwise a
                // "bind house first" toast is shown.
                if (areaBeans.size() > 0) {
                    jumpWebActivity(9);//进入监控
                } else {
                    Log.d("MyLog", "omg1");
                    ToastUtils.show(getString(R.string.place_bind_house_first) + "");
                }
                break;
            case R.id.advice:
                if (areaBeans.size() > 0) {
                    jumpWebActivity(7);//去投诉建议页面
                } else {
                    Log.d("MyLog", "omg4");
                    ToastUtils.show(getString(R.string.place_bind_house_first) + "");
                }
                break;
            case R.id.ll_key_share:
                if (areaBeans.size() > 0) {
                    // The page does not open here. getDeviceListSuccess opens it only if the
                    // community has devices.
                    mPresenter.getDeviceList((MVPBaseActivity) getActivity(), 0);
                } else {
                    Log.d("MyLog", "omg1");
                    ToastUtils.show(getString(R.string.place_bind_house_first) + "");
                }
                break;
            case R.id.tv_visitor:
                if (areaBeans.size() > 0) {
                    jumpWebActivity(16);//去访客管理页面
                } else {
                    Log.d("MyLog", "omg5");
                    ToastUtils.show(getString(R.string.place_bind_house_first) + "");
                }
                break;
            case R.id.tv_my_house:
                if (areaBeans.size() > 0) {
                    jumpWebActivity(11);//去我的房屋页面
                } else {
                    Log.d("MyLog", "omg2");
                    ToastUtils.show(getString(R.string.place_bind_house_first) + "");
                }
                break;
            // The area id and the "community-area" label come from the entry at position, which
            // getAreaListSuccess selects.
            case R.id.tv_house_code:
                //去房间二维码页面
                startActivity(new Intent(mContext, HouseQRCodeActivity.class)
                        .putExtra("AreaId", areaBeans.get(position).getAreaId()).
                                putExtra("HouseName", areaBeans.get(position).getCommunityName() + "-" + areaBeans.get(position).getAreaName())
                );
                break;
            case R.id.tv_notification:
                jumpWebActivity(8);//社区公告
                break;
            case R.id.tv_repair://维修
                if (areaBeans.size() > 0) {
                    jumpWebActivity(6);//维修
                } else {
                    Log.d("MyLog", "omg3");
                    ToastUtils.show(getString(R.string.place_bind_house_first) + "");
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean eventBean) {
        switch (eventBean.getEvent()) {
            // The list is reloaded so that a bound or unbound house shows up in areaBeans and the
            // popup.
            case EventManage.UnbindHouseCallBack://绑定房屋后刷新小区列表
                if (getActivity() != null) {
                    mPresenter.getAreaList((MVPBaseActivity) getActivity());
                }
                break;
        }
    }


    private void initComplexPop() {//小区列表

        // The area popup dims lr_home to 0.4 with the given colour while it is open.
        mComplexPopup = ComplexPopup.create(getContext())
                .setDimView(lr_home)
                .setAnimationStyle(R.style.TopPopAnim)
                .setMyItemClickListener(this)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setDimColor(getResources().getColor(R.color.color_051D3F))
                .apply();

        mHomeAddPopup = HomeAddPopup.create(getContext())
                .setDimView(lr_home)
                .setAnimationStyle(R.style.TopPopAnim)
                .setMyItemClickListener(itemPosition -> {
                    mHomeAddPopup.dismiss();
                    // Row 0 opens the code scanner and row 1 opens house binding. The popup is
                    // dismissed first in both cases.
                    switch (itemPosition) {
                        case 0:
                            jumpActivity(ScanCodeActivity.class);
                            break;
                        case 1:
                            jumpActivity(BindHouseActivity.class);
                            break;
                    }
                })
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setDimColor(getResources().getColor(R.color.color_051D3F))
                .apply();

    }


    private void showComplexPop(View view) {
        mComplexPopup.showAtAnchorView(view, 2, 0, 0, 0);
    }

    private void showHomeAddPop(View view) {
        mHomeAddPopup.showAtAnchorView(view, 2, 1, 0, 0);
    }

    /**
     * getAreaListSuccess gives the popup the same entries as areaBeans, so a row index maps to the
     * same entry. The switch is confirmed by switchCommunitySuccess or switchCommunityFail.
     */
    @Override
    public void onClick(View view, int position) {
        mComplexPopup.dismiss();
        if (getActivity() != null) {
            mPresenter.switchCommunity((MVPBaseActivity) getActivity(), areaBeans.get(position).getAreaId());
        }
    }


    /*************************************************** api start************************************************************/

    private void initList() {
        // Clearing activityList here removes the old notices until the follow-up notice request
        // refills them.
        areaBeans.clear();
        activityList.clear();
        homeCommunityAdapter.notifyDataSetChanged();
    }

    @Override
    public void getAreaListSuccess(List<AreaBean> data) {
        //小区列表数据接口
        initList();//清空数据
        stopRefresh(true);//停止刷新
        dismissWaittingDialog();
        if (data != null) {
            areaBeans.addAll(data);
            mComplexPopup.setData(data);
            boolean isfound = false;
            for (int i = 0; i < data.size(); i++) {
                // The first entry flagged 1 wins. For flags [0,1,1], index 1 is selected and the
                // loop stops.
                if (data.get(i).getIsLastLogin() == 1) {//判断谁是默认的登录小区
                    position = i;
                    isfound = true;
                    selectommunityId = data.get(i).getCommunityId();
                    home_select.setText(data.get(i).getCommunityName() + "-" + data.get(i).getAreaName());
                    // The house-code button is shown only when isFlag is true and the community
                    // type is 1; otherwise it stays INVISIBLE and keeps its space.
                    if (data.get(i).isFlag() && data.get(i).getCommunityType() == 1) {//设置小区二维码显示
                        tv_house_code.setVisibility(View.VISIBLE);
                    } else {
                        tv_house_code.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
            }
            //如果没找到默认登录的，取第一个作为默认
            if (!isfound && areaBeans.size() > 0) {
                position = 0;
                home_select.setText(areaBeans.get(0).getCommunityName() + "-" + areaBeans.get(0).getAreaName());
                selectommunityId = areaBeans.get(0).getCommunityId();
                if (areaBeans.get(0).isFlag() && areaBeans.get(0).getCommunityType() == 1) {//设置小区二维码显示
                    tv_house_code.setVisibility(View.VISIBLE);
                } else {
                    tv_house_code.setVisibility(View.INVISIBLE);
                }
            } else if (!isfound) {
                selectommunityId = null;
                tv_house_code.setVisibility(View.INVISIBLE);
            }
            //缓存小区列表
            Hawk.put("AreaList", data);
            //缓存当前首页显示的小区id
            Hawk.put("CurrentCommunities", selectommunityId);
            if (getActivity() != null) {
                if (areaBeans.size() > 0) {
                    // The cloud-account switch needs a selected id, so it runs only for a
                    // non-empty list. Notices and the unread count are requested either way.
                    mPresenter.switchCloudAccountV2(selectommunityId);
                }
                mPresenter.getHomePageNotice((MVPBaseActivity) getActivity());//请求获取首页公告列表
                mPresenter.getUnreadMessageNum((MVPBaseActivity) getActivity());//请求获取消息列表是否有未读数据
            }

        } else {
            // Null data skips caching and all follow-up requests. The popup gets the emptied
            // areaBeans, and the label prompts the user to add a community.
            home_select.setText(getResources().getString(R.string.add_community));
            mComplexPopup.setData(areaBeans);
            tv_house_code.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void getAreaListFail(String msg) {
        com.jaldedex.smart.community.util.ToastUtils.showToast(mContext, msg);
        stopRefresh(false);//停止刷新
        dismissWaittingDialog();
    }

    //获取首页公告数据接口
    @Override
    public void getHomePageNoticeSuccess(List<HomePageNotice2Bean> data) {
        // An empty result only hides the list. activityList was already cleared by initList.
        if (data == null || data.size() == 0) {
            rv_community.setVisibility(View.GONE);
            return;
        }
        rv_community.setVisibility(View.VISIBLE);
        activityList.clear();
        activityList.addAll(data);
        homeCommunityAdapter.notifyDataSetChanged();
    }

    @Override
    public void getHomePageNoticeFail(String msg) {
        rv_community.setVisibility(View.GONE);
    }

    //获取消息列表是否有未读数据接口
    @Override
    public void getUnreadMessageNumSuccess(int num) {
        // The dot shows for any positive count. A failure hides it, the same as zero.
        if (num > 0) {
            tv_dot.setVisibility(View.VISIBLE);
        } else {
            tv_dot.setVisibility(View.GONE);
        }
    }

    @Override
    public void getUnreadMessageNumFail(String msg) {
        tv_dot.setVisibility(View.GONE);
    }


    @Override
    public void switchCommunitySuccess() {//切换小区成功
        // The area list is reloaded so that the selection is recomputed from the returned
        // isLastLogin flags.
        com.jaldedex.smart.community.util.ToastUtils.showToast(mContext, getString(R.string.swich_success) + "");
        if (getActivity() != null) {
            mPresenter.getAreaList((MVPBaseActivity) getActivity());//切换成功时重新获取首页小区数据
        }
    }

    @Override
    public void switchCommunityFail(String msg) {//切换小区失败
        com.jaldedex.smart.community.util.ToastUtils.showToast(mContext, getString(R.string.switch_fail) + "");
    }


    @Override
    public void getDeviceListSuccess(List<GetBindDeviceListBean> data) {
        // A non-empty device list opens key management (page 10). A null or empty list shows a
        // toast asking the user to contact an admin.
        if (data != null && data.size() > 0) {
            jumpWebActivity(10);//进入钥匙管理页面
        }else{
            ToastUtils.show(getString(R.string.community_not_equipment_please_contact_admin_add));

        }
    }

    @Override
    public void getDeviceListFail(String msg) {
        com.jaldedex.smart.community.util.ToastUtils.showToast(mContext, getString(R.string.share_fail) + "");
    }

    /**
     * Cloud-account results are only logged and do not change the UI.
     */
    @Override
    public void switchCloudAccountSuccess(String msg) {
        LogUtil.d(TAG, "switchCloudAccountSuccess:" + msg);
    }

    @Override
    public void switchCloudAccountFail(String msg) {
        LogUtil.d(TAG, "switchCloudAccountError:" + msg);
    }

    /**
     * Home-list results are ignored by this fragment.
     */
    @Override
    public void getHomeListSuccess(List<CommunitiesListBean> data) {
    }

    @Override
    public void getHomeListFail(String msg) {
    }
}
