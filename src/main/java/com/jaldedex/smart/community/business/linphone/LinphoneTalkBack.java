/*
 * Runs SIP intercom calls on the Linphone core held by LinphoneBusiness. It places and answers
 * calls, follows call state changes and reports each step to the UI as SipTalkBackEvent JSON
 * posted on EventBus. UI commands come back through EventBus into onMoonEvent, which drops any
 * event whose EVENT_MODULE_NAME is not TAG. Shared fields link the paths: currentState picks which
 * counter the one-second ExTimerManage timer advances, reaching the limit calls hangUp, and
 * roomNumber, deviceId and productId describe the active call. An incoming call starts an HTTP
 * device lookup whose result either fills those fields or is cached in callCommunityInfo until the
 * current call ends. Door unlock goes out either as a SIP INFO message or as an HTTP request, and
 * unlockState allows only one request at a time.
 */
package com.jaldedex.smart.community.business.linphone;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jaldedex.smart.community.MyApp;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.DeviceInfoBean;
import com.jaldedex.smart.community.bean.UserInfoBean;
import com.jaldedex.smart.community.business.linphone.bean.CallRecord;
import com.jaldedex.smart.community.business.linphone.bean.DeviceProtocol;
import com.jaldedex.smart.community.business.linphone.bean.InfoBean;
import com.jaldedex.smart.community.business.linphone.talkback.SipTalkBackEvent;
import com.jaldedex.smart.community.business.linphone.talkback.SipTalkBackPresenter;
import com.jaldedex.smart.community.cloudtalk.general.timer.ExTimerManage;
import com.jaldedex.smart.community.http.Http;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.http.api.DeviceApi;
import com.jaldedex.smart.community.util.DateUtils;
import com.jaldedex.smart.community.util.FileUtils;
import com.jaldedex.smart.community.util.LogUtil;
import com.jaldedex.smart.community.util.LogUtils;
import com.jaldedex.smart.community.util.StringUtil;
import com.jaldedex.smart.community.util.ThreadPoolManager;
import com.jaldedex.smart.community.util.UnlockCommunity;
import com.jaldedex.smart.community.util.Utils;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Content;
import org.linphone.core.Core;
import org.linphone.core.InfoMessage;
import org.linphone.core.Reason;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Singleton registered in its constructor as an ICallStateCallBack with LinphoneBusiness, so it
 * receives call state, chat message, DTMF and INFO callbacks from the core.
 */
public class LinphoneTalkBack implements ICallStateCallBack {
    /**
     * TAG is both the logging tag and the module name that onMoonEvent filters on, and it is the
     * key passed to SipTalkBackPresenter; its value equals the EVENT_MODULE_NAME this class writes
     * into its own events.
     */
    private String TAG = "LinphoneTalkBack";

    /**
     * Call phases kept in currentState; on each tick startCountDown maps the phase to the monitor,
     * ring or talk counter, and NORMALSTANBY advances none.
     */
    public static final int LINPHONE_STA_NORMALSTANBY = 0;
    public static final int LINPHONE_STA_CALL_IN = 1;
    public static final int LINPHONE_STA_CALLOUT = 2;
    public static final int LINPHONE_STA_RINGING = 3;
    public static final int LINPHONE_STA_CALLING = 4;
    public static final String LINPHONE_PATH = File.separator + "SmartDoorphone" + File.separator;
    /**
     * Compared against incoming chat text and DTMF digits in messageDeal; a DTMF digit arrives as
     * an int and is turned into a string first, so only an int of 50 turns into "50".
     */
    private static final String UNLOCK_CODE = "50";
    private static final String KEY = "YOUR_KEY";
    private int currentState = LINPHONE_STA_NORMALSTANBY;

    /**
     * One name is shared by startCountDown, the call-out timer registered in onMoonEvent and
     * stopCountDown, so stopping the countdown removes whichever of those timers is registered.
     */
    private final String LINPHONE_COUNTDOWN_TIMER_NAME = "Linphone_TalkBack_CountDown";
    /**
     * Limits counted in timer ticks of 1000 ms. With RING_TIMEOUT_MAX 31 the ring counter reaches
     * 31 on the 31st tick and the call is hung up, so the COUNT shown to the UI runs from 30 down
     * to 1.
     */
    private final int RING_TIMEOUT_MAX = 31;
    private final int TALK_TIMEOUT_MAX = 121;
    private final int MONITOR_TIMEOUT_MAX = 30;
    /**
     * Separate counters per phase; countDown holds the value of whichever counter was advanced
     * last, and the unlock handlers compare against it.
     */
    private int mRingCountDown;
    private int mTalkCountDown;
    private int mMonitorCountDown;
    private int countDown = 0;
    /**
     * Event type for the periodic count event (MONITOR_COUNT, RING_COUNT or TALK_COUNT), chosen on
     * each tick from currentState.
     */
    private String eventType;
    /**
     * Default labels, overwritten by USER_CALL_OUT and by the device lookup for incoming calls;
     * getShortRoomStr turns the deviceName format "IS:1-1-101-1" into the roomNumber format
     * "1-1-101".
     */
    private String deviceName = "IS:1-1-101-1";
    private String roomNumber = "1-1-101";
    private String displayName = "";
    private String deviceId;
    private String groupId = "";
    /**
     * True from OutgoingProgress until the call is answered locally, ends, or switches to video;
     * while in CALLING it makes the timer keep using the ring counter and limit rather than the
     * talk ones.
     */
    private boolean isCallOut = false;
    /**
     * Timestamp of the last call out, formatted as yyyy-MM-dd HH:mm:ss, copied into the CallRecord
     * sent with HAND_UP.
     */
    private String callTimeMap = "";
    /**
     * Id written into each INFO message; interactToDevice and replyToDevice both increment it, and
     * it goes back to 1 when a call reaches Released.
     */
    private int deviceInfoId = 1;
    /**
     * 0 means no unlock pending and 2 means an unlock is in flight; every unlock path checks for 0
     * before sending, and success, failure, a send error or the call ending set it back to 0.
     */
    private int unlockState = 0;
    /**
     * Retrofit API object used for the incoming-call device lookup; unLockWithDevice creates its
     * own instance.
     */
    private DeviceApi deviceApi = Http.http.createApi(DeviceApi.class);
    private String deviceTypeName = "";
    private String communityName = "";
    private String communityId = "";
    /**
     * Maps the SIP call id of a waiting incoming call to
     * "deviceName=typeName=communityName=deviceId=communityId=productId"; when the current call
     * ends, the entry for the next current call is split and restored into the shared fields.
     */
    private final Map<String, String> callCommunityInfo = new HashMap<>();
    /**
     * Read from the remote productId custom header or from the USER_CALL_OUT event; it selects the
     * unlock path in USER_UNLOCK and the busy rule at hang-up.
     */
    private String productId;
    private int countDownMax;
    /**
     * Calls in the order they reached IncomingReceived, IncomingEarlyMedia or OutgoingProgress; an
     * index above 0 marks a call that arrived while another was listed, and its end is handled
     * without tearing down the active call.
     */
    private final List<Call> callList = new ArrayList<>();
    /**
     * True only while the most recent state report was StreamsRunning; any other state clears it.
     */
    private boolean isStreamsRunning = false;

    /**
     * LinphoneTalkBack 实例
     */
    private static LinphoneTalkBack linphoneTalkBack = new LinphoneTalkBack();

    public static LinphoneTalkBack getInstance() {
        synchronized (LinphoneTalkBack.class) {
            if (linphoneTalkBack == null) {
                linphoneTalkBack = new LinphoneTalkBack();
            }
        }
        return linphoneTalkBack;
    }

    /**
     * 构造函数
     */
    private LinphoneTalkBack() {
        // Application context kept in mContext; it is not read again in the code here.
        mContext = MyApp.getContext();

        // Must exist before the first call, because callOut and reinviteWithVideo pass their
        // CallParams through it.
        mBandwidthManager = new BandwidthManager();
        // Adds this object to the core callback list; without it onCallStateChange and the message
        // handlers never run.
        LinphoneBusiness.getInstance().addICallStateCallBackList(this);
        //注册通讯事件
        EventBus.getDefault().register(this);
        SipTalkBackPresenter.getInstance().registerCloudTalkBackModule(TAG);
    }

    /**
     * Only updates the field; nothing starts or stops timers here, so callers pair it with
     * ringing, talking or stopCountDown.
     */
    private void setLinphoneState(int state) {
        currentState = state;
    }

    public int getLinphoneState() {
        return currentState;
    }

    /**
     * 呼出
     *
     * @param address sip地址
     */
    public int callOut(String address, String targetDeviceNum, String deviceId, String userId) {
        this.deviceId = deviceId;
        isRecord = false;
        LogUtil.d(TAG, "sip call out address-->" + address);
        //完成sip地址解析
        Address remoteAddress = LinphoneBusiness.getInstance().getmCore().interpretUrl(address);
        Core core = LinphoneBusiness.getInstance().getmCore();
        CallParams params = core.createCallParams(null);
        mBandwidthManager.updateWithProfileSettings(params);
        if (params != null) {
            // Sets the record file on the params before the INVITE, so a later startRecording on
            // this call writes to that path.
            getInstance().setRecordFile(params);
            params.setVideoEnabled(true);
            params.setEarlyMediaSendingEnabled(true);
            if (!TextUtils.isEmpty(targetDeviceNum)) {
                params.addCustomHeader("targetDeviceNum", targetDeviceNum);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                params.addCustomHeader("deviceId", deviceId);
            }
            params.addCustomHeader("userId", userId);
            params.addCustomHeader("isMonitoring", "1");

            if (remoteAddress != null) {
                // The call returned by the invite gets its camera enabled; enableCamera ignores a
                // null call.
                Call call = core.inviteAddressWithParams(remoteAddress, params);

                enableCamera(call, true);
            } else {
                //sip地址转换失败
                LogUtil.e(TAG, "sip interpret Url fail");
                return -1;
            }
        } else {
            LogUtil.e(TAG, "sip interpret Url fail");
            return -1;
        }
        return 0;
    }

    /**
     * 应答拨入着
     */
    public void answer() {
        isRecord = false;
        LogUtil.d(TAG, "sip answer...");
        Call call = getCurrentCall();

        if (call != null) {
            CallParams params = LinphoneBusiness.getInstance().getmCore().createCallParams(call);
            if (params != null) {
                //录像路径
                getInstance().setRecordFile(params);
                params.setVideoEnabled(true);
            }
            call.acceptWithParams(params);
        }
    }

    /**
     * 挂断
     */
    public void hangUp() {
        deviceId = "";
        UnlockCommunity.getInstance().setUnlockCommunityId(null);
        stopTalk();
        LogUtil.d(TAG, "sip hangUp...");
        Core core = LinphoneBusiness.getInstance().getmCore();
        if (core.getCallsNb() > 0) {
            Call call = core.getCurrentCall();
            if (call == null && core.getCalls().length > 0) {
                call = core.getCalls()[0];
            }

            if (call != null) {
                call.terminate();
            }

            checkCallRecording();
        }
    }

    /**
     * 挂断指定callId
     */
    public void hangUpWithCallId(String callId) {
        LogUtil.d(TAG, "sip hangUpNewCall...");
        Core core = LinphoneBusiness.getInstance().getmCore();
        if (core.getCallsNb() > 0) {
            for (Call call : core.getCalls()) {
                if (call.getCallLog().getCallId() != null && call.getCallLog().getCallId().equals(callId)) {
                    call.terminate();
                }
            }
        }
    }

    /**
     * 获取当前呼叫
     *
     * @return
     */
    private Call getCurrentCall() {
        Call call = null;
        Core core = LinphoneBusiness.getInstance().getmCore();
        if (core.getCallsNb() > 0) {
            call = core.getCurrentCall();
            if (call == null && core.getCalls().length > 0) {
                call = core.getCalls()[0];
            }
        }
        return call;
    }

    /**
     * 查询是否有新来电
     */
    private void checkNewCall() {
        Core core = LinphoneBusiness.getInstance().getmCore();
        if (core.getCallsNb() > 1) {
            for (int i = 0; i < core.getCalls().length; i++) {
                if (i > 0) {
                    Call call = core.getCalls()[i];
                    if (call == null || Call.State.End == call.getState()
                            || Call.State.Released == call.getState()) {
                        return;
                    }
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("EVENT_MODULE_NAME", "LinphoneTalkBack");
                        jo.put("EVENT_TYPE", "CALL_IN");
                        // 实际呼叫双方是人的话，这里方便界面显示
                        displayName = call.getRemoteAddress().getDisplayName();
                        jo.put("DEST", displayName);
                        jo.put("ROOMNUMBER", roomNumber);
                        jo.put("deviceTypeName", deviceTypeName);
                        jo.put("communityName", communityName);
                        jo.put("communityId", communityId);
                        jo.put("deviceId", deviceId);
                        jo.put("sipCallId", call.getCallLog().getCallId());
                        SipTalkBackEvent sipTalkBackEvent = new SipTalkBackEvent(jo);
                        EventBus.getDefault().post(sipTalkBackEvent);
                        if (getCurrentCall() != null && !TextUtils.isEmpty(getCurrentCall().getCallLog().getCallId()) && !TextUtils.isEmpty(call.getCallLog().getCallId())) {
                            if (getCurrentCall().getCallLog().getCallId().equals(call.getCallLog().getCallId())) {
                                setLinphoneState(LINPHONE_STA_CALL_IN);
                                clearLinphoneTalkBackInfo();
                            } else {
                                LogUtils.d(TAG, "checkNewCall-------currentCallId : " + getCurrentCall().getCallLog().getCallId());
                                LogUtils.d(TAG, "checkNewCall-------callId : " + call.getCallLog().getCallId());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Acts only when startRecording set isRecord during this call; callOut and answer reset the
     * flag for each new call.
     */
    private void checkCallRecording() {
        if (isRecord) {
            ThreadPoolManager.getInstance().executeRunable(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * 视频请求
     */
    private void addVideo() {
        Core core = LinphoneBusiness.getInstance().getmCore();
        Call call = core.getCurrentCall();
        if (call != null && call.getState() != Call.State.End && call.getState() != Call.State.Released) {
            if (!call.getCurrentParams().isVideoEnabled()) {
                enableCamera(call, true);

                reinviteWithVideo();
            }
        }
    }

    /**
     * 视频重新邀请
     *
     * @return 是否重新邀请成功
     */
    private boolean reinviteWithVideo() {
        Core core = LinphoneBusiness.getInstance().getmCore();
        Call call = core.getCurrentCall();
        if (call == null) {
            LogUtil.e(TAG, "[Call Manager] Trying to add video while not in call");
            return false;
        } else if (call.getRemoteParams().isLowBandwidthEnabled()) {
            LogUtil.e(TAG, "[Call Manager] Remote has low bandwidth, won't be able to do video");
            return false;
        }
        // Not yet in video call
        CallParams params = core.createCallParams(call);
        if (params != null && params.isVideoEnabled()) {
            return false;
        }
        //添加新的网络决断
        mBandwidthManager.updateWithProfileSettings(params);
        if (params != null && !params.isVideoEnabled()) {
            return false;
        }
        call.update(params);
        return true;
    }

    /**
     * 开启摄像头
     *
     * @param call
     * @param enable
     */
    private void enableCamera(Call call, boolean enable) {
        if (call != null) {
            call.setCameraEnabled(enable);
        }
    }


    /**
     * 移除视频
     */
    private void removeVideo() {

        Core core = LinphoneBusiness.getInstance().getmCore();
        Call call = core.getCurrentCall();

        CallParams params = core.createCallParams(call);
        if (params != null) {
            params.setVideoEnabled(false);
        }

        if (call != null) {
            call.update(params);
        }
    }

    /**
     * 开启监视计时器
     */
    private void startCountDown() {
        if (null != ExTimerManage.exTimers_find(LINPHONE_COUNTDOWN_TIMER_NAME)) {
            return;
        }
        LogUtil.d(TAG, "linphone startCountDown...");

        String callId = getCallId();

        ExTimerManage.registerExTimer(LINPHONE_COUNTDOWN_TIMER_NAME, 0, 1000, 1000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String strTimerName, int nStartCount) {
                LogUtil.d(TAG, "startCountDown mMonitorCountDown " + mMonitorCountDown + "  mRingCountDown " + mRingCountDown + "  mTalkCountDown " + mTalkCountDown);
                switch (currentState) {
                    case LINPHONE_STA_NORMALSTANBY:
                        return;
                    case LINPHONE_STA_CALL_IN:
                        // Example in CALL_IN: the first tick makes mMonitorCountDown 1 and posts
                        // COUNT 29; the 30th tick reaches MONITOR_TIMEOUT_MAX and hangs up.
                        countDown = ++mMonitorCountDown;
                        countDownMax = MONITOR_TIMEOUT_MAX;
                        eventType = "MONITOR_COUNT";
                        break;
                    case LINPHONE_STA_CALLOUT:
                    case LINPHONE_STA_RINGING:
                        countDown = ++mRingCountDown;
                        countDownMax = RING_TIMEOUT_MAX;
                        eventType = "RING_COUNT";
                        break;
                    case LINPHONE_STA_CALLING:
                        // An outgoing call in CALLING keeps counting against the ring limit; only
                        // a call answered locally uses the 121-tick talk limit.
                        if (isCallOut) {
                            countDown = ++mRingCountDown;
                            countDownMax = RING_TIMEOUT_MAX;
                        } else {
                            countDown = ++mTalkCountDown;
                            countDownMax = TALK_TIMEOUT_MAX;
                        }
                        // Every sixth tick of the counter (6, 12, 18 …) sends a queryUserInfo
                        // reply to the device over SIP INFO while talking.
                        if (countDown % 6 == 0) {
                            replyToDevice("queryUserInfo");
                        }
                        eventType = "TALK_COUNT";
                        break;
                    default:
                        return;
                }

                // hangUp runs inside this tick and destroys the timer by name, so no further ticks
                // follow once the limit is reached.
                if (countDown >= countDownMax) {
                    LogUtil.d(TAG, "count down timeout:" + countDown + "," + countDownMax);
                    hangUp();
                } else {
                    // While still in CALL_IN with a live current call, CALL_IN is posted again
                    // each tick so the UI keeps the caller details current.
                    if (currentState == LINPHONE_STA_CALL_IN && getCurrentCall() != null && (Call.State.End != getCurrentCall().getState() && Call.State.Released != getCurrentCall().getState())) {
                        try {
                            JSONObject jo = new JSONObject();
                            jo.put("EVENT_MODULE_NAME", "LinphoneTalkBack");
                            jo.put("EVENT_TYPE", "CALL_IN");
                            jo.put("DEST", displayName);
                            jo.put("ROOMNUMBER", roomNumber);
                            jo.put("deviceTypeName", deviceTypeName);
                            jo.put("communityName", communityName);
                            jo.put("communityId", communityId);
                            jo.put("deviceId", deviceId);
                            jo.put("sipCallId", callId);
                            SipTalkBackEvent sipTalkBackEvent = new SipTalkBackEvent(jo);
                            EventBus.getDefault().post(sipTalkBackEvent);
                            setLinphoneState(LINPHONE_STA_CALL_IN);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    LogUtil.d(TAG, "cloud count down:" + (countDownMax - countDown));
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("EVENT_MODULE_NAME", "LinphoneTalkBack");
                        jo.put("EVENT_TYPE", eventType);
                        jo.put("DEST", deviceName);
                        jo.put("ROOMNUMBER", roomNumber);
                        jo.put("deviceTypeName", deviceTypeName);
                        jo.put("communityName", communityName);
                        // COUNT is the number of ticks left, countDownMax minus countDown.
                        jo.put("COUNT", (countDownMax - countDown));
                        SipTalkBackEvent sipTalkBackEvent = new SipTalkBackEvent(jo);
                        EventBus.getDefault().post(sipTalkBackEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 关闭监视计时器
     */
    private void stopCountDown() {
        ExTimerManage.destoryExTimer(LINPHONE_COUNTDOWN_TIMER_NAME);
    }

    /**
     * 清除对应状态的计时器
     */
    private void clearLinphoneTalkBackInfo() {
        mRingCountDown = 0;
        mTalkCountDown = 0;
        mMonitorCountDown = 0;
        countDown = 0;
    }

    /**
     * 开始监视
     */
    private void monitoring() {
        startCountDown();
    }

    /**
     * 停止监视
     */
    private void stopMonitor() {
        stopCountDown();
    }

    /**
     * 开始呼叫
     */
    private void ringing() {
        startCountDown();
    }

    /**
     * 结束呼叫
     */
    private void stopRing() {
        stopCountDown();
    }

    /**
     * 开始通话
     */
    private void talking() {
        startCountDown();
    }

    /**
     * 结束通话
     */
    private void stopTalk() {
        stopCountDown();
    }

    private Context mContext;
    /**
     * Set by startRecording and cleared by callOut and answer; checkCallRecording reads it at
     * hang-up.
     */
    private boolean isRecord;
    //设置当前录像地址
    private String videoFilepath = "";

    /**
     * 通讯事件 处理
     *
     * @param sipTalkBackEvent 通讯事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMoonEvent(final SipTalkBackEvent sipTalkBackEvent) {
        JSONObject message = sipTalkBackEvent.getMessage();
        try {
            if (!message.get("EVENT_MODULE_NAME").toString().equals(TAG)) {
                return;
            }
            switch (message.get("EVENT_TYPE").toString()) {
                // After answering, the phase becomes CALLING with isCallOut false, so from the
                // next tick the running timer advances the talk counter against TALK_TIMEOUT_MAX.
                case "USER_ANSWER_EVENT":
                    //应答
                    answer();

                    mTalkCountDown = 0;
                    setLinphoneState(LINPHONE_STA_CALLING);
                    isCallOut = false;
                    eventType = "TALK_COUNT";
                    countDownMax = TALK_TIMEOUT_MAX;
                    break;
                case "USER_CALL_OUT":
                    //呼出
                    callTimeMap = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
                    deviceName = message.getString("DEST");
                    roomNumber = message.getString("sipAccount");
                    productId = message.getString("productId");
                    LogUtil.d(TAG, "cloud call roomNumber:" + roomNumber);
                    clearLinphoneTalkBackInfo();
                    callOut(roomNumber, message.getString("targetDeviceNum"), message.getString("deviceId"), message.getString("userId"));
                    // This ring timer is registered under the shared name, so the ringing() at
                    // OutgoingProgress finds it and returns. It runs until Connected or End
                    // destroys it by name. Each tick posts RING_COUNT with only DEST and COUNT;
                    // example: tick 1 posts 30 and tick 31 hangs up.
                    ExTimerManage.registerExTimer(LINPHONE_COUNTDOWN_TIMER_NAME, RING_TIMEOUT_MAX, 0, 1000, new ExTimerManage.TimerRun() {
                        @Override
                        public void run(String strTimerName, int nStartCount) {
                            countDownMax = RING_TIMEOUT_MAX;
                            countDown = ++mRingCountDown;

                            if (countDown >= countDownMax) {
                                LogUtil.d(TAG, "count down timeout:" + countDown + "," + countDownMax);
                                hangUp();
                            } else {
                                LogUtil.d(TAG, "cloud count down:" + (countDownMax - countDown));
                                try {
                                    JSONObject jo = new JSONObject();
                                    jo.put("EVENT_MODULE_NAME", "LinphoneTalkBack");
                                    jo.put("DEST", deviceName);
                                    jo.put("COUNT", (countDownMax - countDown));
                                    jo.put("EVENT_TYPE", "RING_COUNT");
                                    SipTalkBackEvent sipTalkBackEvent = new SipTalkBackEvent(jo);
                                    EventBus.getDefault().post(sipTalkBackEvent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    break;
                case "USER_HAND_UP":
                    //结束通话
                    if (message.has("CALLID")) {
                        hangUpWithCallId(message.getString("CALLID"));
                    } else {
                        hangUp();
                    }
                    break;
                case "USER_MUTE_ON_EVENT":
                    //静音
                    enableMic(false);
                    break;
                case "USER_MUTE_OFF_EVENT":
                    //取消静音
                    enableMic(true);
                    break;
                case "USER_UNLOCK":
                    // For a productId in this list the unlock goes to the device as an
                    // unlockDevice INFO message, and only when no unlock is pending. For any other
                    // productId, including an empty one, it goes through HTTP. In that case, if
                    // deviceId is still unknown, the device is asked for it first and isUnlocking
                    // defers the unlock until onInfoReceived gets the reply.
                    if (!TextUtils.isEmpty(productId) && productId.equals("e6918766886340efb8e0c2f366eed964") || !TextUtils.isEmpty(productId) && productId.equals("33b99c4e5c8f4c2cb2e8cd45f5b66a40") || !TextUtils.isEmpty(productId) && productId.equals("e245bb8ae2bc43c78972bcc037b0f341") || !TextUtils.isEmpty(productId) && productId.equals("5729a25f2e06490fbe65a4d81a6e64e2") || !TextUtils.isEmpty(productId) && productId.equals("45cc1c6385274d708e0061ddb8787a7e") || !TextUtils.isEmpty(productId) && productId.equals("f8bd9f41dd494e49bcdf1acddd81f47c") || !TextUtils.isEmpty(productId) && productId.equals("4cdaefeed0dd46bdabb1f69a4e7c858f") || !TextUtils.isEmpty(productId) && productId.equals("5e52daa9225c47d89b4fca1fd61acd0b") || !TextUtils.isEmpty(productId) && productId.equals("68704e012f7a466ab09dd6b4313130fd") || !TextUtils.isEmpty(productId) && productId.equals("eadf606bbfa34d06b03c889b63f3c4e3") || !TextUtils.isEmpty(productId) && productId.equals("781c10abf0de48f5885112dc9902c030") || !TextUtils.isEmpty(productId) && productId.equals("fdba5d76abb94391bb8313342277e6b5") || !TextUtils.isEmpty(productId) && productId.equals("781c10abf0de48f5885112dc9902c030") || !TextUtils.isEmpty(productId) && productId.equals("fdba5d76abb94391bb8313342277e6b5") || !TextUtils.isEmpty(productId) && productId.equals("e1c73642c9ef4f34b3b95cdf8546bdba") || !TextUtils.isEmpty(productId) && productId.equals("36be646ca604461181406c9c6dcb942b") || !TextUtils.isEmpty(productId) && productId.equals("6b98068e9a9c49c0afef82bc71b09803")) {
                        if (unlockState == 0) {
                            unlockState = 2;
                            interactToDevice("unlockDevice");
                            LogUtil.d(TAG, "sip cloud unlock...");
                        }
                    } else {
                        if (TextUtils.isEmpty(deviceId)) {
                            isUnlocking = true;
                            interactToDevice("queryDeviceInfo");
                        } else {
                            unlock();
                        }
                    }
                    break;
                case "USER_SNAPSHOT_EVENT":
                    //截屏
                    takeVideoSnapshot(message.get("USER_SNAPSHOT_EVENT").toString());
                    break;
                case "USER_RECORD_START_EVENT":
                    //开始录像
                    startRecording(message.get("USER_RECORD_START_EVENT").toString());
                    break;
                case "USER_RECORD_STOP_EVENT":
                    //停止录像
                    stopRecording();
                    break;
                case "USER_TALKBACK_ENABLE":
                    break;
                case "USER_ENABLE_VIDEO_EVENT":
                    //开启视频
                    enableVideo(true);
                    break;
                case "USER_CHECK_CALL_EVENT":
                    //检测是否有新电话进入
                    checkNewCall();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCallStateChange(final Core core, final Call call, final Call.State state, String message) {
        String strRemote = call.getRemoteAddress().asStringUriOnly();
        String strSip = strRemote.substring(strRemote.indexOf(":") + 1, strRemote.indexOf("@"));

        Log.i(TAG, "onCallStateChange: " + state);
        LogUtils.d("Call_life", "sip onCallStateChange: " + state);
        Log.i(TAG, "sipAccount: " + strSip);
        if (state == Call.State.StreamsRunning) {
            isStreamsRunning = true;
        } else {
            isStreamsRunning = false;
        }
        // An incoming call that is the current call reads its productId header, starts the timer
        // and is marked as not outgoing; the timer stays idle until the lookup sets CALL_IN. An
        // incoming call that is not current only makes the UI show the new-call dialog.
        if (state == Call.State.IncomingReceived || state == Call.State.IncomingEarlyMedia) {
            //拨入
            callList.add(call);
            if (getCurrentCall() != null && !TextUtils.isEmpty(getCurrentCall().getCallLog().getCallId()) && !TextUtils.isEmpty(call.getCallLog().getCallId()) && getCurrentCall().getCallLog().getCallId().equals(call.getCallLog().getCallId())) {
                productId = call.getRemoteParams() != null ? call.getRemoteParams().getCustomHeader("productId") : null;
                ringing();
                isCallOut = false;
            } else {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("EVENT_MODULE_NAME", "LinphoneTalkBack");
                    jo.put("EVENT_TYPE", "NEW_CALL_DIALOG_EVENT");
                    jo.put("isShowDialog", true);
                    jo.put("sipCallId", call.getCallLog().getCallId());
                    SipTalkBackEvent sipTalkBackEvent = new SipTalkBackEvent(jo);
                    EventBus.getDefault().post(sipTalkBackEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Signed request headers: the three keys are sorted by name and passed with their
            // values to StringUtil.toEncryption; ts is the current time in milliseconds.
            HashMap<String, String> base = new HashMap<>();
            base.put("appUuid", "YOUR_APP_UUID");
            base.put("tenantUuid", "YOUR_TENANT_UUID");
            base.put("ts", System.currentTimeMillis() + "");
            String[] keys = {"appUuid", "tenantUuid", "ts"};
            Arrays.sort(keys);
            HashMap<String, String> map = StringUtil.toEncryption(keys, base);
            HashMap<String, String> param = new HashMap<>();
            param.put("userName", strSip);
            param.put("type", "1");
            // myCall keeps the SIP call because the Retrofit callback parameter named call hides
            // the outer one.
            Call myCall = call;
            deviceApi.getInfoV2(map, param).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // For the current call the display fields are cleared before parsing, so a
                        // failed parse leaves them empty instead of showing the previous call's
                        // details.
                        if (myCall == getCurrentCall()) {
                            roomNumber = "";
                            deviceTypeName = "";
                            communityName = "";
                            deviceId = "";
                            UnlockCommunity.getInstance().setUnlockCommunityId("");
                        }
                        String responseStr = response.body().string();
                        DeviceInfoBean deviceInfoBean = new Gson().fromJson(responseStr, DeviceInfoBean.class);

                        if (deviceInfoBean.getResult() != null) {
                            String deviceName = deviceInfoBean.getResult().getDeviceName();
                            String mDeviceTypeName = deviceInfoBean.getResult().getDeviceTypeName();
                            // The device type label comes from string resources: the two known
                            // type names each map to their own resource, and any other name maps
                            // to device_os.
                            if (mDeviceTypeName.equals("围墙机")) {
                                mDeviceTypeName = MyApp.getContext().getString(R.string.device_weiqiangji);
                            } else if (mDeviceTypeName.equals("室内机")) {
                                mDeviceTypeName = MyApp.getContext().getString(R.string.device_is);
                            } else {
                                mDeviceTypeName = MyApp.getContext().getString(R.string.device_os);
                            }
                            String mCommunityName = deviceInfoBean.getResult().getCommunityName();
                            communityId = deviceInfoBean.getResult().getCommunityId();
                            // A lookup for a call that is not current is cached instead of
                            // overwriting the active call's fields. The return still runs the
                            // finally block, so CALL_IN is posted for that call too. A missing
                            // productId header shows up as the text "null", for example
                            // "1-1-101=Label=Park=12=5=null".
                            if (myCall != getCurrentCall()) {
                                String productId = "null";
                                if (myCall.getRemoteParams() != null) {
                                    productId = myCall.getRemoteParams().getCustomHeader("productId");
                                }
                                callCommunityInfo.put(myCall.getCallLog().getCallId(), deviceName + "=" + mDeviceTypeName + "=" + mCommunityName + "=" + deviceInfoBean.getResult().getDeviceId() + "=" + deviceInfoBean.getResult().getCommunityId() + "=" + productId);
                                return;
                            }
                            roomNumber = deviceName;
                            deviceTypeName = mDeviceTypeName;
                            communityName = mCommunityName;
                            deviceId = deviceInfoBean.getResult().getDeviceId() + "";
                            UnlockCommunity.getInstance().setUnlockCommunityId(deviceInfoBean.getResult().getCommunityId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // No CALL_IN is posted for a call that ended or was released while the
                        // lookup was in flight.
                        if (Call.State.End == myCall.getState() || Call.State.Released == myCall.getState()) {
                            return;
                        }
                        try {
                            JSONObject jo = new JSONObject();
                            jo.put("EVENT_MODULE_NAME", "LinphoneTalkBack");
                            jo.put("EVENT_TYPE", "CALL_IN");
                            // 实际呼叫双方是人的话，这里方便界面显示
                            displayName = myCall.getRemoteAddress().getDisplayName();
                            jo.put("DEST", displayName);
                            jo.put("ROOMNUMBER", roomNumber);
                            jo.put("deviceTypeName", deviceTypeName);
                            jo.put("communityName", communityName);
                            jo.put("communityId", communityId);
                            jo.put("deviceId", deviceId);
                            jo.put("sipCallId", myCall.getCallLog().getCallId());
                            SipTalkBackEvent sipTalkBackEvent = new SipTalkBackEvent(jo);
                            EventBus.getDefault().post(sipTalkBackEvent);
                            // Only when the looked-up call is the current one does the phase
                            // become CALL_IN with the counters reset, so the 30-tick monitor
                            // countdown starts after the lookup finishes.
                            if (getCurrentCall() != null && !TextUtils.isEmpty(getCurrentCall().getCallLog().getCallId()) && !TextUtils.isEmpty(myCall.getCallLog().getCallId())) {
                                if (getCurrentCall().getCallLog().getCallId().equals(myCall.getCallLog().getCallId())) {
                                    LogUtils.d(TAG, "currentCallId == callId ");
                                    setLinphoneState(LINPHONE_STA_CALL_IN);
                                    clearLinphoneTalkBackInfo();
                                } else {
                                    LogUtils.d(TAG, "IncomingReceived------currentCallId : " + getCurrentCall().getCallLog().getCallId());
                                    LogUtils.d(TAG, "IncomingReceived------callId : " + myCall.getCallLog().getCallId());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    if (myCall == getCurrentCall()) {
                        roomNumber = "";
                        deviceTypeName = "";
                        communityName = "";
                        deviceId = "";
                        UnlockCommunity.getInstance().setUnlockCommunityId("");
                    } else {
                        String productId = "null";
                        if (myCall.getRemoteParams() != null) {
                            productId = myCall.getRemoteParams().getCustomHeader("productId");
                        }
                        callCommunityInfo.put(myCall.getCallLog().getCallId(), "=====" + productId);
                    }
                    if (Call.State.End == myCall.getState() || Call.State.Released == myCall.getState()) {
                        return;
                    }
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("EVENT_MODULE_NAME", "LinphoneTalkBack");
                        jo.put("EVENT_TYPE", "CALL_IN");
                        // 实际呼叫双方是人的话，这里方便界面显示
                        displayName = myCall.getRemoteAddress().getDisplayName();
                        jo.put("DEST", displayName);
                        jo.put("ROOMNUMBER", roomNumber);
                        jo.put("deviceTypeName", deviceTypeName);
                        jo.put("communityName", communityName);
                        jo.put("communityId", communityId);
                        jo.put("deviceId", deviceId);
                        jo.put("sipCallId", myCall.getCallLog().getCallId());
                        SipTalkBackEvent sipTalkBackEvent = new SipTalkBackEvent(jo);
                        EventBus.getDefault().post(sipTalkBackEvent);
                        if (getCurrentCall() != null && !TextUtils.isEmpty(getCurrentCall().getCallLog().getCallId()) && !TextUtils.isEmpty(myCall.getCallLog().getCallId())) {
                            if (getCurrentCall().getCallLog().getCallId().equals(myCall.getCallLog().getCallId())) {
                                setLinphoneState(LINPHONE_STA_CALL_IN);
                                clearLinphoneTalkBackInfo();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (state == Call.State.Connected) {
            // Five seconds after connecting, a queryDeviceInfo INFO is sent on the main looper;
            // the device's reply sets deviceId in onInfoReceived.
            new Handler(Looper.getMainLooper()).postDelayed(() -> interactToDevice("queryDeviceInfo"), 5000);
            Log.i(TAG, "onCallStateChange通话: 开始通话" + currentState);
            if (currentState == LINPHONE_STA_CALLOUT || currentState == LINPHONE_STA_RINGING) {
                //呼出被接听 更新计时器
                stopRing();
            }
            // The ring or call-out timer must be destroyed before talking(), because
            // startCountDown returns early while any timer with that name exists.
            stopCountDown();
            setLinphoneState(LINPHONE_STA_CALLING);
            talking();
            try {
                JSONObject jo = new JSONObject();
                jo.put("EVENT_MODULE_NAME", "LinphoneTalkBack");
                jo.put("EVENT_TYPE", "TALKING");
                String address = deviceName;
                Log.i(TAG, "onCallStateChange通话地址: address" + address);
                jo.put("DEST", address);
                jo.put("ROOMNUMBER", roomNumber);
                SipTalkBackEvent sipTalkBackEvent = new SipTalkBackEvent(jo);
                EventBus.getDefault().post(sipTalkBackEvent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (state == Call.State.End || state == Call.State.Error) {
            // Handles the end of a call that is not current, was not first in callList (indexOf
            // gives -1 when absent and 0 for the first) and leaves other calls alive: only the
            // new-call dialog is hidden, and the active call's state and timer are left alone.
            if (core.getCalls().length > 0 && core.getCurrentCall() != call && callList.indexOf(call) > 0) {
                callList.remove(call);
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("EVENT_MODULE_NAME", "LinphoneTalkBack");
                    jo.put("EVENT_TYPE", "NEW_CALL_DIALOG_EVENT");
                    jo.put("isShowDialog", false);
                    jo.put("sipCallId", call.getCallLog().getCallId());
                    SipTalkBackEvent sipTalkBackEvent = new SipTalkBackEvent(jo);
                    EventBus.getDefault().post(sipTalkBackEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            // Full teardown for the active call: mic back on, unlock released, timer stopped for
            // the current phase, the enableVideo timer removed and the phase reset to standby.
            callList.remove(call);
            boolean wasCallOut = isCallOut;
            isCallOut = false;
            enableMic(true);
            unlockState = 0;
            // 呼叫
            switch (getLinphoneState()) {
                case LINPHONE_STA_NORMALSTANBY:
                    break;
                case LINPHONE_STA_RINGING:
                case LINPHONE_STA_CALL_IN:
                case LINPHONE_STA_CALLOUT:
                    stopRing();
                    break;
                case LINPHONE_STA_CALLING:
                    stopTalk();
                    break;
                default:
                    break;
            }

            // 呼叫拆线恢复视频界面隐藏计时器
            ExTimerManage.destoryExTimer("enableVideo");
            setLinphoneState(LINPHONE_STA_NORMALSTANBY);

            try {
                JSONObject jo = new JSONObject();
                jo.put("EVENT_MODULE_NAME", "LinphoneTalkBack");
                jo.put("EVENT_TYPE", "HAND_UP");
                jo.put("DEST", deviceName);
                jo.put("ROOMNUMBER", roomNumber);
                // For an incoming call whose productId is one of these four values, only
                // DoNotDisturb counts as busy; otherwise Declined counts too. In both cases it is
                // busy only when no other call remains in callList. Example: an outgoing call
                // declined by the remote side with nothing else listed posts "HandUp Busy".
                if (!wasCallOut && !TextUtils.isEmpty(productId) && (productId.equals("e6918766886340efb8e0c2f366eed964") || productId.equals("33b99c4e5c8f4c2cb2e8cd45f5b66a40") || productId.equals("e245bb8ae2bc43c78972bcc037b0f341") || productId.equals("5729a25f2e06490fbe65a4d81a6e64e2"))) {
                    if (call.getReason() == Reason.DoNotDisturb && callList.size() == 0) {
                        jo.put("TYPE", "HandUp Busy");
                    } else {
                        jo.put("TYPE", "HandUp Normal");
                    }
                } else {
                    if ((call.getReason() == Reason.DoNotDisturb || call.getReason() == Reason.Declined) && callList.size() == 0) {
                        jo.put("TYPE", "HandUp Busy");
                    } else {
                        jo.put("TYPE", "HandUp Normal");
                    }
                }

                jo.put("CALL_TYPE", 0);
                CallRecord callRecord = makeCallRecord();
                // The CallRecord is put into the JSONObject as an object value for the receiver to
                // read.
                jo.put("CALL_RECORD", callRecord);
                SipTalkBackEvent sipTalkBackEvent = new SipTalkBackEvent(jo);
                EventBus.getDefault().post(sipTalkBackEvent);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // If the ended call is still reported as current, hangUp cleans up. If another
                // live call is current and has a cached lookup, its fields are restored from the
                // six split parts and it is counted as a new CALL_IN. Example:
                // "1-1-101=Label=Park=12=5=null" gives roomNumber "1-1-101", deviceId "12",
                // community id "5" and a null productId. If no live call is current, hangUp runs.
                if (getCurrentCall() != null && !TextUtils.isEmpty(getCurrentCall().getCallLog().getCallId()) && !TextUtils.isEmpty(call.getCallLog().getCallId()) && getCurrentCall().getCallLog().getCallId().equals(call.getCallLog().getCallId())) {
                    hangUp();
                } else if (getCurrentCall() != null && (Call.State.End != getCurrentCall().getState() && Call.State.Released != getCurrentCall().getState())) {
                    String communityInfo = callCommunityInfo.get(getCurrentCall().getCallLog().getCallId());
                    if (communityInfo != null) {
                        String[] split = communityInfo.split("=");
                        roomNumber = split[0];
                        deviceTypeName = split[1];
                        communityName = split[2];
                        deviceId = split[3];
                        UnlockCommunity.getInstance().setUnlockCommunityId(split[4]);
                        if (split[5].equals("null")) {
                            productId = null;
                        } else {
                            productId = split[5];
                        }
                        // ringing() starts the timer before the phase is set; ticks that run while
                        // the phase is still standby return without counting, so the count
                        // effectively starts at CALL_IN.
                        ringing();
                        setLinphoneState(LINPHONE_STA_CALL_IN);
                        clearLinphoneTalkBackInfo();
                        callCommunityInfo.remove(getCurrentCall().getCallLog().getCallId());
                        return;
                    }
                } else {
                    hangUp();
                }
            }
        } else if (state == Call.State.Released) {
            // Restarts INFO message ids at 1 for the next call.
            deviceInfoId = 1;
        } else if (state == Call.State.OutgoingRinging) {
            setLinphoneState(LINPHONE_STA_RINGING);
        } else if (state == Call.State.OutgoingProgress) {
            //呼叫成功，监视开始启动，记录转状态和倒计时
            callList.add(call);
            setLinphoneState(LINPHONE_STA_CALLOUT);
            isCallOut = true;
            // 呼出时通知应用层
            try {
                JSONObject jo = new JSONObject();
                jo.put("EVENT_MODULE_NAME", "LinphoneTalkBack");
                jo.put("EVENT_TYPE", "CALL_OUT");
                String address = deviceName;
                jo.put("DEST", address);
                jo.put("ROOMNUMBER", roomNumber);
                SipTalkBackEvent sipTalkBackEvent = new SipTalkBackEvent(jo);
                EventBus.getDefault().post(sipTalkBackEvent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ringing();
            try {
                JSONObject jo = new JSONObject();
                jo.put("EVENT_MODULE_NAME", "LinphoneTalkBack");
                jo.put("EVENT_TYPE", "RINGING");
                String address = deviceName;
                jo.put("DEST", address);
                SipTalkBackEvent sipTalkBackEvent = new SipTalkBackEvent(jo);
                EventBus.getDefault().post(sipTalkBackEvent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (state == Call.State.UpdatedByRemote) {
            // 远端更新通话时不做处理
        }
    }

    /**
     * 视频会话更新回应
     *
     * @param video 是否应答
     */
    public void acceptCallUpdate(boolean video) {
        Core lc = LinphoneBusiness.getInstance().getmCore();
        Call call = lc.getCurrentCall();
        if (call == null) {
            return;
        }

        CallParams params = lc.createCallParams(call);

        if (video) {//视频
            if (params != null) {
                params.setVideoEnabled(true);
            }
            lc.setVideoCaptureEnabled(true);
            lc.setVideoDisplayEnabled(true);
        }

        call.acceptUpdate(params);
    }

    public boolean isStreamsRunning() {
        return isStreamsRunning;
    }

    /**
     * 开关视频
     *
     * @param enable 视频开关
     */
    public void enableVideo(boolean enable) {
        Core core = LinphoneBusiness.getInstance().getmCore();
        Call call = core.getCurrentCall();
        CallParams params = core.createCallParams(call);
        if (params != null) {
            params.setVideoEnabled(enable);
            if (call != null) {
                call.update(params);
            }
        }
    }

    /**
     * 截图
     *
     * @param path 截图路径
     */
    private void takeVideoSnapshot(String path) {
        Call call = LinphoneBusiness.getInstance().getmCore().getCurrentCall();
        if (call != null) {
            call.takeVideoSnapshot(path);
            LogUtil.d(TAG, "takeVideoSnapshot: path  " + path);
        }
    }

    /**
     * 开始录像
     *
     * @param path 保存路径
     */
    private void startRecording(String path) {
        if (!isRecording()) {
            Call call = LinphoneBusiness.getInstance().getmCore().getCurrentCall();
            if (call != null) {
                isRecord = true;
                call.startRecording();
                LogUtil.d(TAG, "startRecording: path  " + path);
            }
        }
    }

    /**
     * sip 录像文件
     *
     * @param params 通话参数
     */
    public void setRecordFile(CallParams params) {
        if (getCallId().isEmpty()) {
            videoFilepath = FileUtils.getVideoFilePath() + File.separator;
            videoFilepath = videoFilepath + "video_" + DateUtils.format(DateUtils.getNow(), "yyyyMMddHHmmss") + ".mkv";
            params.setRecordFile(videoFilepath);
        } else {
            videoFilepath = FileUtils.getVideoFilePath() + File.separator;
            videoFilepath = videoFilepath + "video_" + DateUtils.format(DateUtils.getNow(), "yyyyMMddHHmmss") + ".mkv";
            params.setRecordFile(videoFilepath);
        }
    }

    /**
     * 获取id
     *
     * @return
     */
    private String getCallId() {
        Core core = LinphoneBusiness.getInstance().getmCore();
        String callId = "";
        Call call = core.getCurrentCall();
        if (call != null) {
            callId = call.getCallLog().getCallId();
        }
        return callId;
    }

    /**
     * 获取图片名称
     *
     * @return
     */
    public String getPhotoName() {
        String photoName = "";
        Core core = LinphoneBusiness.getInstance().getmCore();
        Call call = core.getCurrentCall();
        if (call != null) {
            photoName = System.currentTimeMillis() + "_" + call.getCallLog().getCallId() + ".jpg";
        } else {
            photoName = System.currentTimeMillis() + ".jpg";
        }
        return photoName;
    }

    /**
     * 停止录像
     */
    private void stopRecording() {
        Call call = LinphoneBusiness.getInstance().getmCore().getCurrentCall();
        if (call != null) {
            call.stopRecording();
            LogUtil.d(TAG, "stopRecording...");
        }
    }

    /**
     * 是否在录像
     *
     * @return
     */
    public boolean isRecording() {
        boolean isRecording = false;
        Core core = LinphoneBusiness.getInstance().getmCore();
        Call call = core.getCurrentCall();
        if (call != null) {
            isRecording = call.isRecording();
        }
        return isRecording;
    }

    /**
     * 切换静音
     *
     * @param enable 切换静音
     */
    private void enableMic(boolean enable) {
        Core lc = LinphoneBusiness.getInstance().getmCore();
        if (lc.isMicEnabled() != enable) {
            lc.setMicEnabled(enable);
        }
    }

    /**
     * 网络信号切换控制类
     */
    private BandwidthManager mBandwidthManager;

    @Override
    public void onMessageReceived(Core lc, ChatRoom cr, ChatMessage message) {
        String strMsg = message.getTextContent();
        LogUtil.d(TAG, "onMessageReceived..." + strMsg);
        if (strMsg == null) {
            return;
        }
        messageDeal(strMsg);
    }

    /**
     * Handling is deferred to the "onMessageReceived" timer and acts only on the run where
     * nStartCount is 1. On the unlock code during CALLING the counter jumps close to its limit so
     * the call ends soon after the door opens. Outgoing: 31 / 6 * 5 + 1 = 26 in integer math,
     * leaving 5 ticks. Talk: 121 - 5 = 116, also leaving 5.
     */
    private void messageDeal(final String strMsg) {
        ExTimerManage.registerExTimer("onMessageReceived", 2, 0, 1000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String strTimerName, int nStartCount) {
                if (nStartCount == 1) {
                    if (UNLOCK_CODE.equals(strMsg)) {
                        ToastUtils.show(MyApp.getContext().getString(R.string.unlock_success));
                        if (currentState == LINPHONE_STA_CALLING) {
                            if (isCallOut) {
                                if (mRingCountDown < RING_TIMEOUT_MAX / 6 * 5 + 1) {
                                    mRingCountDown = RING_TIMEOUT_MAX / 6 * 5 + 1;
                                } else {
                                    // When the counter is already past that point it is left
                                    // alone; countDown gets the ticks remaining, which the next
                                    // tick overwrites from the counter.
                                    countDown = RING_TIMEOUT_MAX - mRingCountDown;
                                }
                            } else {
                                if (mTalkCountDown < TALK_TIMEOUT_MAX - 5) {
                                    mTalkCountDown = TALK_TIMEOUT_MAX - 5;
                                } else {
                                    countDown = TALK_TIMEOUT_MAX - mTalkCountDown;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDtmfReceived(final Core lc, Call call, int dtmf) {
        LogUtil.d(TAG, "onDtmfReceived..." + dtmf);

        // The DTMF code is turned into text so that the same unlock-code check applies to it.
        messageDeal("" + dtmf);
    }

    /**
     * Set by USER_UNLOCK when deviceId is unknown; the next queryDeviceInfo reply with a non-empty
     * id clears it and starts the HTTP unlock.
     */
    private boolean isUnlocking = false;

    @Override
    public void onInfoReceived(Core lc, Call call, InfoMessage message) {
        if (message.getContent() != null && !TextUtils.isEmpty(message.getContent().getStringBuffer())) {
            String infoString = message.getContent().getStringBuffer();
            Log.e(TAG, "onInfoReceived: " + infoString);
            DeviceProtocol deviceProtocol = new Gson().fromJson(infoString, DeviceProtocol.class);
            switch (deviceProtocol.getCmd()) {
                case "returnUnlockResult":
                    if (unlockState == 2) {
                        unlockState = 0;
                        if (deviceProtocol.getMsg().getResult() == 1) {
                            LogUtil.d(TAG, "sip unlock success");
                            ToastUtils.show(Utils.getString(R.string.unlock_success));
                        } else {
                            LogUtil.e(TAG, "cloud unlock fail...");
                            ToastUtils.show(Utils.getString(R.string.unlock_failed));
                        }
                    }
                    break;
                case "queryUserInfo":
                    replyToDevice("queryUserInfo");
                    break;
                case "queryDeviceInfo":
                    deviceId = deviceProtocol.getMsg().getDeviceId();
                    if (!TextUtils.isEmpty(deviceId)) {
                        if (isUnlocking) {
                            isUnlocking = false;
                            unlock();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Exceptions from the HTTP unlock setup are caught and printed so the caller's event handling
     * goes on.
     */
    private void unlock() {
        try {
            LogUtil.d(TAG, "unlock 执行开锁");
            unLockWithDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends msg as a text chat message to the remote address of the current call; nothing is sent
     * without a current call or a chat room for that address.
     */
    public static void sendMessage(String msg) {

        Core lc = LinphoneBusiness.getInstance().getmCore();
        Call call = lc.getCurrentCall();
        if (call != null) {
            ChatRoom chatRoom = lc.getChatRoomFromUri(call.getRemoteAddress().asStringUriOnly());
            if (chatRoom != null) {
                ChatMessage chatMessage = chatRoom.createEmptyMessage();
                chatMessage.addUtf8TextContent(msg);
                chatMessage.send();
            }
        }
    }

    /**
     * 获取短房间号
     *
     * @param roomNumberStr 房间号
     * @return 房间号 “-” 分割
     */
    private String getShortRoomStr(String roomNumberStr) {
        String[] split = roomNumberStr.split(":");
        if (split.length != 2) {
            return null;
        }
        String[] split1 = split[1].split("-");
        if (split1.length != 4) {
            return null;
        }
        return split1[0] + "-" + split1[1] + "-" + split1[2];
    }

    /**
     * 生成通话记录
     */
    private CallRecord makeCallRecord() {
        CallRecord callRecord = new CallRecord();
        callRecord.setRoomNumber(roomNumber);
        // todo : 呼入时间
        callRecord.setCallTimeLong(10);
        callRecord.setUnLocked(false);
        //todo : 通话时间
        callRecord.setTalkTimeLong(10);
        callRecord.setSnapFlag(false);
        callRecord.setPicName("");
        callRecord.setPickFlag(false);
        callRecord.setCallTime(callTimeMap);
        return callRecord;
    }

    public String getVideoFilepath() {
        return videoFilepath;
    }

    /**
     * Sends a type-0 INFO request with cmd and the next id as application/json content under an
     * s_protocol+json Content-Type header. It returns the core's send result, or -1 when there is
     * no current call. A failed or impossible unlockDevice send frees unlockState, since no result
     * will arrive. After a successful send, monitorToSwitchVideo moves the call to talk counting
     * and unlockDevice moves the counters as in the switch below.
     */
    public int interactToDevice(String cmd) {
        Core lc = LinphoneBusiness.getInstance().getmCore();
        InfoMessage msg = lc.createInfoMessage();
        Content content = lc.createContent();
        InfoBean info = new InfoBean();
        InfoBean.MsgBean msgBean = new InfoBean.MsgBean();

        info.setId(deviceInfoId);
        deviceInfoId++;
        info.setMsg(msgBean);
        info.setCmd(cmd);
        info.setType(0);
        content.setUtf8Text(info.toJsonString());
        content.setSubtype("json");
        content.setType("application");
        msg.addHeader("Content-Type", "application/s_protocol+json");
        msg.setContent(content);
        Call call = lc.getCurrentCall();
        int result = -1;
        if (call != null) {
            result = call.sendInfoMessage(msg);
            Log.i(TAG, "sendInfoMessage: 方式消息结果  " + result);
            if (result != 0) {
                if (cmd.equals("unlockDevice")) {
                    unlockState = 0;
                }
            }
        } else {
            if (cmd.equals("unlockDevice")) {
                unlockState = 0;
            }
        }

        if (result == 0 && cmd.equals("monitorToSwitchVideo")) {
            mTalkCountDown = 0;
            setLinphoneState(LINPHONE_STA_CALLING);
            isCallOut = false;
            eventType = "TALK_COUNT";
            // The talk counter starts at 1 here, so the next tick continues from 2 against the
            // 121-tick limit.
            countDown = ++mTalkCountDown;
            countDownMax = TALK_TIMEOUT_MAX;
        } else if (result == 0 && cmd.equals("unlockDevice")) {
            switch (currentState) {
                case LINPHONE_STA_NORMALSTANBY:
                    break;
                case LINPHONE_STA_CALLING:
                    if (isCallOut) {
                        // Outgoing: below 26 the counter jumps to 26, leaving 5 ticks; talk: below
                        // 116 it jumps to 116, also leaving 5.
                        if (countDown < RING_TIMEOUT_MAX / 6 * 5 + 1) {
                            mRingCountDown = RING_TIMEOUT_MAX / 6 * 5 + 1;
                            countDown = mRingCountDown;
                        }
                    } else {
                        if (countDown < TALK_TIMEOUT_MAX - 5) {
                            mTalkCountDown = TALK_TIMEOUT_MAX - 5;
                            countDown = mTalkCountDown;
                        }
                    }
                    break;
                case LINPHONE_STA_CALL_IN:
                    // Below 25 in monitor mode the counter moves back by 5: countDown 10 becomes
                    // 5, so the remaining COUNT goes from 20 to 25.
                    if (countDown < MONITOR_TIMEOUT_MAX / 6 * 5) {
                        mMonitorCountDown = mMonitorCountDown - 5;
                        countDown = mMonitorCountDown;
                    }
                    break;
                case LINPHONE_STA_CALLOUT:
                case LINPHONE_STA_RINGING:
                    if (countDown < RING_TIMEOUT_MAX / 6 * 5 + 1) {
                        mRingCountDown = RING_TIMEOUT_MAX / 6 * 5 + 1;
                        countDown = mRingCountDown;
                    }
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Sends a type-1 INFO answer carrying the user id stored in Hawk under USER_INFO and, when a
     * call is current, the local SIP user name. The id counter goes up even when there is no
     * current call to send on.
     */
    public void replyToDevice(String cmd) {
        Core lc = LinphoneBusiness.getInstance().getmCore();

        InfoMessage msg = lc.createInfoMessage();
        Content content = lc.createContent();
        InfoBean info = new InfoBean();
        InfoBean.MsgBean msgBean = new InfoBean.MsgBean();


        msgBean.setUserId(((UserInfoBean) Hawk.get("USER_INFO")).getId() + "");
        Call call = lc.getCurrentCall();
        if (call != null) {
            msgBean.setAppAccount(call.getCallLog().getLocalAddress().getUsername());
        }
        info.setId(deviceInfoId);
        deviceInfoId++;
        info.setMsg(msgBean);
        info.setCmd(cmd);
        info.setType(1);
        content.setUtf8Text(info.toJsonString());
        content.setSubtype("json");
        content.setType("application");
        msg.addHeader("Content-Type", "application/s_protocol+json");
        msg.setContent(content);
        if (call != null) {
            call.sendInfoMessage(msg);
        }
    }

    /**
     * http解锁
     */
    public void unLockWithDevice() {
        DeviceApi deviceApi = Http.http.createApi(DeviceApi.class);
        if (unlockState == 0) {
            unlockState = 2;
            LogUtil.d(TAG, "sip cloud unlock...");
            HashMap<String, String> base = new HashMap<>();
            base.put("appUuid", "YOUR_APP_UUID");
            base.put("tenantUuid", "YOUR_TENANT_UUID");
            base.put("ts", System.currentTimeMillis() + "");
            String[] keys = {"appUuid", "tenantUuid", "ts"};
            Arrays.sort(keys);
            HashMap<String, String> map = StringUtil.toEncryption(keys, base);
            HashMap<String, String> param = new HashMap<>();
            param.put("deviceId", deviceId);
            deviceApi.unlockWithDevice(map, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestCallBack<String>() {
                @Override
                public void success(String response) {
                    if (unlockState == 2) {
                        LogUtil.d(TAG, "sip http unlock success");
                        ToastUtils.show(Utils.getString(R.string.unlock_success));
                        unlockState = 0;
                        switch (currentState) {
                            case LINPHONE_STA_NORMALSTANBY:
                                break;
                            case LINPHONE_STA_CALLING:
                                if (isCallOut) {
                                    if (countDown < RING_TIMEOUT_MAX / 6 * 5 + 1) {
                                        mRingCountDown = RING_TIMEOUT_MAX / 6 * 5 + 1;
                                        countDown = mRingCountDown;
                                    }
                                } else {
                                    if (countDown < TALK_TIMEOUT_MAX - 5) {
                                        mTalkCountDown = TALK_TIMEOUT_MAX - 5;
                                        countDown = mTalkCountDown;
                                    }
                                }
                                break;
                            case LINPHONE_STA_CALL_IN:
                                if (countDown < MONITOR_TIMEOUT_MAX / 6 * 5) {
                                    mMonitorCountDown = mMonitorCountDown - 5;
                                    countDown = mMonitorCountDown;
                                }
                                break;
                            case LINPHONE_STA_CALLOUT:
                            case LINPHONE_STA_RINGING:
                                if (countDown < RING_TIMEOUT_MAX / 6 * 5 + 1) {
                                    mRingCountDown = RING_TIMEOUT_MAX / 6 * 5 + 1;
                                    countDown = mRingCountDown;
                                }
                                break;
                            default:
                                break;
                        }
                    }

                }

                @Override
                public void fail(String code, String failMsg) {
                    LogUtil.e(TAG, "cloud unlock fail..." + code + " :" + failMsg);
                    unlockState = 0;
                    ToastUtils.show(Utils.getString(R.string.unlock_failed));
                }
            });
        }
    }
}
