/*
 * Shows an incoming intercom call with answer and refuse buttons, and keeps the screen awake and
 * visible over the lock screen. initData registers the activity with the shared
 * SipTalkBackPresenter, fills in the caller and community labels, and moves a small integer state
 * to ringing. The click handler answers or refuses only from that state. The presenter's hang-up
 * callback shows a toast for the reason and closes the page. Answering starts SipCallActivity and
 * finishes this page, and the isAnswer flag tells onDestroy whether the call was handed over.
 */
package com.jaldedex.smart.community.business.linphone.talk;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.Activity.talk.SpeakMonitor;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.business.linphone.talkback.ISipTalkbackView;
import com.jaldedex.smart.community.business.linphone.talkback.SipTalkBackEvent;
import com.jaldedex.smart.community.business.linphone.talkback.SipTalkBackPresenter;
import com.jaldedex.smart.community.language.MultiLanguageUtil;
import com.jaldedex.smart.community.mvp.BaseActivity;
import com.jaldedex.smart.community.util.AppManager;
import com.jaldedex.smart.community.util.LogUtil;
import com.hjq.toast.ToastUtils;

import org.json.JSONException;

public class SipRingActivity extends BaseActivity implements ISipTalkbackView {

    private static final String TAG = "SipRingActivity";
    private SipTalkBackPresenter talkBackPresenter;
    String deviceName = "";

    /**
     * Call states used by the click handler and the hang-up callback: idle until initData, ringing
     * while the buttons may act, picked after answering, hung up after refusing, and
     * waiting-destroy once the page is already closing, so a later hang-up callback is ignored.
     */
    private final int STA_IDEL = 0;
    private final int STA_RING = 1;
    private final int STA_PICK = 2;
    private final int STA_HANDUP = 3;
    private final int STA_WAIT_DESTORY = 4;
    private int state = STA_IDEL;
    /**
     * Monitor held by onViewClick, so the check of state and its change happen together for one
     * click at a time.
     */
    private Object lock = new Object();
    /**
     * Set only on answering; onDestroy reads it to decide whether to run its non-answer step.
     */
    private boolean isAnswer = false;

    @BindView(R.id.phone_refuse)
    ImageView phoneRefuse;
    @BindView(R.id.phone_call)
    ImageView phoneCall;
    @BindView(R.id.phone_number)
    TextView phone_number;
    @BindView(R.id.buildingName)
    TextView buildingName;

    /**
     * 根据设备地址拼接设备显示名称
     */
    private String getDevNameShowStr(String address) {

        // Splits the address on colons and uses only parts 1 and 2; with fewer than three parts it
        // returns the empty string. The address must be non-null. A part 1 equal to OS selects the
        // device_os label; anything else selects device_weiqiangji.
        String StrDevName = "";
        String[] devInfo = address.split(":");
        if (devInfo.length >= 3) {
            String devName = devInfo[1];
            if (devName.equals("OS")) {
                devName = getResources().getString(R.string.device_os);
            } else {
                devName = getResources().getString(R.string.device_weiqiangji);
            }
            // Under a Chinese locale the label is rebuilt with building, unit and number suffixes.
            // For example, "a:OS:3-2-101" gives the device_os text followed by 3栋2单元101号, and
            // "a:X:5" gives the device_weiqiangji text followed by 5号.
            if (MultiLanguageUtil.getAppLocale(mContext).getLanguage().equals("zh")) {
                if (devInfo[1].equals("OS")) {
                    devName = getResources().getString(R.string.device_os);
                    // If part 2 has fewer than three dash-separated pieces, only the bare
                    // device_os label is kept.
                    String[] DevName1 = devInfo[2].split("-");
                    if (DevName1.length >= 3) {
                        devName = devName + DevName1[0] + "栋";
                        devName = devName + DevName1[1] + "单元" + DevName1[2] + "号";
                    }
                } else {
                    devName = getResources().getString(R.string.device_weiqiangji);
                    devName = devName + devInfo[2] + "号";
                }
                StrDevName = devName;
            } else {
                // Other locales append part 2 unchanged after a space, so "a:OS:3-2-101" becomes
                // the device_os text plus " 3-2-101".
                devName = devName + " " + devInfo[2];
                StrDevName = devName;
            }
        }

        return StrDevName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // These flags wake the display, keep it on while ringing and dismiss the keyguard, so the
        // incoming call shows on a locked phone.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // Above API level 27 the activity method is used to show over the lock screen; lower
        // levels set the window flag instead.
        if (Build.VERSION.SDK_INT > 27) {
            setShowWhenLocked(true);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

    }

    @Override
    protected void initData() {
        talkBackPresenter = SipTalkBackPresenter.getInstance();
        // Registers this activity as the shared presenter's view, so presenter events can reach
        // the ISipTalkbackView methods below.
        talkBackPresenter.setTalkBackView(this);
        deviceName = getIntent().getStringExtra("DEST");
        String communityShowName = getIntent().getStringExtra("communityName");
        String deviceTypeName = getIntent().getStringExtra("deviceTypeName");
        // The type is appended with a dash only when it is non-empty; for example, DEST "Gate 1"
        // and type "Door" show as "Gate 1-Door".
        if (deviceTypeName != null && !deviceTypeName.equals("")) {
            deviceName = deviceName + "-" + deviceTypeName;
        }
        if (communityShowName != null) {
            buildingName.setText(communityShowName);
        }
        phone_number.setText(deviceName);
        // Only from this state do the answer and refuse buttons start call actions.
        state = STA_RING;
        requestPermission();
    }

    @OnClick({R.id.phone_call, R.id.phone_refuse})
    public void onViewClick(View view) {
        synchronized (lock) {
            switch (view.getId()) {
                case R.id.phone_call:
                    // Both buttons first cancel all of the app's notifications and only then act
                    // on the state.
                    NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancelAll();
                    // Outside the ringing state a tap on answer only clears notifications, so a
                    // second tap cannot answer again.
                    if (state == STA_RING) {
                        // isAnswer is set before finish so that onDestroy skips its non-answer
                        // step.
                        isAnswer = true;
                        state = STA_PICK;
                        talkBackPresenter.answer();
                        Intent intent = new Intent(SipRingActivity.this, SipCallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case R.id.phone_refuse:
                    NotificationManager manager1 = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager1.cancelAll();
                    // Outside the ringing state no hang-up is sent; the state is only marked
                    // waiting-destroy, so a later hang-up callback is ignored. The page closes in
                    // both branches.
                    if (state == STA_RING) {
                        state = STA_HANDUP;
                        talkBackPresenter.handUp();
                    } else {
                        state = STA_WAIT_DESTORY;
                    }
                    activityExit();
                    break;
            }
        }
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home key presses are only logged; every key still goes to the default handling.
        Log.i(TAG, "onKeyDown: keyCode -- " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Log.i(TAG, "KeyEvent.KEYCODE_HOME");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 来电界面屏蔽返回键
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Headset monitoring starts here and stops in onStop, so it runs only while the page is
        // visible.
        SpeakMonitor.getInstance().startMonitorHeadSet();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SpeakMonitor.getInstance().stopMonitorHeadSet();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AppManager's resume step runs whenever this page ends without the call being answered:
        // refused, hung up remotely or closed some other way.
        if (!isAnswer) {
            AppManager.getAppManager().onInitResume();
        }
    }

    private void activityExit() {
        finish();
    }

    /**
     * 申请录音、音频设置及拨打电话权限
     */
    private void requestPermission() {
        // Asks for microphone, audio-setting and phone-call permissions with request code 1001
        // each time initData runs.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.CALL_PHONE}, 1001);
    }

    @Override
    public void showSipRingPage(String router, SipTalkBackEvent message) {

    }


    @Override
    public void showSipHandupPage(final String handUpReason, SipTalkBackEvent message) {
        // Ignored once the page is already closing. Otherwise the TYPE field of the event's JSON
        // picks the toast. Turn, transfer and interrupt show none and leave the state unchanged,
        // but every reason that is read closes the page.
        if (state != STA_WAIT_DESTORY) {
            try {
                String reason = message.getMessage().getString("TYPE");
                LogUtil.d(TAG, handUpReason + "-->" + reason);
                if (reason.equals("HandUp No Answer")) {
                    state = STA_WAIT_DESTORY;
                    ToastUtils.show(getString(R.string.call_out_no_answer));
                } else if (reason.equals("HandUp Turn") || reason.equals("HandUp Transfer") || reason.equals("HandUp Interrupt")) {
                    // 转接或中断时不提示
                } else if (reason.equals("HandUp Disconnected")) {
                    state = STA_WAIT_DESTORY;
                    ToastUtils.show(getString(R.string.handup_connect_error));
                } else if (reason.equals("HandUp No User")) {
                    state = STA_WAIT_DESTORY;
                    ToastUtils.show(getString(R.string.handup_no_user));
                } else if (reason.equals("HandUp Busy")) {
                    state = STA_WAIT_DESTORY;
                    ToastUtils.show(getString(R.string.msg_device_busy));
                } else {
                    state = STA_WAIT_DESTORY;
                    ToastUtils.show(getString(R.string.handup_ing));
                }
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showSipTalkPage(String talkRouter, SipTalkBackEvent message) {

    }

    @Override
    public void showSipMonitorPage(String monitorRouter, SipTalkBackEvent message) {

    }

    @Override
    public void showSipUnlockPage(String unlockRouter, SipTalkBackEvent message) {

    }

    @Override
    public void showSipCallInPage(String callInRouter, SipTalkBackEvent message) {

    }

    @Override
    public void showSipCallTurnPage(String sipCallTurnRouter, SipTalkBackEvent message) {

    }

    @Override
    public void showSipCallTransferPage(String sipCallTransferRouter, SipTalkBackEvent message) {

    }

    @Override
    public void showSipNewCallDialog(String callInRouter, SipTalkBackEvent message) {

    }

    @Override
    public void showSipCallOutPage(final String callOutRouter, SipTalkBackEvent message) {

    }

    @Override
    public void showSipCountDown(String callOutRouter, SipTalkBackEvent message) {

    }

    @Override
    public void showSipSuspendPage(String suspendRouter, SipTalkBackEvent message) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio;
    }
}
