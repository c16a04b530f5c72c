/*
 * Runs one intercom session at a time as a state machine whose state is cloudTalkbackState. User
 * actions arrive as CloudTalkBackEvent posts in onMoonEvent. Peer messages arrive as raw text in
 * callbackCommandData, go through the parser, and come back as beans to cloudRecvDeal, which hands
 * each one to the handler for the current state. Both paths, and the timer callbacks, change the
 * shared session fields while holding cloudTalkbackLock. Outgoing requests are resent by named
 * ExTimerManage timers until a reply destroys the timer or the last step gives up. A one-second
 * countdown ends sessions that run too long, and every outcome is published back on the event bus
 * as JSON.
 */
package com.jaldedex.smart.community.cloudtalk.general.cloud.talkback;

import com.jaldedex.smart.community.bean.DeviceInfoBean;
import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudServerManage;
import com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.ICloudDataListener;
import com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.IConnectStateListener;
import com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.modules.ICloudInterface;
import com.jaldedex.smart.community.cloudtalk.general.timer.ExTimerManage;
import com.jaldedex.smart.community.cloudtalk.general.utils.MD5Util;
import com.jaldedex.smart.community.http.Http;
import com.jaldedex.smart.community.http.RequestCallBack;
import com.jaldedex.smart.community.http.api.DeviceApi;
import com.jaldedex.smart.community.util.LogUtil;
import com.jaldedex.smart.community.util.StringUtil;
import com.jaldedex.smart.community.util.UnlockCommunity;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述：对讲主逻辑,状态机 </br>
 */

public class CloudTalkBackBusiness implements CloudTalkBackDataParsing.CloudRecvCallback, IConnectStateListener, ICloudDataListener {

    /**
     * Log tag; callAskDeal also uses it as the EVENT_MODULE_NAME of the CALL_IN event, where other
     * events spell the name out.
     */
    private final String TAG = "CloudTalkBackBusiness";

    /**
     * Lazily created singleton. The field has the same name as the class, so in expressions such
     * as the null check in getInstance the name means this field.
     */
    private static CloudTalkBackBusiness CloudTalkBackBusiness = null;                  //单例

    /**
     * Parser singleton; the constructor registers this object as its receive callback, so every
     * parsed message comes back into cloudRecvDeal.
     */
    private CloudTalkBackDataParsing cloudTalkBackDataParsing = null;                   //对讲协议解析
    /**
     * Null until setiCloudInterface is called; monitoring, talking and the stop methods skip
     * connect and disconnect while it is null.
     */
    private ICloudInterface iCloudInterface = null;                                     //底层网络功能接口
    /**
     * UI-side callback for ringing and unlock results; every use checks it for null first, so
     * calls made before setiCloudTalkBack do nothing there.
     */
    private ICloudTalkBack iCloudTalkBack = null;

    //对讲状态
    public static final int CLOUD_STA_NORMALSTANBY = 0;                                 //正常待机中
    /**
     * States 1 to 6 each have a receive handler in cloudRecvDeal. The countdown counts time only
     * in WAIT_PICK, WAIT_PICK_REPLY, MONITORING and CALLING.
     */
    public static final int CLOUD_STA_WAIT_PICK = 1;                                    //接听等待中
    public static final int CLOUD_STA_MONITORING = 2;                                   //监控中
    public static final int CLOUD_STA_WAIT_MONITOR_REPLY = 3;                           //监控请求等待回复中
    public static final int CLOUD_STA_WAIT_PICK_REPLY = 4;                              //接听请求等待回复中
    public static final int CLOUD_STA_CALLING = 5;                                      //通话中
    public static final int CLOUD_STA_WAITHANDUPREPLY = 6;                              //挂断请求等待回复中

    //响铃时长
    private final int RING_TIMEOUT_MAX = 30;

    //通话时长
    private final int TALK_TIMEOUT_MAX = 120;

    //监控时长
    private final int MONITOR_TIMEOUT_MAX = 30;

    //定时器
    private final String CLOUD_COUNTDOWN_TIMER_NAME = "Cloud_TalkBack_CountDown";                                 //倒计时定时器
    /**
     * Each timer is registered and destroyed by these names, which is how an arriving reply stops
     * the retries of the matching request.
     */
    private final String CLOUD_MONIOTRASK_TIMER_NAME = "Cloud_TalkBack_MoniotrAsk";                               //连续发送监控请求
    private final String CLOUD_HANDUPASK_TIMER_NAME = "Cloud_TalkBack_HandUp";                                    //连续发送挂断请求
    private final String CLOUD_PICK_ASK_TIMER_NAME = "Cloud_TalkBack_Pick";                                       //连续发送接听请求
    private final String CLOUD_RANDOM_ASK_TIMER_NAME = "Cloud_TalkBack_RANDOM";                                   //连续发送随机数请求
    private final String CLOUD_UNLOCK_ASK_TIMER_NAME = "Cloud_TalkBack_Unlock";                                   //连续发送开锁请求

    /**
     * Written only on event, network and timer paths that hold cloudTalkbackLock, while the two
     * public getters read it without the lock.
     */
    private int cloudTalkbackState = CLOUD_STA_NORMALSTANBY;                                //当前对讲状态
    /**
     * Guards the state and session fields, which the EventBus background thread, the network
     * receive path and ExTimerManage callbacks all touch.
     */
    private Object cloudTalkbackLock = new Object();                                        //对讲逻辑锁，用于多线程同步
    /**
     * For an outgoing monitor this is a new random UUID; for an incoming call it is the caller's
     * session ID. Each incoming bean is matched against it, and it stays null until the first
     * session starts.
     */
    private String cloudTalkbackSessionId = null;                                           //对讲SessionID
    /**
     * A new session sets this to exactly one peer. Hang-up replies remove peers, and once the list
     * is empty the wait for hang-up replies ends.
     */
    private List<CloudRemoteInfo> cloudTalkbackDests = new ArrayList<CloudRemoteInfo>();    //对讲对端信息列表

    /**
     * Set through setTalkbackEnableFlag, including from the USER_TALKBACK_ENABLE event.
     */
    private boolean talkbackEnableFlag = true;                                              //允许对讲标志
    /**
     * Set when a monitor reply is not "ok" and cleared when a new monitor starts. The final step
     * of the monitor retry timer reads it to choose "HandUp Busy" over "HandUp No Answer".
     */
    private boolean destBusyFlag = false;                                                   //被监控方忙标志

    /**
     * Reset to false, together with callPickFlag, by clearCloudTalkBackInfo at the start of every
     * session.
     */
    private boolean unLocked = false;                                                    //是否已经开锁
    private boolean callPickFlag = false;                                                 //是否已经接听

    /**
     * Seconds counted so far in the ring, talk and monitor phases. The countdown reports each
     * limit minus its counter, and a successful unlock raises a counter to its limit minus 5.
     */
    private int mRingCountDown;
    private int mTalkCountDown;
    private int mMonitorCountDown;

    /**
     * Sent as DEST in every event. A monitor takes it from the remote info; an incoming call takes
     * it from the device name returned by the device lookup.
     */
    private String currentDestAddr; //当前对端地址
    private String currentUserId; //当前通话所用UserId
    private String currentRoomNumber; //房号
    /**
     * Sent as deviceId by unLockWithDevice. A monitor takes it from the remote info; an incoming
     * call takes it from the device lookup result.
     */
    private String currentDeviceId; //deviceId
    /**
     * Either CLOUD_MONITOR or CLOUD_CALLIN. It decides whether a hang-up in WAIT_PICK_REPLY also
     * has to stop a running monitor stream.
     */
    private int currentTalkType;    //当前通话类型
    private String productName;//小区名称
    private String deviceTypeName;//设备类型名称

    /**
     * Incremented on each countdown tick in WAIT_PICK or WAIT_PICK_REPLY and reset at each session
     * start.
     */
    private int callTime = 0;

    /**
     * Incremented on each countdown tick in CALLING and reset at each session start.
     */
    private int talkTimeLong = 0;//通话时长

    /**
     * Shared formatter used by callAskDeal; cloudMonitor builds its own instance with the same
     * pattern.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Start time of the current session, formatted as year-month-day hours:minutes:seconds.
     */
    private String callTimeMap = "";

    /**
     * The random value from the last randomReply; unlock requests send it along with its MD5 hash.
     */
    private String randomCode = "";

    /**
     * Unlock progress: 0 idle, 1 waiting for a random reply, 2 waiting for an unlock result. A new
     * attempt starts only from 0, and cloudCancelUnlock forces it back to 0.
     */
    private int unlockState = 0;

    /**
     * Retrofit-style API built from the shared Http instance when the singleton is constructed.
     */
    private DeviceApi deviceApi = Http.http.createApi(DeviceApi.class);

    /**
     * 得到一个实例
     *
     * @return 云对讲处理实例
     */
    public static CloudTalkBackBusiness getInstance() {
        // Locking on the class makes threads that call getInstance for the first time at once all
        // get one instance.
        synchronized (CloudTalkBackBusiness.class) {
            if (CloudTalkBackBusiness == null) {
                CloudTalkBackBusiness = new CloudTalkBackBusiness();
            }
        }
        return CloudTalkBackBusiness;
    }

    /**
     * 私有构造函数
     */
    private CloudTalkBackBusiness() {
        // Registering with the default EventBus here is what lets onMoonEvent receive user events
        // for the life of the singleton.
        cloudTalkBackDataParsing = CloudTalkBackDataParsing.getInstance();
        EventBus.getDefault().register(this);
        cloudTalkBackDataParsing.setRecvCallback(this);
    }

    /**
     * 设置网络接口
     *
     * @param iCloudInterface 网络接口
     */
    public void setiCloudInterface(ICloudInterface iCloudInterface) {
        this.iCloudInterface = iCloudInterface;
        // Subscribes to command data and connection state changes, and hands the same interface to
        // CloudTalkBackProtocol, which sends all outgoing messages.
        iCloudInterface.addCloudDataListener(this);
        this.iCloudInterface.addConnectStateListener(this);
        CloudTalkBackProtocol.setiCloudInterface(iCloudInterface);
    }

    /**
     * 设置对讲状态接口
     *
     * @param iCloudTalkBack 对讲状态接口
     */
    public void setiCloudTalkBack(ICloudTalkBack iCloudTalkBack) {
        this.iCloudTalkBack = iCloudTalkBack;
    }

    /**
     * 得到当前的云对讲状态
     *
     * @return 当前云对讲状态
     */
    public int getCloudTalkbackState() {
        // Returns the same field as getCloudTalkBackState and reads it without taking the lock.
        return cloudTalkbackState;
    }

    /**
     * 设置对讲使能标志
     *
     * @param flag 使能标志(true 允许对讲，false 不允许对讲)
     */
    public void setTalkbackEnableFlag(boolean flag) {
        talkbackEnableFlag = flag;
    }

    /**
     * 得到当前状态
     *
     * @return 当前云对讲状态
     */
    public int getCloudTalkBackState() {
        return cloudTalkbackState;
    }

    /**
     * 设置当前状态
     *
     * @param state 需要变成的新状态
     */
    private void setCloudTalkBackState(int state) {
        // Plain assignment with no side effects; its only caller, handUpAskDeal, runs under the
        // lock.
        cloudTalkbackState = state;
    }

    /**
     * 发送发起监控请求
     *
     * @param remoteInfo 需要监控的终端信息
     */
    private void cloudMonitor(final CloudRemoteInfo remoteInfo) {

        // If a session is still active, it is ended first with flag true: an "error" hang-up is
        // sent and the state drops to standby at once, without waiting for a reply.
        if (cloudTalkbackState != CLOUD_STA_NORMALSTANBY) {
            LogUtil.e(TAG, "cloud talkback is busy!");
            cloudHandUp(true, "normal");
        }

        // Counters and flags from the previous session are cleared before the new session's fields
        // are filled in.
        clearCloudTalkBackInfo();
        destBusyFlag = false;
        // A fresh UUID lets replies to this monitor be told apart from late messages of earlier
        // sessions.
        cloudTalkbackSessionId = UUID.randomUUID().toString();
        currentDestAddr = remoteInfo.getDestAddr();
        currentUserId = remoteInfo.getUserId();
        currentDeviceId = remoteInfo.getDeviceId();
        currentTalkType = CloudTalkBackProtocol.CLOUD_MONITOR;
        cloudTalkbackState = CLOUD_STA_WAIT_MONITOR_REPLY;
        callTimeMap = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        // The peer list now holds only the target, built from its address and user ID.
        cloudTalkbackDests.clear();
        cloudTalkbackDests.add(new CloudRemoteInfo(currentDestAddr, currentUserId));

        // Room number goes into every monitor request; a null result becomes "" so that null is
        // never sent.
        if (iCloudTalkBack != null) {
            currentRoomNumber = iCloudTalkBack.getFixRoomNumber(currentDestAddr);
            if (currentRoomNumber == null) {
                currentRoomNumber = "";
            }
            LogUtil.d(TAG, "currenRoomNumber:" + currentRoomNumber);
        }


        // Path parameters: the three keys are sorted, and StringUtil.toEncryption receives them in
        // that order and returns the map that is actually sent.
        HashMap<String, String> pathParam = new HashMap<>();
        pathParam.put("appUuid", "YOUR_APP_UUID");
        pathParam.put("tenantUuid", "YOUR_TENANT_UUID");
        pathParam.put("ts", String.valueOf(System.currentTimeMillis()));
        String[] pathParamKeys = {"appUuid", "tenantUuid", "ts"};
        Arrays.sort(pathParamKeys);
        pathParam = StringUtil.toEncryption(pathParamKeys, pathParam);


        // Query asks for the device registered under the peer's user name, with type "0".
        HashMap<String, String> param = new HashMap();
        param.put("userName", currentUserId);
        param.put("type", "0");

        // Asynchronous device lookup whose only effect is to record the peer's community ID. A
        // failed request does nothing, and the monitor goes ahead whatever the result.
        deviceApi.getInfoV2(pathParam, param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read once into a string, so it is parsed from that copy.
                    if (response.body() != null) {
                        String body = response.body().string();
                        System.out.println("-------" + body);
                        Gson gson = new Gson();
                        DeviceInfoBean infoBean = gson.fromJson(body, DeviceInfoBean.class);
                        // Without a result object nothing is recorded, and the community ID keeps
                        // its previous value.
                        if (infoBean.getResult() == null){
                            return;
                        }
                        //记录当前对讲设备所在小区的communityId
                        UnlockCommunity.getInstance().setUnlockCommunityId(infoBean.getResult().getCommunityId());

                    }
                } catch (IOException e) {
                    // An error while reading the body is only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

        // Announces the monitor on the event bus. onMoonEvent receives this post too but ignores
        // the MONITOR type.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EVENT_MODULE_NAME", "CloudTalkBackBusiness");
            jsonObject.put("EVENT_TYPE", "MONITOR");
            jsonObject.put("DEST", currentDestAddr);
            jsonObject.put("CALL_TYPE", currentTalkType);
            CloudTalkBackEvent event = new CloudTalkBackEvent(jsonObject);
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //注册监控请求重发定时器
        ExTimerManage.registerExTimer(CLOUD_MONIOTRASK_TIMER_NAME, 4, 0, 3000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String name, int step) {
                // Timer callbacks run outside the message paths, so they take the lock before
                // reading the session fields or calling cloudHandUp.
                synchronized (cloudTalkbackLock) {
                    switch (step) {
                        case 1:
                        case 2:
                        case 3:
                            CloudTalkBackProtocol.cloudSendMonitorAsk(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, currentUserId, CloudTalkBackProtocol.localAppAccount, currentRoomNumber);
                            break;
                        case 4:
                            String reason = "";
                            if (destBusyFlag) {
                                reason = "HandUp Busy";
                            } else {
                                reason = "HandUp No Answer";
                            }
                            // Flag false gives a normal hang-up that is resent until the peer
                            // confirms it.
                            cloudHandUp(false, reason);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * 发送终止发送
     *
     * @param flag 是否需要网络发送
     * @param type 终止类型
     */
    private void cloudHandUp(final boolean flag, final String type) {

        // Every case except the last two releases what the current state holds. Standby and
        // unknown states return with nothing sent. In WAITHANDUPREPLY, a second hang-up drops the
        // pending retries and forces standby without sending anything.
        LogUtil.d(TAG, "cloudHandUp,state-->" + cloudTalkbackState);
        switch (cloudTalkbackState) {
            case CLOUD_STA_WAIT_PICK:
                stopRing();
                break;
            case CLOUD_STA_MONITORING:
                stopMonitor();
                break;
            case CLOUD_STA_WAIT_MONITOR_REPLY:
                ExTimerManage.destoryExTimer(CLOUD_MONIOTRASK_TIMER_NAME);
                break;
            case CLOUD_STA_WAIT_PICK_REPLY:
                // After a pick from monitoring, the monitor stream is still open while the pick
                // waits for a reply, so it is closed here. For an incoming call, the ring was
                // already stopped by cloudPick.
                if (currentTalkType == CloudTalkBackProtocol.CLOUD_MONITOR) {
                    stopMonitor();
                }
                ExTimerManage.destoryExTimer(CLOUD_PICK_ASK_TIMER_NAME);
                break;
            case CLOUD_STA_CALLING:
                stopTalk();
                break;
            case CLOUD_STA_WAITHANDUPREPLY:
                ExTimerManage.destoryExTimer(CLOUD_HANDUPASK_TIMER_NAME);
                cloudTalkbackState = CLOUD_STA_NORMALSTANBY;
                return;
            default:
                return;
        }

        // Any unlock in progress belongs to the session being ended, so both unlock timers are
        // stopped.
        cloudCancelUnlock();

        // Flag true sends a single "error" hang-up to each peer, returns to standby and forgets
        // the peers, expecting no reply. Flag false sends "normal" and waits in WAITHANDUPREPLY
        // for replies.
        if (flag) {
            cloudTalkbackState = CLOUD_STA_NORMALSTANBY;
            for (int i = 0; i < cloudTalkbackDests.size(); i++) {
                CloudTalkBackProtocol.cloudSendHandUpAsk(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, cloudTalkbackDests.get(i).getUserId(), "error");
            }
            cloudTalkbackDests.clear();
        } else {
            cloudTalkbackState = CLOUD_STA_WAITHANDUPREPLY;
            for (int i = 0; i < cloudTalkbackDests.size(); i++) {
                CloudTalkBackProtocol.cloudSendHandUpAsk(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, cloudTalkbackDests.get(i).getUserId(), "normal");
            }
            //注册挂断请求重发定时器
            ExTimerManage.registerExTimer(CLOUD_HANDUPASK_TIMER_NAME, 4, 0, 3000, new ExTimerManage.TimerRun() {
                @Override
                public void run(String name, int step) {
                    switch (step) {
                        case 1:
                        case 2:
                        case 3:
                            for (int i = 0; i < cloudTalkbackDests.size(); i++) {
                                CloudTalkBackProtocol.cloudSendHandUpAsk(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, cloudTalkbackDests.get(i).getUserId(), "normal");
                            }
                            break;
                        case 4:
                            synchronized (cloudTalkbackLock) {
                                LogUtil.w(TAG, "cloud wait handup reply timeout!");
                                cloudTalkbackState = CLOUD_STA_NORMALSTANBY;
                                cloudTalkbackDests.clear();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        // Clears the community recorded by the device lookup once the session ends.
        UnlockCommunity.getInstance().setUnlockCommunityId(null);

        // TYPE carries the reason given by the caller, for example "HandUp TimeOut" from the
        // countdown or "HandUp Busy" from a refused monitor.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EVENT_MODULE_NAME", "CloudTalkBackBusiness");
            jsonObject.put("EVENT_TYPE", "HAND_UP");
            jsonObject.put("DEST", currentDestAddr);
            jsonObject.put("TYPE", type);
            jsonObject.put("CALL_TYPE", currentTalkType);
            CloudTalkBackEvent event = new CloudTalkBackEvent(jsonObject);
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送接听接听
     */
    private void cloudPick() {
        LogUtil.d(TAG, "cloudPick...");
        // A pick is accepted only while ringing or monitoring. From WAIT_PICK, stopRing also stops
        // the countdown. From MONITORING the countdown keeps running, and in the new state its
        // ticks raise the ring counter instead.
        switch (cloudTalkbackState) {
            case CLOUD_STA_WAIT_PICK:
                stopRing();
                break;
            case CLOUD_STA_MONITORING:
                break;
            default:
                return;
        }

        // The state changes before the retry timer is registered, so pickReply messages are routed
        // to waitPickReplyDeal.
        cloudTalkbackState = CLOUD_STA_WAIT_PICK_REPLY;
        //注册接听请求重发定时器
        ExTimerManage.registerExTimer(CLOUD_PICK_ASK_TIMER_NAME, 4, 0, 3000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String name, int step) {
                synchronized (cloudTalkbackLock) {
                    switch (step) {
                        case 1:
                        case 2:
                        case 3:
                            // Steps 1 to 3 resend the pick request to the current peer; at step 4
                            // no reply has arrived and the session is ended with a normal hang-up.
                            CloudTalkBackProtocol.cloudSendPickAsk(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, currentUserId);
                            break;
                        case 4:
                            LogUtil.e(TAG, "wait pick reply timeout!");
                            cloudHandUp(false, "HandUp No Answer");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * First stage of the peer-side unlock: it asks the peer for a random value. It only starts
     * when no unlock is in progress, and moves unlockState to 1.
     */
    private void cloudUnlock() {

        LogUtil.d(TAG, "cloudUnlock...");
        if (unlockState == 0) {
            unlockState = 1;

            // Step 1 sends the random request. Unless randomReplyDeal destroys the timer before
            // step 2 fires, step 2 reports failure to the UI and on the bus.
            ExTimerManage.registerExTimer(CLOUD_RANDOM_ASK_TIMER_NAME, 2, 0, 3000, new ExTimerManage.TimerRun() {
                @Override
                public void run(String name, int step) {
                    synchronized (cloudTalkbackLock) {
                        switch (step) {
                            case 1:
                                CloudTalkBackProtocol.cloudSendRandomAsk(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, currentUserId);
                                break;
                            case 2:
                                LogUtil.e(TAG, "random request fail...");

                                if (iCloudTalkBack != null) {
                                    iCloudTalkBack.onUnLockResult(false);
                                }

                                // Going back to 0 lets a later unlock request start again.
                                unlockState = 0;
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("EVENT_MODULE_NAME", "CloudTalkBackBusiness");
                                    jsonObject.put("EVENT_TYPE", "UNLOCK");
                                    jsonObject.put("RESULT", false);
                                    jsonObject.put("DEST", currentDestAddr);
                                    CloudTalkBackEvent event = new CloudTalkBackEvent(jsonObject);
                                    EventBus.getDefault().post(event);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    private void cloudCancelUnlock() {
        LogUtil.d(TAG, "cloudCancelUnlock...");
        // Resets the unlock progress and stops both unlock timers without telling the UI, because
        // the session itself is ending.
        unlockState = 0;
        ExTimerManage.destoryExTimer(CLOUD_RANDOM_ASK_TIMER_NAME);
        ExTimerManage.destoryExTimer(CLOUD_UNLOCK_ASK_TIMER_NAME);
    }

    /**
     * 启动倒计时定时器
     */
    private void startCountDown() {

        // Does nothing if the countdown is already running, so one timer keeps counting as the
        // session moves from one counted state to another, for example from monitoring to pick.
        if (ExTimerManage.exTimers_find(CLOUD_COUNTDOWN_TIMER_NAME) != null)
            return;

        LogUtil.d(TAG, "cloud startCountDown...");
        // On each tick the counter for the current state goes up by one. Ticks in states without a
        // limit return without counting, but the timer keeps running until stopCountDown.
        ExTimerManage.registerExTimer(CLOUD_COUNTDOWN_TIMER_NAME, 0, 1000, 1000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String name, int step) {
                final int count;
                final String eventType;
                final int countTime;
                synchronized (cloudTalkbackLock) {
                    // Both ring states share mRingCountDown and the 30-second limit, which also
                    // moves callTime forward. Calling uses 120 seconds and monitoring uses 30.
                    switch (cloudTalkbackState) {
                        case CLOUD_STA_WAIT_PICK:
                        case CLOUD_STA_WAIT_PICK_REPLY:
                            mRingCountDown += 1;
                            countTime = RING_TIMEOUT_MAX;
                            eventType = "RING_COUNT";
                            count = mRingCountDown;
                            callTime++;
                            break;
                        case CLOUD_STA_MONITORING:
                            mMonitorCountDown += 1;
                            countTime = MONITOR_TIMEOUT_MAX;
                            eventType = "MONITOR_COUNT";
                            count = mMonitorCountDown;
                            break;
                        case CLOUD_STA_CALLING:
                            mTalkCountDown += 1;
                            countTime = TALK_TIMEOUT_MAX;
                            eventType = "TALK_COUNT";
                            count = mTalkCountDown;
                            talkTimeLong++;
                            break;
                        default:
                            return;
                    }

                    // Example in calling: at counter 1 the event reports COUNT 119. On the tick
                    // where mTalkCountDown reaches 120 the session is ended with a normal hang-up
                    // instead.
                    if (count >= countTime) {
                        LogUtil.d(TAG, "count down timeout");
                        // cloudHandUp stops this timer through stopRing, stopMonitor or stopTalk,
                        // depending on the state.
                        cloudHandUp(false, "HandUp TimeOut");
                    } else {
                        LogUtil.d(TAG, "cloud count down:" + (countTime - count));
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("EVENT_MODULE_NAME", "CloudTalkBackBusiness");
                            jsonObject.put("EVENT_TYPE", eventType);
                            jsonObject.put("DEST", currentDestAddr);
                            jsonObject.put("COUNT", countTime - count);
                            jsonObject.put("PRODUCTNAME", productName);
                            jsonObject.put("DEVICETYPENAME", deviceTypeName);
                            CloudTalkBackEvent event = new CloudTalkBackEvent(jsonObject);
                            EventBus.getDefault().post(event);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 停止倒计时定时器
     */
    private void stopCountDown() {
        // Destroying by name also lets the next startCountDown register a fresh timer.
        ExTimerManage.destoryExTimer(CLOUD_COUNTDOWN_TIMER_NAME);
    }

    /**
     * 清除云对讲状态信息
     */
    private void clearCloudTalkBackInfo() {
        // Called at the start of every outgoing monitor and every accepted incoming call, so each
        // session counts from zero.
        mRingCountDown = 0;
        mTalkCountDown = 0;
        mMonitorCountDown = 0;
        callTime = 0;
        talkTimeLong = 0;
        unLocked = false;
        callPickFlag =false;
    }

    /**
     * 监控开启
     */
    private void monitoring() {
        // The countdown starts before the media connection. connect uses the first peer, so the
        // peer list must not be empty here, and session start ensures it is not.
        startCountDown();
        if (iCloudInterface != null)
            iCloudInterface.connect(cloudTalkbackDests.get(0).getUserId());
    }

    /**
     * 停止监控
     */
    private void stopMonitor() {
        // Stops the countdown as well, so hanging up while monitoring ends the time limit too.
        stopCountDown();
        if (iCloudInterface != null)
            iCloudInterface.disconnect();
    }

    /**
     * 响铃通知
     */
    private void ringing() {
        // Starts the ring time limit and the UI ring together; stopRing undoes both.
        startCountDown();
        if (iCloudTalkBack != null) {
            iCloudTalkBack.starRing();
        }
    }

    /**
     * 停止响铃通知
     */
    private void stopRing() {
        stopCountDown();
        if (iCloudTalkBack != null) {
            iCloudTalkBack.stopRing();
        }
    }

    /**
     * 运行对讲
     */
    private void talking() {
        // Called on pickReply; if the countdown is still running from monitoring, startCountDown
        // returns and the same timer goes on counting.
        startCountDown();
        if (iCloudInterface != null)
            iCloudInterface.connect(cloudTalkbackDests.get(0).getUserId());
    }

    /**
     * 停止对讲
     */
    private void stopTalk() {
        // Same steps as stopMonitor: stop counting, then close the media connection if one is set.
        stopCountDown();
        if (iCloudInterface != null)
            iCloudInterface.disconnect();
    }

    /**
     * 在通话列表里查找指定用户
     *
     * @param userid 用户id
     * @return 找到返回true，没找到返回false
     */
    private boolean cloudTalkbackDestsFind(String userid) {
        // Linear search by exact user ID; each stored peer must have a non-null user ID, since
        // equals is called on it.
        for (int i = 0; i < cloudTalkbackDests.size(); i++) {
            if (cloudTalkbackDests.get(i).getUserId().equals(userid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在通话列表里查找指定用户
     *
     * @param userid 用户id
     * @return 找到返回该用户云端相关信息，没找到返回null
     */
    private CloudRemoteInfo cloudTalkbackDestsFind2(String userid) {
        // handUpReplyDeal passes a null result to List.remove, which then leaves the list
        // unchanged.
        for (int i = 0; i < cloudTalkbackDests.size(); i++) {
            if (cloudTalkbackDests.get(i).getUserId().equals(userid)) {
                return cloudTalkbackDests.get(i);
            }
        }
        return null;
    }

    /**
     * 处理终端监控请求回复
     *
     * @param bean 网络接收数据
     */
    private void monitorReplyDeal(final CloudTalkBackDataBean bean) {
        // Only an exact "ok" opens the stream. The caller holds the lock, so the first countdown
        // tick already sees MONITORING even though the state is set after monitoring().
        if (bean.getResult().equals("ok")) {
            ExTimerManage.destoryExTimer(CLOUD_MONIOTRASK_TIMER_NAME);
            monitoring();
            cloudTalkbackState = CLOUD_STA_MONITORING;
        } else {
            // The busy flag is set before the hang-up. Flag true ends the session at once with an
            // "error" hang-up.
            destBusyFlag = true;
            cloudHandUp(true, "HandUp Busy");
        }
    }

    /**
     * 终端呼叫请求处理
     *
     * @param bean 网络接收数据
     */
    private void callAskDeal(final CloudTalkBackDataBean bean) {

        // A new call is taken only from standby; it adopts the caller's session ID so that later
        // messages from the caller match.
        if (cloudTalkbackState == CLOUD_STA_NORMALSTANBY) {
            clearCloudTalkBackInfo();
            callTimeMap = df.format(new Date());
            cloudTalkbackSessionId = bean.getSessionId();
            currentTalkType = CloudTalkBackProtocol.CLOUD_CALLIN;
            cloudTalkbackDests.clear();
            // The address starts empty; the lookup below later fills currentDestAddr with the
            // device name.
            cloudTalkbackDests.add(new CloudRemoteInfo("", bean.getSource()));
            currentUserId = bean.getSource();
            CloudTalkBackProtocol.cloudSendCallReply(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, bean.getSource(), "ok", CloudTalkBackProtocol.localAppAccount);
            // Ringing starts right away, before the device lookup returns.
            ringing();
            cloudTalkbackState = CLOUD_STA_WAIT_PICK;
            LogUtil.d(TAG, "new call in -->" + currentUserId);



            HashMap<String, String> pathParam = new HashMap<>();
            pathParam.put("appUuid", "YOUR_APP_UUID");
            pathParam.put("tenantUuid", "YOUR_TENANT_UUID");
            pathParam.put("ts", String.valueOf(System.currentTimeMillis()));
            String[] pathParamKeys = {"appUuid", "tenantUuid", "ts"};
            Arrays.sort(pathParamKeys);
            pathParam = StringUtil.toEncryption(pathParamKeys, pathParam);


            HashMap<String, String> param = new HashMap();
            param.put("userName", currentUserId);
            param.put("type", "0");

            // Device lookup for the caller, used to fill the display fields and the device ID used
            // for unlocking.
            deviceApi.getInfoV2(pathParam, param).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() == null) {
                            return;
                        }
                        String body = response.body().string();
                        System.out.println("-------" + body);
                        Gson gson = new Gson();
                        DeviceInfoBean infoBean = gson.fromJson(body, DeviceInfoBean.class);
                        if (infoBean.getResult() == null) {
                            return;
                        }
                        // The response arrives on another thread, and the session may have
                        // changed, so it applies its fields only if the call it was made for is
                        // still current.
                        synchronized (cloudTalkbackLock) {
                            if (!bean.getSessionId().equals(cloudTalkbackSessionId)) {
                                return;
                            }
                            productName = infoBean.getResult().getCommunityName();
                            currentDestAddr = infoBean.getResult().getDeviceName();
                            deviceTypeName = infoBean.getResult().getDeviceTypeName();
                            // The device ID is turned into a string by concatenating it with "".
                            currentDeviceId = infoBean.getResult().getDeviceId()+"";

                            //记录当前对讲设备所在小区的communityId
                            UnlockCommunity.getInstance().setUnlockCommunityId(infoBean.getResult().getCommunityId());
                            // CALL_IN, with community and device type names, is posted only after
                            // a lookup succeeds; if the lookup fails the phone rings but no
                            // CALL_IN event is posted.
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("EVENT_MODULE_NAME", TAG);
                                jsonObject.put("EVENT_TYPE", "CALL_IN");
                                jsonObject.put("DEST", currentDestAddr);
                                jsonObject.put("CALLTYPE", currentTalkType);
                                jsonObject.put("PRODUCTNAME", productName);
                                jsonObject.put("DEVICETYPENAME", deviceTypeName);
                                CloudTalkBackEvent event = new CloudTalkBackEvent(jsonObject);
                                EventBus.getDefault().post(event);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });

        }
        // Runs even after the branch above. A new call therefore gets a second "ok", and a
        // repeated callAsk for the current session is confirmed again. A call with any other
        // session ID gets "busy", sent with our own session ID.
        if (bean.getSessionId().equals(cloudTalkbackSessionId)) {
            CloudTalkBackProtocol.cloudSendCallReply(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, bean.getSource(), "ok", CloudTalkBackProtocol.localAppAccount);
        } else {
            CloudTalkBackProtocol.cloudSendCallReply(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, bean.getSource(), "busy", CloudTalkBackProtocol.localAppAccount);
        }
    }

    /**
     * 处理终端终止发送请求
     *
     * @param bean 网络接收数据
     */
    private void handUpAskDeal(final CloudTalkBackDataBean bean) {
        // The peer asked to hang up. Each state releases what it holds, as in cloudHandUp. In
        // WAITHANDUPREPLY only an "ok" is sent back, and the state stays there until our own
        // hang-up is confirmed.
        switch (cloudTalkbackState) {
            case CLOUD_STA_WAIT_PICK:
                stopRing();
                break;
            case CLOUD_STA_MONITORING:
                stopMonitor();
                break;
            case CLOUD_STA_WAIT_MONITOR_REPLY:
                ExTimerManage.destoryExTimer(CLOUD_MONIOTRASK_TIMER_NAME);
                break;
            case CLOUD_STA_WAIT_PICK_REPLY:
                ExTimerManage.destoryExTimer(CLOUD_PICK_ASK_TIMER_NAME);
                if (currentTalkType == CloudTalkBackProtocol.CLOUD_MONITOR) {
                    stopMonitor();
                }
                break;
            case CLOUD_STA_CALLING:
                stopTalk();
                break;

            case CLOUD_STA_WAITHANDUPREPLY:
                CloudTalkBackProtocol.cloudSendHandUpReply(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, bean.getSource(), "ok");
                return;
            default:
                return;
        }

        // The peer has ended the session, so any unlock in progress is dropped before the reply is
        // sent.
        cloudCancelUnlock();

        CloudTalkBackProtocol.cloudSendHandUpReply(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, bean.getSource(), "ok");
        // The state goes straight to standby, with no hang-up of our own sent; the peer list is
        // cleared when the next session starts.
        setCloudTalkBackState(CLOUD_STA_NORMALSTANBY);

        UnlockCommunity.getInstance().setUnlockCommunityId(null);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EVENT_MODULE_NAME", "CloudTalkBackBusiness");
            jsonObject.put("EVENT_TYPE", "HAND_UP");
            jsonObject.put("DEST", currentDestAddr);
            jsonObject.put("TYPE", "HandUp Normal");
            jsonObject.put("CALL_TYPE", currentTalkType);
            CloudTalkBackEvent event = new CloudTalkBackEvent(jsonObject);
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理终端挂断请求回复
     *
     * @param bean 网络接收数据
     */
    private void handUpReplyDeal(final CloudTalkBackDataBean bean) {
        // Each confirming peer is removed. Once none remain, the retry timer stops and the state
        // returns to standby; step 4 of the timer covers peers that never reply.
        cloudTalkbackDests.remove(cloudTalkbackDestsFind2(bean.getSource()));
        LogUtil.d(TAG, "handup reply, remote count:" + cloudTalkbackDests.size());
        if (cloudTalkbackDests.size() == 0) {
            ExTimerManage.destoryExTimer(CLOUD_HANDUPASK_TIMER_NAME);
            cloudTalkbackState = CLOUD_STA_NORMALSTANBY;
        }
    }

    /**
     * 处理终端接听回复
     *
     * @param bean 网络接收数据
     */
    private void pickReplyDeal(final CloudTalkBackDataBean bean) {
        // Any pickReply for the current session starts the talk; the bean's result is not
        // inspected.
        ExTimerManage.destoryExTimer(CLOUD_PICK_ASK_TIMER_NAME);
        talking();
        // Moving to CALLING makes the countdown count against the 120-second talk limit from the
        // next tick.
        cloudTalkbackState = CLOUD_STA_CALLING;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EVENT_MODULE_NAME", "CloudTalkBackBusiness");
            jsonObject.put("EVENT_TYPE", "TALKING");
            jsonObject.put("DEST", currentDestAddr);
            CloudTalkBackEvent event = new CloudTalkBackEvent(jsonObject);
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 随机生成请求回复
     *
     * @param bean 网络接收数据
     */
    private void randomReplyDeal(final CloudTalkBackDataBean bean) {

        // Acts only while a random request is pending (state 1); any other reply is ignored.
        if (unlockState == 1) {
            ExTimerManage.destoryExTimer(CLOUD_RANDOM_ASK_TIMER_NAME);
            randomCode = bean.getRandom();
            unlockState = 2;

            // The unlock key is the MD5 hash of the random value; both are sent in each unlock
            // request.
            final String unLockKey = MD5Util.getMD5(randomCode);

            // Steps 1 to 3 send the unlock request, and step 4 reports failure. unlockReplyDeal or
            // the server-side unlock destroys the timer when a result arrives first.
            ExTimerManage.registerExTimer(CLOUD_UNLOCK_ASK_TIMER_NAME, 3, 0, 3000, new ExTimerManage.TimerRun() {
                @Override
                public void run(String name, int step) {
                    synchronized (cloudTalkbackLock) {
                        switch (step) {
                            case 1:
                            case 2:
                            case 3:
                                CloudTalkBackProtocol.cloudSendUnlockAsk(cloudTalkbackSessionId, CloudTalkBackProtocol.localUserId, currentUserId, randomCode, unLockKey, CloudTalkBackProtocol.localAppAccount, "");
                                break;
                            case 4:
                                LogUtil.d(TAG, "unlock request fail");
                                if (iCloudTalkBack != null) {
                                    iCloudTalkBack.onUnLockResult(false);
                                }
                                unlockState = 0;
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("EVENT_MODULE_NAME", "CloudTalkBackBusiness");
                                    jsonObject.put("EVENT_TYPE", "UNLOCK");
                                    jsonObject.put("RESULT", false);
                                    jsonObject.put("DEST", currentDestAddr);
                                    CloudTalkBackEvent event = new CloudTalkBackEvent(jsonObject);
                                    EventBus.getDefault().post(event);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * 开锁请求回复
     *
     * @param bean 网络接收数据
     */
    private void unlockReplyDeal(final CloudTalkBackDataBean bean) {
        // Handles results only while waiting for one (state 2). A successful server-side unlock
        // also resets the state, after which late peer replies are ignored here.
        if (unlockState == 2) {
            ExTimerManage.destoryExTimer(CLOUD_UNLOCK_ASK_TIMER_NAME);

            boolean unlockResult = bean.getResult().equals("ok");
            if (unlockResult) {
                switch (getCloudTalkbackState()) {
                    case CLOUD_STA_WAIT_PICK_REPLY:
                    case CLOUD_STA_WAIT_PICK:
                        // Once the door is open the session is cut short to at most 5 seconds.
                        // Example: ringing at 10 seconds, the counter becomes 25 and the next
                        // ticks report 4, 3, 2 and 1 before timeout. A counter already past 25 is
                        // left as it is.
                        if (mRingCountDown < RING_TIMEOUT_MAX - 5)
                            mRingCountDown = RING_TIMEOUT_MAX - 5;
                        break;
                    case CLOUD_STA_MONITORING:
                        if (mMonitorCountDown < MONITOR_TIMEOUT_MAX - 5)
                            mMonitorCountDown = MONITOR_TIMEOUT_MAX - 5;
                        break;
                    case CLOUD_STA_CALLING:
                        if (mTalkCountDown < TALK_TIMEOUT_MAX - 5)
                            mTalkCountDown = TALK_TIMEOUT_MAX - 5;
                        break;
                    default:
                        // In any other state the method returns here, leaving unlockState at 2 and
                        // posting no UNLOCK event.
                        return;
                }
                LogUtil.d(TAG, "cloud unlock success");
                if (iCloudTalkBack != null) {
                    iCloudTalkBack.onUnLockResult(true);
                }
            } else {
                LogUtil.d(TAG, "cloud unlock fail");
                if (iCloudTalkBack != null) {
                    iCloudTalkBack.onUnLockResult(false);
                }
            }
            unlockState = 0;

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("EVENT_MODULE_NAME", "CloudTalkBackBusiness");
                jsonObject.put("EVENT_TYPE", "UNLOCK");
                jsonObject.put("RESULT", unlockResult);
                jsonObject.put("DEST", currentDestAddr);
                CloudTalkBackEvent event = new CloudTalkBackEvent(jsonObject);
                EventBus.getDefault().post(event);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 正常待机处理
     *
     * @param bean 网络接收数据
     */
    private void normalStanbyDeal(final CloudTalkBackDataBean bean) {
        // In standby, only stragglers of the last session and new calls matter. A late hangUpAsk
        // still gets an "ok", a late monitorReply gets a hang-up so the peer stops streaming, and
        // callAsk may start a call. Calling equals on the bean's ID keeps a null current session
        // ID from throwing.
        LogUtil.i(TAG, "normalStanbyDeal:" + bean.getSource() + "," + bean.getAction());
        switch (bean.getAction()) {
            case "handUpAsk":
                if (bean.getSessionId().equals(cloudTalkbackSessionId)) {
                    CloudTalkBackProtocol.cloudSendHandUpReply(bean.getSessionId(), CloudTalkBackProtocol.localUserId, bean.getSource(), "ok");
                }
                break;
            case "monitorReply":
                if (bean.getSessionId().equals(cloudTalkbackSessionId)) {
                    CloudTalkBackProtocol.cloudSendHandUpAsk(bean.getSessionId(), CloudTalkBackProtocol.localUserId, bean.getSource(), "normal");
                }
                break;
            case "callAsk":
                callAskDeal(bean);
                break;
        }
    }

    /**
     * 等待终端监控回复处理
     *
     * @param bean 网络接收数据
     */
    private void waitMonitorReplyDeal(final CloudTalkBackDataBean bean) {
        // Acts only on messages for this monitor session from the listed peer; everything else,
        // including new calls, is ignored while waiting for the reply.
        LogUtil.i(TAG, "waitMonitorReplyDeal:" + bean.getSource() + "," + bean.getAction());
        switch (bean.getAction()) {
            case "handUpAsk":
                if (cloudTalkbackSessionId.equals(bean.getSessionId()) && cloudTalkbackDestsFind(bean.getSource())) {
                    handUpAskDeal(bean);
                }
                break;
            case "monitorReply":
                if (cloudTalkbackSessionId.equals(bean.getSessionId()) && cloudTalkbackDestsFind(bean.getSource())) {
                    monitorReplyDeal(bean);
                }
                break;
        }
    }

    /**
     * 等待终端接听回复处理
     *
     * @param bean 网络接收数据
     */
    private void waitPickReplyDeal(final CloudTalkBackDataBean bean) {
        // Other terminals are refused with "busy" while a pick is pending. Hang-up, pick, random
        // and unlock replies count only when they match the session and come from a listed peer.
        LogUtil.i(TAG, "waitPickReplyDeal:" + bean.getSource() + "," + bean.getAction());
        switch (bean.getAction()) {
            case "monitorAsk":
                CloudTalkBackProtocol.cloudSendMonitorReply(bean.getSessionId(), CloudTalkBackProtocol.localUserId, bean.getSource(), "busy");
                break;
            case "handUpAsk":
                if (cloudTalkbackSessionId.equals(bean.getSessionId()) && cloudTalkbackDestsFind(bean.getSource())) {
                    handUpAskDeal(bean);
                }
                break;
            case "pickReply":
                if (cloudTalkbackSessionId.equals(bean.getSessionId()) && cloudTalkbackDestsFind(bean.getSource())) {
                    pickReplyDeal(bean);
                }
                break;
            case "randomReply":
                if (cloudTalkbackSessionId.equals(bean.getSessionId()) && cloudTalkbackDestsFind(bean.getSource())) {
                    randomReplyDeal(bean);
                }
                break;
            case "unlockReply":
                if (cloudTalkbackSessionId.equals(bean.getSessionId()) && cloudTalkbackDestsFind(bean.getSource())) {
                    unlockReplyDeal(bean);
                }
                break;
        }
    }

    /**
     * 电话等待处理
     *
     * @param bean 网络接收数据
     */
    private void waitPickDeal(final CloudTalkBackDataBean bean) {
        // While ringing, the same filtering applies as in waitPickReplyDeal, except that pickReply
        // is not expected because no pick has been sent yet.
        LogUtil.i(TAG, "waitPickDeal:" + bean.getSource() + "," + bean.getAction());
        switch (bean.getAction()) {
            case "monitorAsk":
                CloudTalkBackProtocol.cloudSendMonitorReply(bean.getSessionId(), CloudTalkBackProtocol.localUserId, bean.getSource(), "busy");
                break;
            case "handUpAsk":
                if (cloudTalkbackSessionId.equals(bean.getSessionId()) && cloudTalkbackDestsFind(bean.getSource())) {
                    handUpAskDeal(bean);
                }
                break;
            case "randomReply":
                if (cloudTalkbackSessionId.equals(bean.getSessionId()) && cloudTalkbackDestsFind(bean.getSource())) {
                    randomReplyDeal(bean);
                }
                break;
            case "unlockReply":
                if (cloudTalkbackSessionId.equals(bean.getSessionId()) && cloudTalkbackDestsFind(bean.getSource())) {
                    unlockReplyDeal(bean);
                }
                break;
        }
    }

    /**
     * 通话中处理
     *
     * @param bean 网络接收数据
     */
    private void callingDeal(final CloudTalkBackDataBean bean) {
        // During a call only the first peer may hang up, and monitor requests from other terminals
        // get "busy".
        LogUtil.i(TAG, "callingDeal:" + bean.getSource() + "," + bean.getAction());
        switch (bean.getAction()) {
            case "monitorAsk":
                CloudTalkBackProtocol.cloudSendMonitorReply(bean.getSessionId(), CloudTalkBackProtocol.localUserId, bean.getSource(), "busy");
                break;
            case "handUpAsk":
                if (cloudTalkbackSessionId.equals(bean.getSessionId()) && cloudTalkbackDests.get(0).getUserId().equals(bean.getSource())) {
                    handUpAskDeal(bean);
                }
                break;
            case "randomReply":
                if (cloudTalkbackSessionId.equals(bean.getSessionId()) && cloudTalkbackDestsFind(bean.getSource())) {
                    randomReplyDeal(bean);
                }
                break;
            case "unlockReply":
                if (cloudTalkbackSessionId.equals(bean.getSessionId()) && cloudTalkbackDestsFind(bean.getSource())) {
                    unlockReplyDeal(bean);
                }
                break;
        }
    }

    /**
     * 被监控状态下网络消息处理
     *
     * @param bean 网络接收数据
     */
    private void monitoringDeal(final CloudTalkBackDataBean bean) {
        // A new monitorAsk is dropped without a reply. An incoming call first ends the monitor
        // with flag true so the state is standby, which lets callAskDeal accept the call instead
        // of answering "busy".
        LogUtil.i(TAG, "monitoringDeal:" + bean.getSource() + "," + bean.getAction());
        switch (bean.getAction()) {
            case "monitorAsk":
                break;
            case "handUpAsk":
                if (cloudTalkbackSessionId.equals(bean.getSessionId()) && cloudTalkbackDests.get(0).getUserId().equals(bean.getSource())) {
                    handUpAskDeal(bean);
                }
                break;
            case "callAsk":
                cloudHandUp(true, "HandUp Interrupt");
                callAskDeal(bean);
                break;
            case "randomReply":
                if (cloudTalkbackSessionId.equals(bean.getSessionId()) && cloudTalkbackDestsFind(bean.getSource())) {
                    randomReplyDeal(bean);
                }
                break;
            case "unlockReply":
                if (cloudTalkbackSessionId.equals(bean.getSessionId()) && cloudTalkbackDestsFind(bean.getSource())) {
                    unlockReplyDeal(bean);
                }
                break;
        }
    }

    /**
     * 等待挂断回复网络消息处理
     *
     * @param bean 网络接收数据
     */
    private void waitHangUpReplyDeal(final CloudTalkBackDataBean bean) {
        // While waiting for hang-up replies, a monitorReply that arrives late for this session is
        // answered with another hang-up so the peer stops streaming.
        LogUtil.i(TAG, "waitHangUpReplyDeal:" + bean.getSource() + "," + bean.getAction());
        switch (bean.getAction()) {
            case "monitorAsk":
                break;
            case "handUpAsk":
                if (cloudTalkbackSessionId.equals(bean.getSessionId()) && cloudTalkbackDestsFind(bean.getSource())) {
                    handUpAskDeal(bean);
                }
                break;
            case "handUpReply":
                if (cloudTalkbackSessionId.equals(bean.getSessionId()) && cloudTalkbackDestsFind(bean.getSource())) {
                    handUpReplyDeal(bean);
                }
                break;
            case "monitorReply":
                if (bean.getSessionId().equals(cloudTalkbackSessionId)) {
                    CloudTalkBackProtocol.cloudSendHandUpAsk(bean.getSessionId(), CloudTalkBackProtocol.localUserId, bean.getSource(), "normal");
                }
                break;
        }
    }

    /**
     * 对讲事件逻辑处理
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMoonEvent(CloudTalkBackEvent event) {
        // Runs on an EventBus background thread and also receives the events this class posts
        // itself, which fall through to default. Each handled type takes the lock, and a missing
        // or wrongly typed key raises a JSONException that is only printed.
        JSONObject msgs = event.getMessage();

        try {
            switch (msgs.get("EVENT_TYPE").toString()) {
                case "USER_MONITOR_EVENT":
                    synchronized (cloudTalkbackLock) {
                        // DEST must hold a CloudRemoteInfo object placed directly in the JSON; any
                        // other value makes this cast throw.
                        cloudMonitor((CloudRemoteInfo) msgs.get("DEST"));
                    }
                    break;
                case "USER_HAND_UP":
                    synchronized (cloudTalkbackLock) {
                        LogUtil.v(TAG, "CLOUD USER_HANDUP_EVENT");
                        cloudHandUp(msgs.getBoolean("FLAG"), msgs.getString("TYPE"));
                    }
                    break;
                case "USER_TALKBACK_ENABLE":
                    synchronized (cloudTalkbackLock) {
                        setTalkbackEnableFlag(msgs.getBoolean("Enable"));
                    }
                    break;
                case "USER_PICK_EVENT":
                    synchronized (cloudTalkbackLock) {
                        cloudPick();
                    }
                    break;
                case "USER_UNLOCK":
                    synchronized (cloudTalkbackLock) {
                        unLockWithDevice();
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Server-side unlock by device ID. It skips the random exchange by going straight to state 2,
     * and starts only when no unlock is in progress.
     */
    public void unLockWithDevice() {
        if (unlockState == 0) {
            unlockState = 2;
            LogUtil.d(TAG, "cloud unlock...");



            HashMap<String, String> pathParam = new HashMap<>();
            pathParam.put("appUuid", "YOUR_APP_UUID");
            pathParam.put("tenantUuid", "YOUR_TENANT_UUID");
            pathParam.put("ts", String.valueOf(System.currentTimeMillis()));
            String[] pathParamKeys = {"appUuid", "tenantUuid", "ts"};
            Arrays.sort(pathParamKeys);
            pathParam = StringUtil.toEncryption(pathParamKeys, pathParam);


            HashMap<String, String> param = new HashMap();
            // The device ID comes from the monitor target or the incoming call lookup, so it is
            // null until one of them has set it.
            param.put("deviceId", currentDeviceId);

            // The request runs on the IO scheduler and its result is delivered on the Android main
            // thread, so the success path takes the lock again.
            deviceApi.unlockWithDevice(pathParam, param).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestCallBack<String>() {
                        @Override
                        public void success(String data) {
                            synchronized (cloudTalkbackLock) {
                                // The result is applied only if the unlock is still pending; a
                                // hang-up in the meantime resets unlockState to 0 and the result
                                // is dropped.
                                if (unlockState == 2){
                                    // Also stops a peer unlock retry, if one is running, since the
                                    // door is now open.
                                    ExTimerManage.destoryExTimer(CLOUD_UNLOCK_ASK_TIMER_NAME);
                                    switch (getCloudTalkbackState()) {
                                        case CLOUD_STA_WAIT_PICK_REPLY:
                                        case CLOUD_STA_WAIT_PICK:
                                            if (mRingCountDown < RING_TIMEOUT_MAX - 5)
                                                mRingCountDown = RING_TIMEOUT_MAX - 5;
                                            break;
                                        case CLOUD_STA_MONITORING:
                                            if (mMonitorCountDown < MONITOR_TIMEOUT_MAX - 5)
                                                mMonitorCountDown = MONITOR_TIMEOUT_MAX - 5;
                                            break;
                                        case CLOUD_STA_CALLING:
                                            if (mTalkCountDown < TALK_TIMEOUT_MAX - 5)
                                                mTalkCountDown = TALK_TIMEOUT_MAX - 5;
                                            break;
                                        default:
                                            // Outside the four session states the method returns
                                            // here, leaving unlockState at 2 and posting no event.
                                            return;
                                    }
                                    LogUtil.d(TAG, "cloud unlock success");
                                    if (iCloudTalkBack != null) {
                                        iCloudTalkBack.onUnLockResult(true);
                                    }

                                    unlockState = 0;
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("EVENT_MODULE_NAME", "CloudTalkBackBusiness");
                                        jsonObject.put("EVENT_TYPE", "UNLOCK");
                                        jsonObject.put("RESULT", true);
                                        jsonObject.put("DEST", currentDestAddr);
                                        CloudTalkBackEvent event = new CloudTalkBackEvent(jsonObject);
                                        EventBus.getDefault().post(event);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }

                        @Override
                        public void fail(String code, String err) {
                            // The failure path does not check the session state; it always reports
                            // failure and resets the unlock progress.
                            LogUtil.e(TAG, "cloud unlock fail..." + code+" :"+err);
                            if (iCloudTalkBack != null) {
                                iCloudTalkBack.onUnLockResult(false);
                            }

                            unlockState = 0;
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("EVENT_MODULE_NAME", "CloudTalkBackBusiness");
                                jsonObject.put("EVENT_TYPE", "UNLOCK");
                                jsonObject.put("RESULT", false);
                                jsonObject.put("DEST", currentDestAddr);
                                CloudTalkBackEvent event = new CloudTalkBackEvent(jsonObject);
                                EventBus.getDefault().post(event);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 网络消息逻辑处理
     *
     * @param bean 网络数据
     * @return 回复ret
     */
    @Override
    public int cloudRecvDeal(CloudTalkBackDataBean bean) {
        // The whole dispatch runs under the lock, so each message is handled against a stable
        // state. The return value is always 0.
        synchronized (cloudTalkbackLock) {
            switch (cloudTalkbackState) {
                case CLOUD_STA_NORMALSTANBY:
                    normalStanbyDeal(bean);
                    break;
                case CLOUD_STA_WAIT_PICK:
                    waitPickDeal(bean);
                    break;
                case CLOUD_STA_MONITORING:
                    monitoringDeal(bean);
                    break;
                case CLOUD_STA_WAIT_MONITOR_REPLY:
                    waitMonitorReplyDeal(bean);
                    break;
                case CLOUD_STA_WAIT_PICK_REPLY:
                    waitPickReplyDeal(bean);
                    break;
                case CLOUD_STA_CALLING:
                    callingDeal(bean);
                    break;
                case CLOUD_STA_WAITHANDUPREPLY:
                    waitHangUpReplyDeal(bean);
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * 网络链接状态变化
     *
     * @param connectState 链接状态
     */
    @Override
    public void callbackAVideoConnectState(int connectState) {
        // Connection codes are only logged; no session state changes here.
        synchronized (cloudTalkbackLock) {
            if (connectState == 2001) {
                LogUtil.d(TAG, "avchanel connect success!");
            } else if (connectState == 2000) {
                LogUtil.d(TAG, "avchanel connect erro!");
            }
        }
    }


    /**
     * 后台推送接口
     *
     * @param data 接收到的网络数据
     */
    @Override
    public void callbackCommandData(String data) {
        // The raw message goes to the parser, which reports the parsed message through
        // cloudRecvDeal, the callback set in the constructor.
        LogUtil.v(TAG, "Cloud recv:" + data);
        cloudTalkBackDataParsing.handleMsg(data);
    }

    public void onLoginSuccess() {
        // Marks the cloud server login as successful in CloudServerManage.
        CloudServerManage.getInstance().setLogInState(CloudServerManage.SERVER_LOGIN_SUCCESS);
    }
}
