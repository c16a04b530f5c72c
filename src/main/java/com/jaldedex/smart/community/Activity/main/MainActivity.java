/*
 * Hosts the three bottom-tab pages and ties the signed-in session to push messaging and intercom
 * calls. initView applies insets, registers with EventBus, fills a pager with the home, unlock and
 * user fragments, and checks overlay and notification permissions. initData then re-subscribes the
 * Firebase topic for the stored user. Each onResume registers this activity as the talkback view,
 * handles a pending push extra and requests user info. A successful user-info result is stored in
 * Hawk and then used to request the intercom account. EventBus events either force a return to
 * login or hand call pushes to the presenter, and showCloudCallInPage opens the ring screen.
 */
package com.jaldedex.smart.community.Activity.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.Activity.ring.CloudSipRingActivity;
import com.jaldedex.smart.community.Activity.talk.CloudTalkBackPresenter;
import com.jaldedex.smart.community.MyApp;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.adapter.FmPagerAdapter;
import com.jaldedex.smart.community.bean.CloudAccountBean2;
import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.bean.UserInfoBean;
import com.jaldedex.smart.community.business.fire_base_push.MyFirebaseMessagingService;
import com.jaldedex.smart.community.business.linphone.LinphoneBusiness;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudTalkBackEvent;
import com.jaldedex.smart.community.event.EventBean;
import com.jaldedex.smart.community.event.EventManage;
import com.jaldedex.smart.community.fragment.home.HomeFragment;
import com.jaldedex.smart.community.fragment.unlock.UnlockFragment;
import com.jaldedex.smart.community.fragment.user.UserFragmet;
import com.jaldedex.smart.community.http.HttpStatusCode;
import com.jaldedex.smart.community.i.ICloudTalkbackView;
import com.jaldedex.smart.community.mvp.MVPBaseActivity;
import com.jaldedex.smart.community.util.AppManager;
import com.jaldedex.smart.community.util.AppPushUtil;
import com.jaldedex.smart.community.util.FloatWindowUtils;
import com.jaldedex.smart.community.util.LogUtils;
import com.jaldedex.smart.community.util.RoomUtils;
import com.jaldedex.smart.community.util.ToastUtils;
import com.jaldedex.smart.community.view.MyViewPager;
import com.jaldedex.smart.community.view.dialog.FloatWindowDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.zhx.common.bgstart.library.impl.BgStart;

/**
 * Serves both as the MVP view of MainPresenter and as the ICloudTalkbackView that
 * CloudTalkBackPresenter calls back. Of the talkback callbacks, only showCloudCallInPage does more
 * than log.
 */
public class MainActivity extends MVPBaseActivity<MainContract.View, MainPresenter> implements MainContract.View, ICloudTalkbackView {
    @BindView(R.id.rb_home)
    RadioButton rb_home;
    @BindView(R.id.rb_unlock)
    RadioButton rb_unlock;
    @BindView(R.id.rb_user)
    RadioButton rb_user;
    @BindView(R.id.viewpager)
    MyViewPager mViewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private final String TAG = "MainActivity";
    /**
     * The flag is static, so it is shared by all instances. onResume sets it to true, and onStop
     * clears it only when isAppOnForeground finds no foreground process for the package.
     */
    public static boolean isActive;
    private Vibrator mVibrator;
    private Set<String> topicList = new HashSet<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    /**
     * 填充界面布局
     */
    @Override
    protected void initView() {
        super.initView();

        // Top padding stays 0 so the full-screen layout draws under the status bar. Left, right
        // and bottom take the combined system bar and display cutout insets; for example, a 48 px
        // navigation bar at the bottom gives 48 px of bottom padding.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_main), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemBar = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                                | WindowInsetsCompat.Type.displayCutout());
                v.setPadding(systemBar.left, 0, systemBar.right, systemBar.bottom);
                return insets;
            }
        });
        // EventBus throws if the same subscriber registers twice, so registration is guarded here;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The order in which the fragments are added fixes the indices that setCurrentPage uses: 0
        // is home, 1 is unlock and 2 is user.
        fragments.add(new HomeFragment());
        fragments.add(new UnlockFragment());
        fragments.add(new UserFragmet());
        FmPagerAdapter adapter = new FmPagerAdapter(fragments, getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        setCurrentPage(0);

        mViewPager.setDisableScroll(true);

        // Any existing Linphone account and its register callbacks are dropped when this screen is
        // built; the TO_LOGIN branch of onEvent makes the same two calls.
        LinphoneBusiness.getInstance().removeAccount();
        LinphoneBusiness.getInstance().clearIRegisterCallBack();

        //Check float window permission
        FloatWindowUtils.checkFloatPsm(this);

        //Check notification permission
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            // When notifications are off, a dialog with the tips_push_no_allow text is shown, and
            // its settings button opens the notification settings through AppPushUtil.
            FloatWindowDialog dialog = new FloatWindowDialog(this);
            dialog.setOnSettingClickedListener(() -> {
                AppPushUtil.goNotificationSetting(this);
            });
            dialog.setContent(getString(R.string.tips_push_no_allow));
            dialog.show();
        }
    }

    //初始化数据
    @Override
    protected void initData() {

        // mVibrator is only assigned here, so setCurrentPage checks it for null in case it runs
        // first.
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        LoginBean loginBean = Hawk.get("loginbean");
        // Without a stored login bean there is no user id for the alias call or the topic, so all
        // push setup is skipped.
        if (loginBean == null) {
            return;
        }
        mPresenter.deleteIOSAlias(this, loginBean.getUserId() + "");

        //取消订阅，如果无法取消订阅，仍然后续订阅，只是在推送服务器上会存在多个对应的主题
        FirebaseMessaging.getInstance().unsubscribeFromTopic("smart_com_" + loginBean.getUserId())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The listener runs once the unsubscribe finishes, and only the log line
                        // depends on the result. For user id 42, both the unsubscribe and the
                        // later subscribe use the topic "smart_com_42", and initPush receives that
                        // whole topic name despite its parameter name.
                        if (!task.isSuccessful()) {
                            Log.i(MyFirebaseMessagingService.TAG, "Firebase Unsubscribe topic failure  smart_com_" + loginBean.getUserId());
                        } else {
                            Log.i(MyFirebaseMessagingService.TAG, "Firebase Unsubscribe topic success  smart_com_" + loginBean.getUserId());
                        }

                        //订阅
                        initPush("smart_com_" + loginBean.getUserId());
                    }
                });


    }

    /**
     * 点击按钮切换页面
     *
     * @param view
     */
    @OnClick({R.id.rb_home, R.id.rb_unlock, R.id.rb_user})
    public void onViewClicked(View view) {
        // Each tab button maps to the pager index of its fragment; any other id is ignored.
        switch (view.getId()) {
            case R.id.rb_home:
                setCurrentPage(0);
                break;
            case R.id.rb_unlock:
                setCurrentPage(1);
                break;
            case R.id.rb_user:
                setCurrentPage(2);
                break;
        }
    }

    /**
     * 处理EventBus事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        // Only TO_LOGIN and JPUSH_TO_CALL are handled; any other event id is ignored.
        switch (event.getEvent()) {
            case EventManage.TO_LOGIN: // token 失效，重新登录
                ToastUtils.showToast(MyApp.getContext(), HttpStatusCode.getCodeMessage(HttpStatusCode.UNLOGINSTATE, ""));
                // Before the login screen opens, the push topic and the Linphone account are
                // released; finishAllToLogin then closes the other activities.
                removeJpush();
                LinphoneBusiness.getInstance().removeAccount();
                LinphoneBusiness.getInstance().clearIRegisterCallBack();
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                AppManager.getAppManager().finishAllToLogin();
                break;
            case EventManage.JPUSH_TO_CALL:
                //推送云对讲
                if (mPresenter != null) {
                    // The push payload travels in event.arg2 and is dropped if there is no
                    // presenter.
                    mPresenter.handlePUSH(this, event.arg2);
                }
                break;

        }
    }


    /**
     * 页面切换
     *
     * @param position
     */
    private void setCurrentPage(int position) {
        // All three buttons are set explicitly so that exactly one stays checked. A position other
        // than 0, 1 or 2 changes nothing, but the device still vibrates for 30 ms.
        switch (position) {
            case 0:
                rb_home.setChecked(true);
                rb_unlock.setChecked(false);
                rb_user.setChecked(false);
                mViewPager.setCurrentItem(0);
                break;
            case 1:
                rb_home.setChecked(false);
                rb_unlock.setChecked(true);
                rb_user.setChecked(false);
                mViewPager.setCurrentItem(1);
                break;
            case 2:
                rb_home.setChecked(false);
                rb_unlock.setChecked(false);
                rb_user.setChecked(true);
                mViewPager.setCurrentItem(2);
                break;
        }
        if (mVibrator != null) {
            mVibrator.vibrate(30);
        }
    }


    @Override
    public void showCloudCallInPage(CloudTalkBackEvent event) {
        Log.e(TAG, "showCallInPage:");

        //响铃界面已在前台则不再打开
        if (AppManager.getAppManager().isActivityExist(CloudSipRingActivity.class)
                && AppManager.getAppManager().currentActivity() instanceof CloudSipRingActivity) {
            return;
        }
        if (Hawk.get("loginbean") == null) {
            return;
        }

        // The keys are read in order DEST, PRODUCTNAME, DEVICETYPENAME. A JSONException stops at
        // the first missing key, so that value and any later ones stay empty and the call still
        // goes ahead.
        String DEST = "";
        String deviceName = "";
        String deviceTypeName = "";

        try {
            DEST = event.getMessage().getString("DEST");
            deviceName = event.getMessage().getString("PRODUCTNAME");
            deviceTypeName = event.getMessage().getString("DEVICETYPENAME");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //5秒内拒接过通话则忽略
        if (System.currentTimeMillis() - AppPushUtil.getInstance().getRefuseTime() < 5000) {
            return;
        }


        // In the background, the ring screen starts from the application context, which Android
        // allows only with FLAG_ACTIVITY_NEW_TASK, and the launch is handed to BgStart. Without
        // overlay permission or a current activity, the call is not shown at all.
        if (MyApp.isBackground) {
            Context app = MyApp.getContext();
            boolean b = RoomUtils.checkFloatPermission(app);
            //无权限则结束
            if (!b) {
                return;
            }

            //无当前界面则结束
            if (AppManager.getAppManager().currentActivity() == null) {
                return;
            }
            Intent intent = new Intent(app, CloudSipRingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("TYPE", "callin");
            intent.putExtra("DEST", DEST);
            // PRODUCTNAME is passed under the key communityName, and both branches set CallType to
            // 1.
            intent.putExtra("communityName", deviceName);
            intent.putExtra("deviceTypeName", deviceTypeName);
            intent.putExtra("CallType", 1);
            BgStart.getInstance().startActivity(app, intent, CloudSipRingActivity.class.getName());
        } else {
            // In the foreground, the intent is built with the current activity as its context but
            // started through this activity, so no new-task flag is set.
            Activity activity = AppManager.getAppManager().currentActivity();
            Intent intent = new Intent(activity, CloudSipRingActivity.class);
            intent.putExtra("TYPE", "callin");
            intent.putExtra("DEST", DEST);
            intent.putExtra("communityName", deviceName);
            intent.putExtra("deviceTypeName", deviceTypeName);
            intent.putExtra("CallType", 1);
            startActivity(intent);
        }

    }

    /**
     * This and the following talkback callbacks only log.
     */
    @Override
    public void showCloudCallOutPage(CloudTalkBackEvent event) {
        Log.e(TAG, "showCallOutPage");
    }

    @Override
    public void showCloudRingPage(CloudTalkBackEvent event) {
        Log.e(TAG, "showRingPage");

    }

    @Override
    public void showCloudHandupPage(CloudTalkBackEvent event) {
        Log.e(TAG, "showHandupPage");

    }

    @Override
    public void showCloudMonitorPage(CloudTalkBackEvent event) {
        Log.e(TAG, "showMonitorPage");

    }

    @Override
    public void showCloudTalkPage(CloudTalkBackEvent event) {
        Log.e(TAG, "showTalkPage");

    }

    @Override
    public void showCloudUnlockPage(CloudTalkBackEvent event) {
        Log.e(TAG, "showUnlockPage");

    }

    @Override
    public void showCloudNewCallPage(CloudTalkBackEvent event) {
        Log.e(TAG, "showNewCallPage");

    }

    @Override
    public void showCloudNewCallHandUpPage(CloudTalkBackEvent event) {
        Log.e(TAG, "showNewCallHandUpPage");

    }

    @Override
    public void showCloudRadioPage(CloudTalkBackEvent event) {
        Log.e(TAG, "showRadioPage");

    }

    @Override
    public void getAccountSuccess(CloudAccountBean2 bean2) {
        Log.e(TAG, "getAccountSuccess: UserName" + bean2.getUserName());

    }

    @Override
    public void getAccountFail(String errorMessage) {
        Log.e(TAG, "getAccountFail: 登录失败");
    }

    @Override
    public void getInfoFail(String message) {
        Log.e(TAG, "getInfoFail" + message);
    }

    @Override
    public void getInfoSuccess(UserInfoBean bean) {
        // Runs after getUserInfo, which onResume issues on every resume. The bean is stored under
        // USER_INFO before getAccountV2 is requested with it.
        Log.e(TAG, "getInfoSuccess: " + bean.toString());

        Hawk.put("USER_INFO", bean);

        if (mPresenter != null) {
            LogUtils.d("Call_life", "获取对讲信息");
            mPresenter.getAccountV2(this, bean);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //判断当前app是否时在前台
        if (!isAppOnForeground()) {
            Log.i("TAG", "app 进入后台 --");
            isActive = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isActive) {
            Log.i("TAG", "app 进入前台 ++");
            isActive = true;
        }
        setTalkbackView();
        // The PushExtra is handled only once, because the intent is then replaced by an empty one
        // and a later onResume finds no extra.
        if (mPresenter != null && getIntent().hasExtra("PushExtra")) {
            String extra = getIntent().getStringExtra("PushExtra");
            mPresenter.handlePUSH(this, extra);
            setIntent(new Intent());
        }
        if (mPresenter != null) {
            LogUtils.d("Call_life", "获取用户信息");
            mPresenter.getUserInfo(this);
        }
    }

    public void setTalkbackView() {
        // Called on every resume, so CloudTalkBackPresenter's view is reset to this instance each
        // time it returns to the foreground.
        CloudTalkBackPresenter.getInstance().setTalkbackView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //移除FloatWindow
        FloatWindowUtils.dismissFloatWindow();
    }

    /**
     * Scans the running processes for one whose name equals the package name and whose importance
     * is IMPORTANCE_FOREGROUND. A null list or no match returns false.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    /**
     * 退出登录，取消推送主题订阅
     */
    private void removeJpush() {
        // Uses the same smart_com_<userId> topic as initData, with no completion listener, so the
        // result is not checked.
        LoginBean loginBean = Hawk.get("loginbean");
        if (loginBean != null) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("smart_com_" + loginBean.getUserId());
        }
    }

    /**
     * 初始化推送
     *
     * @param userId
     */
    public void initPush(String userId) {
        // The token fetch and the topic subscribe run as separate tasks. A failed fetch is logged
        // and leaves FIREBASE_TOKEN in Hawk as it was, a successful one overwrites it, and the
        // subscribe outcome is only logged.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        //You can get the Firebase registration token to send messages to a specific device.
        //You can retrieve the current registration token of an instance when app starts
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            LogUtils.w(MyFirebaseMessagingService.TAG, "Firebase Fetching FCM registration token failed " + task.getException());
                            return;
                        }

                        String token = task.getResult();
                        Hawk.put("FIREBASE_TOKEN", token);
                        LogUtils.d(MyFirebaseMessagingService.TAG, "Firebase FirebaseMessaging.getInstance().getToken(): " + token);
                    }
                });

        FirebaseMessaging.getInstance().subscribeToTopic(userId)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (!task.isSuccessful()) {
                            LogUtils.i(MyFirebaseMessagingService.TAG, "Firebase Subscribe topic failure  " + userId);
                        } else {
                            LogUtils.i(MyFirebaseMessagingService.TAG, "Firebase Subscribe topic success  " + userId);
                        }
                    }
                });

    }

    /**
     * Countdown events are ignored here.
     */
    @Override
    public void showCloudCountDown(CloudTalkBackEvent event) {
    }

}
