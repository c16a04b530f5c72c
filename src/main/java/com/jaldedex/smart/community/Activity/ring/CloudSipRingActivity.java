/*
 * Runs the incoming-call ring screen for either the cloud talkback channel (callType 1) or the SIP
 * channel (callType 2). It rings and, when a stored community RTSP push address and a device id
 * are known, plays the caller's live video. Intent extras set the first caller label and call
 * type, and later presenter callbacks may replace both. Answer and refuse taps go to the presenter
 * that matches callType, guarded by a small state field under a lock. On exit, talkback callbacks
 * go back to MainActivity unless an answered call screen is still alive.
 */
package com.jaldedex.smart.community.Activity.ring;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.Activity.talk.CallActivity;
import com.jaldedex.smart.community.Activity.talk.CloudTalkBackPresenter;
import com.jaldedex.smart.community.Activity.talk.SpeakMonitor;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.CloudAccountBean2;
import com.jaldedex.smart.community.bean.CloudAccountBeanV2;
import com.jaldedex.smart.community.bean.SipAccountSaveBean;
import com.jaldedex.smart.community.business.linphone.AndroidAudioManager;
import com.jaldedex.smart.community.business.linphone.LinphoneBusiness;
import com.jaldedex.smart.community.business.linphone.talk.SipCallActivity;
import com.jaldedex.smart.community.business.linphone.talkback.ISipTalkbackView;
import com.jaldedex.smart.community.business.linphone.talkback.SipTalkBackEvent;
import com.jaldedex.smart.community.business.linphone.talkback.SipTalkBackPresenter;
import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudLoginInfoBean;
import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudServerManage;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudTalkBackEvent;
import com.jaldedex.smart.community.cloudtalk.general.timer.ExTimerManage;
import com.jaldedex.smart.community.i.ICloudTalkbackView;
import com.jaldedex.smart.community.mvp.BaseActivity;
import com.jaldedex.smart.community.util.AppManager;
import com.jaldedex.smart.community.util.AppPushUtil;
import com.jaldedex.smart.community.util.LogUtil;
import com.jaldedex.smart.community.util.LogUtils;
import com.jaldedex.smart.community.view.RtspPlayer;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.yzxtcp.UCSManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * In onStart this screen registers as the view for both presenter singletons. Most interface
 * callbacks only log; the ones that act are call-in, count-down, cloud talk and hang-up.
 */
public class CloudSipRingActivity extends BaseActivity implements ICloudTalkbackView, ISipTalkbackView {

    private static final String TAG = CloudSipRingActivity.class.getSimpleName();


    @BindView(R.id.phone_number)
    TextView phone_number;
    @BindView(R.id.nvp_rtsp)
    RtspPlayer nvp_rtsp;
    @BindView(R.id.phone_call_gif)
    ImageView phoneCallGif;
    @BindView(R.id.phone_call)
    ImageView phoneCall;
    @BindView(R.id.phone_refuse)
    ImageView phoneRefuse;
    @BindView(R.id.buildingName)
    TextView buildingName;
    /**
     * Holds the raw caller name without the type suffix, because setCallText changes only its own
     * parameter. The count-down callbacks compare against it to ignore other callers, and it is
     * passed as DEST to the call screen.
     */
    String deviceName = "";

    /**
     * initData sets RING, an answer sets PICK and a refuse on a known channel sets HANDUP.
     * WAIT_DESTORY means the screen is closing, so late hang-up and talk callbacks return early.
     * IDEL is only the value before initData.
     */
    private final int STA_IDEL = 0;
    private final int STA_RING = 1;
    private final int STA_PICK = 2;
    private final int STA_HANDUP = 3;
    private final int STA_WAIT_DESTORY = 4;
    private int state = STA_IDEL;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio;
    }

    /**
     * Serialises click handling, so two quick taps on answer or refuse run one after the other;
     * the presenter callbacks do not take it.
     */
    private Object lock = new Object();

    /**
     * Becomes true once a call is answered. onStop and onDestroy read it to decide whether
     * MainActivity gets the talkback view back.
     */
    private boolean isAnswer = false;
    /**
     * The intent default of 0 leaves the channel open until a call-in or count-down callback sets
     * 1 or 2. The timeout timer acts only while it stays 0.
     */
    private int callType = 1;
    /**
     * Set when the user taps answer in RING, so a call-in callback that arrives later finishes the
     * answer itself.
     */
    private boolean isPickUp = false;

    /**
     * Assigned in onStart; SIP answer and hang-up go through it.
     */
    private SipTalkBackPresenter talkBackPresenter;


    /**
     * Filled by getPushAddressPlay. It stays non-empty only after playback has been started, so a
     * later call-in event skips the lookup.
     */
    private String rtspPushAddress;
    private String deviceId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wakes the device and keeps the screen on so the ring screen is visible straight away.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // From API 28 the activity method replaces the deprecated window flag.
        if (Build.VERSION.SDK_INT > 27) {//大于8.1
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // Loads the animated indicator, which is made visible when answer is tapped.
        Glide.with(mContext).load(R.drawable.ic_phone_hold_loading).into(phoneCallGif);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    /**
     * Reads the call from the intent, starts ringing and the timeout timer, then sets up the video
     * player. On first run rtspPushAddress is always empty, so the communityId extra is always
     * used to try starting video.
     */
    @Override
    protected void initData() {
        AndroidAudioManager.getInstance().startRinging(null);
        // A missing extra gives 0, the unknown-channel case.
        callType = getIntent().getIntExtra("CallType", 0);
        deviceName = this.getIntent().getStringExtra("DEST");
        String communityName = getIntent().getStringExtra("communityName");
        String deviceTypeName = getIntent().getStringExtra("deviceTypeName");
        deviceId = getIntent().getStringExtra("deviceId");
        setCallText(deviceName, deviceTypeName, communityName);
        // From here on, answer and refuse taps have an effect, since both check for STA_RING.
        state = STA_RING;
        requestPermission();
        exitCountDown();
        try {
            // Once the stream is prepared, the background turns black and both labels turn white
            // so the text shows over the video.
            new GSYVideoOptionBuilder().setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onPrepared(String url, Object... objects) {
                    nvp_rtsp.setVideoBackgroundBlack();
                    buildingName.setTextColor(Color.WHITE);
                    phone_number.setTextColor(Color.WHITE);
                }
            }).build(nvp_rtsp);
            if (TextUtils.isEmpty(rtspPushAddress)) {
                String communityId = getIntent().getStringExtra("communityId");
                getPushAddressPlay(communityId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the label as "name-type". Each listed spelling in the two groups maps to one
     * localised string, and any other type text is appended as it is. Example: name "1-101" with
     * type null gives "1-101"; the same name with a first-group spelling gives "1-101-" plus the
     * door_os text. A null community leaves the building label unchanged.
     */
    private void setCallText(String deviceName, String deviceTypeName, String communityName) {
        if (deviceTypeName == null) {
            deviceTypeName = "";
        } else if ("门口机".equals(deviceTypeName) || "門口機".equals(deviceTypeName) || "玄關門口機".equals(deviceTypeName)) {
            deviceTypeName = getString(R.string.door_os);
        } else if ("围墙机".equals(deviceTypeName) || "圍牆機".equals(deviceTypeName) || "大樓門口機".equals(deviceTypeName)) {
            deviceTypeName = getString(R.string.door_os_w);
        }
        if (deviceName == null) {
            deviceName = "";
        }
        // An empty type adds no dash.
        if (deviceTypeName != null && !deviceTypeName.equals("")) {
            deviceName = deviceName + "-" + deviceTypeName;
        }
        if (communityName != null) {
            buildingName.setText(communityName);
        }
        phone_number.setText(deviceName);
    }


    /**
     * phone_call_gif is bound here but has no case, so taps on it do nothing.
     */
    @OnClick({R.id.phone_call_gif, R.id.phone_call, R.id.phone_refuse})
    public void onViewClick(View view) {
        synchronized (lock) {
            switch (view.getId()) {
                case R.id.phone_call:
                    Log.i(TAG, "onKeyDown: phone_call -- ");
                    // Notifications are cleared on every answer tap, even outside RING.
                    NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                    // Only the ringing state answers; in any other state a tap only clears
                    // notifications.
                    if (state == STA_RING) {

                        LogUtils.d("Call_life", "点击接听");
                        phoneCallGif.setVisibility(View.VISIBLE);
                        isPickUp = true;
                        // For SIP, the video is released and the call answered, then
                        // SipCallActivity replaces this screen. isAnswer is already true when
                        // finish runs, so onDestroy keeps the talkback view if that screen exists.
                        if (callType == 2) {
                            AndroidAudioManager.getInstance().stopRinging();
                            isAnswer = true;
                            state = STA_PICK;
                            nvp_rtsp.release();
                            talkBackPresenter.answer();
                            Intent intent = new Intent(this, SipCallActivity.class);
                            intent.putExtra("TYPE", "CallIn");
                            intent.putExtra("DEST", deviceName);
                            startActivity(intent);
                            finish();
                        } else if (callType == 1) {
                            isAnswer = true;
                            AndroidAudioManager.getInstance().stopRinging();
                            state = STA_PICK;
                            CloudTalkBackPresenter.getInstance().pick();
                        } else {
                            if (!UCSManager.isConnect()) {
                                CloudLoginInfoBean cloudServerAddresBean = Hawk.get("CloudLoginInfoBean");
                                if (cloudServerAddresBean != null) {
                                    //开始登录
                                    CloudServerManage.getInstance().login(cloudServerAddresBean.getUserToken());
                                    CloudServerManage.getInstance().setAccount(cloudServerAddresBean);
                                }
                                SipAccountSaveBean sipAccountSaveBean = Hawk.get("SipLoginInfoBean");
                                if (sipAccountSaveBean != null) {
                                    LinphoneBusiness.getInstance().configureAccount(sipAccountSaveBean.getUsername(),
                                            sipAccountSaveBean.getPassword(), sipAccountSaveBean.getDomain(),
                                            sipAccountSaveBean.getTransportType());
                                }
                            }

                        }
                    }
                    break;
                // In RING on a known channel, state becomes HANDUP and the presenter's hang-up
                // callback closes the screen. For an unknown channel it stops ringing, records the
                // refuse time and closes at once.
                case R.id.phone_refuse:
                    NotificationManager notificationManager1 = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
                    notificationManager1.cancelAll();
                    if (state == STA_RING) {
                        LogUtils.d("Call_life", "点击挂机");
                        state = STA_HANDUP;
                        if (callType == 2) {
                            talkBackPresenter.handUp();
                        } else if (callType == 1) {
                            CloudTalkBackPresenter.getInstance().handUp(false, "HandUp Normal");
                        } else {
                            AndroidAudioManager.getInstance().stopRinging();
                            state = STA_WAIT_DESTORY;
                            Log.e(TAG, "data:   refuse" + System.currentTimeMillis());
                            AppPushUtil.getInstance().setRefuseTime(System.currentTimeMillis());
                            activityExit();
                        }
                    } else {
                        if (state == STA_PICK && callType == 1) {
                            CloudTalkBackPresenter.getInstance().handUp(false, "HandUp Normal");
                        }
                        state = STA_WAIT_DESTORY;
                        activityExit();
                    }
                    break;
            }
        }
    }


    /**
     * Left empty so the back action cannot dismiss a ringing call.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown: keyCode -- " + keyCode);
        switch (keyCode) {
            // Only logged; no action is taken for this key.
            case KeyEvent.KEYCODE_HOME:
                Log.i(TAG, "KeyEvent.KEYCODE_HOME");
                break;
            // Sends the whole task to the background instead of finishing. The ring keeps going
            // and onStop deals with the unanswered case.
            case KeyEvent.KEYCODE_BACK:
                moveTaskToBack(true);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Re-registers on every start, because onStop and onDestroy may have handed both presenters
     * back to MainActivity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        CloudTalkBackPresenter.getInstance().setTalkbackView(this);

        SpeakMonitor.getInstance().startMonitorHeadSet();
        talkBackPresenter = SipTalkBackPresenter.getInstance();
        talkBackPresenter.setTalkBackView(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Monitoring is started on every stop; it is left running only when the call was answered.
        SpeakMonitor.getInstance().startMonitorHeadSet();

        if (!isAnswer) {
            // The screen left the foreground without answering, so MainActivity takes the talkback
            // callbacks back, and no call screen takes the headset monitor over.
            SpeakMonitor.getInstance().stopMonitorHeadSet();
            setMainActivityTalkbackView();
            AppManager.getAppManager().onInitResume();
        }
    }

    /**
     * Releases the video and the ring in every case. The talkback view goes back to MainActivity
     * unless the call was answered and a call screen exists. Example: a cloud call answered with
     * CallActivity open keeps it, and a refused call hands it back.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nvp_rtsp != null) {
            nvp_rtsp.onVideoPause();
            nvp_rtsp.release();
            GSYVideoManager.releaseAllVideos();
        }
        AndroidAudioManager.getInstance().stopRinging();
        if (!(isAnswer && (AppManager.getAppManager().isActivityExist(SipCallActivity.class) || AppManager.getAppManager().isActivityExist(CallActivity.class)))) {
            setMainActivityTalkbackView();
            AppManager.getAppManager().onInitResume();
        }
        // Removing the timer stops a later tick from calling activityExit on a destroyed screen.
        ExTimerManage.destoryExTimer("exitCountDown");
    }

    /**
     * Runs a named timer with a 1000 ms period that acts only while callType is 0. At count 25 it
     * shows the timeout toast. At 27 it stops itself and the ring, hangs up on both presenters and
     * closes. Once a callback sets 1 or 2, ticks do nothing until onDestroy removes the timer.
     */
    private void exitCountDown() {
        ExTimerManage.registerExTimer("exitCountDown", 0, 0, 1000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String timerName, int count) {
                if (count == 27 && callType == 0) {
                    ExTimerManage.destoryExTimer("exitCountDown");
                    AndroidAudioManager.getInstance().stopRinging();
                    if (talkBackPresenter != null) {
                        talkBackPresenter.handUp();
                    }
                    CloudTalkBackPresenter.getInstance().handUp(false, "HandUp Normal");
                    state = STA_WAIT_DESTORY;
                    activityExit();
                } else if (count == 25 && callType == 0) {
                    ToastUtils.show(R.string.call_time_out1);
                }
            }
        });
    }

    /**
     * finish only schedules destruction, so the hand-over to MainActivity below happens before
     * onDestroy runs.
     */
    private void activityExit() {
        finish();
        setMainActivityTalkbackView();
    }

    /**
     * Finds MainActivity through AppManager and does nothing if it is not alive.
     */
    private void setMainActivityTalkbackView() {
        Activity activityMainActivity = AppManager.getAppManager().getActivity(MainActivity.class);
        if (activityMainActivity != null) {
            MainActivity mainActivity = (MainActivity) activityMainActivity;
            mainActivity.setTalkbackView();
        }
    }

    /**
     * Updates the label and the deviceName field, and switches to the cloud channel. If answer was
     * already tapped, it finishes the pick here. JSONObject.getString throws on a missing key, so
     * an event without DEST, PRODUCTNAME or DEVICETYPENAME leaves callType unchanged.
     */
    @Override
    public void showCloudCallInPage(CloudTalkBackEvent cloudTalkBackEvent) {
        LogUtil.d(TAG, "showCloudCallInPage");
        try {
            String deviceName =
                    cloudTalkBackEvent.getMessage().getString("DEST");
            this.deviceName = deviceName;
            String communityName =
                    cloudTalkBackEvent.getMessage().getString("PRODUCTNAME");
            String deviceTypeName = cloudTalkBackEvent.getMessage().getString("DEVICETYPENAME");
            setCallText(deviceName, deviceTypeName, communityName);
            callType = 1;
            if (!isPickUp) {
                return;
            }
            Log.e(TAG, "showCallInPage:");
            AndroidAudioManager.getInstance().stopRinging();
            state = STA_PICK;
            isAnswer = true;
            CloudTalkBackPresenter.getInstance().pick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs, as do the other outgoing, ring, monitor, unlock and radio callbacks below.
     */
    @Override
    public void showCloudCallOutPage(CloudTalkBackEvent cloudTalkBackEvent) {
        LogUtil.d(TAG, "showCloudCallOutPage");
    }

    @Override
    public void showCloudRingPage(CloudTalkBackEvent cloudTalkBackEvent) {
        LogUtil.d(TAG, "showCloudRingPage");
    }

    /**
     * Returns early if the screen is already closing, which prevents a second toast and exit.
     * "HandUp Disconnected" and "HandUp Erro" share the connect_fail text, and any other TYPE
     * shows the generic hang-up text. If TYPE is missing, the toast is skipped but the screen
     * still closes.
     */
    @Override
    public void showCloudHandupPage(CloudTalkBackEvent cloudTalkBackEvent) {
        LogUtil.d(TAG, "showCloudHandupPage");
        if (state == STA_WAIT_DESTORY) {
            return;
        }
        try {
            String hangUpType = cloudTalkBackEvent.getMessage().getString("TYPE");
            if (hangUpType.equals("HandUp Busy")) {
                Toast.makeText(mContext, getResources().getString(R.string.msg_device_busy), Toast.LENGTH_SHORT).show();
            } else if (hangUpType.equals("HandUp No Answer")) {
                Toast.makeText(mContext, getResources().getString(R.string.no_answer), Toast.LENGTH_SHORT).show();
            } else if (hangUpType.equals("HandUp Disconnected")) {
                Toast.makeText(mContext, getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
            } else if (hangUpType.equals("HandUp Erro")) {
                Toast.makeText(mContext, getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.hangup), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        state = STA_WAIT_DESTORY;
        activityExit();
    }

    @Override
    public void showCloudMonitorPage(CloudTalkBackEvent cloudTalkBackEvent) {
        LogUtil.d(TAG, "showCloudMonitorPage");
    }

    /**
     * Ignores events whose DEST differs from the current raw caller name. A match refreshes the
     * label and switches to the cloud channel without answering.
     */
    @Override
    public void showCloudCountDown(CloudTalkBackEvent cloudTalkBackEvent) {
        LogUtil.d(TAG, "showCloudCountDown");
        try {
            String deviceName =
                    cloudTalkBackEvent.getMessage().getString("DEST");
            String communityName =
                    cloudTalkBackEvent.getMessage().getString("PRODUCTNAME");
            String deviceTypeName = cloudTalkBackEvent.getMessage().getString("DEVICETYPENAME");
            if (!this.deviceName.equals(deviceName)) {
                return;
            }
            setCallText(deviceName, deviceTypeName, communityName);
            callType = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only after the user picked and while the screen is not closing. It opens CallActivity
     * with TYPE "callin" in lower case, unlike the "CallIn" used for SIP. Setting WAIT_DESTORY
     * makes any later hang-up callback return early.
     */
    @Override
    public void showCloudTalkPage(CloudTalkBackEvent cloudTalkBackEvent) {

        LogUtil.d(TAG, "showCloudTalkPage");
        if (state == STA_WAIT_DESTORY || !isPickUp) {
            return;
        }
        Intent intent = new Intent(this, CallActivity.class);
        intent.putExtra("TYPE", "callin");
        intent.putExtra("DEST", deviceName);
        startActivity(intent);
        state = STA_WAIT_DESTORY;
        finish();
    }

    @Override
    public void showCloudUnlockPage(CloudTalkBackEvent cloudTalkBackEvent) {
        LogUtil.d(TAG, "showCloudUnlockPage");
    }

    /**
     * Left empty; a second SIP call during ringing shows nothing here.
     */
    @Override
    public void showSipNewCallDialog(String sipAccount, SipTalkBackEvent sipTalkBackEvent) {
    }

    @Override
    public void showCloudNewCallPage(CloudTalkBackEvent cloudTalkBackEvent) {
        LogUtil.d(TAG, "showCloudNewCallPage");
    }

    @Override
    public void showCloudNewCallHandUpPage(CloudTalkBackEvent cloudTalkBackEvent) {
        LogUtil.d(TAG, "showCloudNewCallHandUpPage");
    }

    @Override
    public void showCloudRadioPage(CloudTalkBackEvent cloudTalkBackEvent) {
        LogUtil.d(TAG, "showCloudRadioPage");
    }

    @Override
    public void showSipMonitorPage(String sipAccount, SipTalkBackEvent sipTalkBackEvent) {
        LogUtil.d(TAG, "showSipMonitorPage");
    }

    /**
     * Same as the cloud count-down, but keyed by ROOMNUMBER, and it switches to the SIP channel.
     */
    @Override
    public void showSipCountDown(String sipAccount, SipTalkBackEvent sipTalkBackEvent) {
        LogUtil.d(TAG, "showSipCountDown");
        try {
            String deviceName = sipTalkBackEvent.getMessage().getString("ROOMNUMBER");
            if (!this.deviceName.equals(deviceName)) {
                return;
            }
            setCallText(sipTalkBackEvent.getMessage().getString("ROOMNUMBER"),
                    sipTalkBackEvent.getMessage().getString("deviceTypeName"),
                    sipTalkBackEvent.getMessage().getString("communityName"));
            callType = 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the caller from ROOMNUMBER and switches to SIP. If no video is playing, it starts one
     * using the message's communityId. If answer was already tapped, it answers and hands over to
     * SipCallActivity. With no presenter it returns and leaves state at RING.
     */
    @Override
    public void showSipCallInPage(String sipAccount, SipTalkBackEvent sipTalkBackEvent) {
        LogUtil.d(TAG, "showSipCallInPage");
        try {
            deviceName = sipTalkBackEvent.getMessage().getString("ROOMNUMBER");
            setCallText(sipTalkBackEvent.getMessage().getString("ROOMNUMBER"),
                    sipTalkBackEvent.getMessage().getString("deviceTypeName"),
                    sipTalkBackEvent.getMessage().getString("communityName"));
            callType = 2;
            if (TextUtils.isEmpty(rtspPushAddress) && sipTalkBackEvent.getMessage() != null) {
                JSONObject jsonObject = sipTalkBackEvent.getMessage();
                if (jsonObject.has("communityId")) {
                    String communityId = jsonObject.getString("communityId");
                    getPushAddressPlay(communityId);
                } else {
                    System.out.println("communityId 不存在");
                }
            }
            if (!isPickUp) {
                return;
            }

            if (talkBackPresenter == null) return;
            isAnswer = true;
            state = STA_PICK;
            nvp_rtsp.release();
            talkBackPresenter.answer();
            Intent intent = new Intent(this, SipCallActivity.class);
            intent.putExtra("TYPE", "CallIn");
            intent.putExtra("DEST", deviceName);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only type 1 accounts are checked, and the first communityId match wins. Example: a match
     * with address "X" and deviceId "D7" plays "X/D7". With no match or an empty deviceId, the
     * address is reset to "" so a later call-in event tries again.
     */
    private void getPushAddressPlay(String communityId) {
        if (TextUtils.isEmpty(communityId)) return;
        LogUtils.d("Call_life", "communityId : " + communityId);
        List<CloudAccountBeanV2> cloudCommunity = Hawk.get("CLOUD_COMMUNITY_V2");
        for (int i = 0; cloudCommunity != null && i < cloudCommunity.size(); i++) {
            CloudAccountBean2 cloudAccountBean = cloudCommunity.get(i).getAccountInfo();
            if (cloudAccountBean.getType() != 1) continue;
            if (cloudAccountBean.getCommunityId().equals(communityId)) {
                rtspPushAddress = cloudAccountBean.getRstpPushAddr();
                break;
            }
        }
        LogUtils.d("Call_life", "rtsp : " + rtspPushAddress + "/" + deviceId);

        if (TextUtils.isEmpty(rtspPushAddress) || TextUtils.isEmpty(deviceId)) {
            rtspPushAddress = "";
            return;
        }
        String rtspAddress = rtspPushAddress + "/" + deviceId;
        nvp_rtsp.play(rtspAddress);
        LogUtils.d("Call_life", "rtsp : " + rtspPushAddress + "/" + deviceId);
    }

    @Override
    public void showSipCallOutPage(String sipAccount, SipTalkBackEvent sipTalkBackEvent) {
        LogUtil.d(TAG, "showSipCallOutPage");
    }

    @Override
    public void showSipRingPage(String sipAccount, SipTalkBackEvent sipTalkBackEvent) {
        LogUtil.d(TAG, "showSipRingPage");
    }

    @Override
    public void showSipTalkPage(String sipAccount, SipTalkBackEvent sipTalkBackEvent) {
        LogUtil.d(TAG, "showSipTalkPage");
    }

    /**
     * Transfer, turn and interrupt hang-ups keep the state and show no toast, but still close the
     * screen. Every other type sets WAIT_DESTORY and shows a toast. It calls finish directly, so
     * MainActivity gets the view back only through onDestroy. If TYPE is missing, the
     * JSONException is caught and the screen stays open.
     */
    @Override
    public void showSipHandupPage(String sipAccount, SipTalkBackEvent sipTalkBackEvent) {
        LogUtil.d(TAG, "showSipHandupPage");
        if (state == STA_WAIT_DESTORY) {
            return;
        }

        try {
            String hangUpType = sipTalkBackEvent.getMessage().getString("TYPE");
            LogUtil.d(TAG, sipAccount + "-->" + hangUpType);
            if (hangUpType.equals("HandUp No Answer")) {
                state = STA_WAIT_DESTORY;
                ToastUtils.show(getString(R.string.call_out_no_answer));
            } else if (hangUpType.equals("HandUp Turn") || hangUpType.equals("HandUp Transfer") ||
                    hangUpType.equals("HandUp Interrupt")) {
                // 转接、中断类挂断不提示
            } else if (hangUpType.equals("HandUp Disconnected")) {
                state = STA_WAIT_DESTORY;
                ToastUtils.show(getString(R.string.handup_connect_error));
            } else if (hangUpType.equals("HandUp No User")) {
                state = STA_WAIT_DESTORY;
                ToastUtils.show(getString(R.string.handup_no_user));
            } else if (hangUpType.equals("HandUp Busy")) {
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


    @Override
    public void showSipUnlockPage(String sipAccount, SipTalkBackEvent sipTalkBackEvent) {
        LogUtil.d(TAG, "showSipUnlockPage");
    }

    @Override
    public void showSipSuspendPage(String sipAccount, SipTalkBackEvent sipTalkBackEvent) {
        LogUtil.d(TAG, "showSipSuspendPage");
    }

    @Override
    public void showSipCallTransferPage(String sipAccount, SipTalkBackEvent sipTalkBackEvent) {
        LogUtil.d(TAG, "showSipCallTransferPage");
    }

    @Override
    public void showSipCallTurnPage(String sipAccount, SipTalkBackEvent sipTalkBackEvent) {
        LogUtil.d(TAG, "showSipCallTurnPage");
    }


    /**
     * Asks for microphone, audio-settings and phone-call permissions while ringing; this class
     * does not override the result callback.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.CALL_PHONE}, 0x3E9);
    }
}
