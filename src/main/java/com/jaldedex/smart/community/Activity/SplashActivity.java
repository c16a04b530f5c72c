/*
 * Launch screen that, one second after it first resumes, resets the calling state and then sends
 * the user to the next screen, using a one-thread scheduler. The delayed task logs out the cloud
 * account, removes the Linphone account, starts the shared thread pool and seeds the stored user
 * setting. notifyActivitySwitch then picks the next screen: MainActivity with a payload built from
 * the launch extras when the intent has extras and a login is stored, otherwise WelcomeActivity.
 * The scheduler is shut down in onDestroy.
 */
package com.jaldedex.smart.community.Activity;

import android.content.Intent;
import android.util.Log;

import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.UserSettingBean;
import com.jaldedex.smart.community.business.linphone.LinphoneBusiness;
import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudServerManage;
import com.jaldedex.smart.community.mvp.BaseActivity;
import com.jaldedex.smart.community.util.AppManager;
import com.jaldedex.smart.community.util.LogUtil;
import com.jaldedex.smart.community.util.LogUtils;
import com.jaldedex.smart.community.util.ThreadPoolManager;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {
    private final String TAG = "SplashActivity";
    /**
     * Guards the routing run, which onResume schedules only once.
     */
    private final Object lock = new Object();
    /**
     * Captured when the activity object is constructed; the Welcome branch logs the time elapsed
     * since then as the startup time.
     */
    private final long starTime = System.currentTimeMillis();
    /**
     * A single scheduler thread, so the routing task runs off the main thread and calls
     * startActivity and finish from that thread.
     */
    private ScheduledExecutorService mService = Executors.newScheduledThreadPool(1);
    /**
     * Non-null once the routing task has been scheduled; onResume checks it before scheduling.
     */
    private ScheduledFuture<?> mRouteFuture;


    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    protected int getStatusBarColor() {
        return super.getStatusBarColor();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        super.initData();
        LogUtils.d("Call_life", "应用启动");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scheduled on the first onResume only. Returning to this screen within the second does
        // not queue a further run.
        if (mRouteFuture != null) {
            return;
        }
        // The steps run in sequence on the scheduler thread: account cleanup, then initWork with
        // its duration logged, then routing.
        mRouteFuture = mService.schedule(new Runnable() {
            @Override
            public void run() {
                //注销Cloud账号
                CloudServerManage.getInstance().logout();
                //移除Linphone账号
                LinphoneBusiness.getInstance().removeAccount();

                LogUtil.d(TAG, "开始初始化...");
                long x = System.currentTimeMillis();
                initWork();
                LogUtil.d(TAG, "初始化结束 耗时-->" + (System.currentTimeMillis() - x) + "ms");
                notifyActivitySwitch();

            }
        }, 1, TimeUnit.SECONDS);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After shutdown the scheduler accepts no new tasks. Under the executor's default policy,
        // a routing task still waiting out its delay will still run.
        mService.shutdown();
    }

    private void initWork() {
        ThreadPoolManager.getInstance().initThreadPool();
        // Reads the stored USER_SETTING and writes it back. On a first launch this stores
        // UserSettingBean(true); on later launches it keeps the saved value.
        Hawk.put("USER_SETTING", Hawk.get("USER_SETTING", new UserSettingBean(true)));


    }

    private void notifyActivitySwitch() {
        synchronized (lock) {
            LogUtil.d(TAG, "start MainActivity...");
            Intent intent;
            // Requires both launch extras and a stored "loginbean". An intent with no extras, or
            // no saved login, leads to WelcomeActivity.
            if (getIntent().getExtras() != null && Hawk.get("loginbean") != null) {
                intent = new Intent(getApplicationContext(), MainActivity.class);
                // Copies the six string extras under the same keys, with null for any that are
                // absent, adds launch=true, and sends the result as one JSON string under
                // "PushExtra".
                Map<String, Object> pushExtra = new HashMap<>();
                pushExtra.put("params", getIntent().getStringExtra("params"));
                pushExtra.put("tag", getIntent().getStringExtra("tag"));
                pushExtra.put("func", getIntent().getStringExtra("func"));
                pushExtra.put("type", getIntent().getStringExtra("type"));
                pushExtra.put("sound", getIntent().getStringExtra("sound"));
                pushExtra.put("timestamp", getIntent().getStringExtra("timestamp"));
                pushExtra.put("launch", true);
                intent.putExtra("PushExtra", new Gson().toJson(pushExtra));
                // An existing MainActivity has its intent replaced by the same payload, so its
                // code that reads getIntent sees the new extras.
                if (AppManager.getAppManager().isActivityExist(MainActivity.class)) {
                    ((MainActivity) AppManager.getAppManager().getActivity(MainActivity.class)).setIntent(intent);
                }
                startActivity(intent);
                // Swapping in an empty intent clears the consumed extras from this activity before
                // it finishes.
                setIntent(new Intent());
                finish();
            } else {
                intent = new Intent(getApplicationContext(), WelcomeActivity.class);
                startActivity(intent);
                Log.d(TAG, "启动耗时: " + (System.currentTimeMillis() - starTime));
                finish();
            }
        }
    }


}
