/*
 * Finds the current community in the Hawk "AreaList" and loads its devices through
 * DeviceApi.getDeviceList. It shows one tappable row per device, or a message when there is
 * nothing to show. A tap sends unlockWithDevice for that device. Reloads happen on first visible
 * init, on each time the tab becomes visible, and on the UnbindHouseCallBack event. Each request
 * is signed by signParams and runs on the io scheduler, with results handled on the main thread.
 */
package com.jaldedex.smart.community.fragment.unlock;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.AreaBean;
import com.jaldedex.smart.community.bean.GetBindDeviceListBean;
import com.jaldedex.smart.community.common.Constant;
import com.jaldedex.smart.community.event.EventBean;
import com.jaldedex.smart.community.event.EventManage;
import com.jaldedex.smart.community.http.Http;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.http.api.DeviceApi;
import com.jaldedex.smart.community.mvp.BaseFragment;
import com.jaldedex.smart.community.util.StringUtil;
import com.jaldedex.smart.community.util.UnlockCommunity;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Unlock tab: lists the door devices of the current community (the one home shows) and opens a
 * door through the server's one-key open when its row is tapped.
 */
public class UnlockFragment extends BaseFragment {

    private TextView tvHome;
    private TextView tvInfo;
    private LinearLayout layoutContainer;
    private String communityId;
    /**
     * Created when the fragment is constructed, so Http.http has to be ready before that.
     */
    private final DeviceApi deviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unlock;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvHome = view.findViewById(R.id.tv_home);
        tvInfo = view.findViewById(R.id.tv_info);
        layoutContainer = view.findViewById(R.id.layoutContainer);
        // Guarded because initView can run again on a new view, and EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads only if the tab is already visible; later showings are handled by
        // setUserVisibleHint.
        if (getUserVisibleHint()) {
            getDeviceList();
        }
    }

    /**
     * The tab is made before home has chosen the community, so the list is loaded each time the
     * tab is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initView, when layoutContainer and the text views are still
        // null; that first load is left to initData.
        if (isVisibleToUser && layoutContainer != null) {
            getDeviceList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean eventBean) {
        switch (eventBean.getEvent()) {
            // Reloads only once the view exists, for the same reason as the hint check.
            case EventManage.UnbindHouseCallBack://房屋变化后刷新设备列表
                if (layoutContainer != null) {
                    getDeviceList();
                }
                break;
        }
    }

    /**
     * Builds the signing input from the app id, tenant id and the current time in ms. It is called
     * anew for each request, so every request gets its own ts.
     */
    private HashMap<String, String> signParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appUuid", Constant.appId);
        hashMap.put("tenantUuid", Constant.tenantId);
        hashMap.put("ts", System.currentTimeMillis() + "");
        String[] arr = new String[]{"appUuid", "tenantUuid", "ts"};
        // Sorting fixes the key order passed to toEncryption. Here the order stays appUuid,
        // tenantUuid, ts, because that is already alphabetical.
        Arrays.sort(arr);
        return StringUtil.toEncryption(arr, hashMap);
    }

    private void getDeviceList() {
        // Old rows and the old message are cleared before a load, so a failed or empty load never
        // leaves a stale list.
        layoutContainer.removeAllViews();
        tvInfo.setVisibility(View.GONE);
        List<AreaBean> areaList = Hawk.get("AreaList");
        if (areaList == null || areaList.size() == 0) {
            // With no areas, communityId is cleared and no rows exist, so no unlock can be sent
            // for a former community.
            communityId = null;
            tvHome.setText(R.string.add_community);
            tvInfo.setText(R.string.place_bind_house_first);
            tvInfo.setVisibility(View.VISIBLE);
            return;
        }
        // The same choice as home: the first area marked last login, else the first one.
        AreaBean area = areaList.get(0);
        // For areas [A(0), B(1), C(1)], B is chosen. If none is marked 1, A, the first, stays.
        for (AreaBean bean : areaList) {
            if (bean.getIsLastLogin() == 1) {
                area = bean;
                break;
            }
        }
        communityId = area.getCommunityId();
        // Shown as "communityName-areaName", for example "Park-Block 3".
        tvHome.setText(area.getCommunityName() + "-" + area.getAreaName());

        HashMap<String, String> request = new HashMap<>();
        // type "0" is the only filter sent; the community is not part of the request body.
        request.put("type", "0");
        deviceApi.getDeviceList(signParams(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallBack<List<GetBindDeviceListBean>>() {
                    @Override
                    public void success(List<GetBindDeviceListBean> list) {
                        // The response may arrive after the fragment is detached, when mContext
                        // and the views should no longer be touched.
                        if (!isAdded()) {
                            return;
                        }
                        // Cleared again because loads can overlap, and a later response has to
                        // replace rows, not add to them.
                        layoutContainer.removeAllViews();
                        if (list == null || list.size() == 0) {
                            tvInfo.setText(R.string.community_not_equipment_please_contact_admin_add);
                            tvInfo.setVisibility(View.VISIBLE);
                            return;
                        }
                        for (GetBindDeviceListBean device : list) {
                            // The platform layout simple_list_item_1 has a TextView as its root,
                            // so the cast holds. The kaisuo icon is set on the row's left side.
                            TextView row = (TextView) LayoutInflater.from(mContext)
                                    .inflate(android.R.layout.simple_list_item_1, layoutContainer, false);
                            row.setText(device.getDeviceName());
                            row.setCompoundDrawablesWithIntrinsicBounds(R.drawable.kaisuo, 0, 0, 0);
                            // The lambda captures this row's device, so each row unlocks its own
                            // deviceId.
                            row.setOnClickListener(v -> unlock(device));
                            layoutContainer.addView(row);
                        }
                    }

                    @Override
                    public void fail(String code, String message) {
                        if (!isAdded()) {
                            return;
                        }
                        // The container was already emptied at the start of the load, so only the
                        // error text remains.
                        tvInfo.setText(R.string.msg_api_get_device_err);
                        tvInfo.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Uses the communityId from the most recent load, which is the one whose rows are on screen.
     */
    private void unlock(GetBindDeviceListBean device) {
        // The one-key open request carries this community in its Community-Id header.
        UnlockCommunity.getInstance().setUnlockCommunityId(communityId);
        HashMap<String, String> request = new HashMap<>();
        request.put("deviceId", device.getDeviceId());
        // The toasts use the global ToastUtils, so these callbacks touch no fragment views and
        // need no isAdded check.
        deviceApi.unlockWithDevice(signParams(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String result) {
                        ToastUtils.show(R.string.unlock_success);
                    }

                    @Override
                    public void fail(String code, String message) {
                        ToastUtils.show(R.string.unlock_failed);
                    }
                });
    }
}
