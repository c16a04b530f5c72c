/*
 * Shows the user settings screen and handles its actions: opening sub-screens, clearing the cache,
 * logging out and a hidden debug entry. Cache clearing runs on a Timer thread after 1.5 seconds
 * and posts the new size back to the UI thread. Logout asks for confirmation, removes the SIP
 * account and then calls the presenter. Both logOutSuccess and logOutFail unsubscribe the user's
 * push topic, wipe the stored session keys and return to login; only the success path also logs
 * out of the cloud server.
 */
package com.jaldedex.smart.community.Activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.Activity.setting.about.AboutActivity;
import com.jaldedex.smart.community.Activity.setting.account.AccountSafeActivity;
import com.jaldedex.smart.community.Activity.setting.intercom.IntercomDebugActivity;
import com.jaldedex.smart.community.Activity.setting.intercom.IntercomSettingsActivity;
import com.jaldedex.smart.community.Activity.setting.message.MessagePushActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.business.linphone.LinphoneBusiness;
import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudServerManage;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.AppManager;
import com.jaldedex.smart.community.util.CleanDataUtils;
import com.jaldedex.smart.community.util.ToastUtils;
import com.jaldedex.smart.community.view.dialog.TipDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.orhanobut.hawk.Hawk;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class UserSettingActivity extends MVPBaseActivity<UserSettingContract.View, UserSettingPresenter> implements UserSettingContract.View {

    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    /**
     * The title bar's right icon is shown with an empty image, so it acts as an invisible tap
     * target for the debug entry.
     */
    @BindView(R.id.iv_add)
    ImageView iv_add;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTittle.setText(getString(R.string.user_set));

        iv_add.setVisibility(View.VISIBLE);
        iv_add.setImageResource(R.drawable.ic_empty);
    }

    @Override
    protected void initData() {
        super.initData();
        // requireNonNull fails fast if getContext returns null.
        String totalCacheSize = CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(getContext()));
        tvClear.setText(totalCacheSize);
    }

    /**
     * firstTime starts a 2-second tap window on iv_add, and count holds the taps inside that
     * window.
     */
    private long firstTime = 0;
    private int count = 0;

    /**
     * ll_currency and ll_clean are listed here but have no case below, so their taps reach default
     * and do nothing.
     */
    @OnClick({R.id.ll_account, R.id.ll_msg_notice, R.id.ll_currency, R.id.ll_about, R.id.ll_clean, R.id.ll_logout,
            R.id.iv_back, R.id.iv_clear, R.id.tv_clear,R.id.iv_add, R.id.ll_intercom_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_account:
                jumpActivity(AccountSafeActivity.class);
                break;
            case R.id.ll_msg_notice:
                jumpActivity(MessagePushActivity .class);
                break;
            case R.id.iv_clear:
            case R.id.tv_clear:
                showWaitingDialog(this);
                Timer timer = new Timer();
                // Clearing and re-measuring run on the timer's thread 1500 ms later, off the UI
                // thread; only the view updates and the toast are posted back with runOnUiThread.
                timer.schedule(new TimerTask() {
                    public void run() {
                        CleanDataUtils.clearAllCache(Objects.requireNonNull(getContext()));
                        String totalCacheSize = CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(getContext()));
                        runOnUiThread(()->{
                            dismissWaittingDialog();
                            tvClear.setText(totalCacheSize);
                            ToastUtils.showToast(UserSettingActivity.this,getString(R.string.clean_success));
                        });
                        this.cancel();
                    }
                }, 1500);
                break;
            case R.id.ll_about:
                jumpActivity(AboutActivity.class);
                break;
            case R.id.ll_intercom_settings:
                jumpActivity(IntercomSettingsActivity.class);
                break;
            case R.id.ll_logout:
                // On confirm, the SIP account and its register callbacks are dropped before the
                // server logout request is sent.
                TipDialog dialog = new TipDialog(this, () -> {
                    showWaitingDialog(this);
                    LinphoneBusiness.getInstance().removeAccount();
                    LinphoneBusiness.getInstance().clearIRegisterCallBack();
                    mPresenter.logOut(this);
                });
                dialog.setText(getString(R.string.is_logout));
                dialog.setTitleText(getString(R.string.logout_tip));
                dialog.setCancelText(getString(R.string.think_again));
                dialog.setSureText(getString(R.string.exit));
                dialog.show();
                break;
            case R.id.iv_add:
                // Hidden entry: repeated fast taps open the intercom debug screen
                if (System.currentTimeMillis() - firstTime < 2000) {
                    // Trace: since firstTime starts at 0, the first tap resets count to 0 and
                    // opens the window. Taps 2 to 7 within 2 s of it raise count to 6, and tap 8
                    // sees count == 6 and opens the debug screen. Later taps in the same window
                    // keep counting and do not reopen it.
                    if (count == 6) {
                        jumpActivity(IntercomDebugActivity.class);
                    }
                    count++;
                } else {
                    count = 0;
                    firstTime = System.currentTimeMillis();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void logOutSuccess(String data) {
        // Reads loginbean, so it must run before the session keys are nulled below.
        removeJpush();
        CloudServerManage.getInstance().logout();
        LinphoneBusiness.getInstance().clearIRegisterCallBack();
        LinphoneBusiness.getInstance().removeAccount();
        // Storing null under each key drops the cookie, login, area list and community cache;
        // ScanCodeActivity reads AreaList, so device binding then needs a new login.
        Hawk.put("cookie", null);
        Hawk.put("loginbean", null);
        Hawk.put("AreaList", null);
        Hawk.put("CurrentCommunities", null);

        dismissWaittingDialog();
        jumpActivity(LoginActivity.class);
        // Runs after LoginActivity has been started and finishes the rest of the activity stack.
        AppManager.getAppManager().finishAllToLogin();
    }

    @Override
    public void logOutFail(String errorMsg) {
        // Same local cleanup as on success, even though the server call failed, but
        // CloudServerManage.logout is not called.
        removeJpush();
        LinphoneBusiness.getInstance().removeAccount();
        LinphoneBusiness.getInstance().clearIRegisterCallBack();
        Hawk.put("cookie", null);
        Hawk.put("loginbean", null);
        Hawk.put("AreaList", null);
        Hawk.put("CurrentCommunities", null);

        dismissWaittingDialog();
        jumpActivity(LoginActivity.class);
        AppManager.getAppManager().finishAllToLogin();
    }

    // 推送相关注销 取消侦听
    private void removeJpush() {

        // Requires a stored loginbean; the topic name is "smart_com_" followed by its user id.
        LoginBean bean = Hawk.get("loginbean");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("smart_com_"+bean.getUserId());
    }
}
