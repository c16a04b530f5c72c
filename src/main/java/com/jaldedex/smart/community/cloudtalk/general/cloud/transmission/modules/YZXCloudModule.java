/*
 * Drives the YZX SDK for this module: UCSManager handles server login and text commands, and
 * UCSCall handles the video call. Two state machines, login state and call link state, change only
 * under lock, from the public methods and from the SDK callbacks. login starts a background
 * monitor that reconnects when a finished login has lost its connection. connect moves the link to
 * AV_LINKING, and onAnswer, onDialFailed and onHangUp settle it, with each change sent to the
 * state listeners. Camera and audio work for alerting and answer goes through EventBus to
 * onMoonEvent on the main thread.
 */
package com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.modules;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.widget.LinearLayout;

import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudServerManage;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudTalkBackBusiness;
import com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.ICloudDataListener;
import com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.IConnectStateListener;
import com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.IControlListener;
import com.jaldedex.smart.community.event.EventManage;
import com.jaldedex.smart.community.util.LogUtil;
import com.jaldedex.smart.community.util.LogUtils;
import com.yzx.api.CallType;
import com.yzx.api.UCSCall;
import com.yzx.api.UCSCameraType;
import com.yzx.api.UCSFrameType;
import com.yzx.api.UCSService;
import com.yzx.listenerInterface.CallStateListener;
import com.yzx.listenerInterface.ConnectionListener;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;
import com.yzxtcp.listener.ISdkStatusListener;
import com.yzxtcp.listener.OnRecvTransUCSListener;
import com.yzxtcp.listener.OnSendTransRequestListener;
import com.yzxtcp.tools.tcp.packet.common.UCSTransStock;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 云之讯音视频通信
 */

public class YZXCloudModule extends OnRecvTransUCSListener implements ICloudInterface, ILoginListener, ConnectionListener, CallStateListener, ISdkStatusListener {
    private static String TAG = "YZXCloudModule";
    private Context mContext;
    private AudioManager mAudioManager;
    private int sound;
    /**
     * Listeners are only ever added, never removed, and each list is walked in registration order
     * when its event arrives.
     */
    private List<ICloudDataListener> mCloudDataListener = new ArrayList<>();
    private List<IConnectStateListener> mAVideoConnectStateListener = new ArrayList<>();
    private List<IControlListener> mControlListener = new ArrayList<>();

    /**
     * Every method that changes logInState or connectState does so while holding lock.
     */
    private int logInState = SERVER_UNLOGIN;
    private int connectState = AV_LINK_STAND_BY;
    private String account = "";
    private String passwd = "";

    private Object lock = new Object();
    /**
     * monitorFlag keeps the monitor loop running, and a non-null monitorThread marks the loop as
     * started, so later logins do not start a second thread.
     */
    private boolean monitorFlag = true;
    private Thread monitorThread = null;
    /**
     * These are the last requested mic and speaker settings, and they are pushed to the SDK again
     * when a call is answered. Speakerphone starts on, so calls open hands-free unless it is
     * changed.
     */
    private boolean micMuteFlag = false;
    private boolean speakerphoneFlag = true;

    public YZXCloudModule(Context context) {
        mContext = context;
        // Registering lets onMoonEvent receive the events that onAlerting and onAnswer post, so
        // their camera work runs on the main thread.
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * Hooks this object into the SDK as call, connection, transparent-message, login and
     * SDK-status listener. This happens in the constructor, before any login, so the callbacks of
     * the first connect reach it.
     */
    private void init() {
        UCSCall.addCallStateListener(this);
        UCSCall.setCameraPreViewStatu(mContext, false);
        UCSCall.setExtAudioTransEnable(mContext, false);//音频外部处理
        UCSService.init(mContext, true);
        UCSService.addConnectionListener(this);
        UCSManager.setOnRecvTransUCSListener(this);
        UCSManager.setLoginListener(this);
        UCSManager.setISdkStatusListener(this);
    }

    //启动监测线程
    private void startMonitorThread() {
        synchronized (lock) {
            if (monitorThread == null) {
                //启动
                monitorThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (monitorFlag) {
                            int code = monitorDeal();
                            long timeInterval = 30 * 1000;
                            // The wait depends on the result of monitorDeal. A 0 (a reconnect was
                            // just issued) waits 30 s before the next check, and -1 (still
                            // connected, or in no state to reconnect) checks again after 5 s.
                            if (code == 0) {
                                timeInterval = 30 * 1000;
                            } else {
                                timeInterval = 5 * 1000;
                            }
                            try {
                                Thread.sleep(timeInterval);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                monitorThread.start();
            }
        }
    }

    //心跳维护
    private int monitorDeal() {
        synchronized (lock) {
            // Only a finished login attempt, successful or failed, is checked; in SERVER_UNLOGIN
            // or SERVER_LOGINING nothing is done. The reconnect reuses passwd from login and
            // leaves logInState unchanged, so onLogin and onConnectionSuccessful, which act only
            // in SERVER_LOGINING, do not react to it.
            if ((logInState == SERVER_LOGIN_SUCCESS) || (logInState == SERVER_LOGIN_FAIL)) {
                //是否登录上了
                if (!UCSManager.isConnect()) {
                    //重登服务器
                    LogUtil.e(TAG, "yzx connect fail, try to login again...");
                    UCSManager.disconnect();
                    UCSManager.connect(passwd, this);
                    return 0;
                }
            }
            return -1;
        }
    }

    //设置音视频状态
    private void setConnectState(int state) {
        // Every change of connectState goes through here. Listeners are called synchronously on
        // the calling thread, after the field is updated and while lock is still held.
        synchronized (lock) {
            connectState = state;
            if (mAVideoConnectStateListener != null && mAVideoConnectStateListener.size() > 0) {
                for (IConnectStateListener listener : mAVideoConnectStateListener) {
                    listener.callbackAVideoConnectState(connectState);
                }
            }
        }
    }


    @Override
    public void login(String account) {
        synchronized (lock) {
            // A login starts only from SERVER_UNLOGIN or SERVER_LOGIN_FAIL; a call while logging
            // in or logged in just logs. The argument is kept in passwd for later reconnects. The
            // state moves to SERVER_LOGINING before connect because the login callbacks act only
            // in that state.
            if ((logInState == SERVER_UNLOGIN) || (logInState == SERVER_LOGIN_FAIL)) {
                LogUtil.d(TAG, "login yzx server");
                logInState = SERVER_LOGINING;
                this.passwd = account;
                UCSManager.connect(account, this);
                startMonitorThread();
            } else if (logInState == SERVER_LOGINING) {
                LogUtil.d(TAG, "logining yzx server now...");
            } else {
                LogUtil.d(TAG, "already login yzx server");
            }
        }
    }

    @Override
    public void refreshLogin() {
        // Reconnects with the stored passwd from any state except SERVER_UNLOGIN, including while
        // a login is pending, and leaves logInState as it is.
        if (logInState != SERVER_UNLOGIN) {
            LogUtil.d(TAG, "yzx refreshLogin...");
            UCSManager.connect(passwd, this);
        }
    }

    @Override
    public void logout() {
        synchronized (lock) {
            // Logging out also pushes SERVER_UNLOGIN to CloudServerManage. The monitor thread
            // keeps running, but monitorDeal does nothing in this state, and login may start
            // again.
            if (logInState != SERVER_UNLOGIN) {
                LogUtil.d(TAG, "logout yzx server");
                UCSManager.disconnect();
                logInState = SERVER_UNLOGIN;
                CloudServerManage.getInstance().setLogInState(SERVER_UNLOGIN);
            }
        }
    }

    @Override
    public void sendCloudData(String target, final String data) {
        // Returns at once: the SDK takes the payload from onTranslate, an error is only logged,
        // and no result reaches the caller.
        UCSManager.sendTransData(target, new UCSTransStock() {
            @Override
            public String onTranslate() {
                return data;
            }
        }, new OnSendTransRequestListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.e(TAG, "cloud sendData error-->" + s);
            }

            @Override
            public void onSuccess(String s, String s1) {

            }
        });
    }

    @Override
    public void connect(String callNumber) {
        synchronized (lock) {
            // A new dial is allowed from stand-by, after a failed dial, or after a local
            // disconnect. AV_LINKING is set and announced before dialling, so a second connect
            // during the dial only logs. Example: connect then disconnect leaves AV_DICONNECTING,
            // and the next connect dials again right away.
            if ((connectState == AV_LINK_STAND_BY) || (connectState == AV_LINK_FAIL) || (connectState == AV_DICONNECTING)) {
                LogUtil.i(TAG, "connect-->" + callNumber);
                setConnectState(AV_LINKING);
                UCSCall.dial(CallType.VIDEO, callNumber, "");
            } else if (connectState == AV_LINKING) {
                LogUtil.d(TAG, "yzx av already connecting now...");
            } else if (connectState == AV_LINK_SUCCESS) {
                LogUtil.d(TAG, "yzx av already connect success...");
            }
        }
    }

    @Override
    public void disconnect() {
        synchronized (lock) {
            // Only a pending or active call is hung up, and the state becomes AV_DICONNECTING
            // rather than stand-by. onHangUp leaves that state alone, and connect treats it as
            // idle.
            if ((connectState == AV_LINKING) || (connectState == AV_LINK_SUCCESS)) {
                LogUtil.i(TAG, "disconnect...");
                UCSCall.hangUp("");
                setConnectState(AV_DICONNECTING);
            } else {
                LogUtil.i(TAG, "yzx av already disconnect...");
            }
        }
    }

    @Override
    public void addConnectStateListener(IConnectStateListener connectStateListener) {
        mAVideoConnectStateListener.add(connectStateListener);
    }

    @Override
    public void addCloudDataListener(ICloudDataListener cloudDataListener) {
        mCloudDataListener.add(cloudDataListener);
    }

    @Override
    public void addControlListener(IControlListener controlListener) {
        mControlListener.add(controlListener);
    }

    @Override
    public void onLogin(UcsReason ucsReason) {
        synchronized (lock) {
            // Callbacks are ignored unless a login started by login is pending. Reason 300107
            // counts as success, and any other reason counts as failure.
            if (logInState == SERVER_LOGINING) {
                if (ucsReason.getReason() == 300107) {
                    LogUtil.i(TAG, "yzx login success...");
                    logInState = SERVER_LOGIN_SUCCESS;
                    // If onConnectionSuccessful wins the race, it notifies CloudTalkBackBusiness
                    // instead and this call is skipped.
                    CloudTalkBackBusiness.getInstance().onLoginSuccess();
                } else {
                    LogUtil.e(TAG, "yzx login fail---->reason:" + ucsReason.getMsg() + ",failStr:" + ucsReason.getReason());
                    logInState = SERVER_LOGIN_FAIL;
                }
            }
        }
    }

    @Override
    public void singlePass(int delayTime) {

    }


    @Override
    public void onConnectionSuccessful() {
        synchronized (lock) {
            LogUtil.i(TAG, "yzx onConnectionSuccessful...");
            // Unlike onLogin, this marks success without checking a reason code.
            if (logInState == SERVER_LOGINING) {
                LogUtil.i(TAG, "yzx login success...");
                LogUtils.d("Call_life", "登录云之讯成功");
                logInState = SERVER_LOGIN_SUCCESS;
                CloudTalkBackBusiness.getInstance().onLoginSuccess();
            }
        }
    }

    @Override
    public void onConnectionFailed(UcsReason ucsReason) {
        synchronized (lock) {
            // Only a pending login is marked failed. From then on, monitorDeal reconnects whenever
            // the SDK reports no connection.
            if (logInState == SERVER_LOGINING) {
                LogUtils.d("Call_life", "登录云之讯失败 " + ucsReason.getMsg());
                LogUtil.i(TAG, "yzx onConnectionFailed--->reason:" + ucsReason.getMsg() + "---->failStr:" + ucsReason.getReason());
                logInState = SERVER_LOGIN_FAIL;
            }
        }
    }

    @Override
    public void onDialFailed(String reason, UcsReason ucsReason) {
        LogUtil.i(TAG, "yzx dial fail-->reason:" + ucsReason.getMsg() + "---->failStr:" + ucsReason.getReason());
        synchronized (lock) {
            // Only a dial still in progress is failed, and the hang-up is issued before listeners
            // are told AV_LINK_FAIL.
            if (connectState == AV_LINKING) {
                UCSCall.hangUp("");
                setConnectState(AV_LINK_FAIL);
            }
        }
    }

    @Override
    public void onIncomingCall(String s, String s1, String s2, String s3, String s4) {
        Log.d(TAG, "yzx onIncomingCall: ");
    }

    @Override
    public void onHangUp(String s, UcsReason ucsReason) {
        LogUtil.i(TAG, "yzx onHangUp...");
        synchronized (lock) {
            // Returns a pending or active call to stand-by. After a local disconnect or a failed
            // dial, the state stays AV_DICONNECTING or AV_LINK_FAIL.
            if ((connectState == AV_LINK_SUCCESS) || (connectState == AV_LINKING)) {
                setConnectState(AV_LINK_STAND_BY);
            }
        }
    }

    @Override
    public void onConnecting(String s) {
        LogUtil.i(TAG, "yzx connecting...");
    }

    @Override
    public void onAlerting(String s) {
        //主要业务为：  刷新远端视频画面
        LogUtil.i(TAG, "yzx onAlerting...");
        // Only a call that is still dialling triggers the remote-view refresh, which is posted to
        // EventBus so onMoonEvent runs it on the main thread.
        if (connectState == AV_LINKING) {
            CloudModuleEventBean cloudModuleEventBean = new CloudModuleEventBean();
            cloudModuleEventBean.setEvent("onAlerting");
            EventBus.getDefault().post(cloudModuleEventBean);
        }
    }

    @Override
    public void onAnswer(String s, String s1) {
        //主要业务为：  视频模式切换为远端视频
        LogUtil.i(TAG, "yzx onAnswer...");
        synchronized (lock) {
            // The state change and the listener calls happen here on the callback thread.
            // Switching to the remote camera and reapplying the audio settings wait for the main
            // thread in onMoonEvent.
            if (connectState == AV_LINKING) {
                setConnectState(AV_LINK_SUCCESS);
                CloudModuleEventBean cloudModuleEventBean = new CloudModuleEventBean();
                cloudModuleEventBean.setEvent("onAnswer");
                EventBus.getDefault().post(cloudModuleEventBean);
            }
        }
    }

    @Override
    public void onDTMF(int i) {
        LogUtil.i(TAG, "yzx onDTMF...");
    }

    @Override
    public void onCameraCapture(String s) {
        LogUtil.i(TAG, "yzx onCameraCapture...");
    }

    @Override
    public void onRecvTranslate(String sender, String command, String type, String extra) {
        LogUtil.i(TAG, "yzx onRecvTranslate:" + sender);
        // Only the command string is forwarded: sender is only logged, and type and extra are
        // dropped.
        if (mCloudDataListener != null && mCloudDataListener.size() > 0) {
            for (ICloudDataListener listener : mCloudDataListener) {
                listener.callbackCommandData(command);
            }
        }
    }

    @Override
    public int getConnectState() {
        synchronized (lock) {
            return logInState;
        }
    }

    @Override
    public void initVideoView(Context context, LinearLayout smallLayout, LinearLayout bigLayout) {
        UCSCall.initCameraConfig(context, smallLayout, bigLayout);
    }

    @Override
    public void setMicMute(boolean frag) {
        // The flag is kept so onMoonEvent can apply it again once a call is answered, even if it
        // was set before the call began.
        this.micMuteFlag = frag;
        UCSCall.setMicMute(frag);
    }

    @Override
    public boolean isMicMute() {
        // Reading refreshes the cached flag from the SDK, so the value reapplied on answer follows
        // the SDK's current setting.
        this.micMuteFlag = UCSCall.isMicMute();
        return micMuteFlag;
    }

    @Override
    public void setSpeakerphone(boolean frag) {
        this.speakerphoneFlag = frag;
        UCSCall.setSpeakerphone(mContext, frag);
    }

    @Override
    public boolean isSpeakerphone() {
        // Like isMicMute, this overwrites the cached flag with the SDK's current value.
        speakerphoneFlag = UCSCall.isSpeakerphoneOn(mContext);
        return speakerphoneFlag;
    }

    @Override
    public void screenShot(String path, String fileName) {
        // Captures the remote camera's picture; the SDK call takes fileName before path.
        UCSCall.videoCapture(UCSCameraType.REMOTECAMERA, fileName, path);
    }

    @Override
    public void startRecordVideo(String filePath) {
        UCSCall.startVideoRecord(filePath, 0);
    }

    @Override
    public void stopRecordVideo() {
        UCSCall.stopVideoRecord();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(CloudModuleEventBean cloudModuleEventBean) {
        // On answer, the view switches to the remote camera and the stored mic and speaker flags
        // are sent again through setMicMute and setSpeakerphone. Any event name other than these
        // two is ignored.
        if (cloudModuleEventBean.getEvent().equals("onAnswer")) {
            UCSCall.switchVideoMode(UCSCameraType.REMOTECAMERA);
            setMicMute(micMuteFlag);
            setSpeakerphone(speakerphoneFlag);
        } else if (cloudModuleEventBean.getEvent().equals("onAlerting")) {
            UCSCall.refreshCamera(UCSCameraType.REMOTECAMERA, UCSFrameType.FULLSCREEN);
            UCSCall.videoUpdateLocalRotation(0, 0);
        }
    }

    @Override
    public void onSdkStatus(UcsReason statusType) {
        LogUtil.i(TAG, "yzx onSdkStatus:" + statusType.getMsg() + statusType.getReason());
        // Only reason 300102 posts EventManage.TO_LOGIN; every other status is only logged.
        if (statusType.getReason() == 300102) {
            EventManage.postEvent(EventManage.TO_LOGIN);
        }

    }

    /**
     * These audio, encryption and preview hooks are required by the implemented listener types and
     * left empty here, returning 0 where a count is expected.
     */
    @Override
    public void initPlayout(int samplingRateInHz, int nChannels, int playoutBufferSize) {

    }

    @Override
    public int writePlayoutData(byte[] data, int size) {
        return 0;
    }

    @Override
    public void initRecording(int samplingRateInHz, int nChannels, int recordingBufferSize) {

    }

    @Override
    public int readRecordingData(byte[] data, int size) {
        return 0;
    }

    @Override
    public void onEncryptStream(byte[] bytes, byte[] bytes1, int i, int[] ints) {

    }

    @Override
    public void onDecryptStream(byte[] bytes, byte[] bytes1, int i, int[] ints) {

    }

    @Override
    public void onRemoteCameraMode(UCSCameraType ucsCameraType) {

    }

    @Override
    public void onNetWorkState(int i, String s) {

    }

    @Override
    public void onTransPreviewImg(String s, byte[] bytes, int i) {

    }
}
