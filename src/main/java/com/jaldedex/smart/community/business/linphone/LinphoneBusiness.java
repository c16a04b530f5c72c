/*
 * Wraps one shared Linphone Core for the app: init builds it once from config files copied out of
 * raw resources, keeps only H264 video enabled, silences ringing, starts it and routes audio to
 * the speaker. The instance is the core's listener, so registration results are cached per
 * identity in accountInfoBeanList and passed to IRegisterCallBack listeners, while call state,
 * chat messages, DTMF and INFO messages go to ICallStateCallBack listeners. configureAccount reads
 * that cache to decide whether to register a SIP account again, and removeAccount clears it along
 * with the core's accounts. Most account, codec and device methods return early (or false) while
 * mCore is null, so init must run first.
 */
package com.jaldedex.smart.community.business.linphone;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.jaldedex.smart.community.MyApp;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.AccountInfoBean;
import com.jaldedex.smart.community.cloudtalk.general.timer.ExTimerManage;
import com.jaldedex.smart.community.util.LogUtil;
import com.jaldedex.smart.community.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.linphone.core.Account;
import org.linphone.core.AccountCreator;
import org.linphone.core.AudioDevice;
import org.linphone.core.AuthInfo;
import org.linphone.core.AuthMethod;
import org.linphone.core.Call;
import org.linphone.core.CallLog;
import org.linphone.core.CallParams;
import org.linphone.core.CallStats;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Conference;
import org.linphone.core.ConferenceInfo;
import org.linphone.core.ConfiguringState;
import org.linphone.core.Content;
import org.linphone.core.Core;
import org.linphone.core.CoreListener;
import org.linphone.core.EcCalibratorStatus;
import org.linphone.core.Event;
import org.linphone.core.Factory;
import org.linphone.core.Friend;
import org.linphone.core.FriendList;
import org.linphone.core.GlobalState;
import org.linphone.core.InfoMessage;
import org.linphone.core.LogCollectionState;
import org.linphone.core.PayloadType;
import org.linphone.core.PresenceModel;
import org.linphone.core.ProxyConfig;
import org.linphone.core.PublishState;
import org.linphone.core.RegistrationState;
import org.linphone.core.SubscriptionState;
import org.linphone.core.TransportType;
import org.linphone.core.Transports;
import org.linphone.core.VersionUpdateCheckResult;
import org.linphone.core.tools.service.CoreManager;
import org.linphone.mediastream.Version;

/**
 * Implements every CoreListener callback, but only registration, call state, message, DTMF and
 * INFO events do more than log or nothing.
 */
public class LinphoneBusiness implements CoreListener {
    private final String TAG="LinphoneBusiness";
    /**
     * getInstance locks the class on every call, so two racing threads still create exactly one
     * instance.
     */
    private volatile  static LinphoneBusiness linphoneBusiness;
    private Thread thread = null;
    private Context mContext;

    private Core mCore;

    /**
     * Set at the very start of init, before the core exists, so a later init call only logs and
     * never repeats setup, even if the first call threw partway through.
     */
    private boolean initFlag=false;

    private LinphoneBusiness() {
    }

    public static LinphoneBusiness getInstance() {
        synchronized (LinphoneBusiness.class) {
            if (linphoneBusiness == null){
                linphoneBusiness=new LinphoneBusiness();
            }
            return linphoneBusiness;
        }
    }
    private List<IRegisterCallBack> iRegisterCallBackList=new ArrayList<>();
    private List<ICallStateCallBack> iCallStateCallBackList=new ArrayList<>();

    public void init(Context context) {
        if(!initFlag) {
            LogUtil.d(TAG, "Linphone init...");
            initFlag=true;
            this.mContext = context;
            // Every file this class writes lives under the app's private files directory, which is
            // also where openFileOutput in copyFromPackage writes.
            String basePath = mContext.getFilesDir().getAbsolutePath();

            // Linphone's own log files are collected into the same files directory, and debug
            // output is tagged with the app name.
            Factory.instance().setLogCollectionPath(basePath);
            Factory.instance().enableLogCollection(LogCollectionState.Enabled);
            Factory.instance().setDebugMode(true, mContext.getString(R.string.app_name));
            dumpDeviceInformation();
            dumpInstalledLinphoneInformation();
            try {
                // The user config is copied only when missing, so changes the core saves to it
                // survive restarts, while the factory config is overwritten on every init.
                copyIfNotExist(R.raw.linphonerc_default, basePath + "/.linphonerc");
                copyFromPackage(R.raw.linphonerc_factory, "linphonerc");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The first path is the writable user config and the second the factory defaults, both
            // matching the files copied just above.
            mCore = Factory.instance().createCore(basePath + "/.linphonerc", basePath + "/linphonerc", mContext);
            //set mCore pts
            PayloadType[] videoPayloadTypes = mCore.getVideoPayloadTypes();
            // Leaves only H264 enabled: for example an array of VP8, H264 and H265 ends with VP8
            // off, H264 on and H265 off, and the changed array is written back on the next line.
            for (PayloadType pt : videoPayloadTypes) {
                Log.e(TAG, "setPt: pt.getMimeType()" + pt.getMimeType() + pt.enabled());
                if (VIDEO_TYPE.equals(pt.getMimeType())) {
                    pt.enable(true);
                } else {
                    pt.enable(false);
                }
            }
            mCore.setVideoPayloadTypes(videoPayloadTypes);


            // The literal string "null" is passed, not a Java null; with native ringing off and
            // video capture off, video capture stays disabled until acceptCallUpdate turns it on.
            mCore.setRing("null");
            mCore.setRingback("null");
            mCore.setNativeRingingEnabled(false);
            mCore.setRingerDevice("null");
            mCore.setVideoCaptureEnabled(false);
            // Only logs the final enabled flag of each video codec.
            for (PayloadType pt : videoPayloadTypes) {
                Log.e(TAG, "setPt: pt.getMimeType()" + pt.getMimeType() + pt.enabled());
            }
            // The listener is added before start so callbacks fired during startup already reach
            // this instance.
            mCore.addListener(this);
            configureCore();
            mCore.start();
            // initConfig runs after this because routeAudioToSpeaker reads the core through
            // CoreManager and returns early when CoreManager is not ready.
            CoreManager coreManager = new CoreManager(MyApp.getContext(), mCore);
            coreManager.onLinphoneCoreStart();
            initConfig();
        }else {
            LogUtil.d(TAG, "Linphone is ready...");
        }
    }
    private void initConfig() {
        // The returned AudioManager instance is discarded; the call only makes sure it exists
        // before audio is routed.
        AndroidAudioManager.getInstance();
        routeAudioToSpeaker();
        setSipRandomPort();
        setEchoCancellation(true);
    }
    /**
     * TCP, DTLS and TLS ports are set to -1, which Linphone treats as a random port; the UDP port
     * is left as the core already had it.
     */
    public void setSipRandomPort() {
        if (mCore == null) return;

        Transports transports = mCore.getTransportsUsed();
        transports.setTcpPort(-1);
        transports.setDtlsPort(-1);
        transports.setTlsPort(-1);
        mCore.setTransports(transports);
    }

    public void setEchoCancellation(boolean aEnable) {
        if (mCore == null) return;
        mCore.setEchoCancellationEnabled(aEnable);
    }
    /**
     * Reports false when init has not created the core yet.
     */
    public boolean echoCancellationEnabled() {
        if (mCore == null) return false;
        return mCore.isEchoCancellationEnabled();
    }
    /**
     * Uses a different rule from init: every codec except H265 and VP8 is enabled, so VP8, H264,
     * H265 and AV1 end as off, on, off, on.
     */
    public void setPt(){
        Core core = LinphoneBusiness.getInstance().getmCore();
        if (core != null) {
            PayloadType[] videoPayloadTypes = core.getVideoPayloadTypes();
            for (PayloadType pt : videoPayloadTypes) {

                Log.e(TAG, "setPt: pt.getMimeType()" + pt.getMimeType()+"VP8".equals(pt.getMimeType()));
                if (!"H265".equals(pt.getMimeType()) && !"VP8".equals(pt.getMimeType())) {
                    pt.enable(true);
                } else {
                    pt.enable(false);
                }
            }
            core.setVideoPayloadTypes(videoPayloadTypes);
        }
    }

    /**
     * Picks the first device whose name contains "Front", else the first listed device; with an
     * empty list firstDevice stays null and null is passed to setVideoDevice.
     */
    public void resetCameraFromPreferences() {
        Core mLinphoneCore = LinphoneBusiness.getInstance().getmCore();
        if (mLinphoneCore == null) return;

        org.linphone.core.tools.Log.i("[Utils] Reloading camera devices");
        mLinphoneCore.reloadVideoDevices();

        String firstDevice = null;
        for (String camera : mLinphoneCore.getVideoDevicesList()) {
            if (firstDevice == null) firstDevice = camera;

            if (camera.contains("Front")) {
                org.linphone.core.tools.Log.i("[Manager] Found front facing camera: " + camera);
                mLinphoneCore.setVideoDevice(camera);
                return;
            }
        }

        org.linphone.core.tools.Log.i("[Manager] Using first camera available: " + firstDevice);
        mLinphoneCore.setVideoDevice(firstDevice);
    }

    /**
     * Creates the user-certs folder under the files directory; a failed mkdir is only logged and
     * the path is still handed to the core.
     */
    private void configureCore() {
        String userCerts = mContext.getFilesDir().getAbsolutePath() + "/user-certs";
        File f = new File(userCerts);
        if (!f.exists()) {
            if (!f.mkdir()) {
                LogUtil.e(TAG, userCerts + " can't be created.");
            }
        }
        mCore.setUserCertificatesPath(userCerts);
    }

    /**
     * Works on the core held by CoreManager, which is the same mCore wrapped in init.
     */
    private void routeAudioToSpeaker() {
        if (!CoreManager.isReady()) {
            org.linphone.core.tools.Log.e("[Audio Helper] CoreManager has been destroyed already!");
            return;
        }

        Core core = CoreManager.instance().getCore();
        AudioDevice currentAudioDevice = core.getDefaultOutputAudioDevice();
        // Nothing is changed when the default output is already a speaker.
        if (currentAudioDevice.getType() == AudioDevice.Type.Speaker) {
            org.linphone.core.tools.Log.i(
                    "[Audio Helper] Current default output audio device is already the speaker: "
                            + currentAudioDevice);
            return;
        } else {
            org.linphone.core.tools.Log.i(
                    "[Audio Helper] Saved current default output audio device: " + currentAudioDevice);
        }

        // The first speaker found in the device list becomes the default output; with none, only
        // an error is logged and the default stays as it was.
        for (AudioDevice audioDevice : core.getAudioDevices()) {
            if (audioDevice.getType() == AudioDevice.Type.Speaker) {
                org.linphone.core.tools.Log.i(
                        "[Audio Helper] Found speaker device, replacing default output audio device with: "
                                + audioDevice);
                core.setDefaultOutputAudioDevice(audioDevice);
                return;
            }
        }

        org.linphone.core.tools.Log.e("[Audio Helper] Couldn't find speaker audio device");
    }



    /**
     * Each ABI is followed by ", ", so the ABI line ends with a trailing separator before its
     * newline.
     */
    private void dumpDeviceInformation() {
        StringBuilder sb = new StringBuilder();
        sb.append("DEVICE=").append(Build.DEVICE).append("\n");
        sb.append("MODEL=").append(Build.MODEL).append("\n");
        sb.append("MANUFACTURER=").append(Build.MANUFACTURER).append("\n");
        sb.append("SDK=").append(Build.VERSION.SDK_INT).append("\n");
        sb.append("Supported ABIs=");
        for (String abi : Version.getCpuAbis()) {
            sb.append(abi).append(", ");
        }
        sb.append("\n");
        LogUtil.d(TAG, sb.toString());
    }

    /**
     * Looks up the app's own package with flags 0; a NameNotFoundException leaves info null, which
     * logs the version as unknown.
     */
    private void dumpInstalledLinphoneInformation() {
        PackageInfo info = null;
        try {
            info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException nnfe) {
            nnfe.printStackTrace();
        }

        if (info != null) {
            LogUtil.i(
                    TAG,
                    "[Service] Linphone version is "
                            + info.versionName
                            + " ("
                            + info.versionCode
                            + ")");
        } else {
            LogUtil.e(
                    TAG, "[Service] Linphone version is unknown");
        }
    }

    /**
     * The existence check uses the full target path, but the copy writes only its file name into
     * the files directory, so both agree only when target lies directly in that directory, as the
     * init path does.
     */
    private void copyIfNotExist(int ressourceId, String target) throws IOException {
        File lFileToCopy = new File(target);
        if (!lFileToCopy.exists()) {
            copyFromPackage(ressourceId, lFileToCopy.getName());
        }
    }

    /**
     * Mode 0 opens the file privately and truncates any existing content; each read writes exactly
     * readByte bytes from the 8048-byte buffer, and try-with-resources closes both streams even
     * when a read or write fails.
     */
    private void copyFromPackage(int ressourceId, String target) throws IOException {
        try (FileOutputStream lOutputStream = mContext.openFileOutput(target, 0);
             InputStream lInputStream = mContext.getResources().openRawResource(ressourceId)) {
            int readByte;
            byte[] buff = new byte[8048];
            while ((readByte = lInputStream.read(buff)) != -1) {
                lOutputStream.write(buff, 0, readByte);
            }
            lOutputStream.flush();
        }
    }

    public Core getmCore() {
        return mCore;
    }
    /**
     * Does nothing while any call exists. With an empty cache it registers once. Otherwise an entry
     * whose identity contains inputName triggers one only when not registered Ok, and when no entry
     * contains inputName it registers once. Entries containing "Linphone Android" never trigger one.
     */
    public void configureAccount(String inputName, String inputPwd, String domain, TransportType transportType) {
        if ((mCore != null) && (mCore.getCalls().length == 0)) {
            LogUtils.d("Call_life","账号Account: "+accountInfoBeanList.size());
            if (accountInfoBeanList.size()>0){
                boolean isCached=false;
                for (int i = 0; i < accountInfoBeanList.size(); i++) {
                    String Identity=accountInfoBeanList.get(i).getIdentity();
                    RegistrationState registrationState=accountInfoBeanList.get(i).getRegistrationState();
                    LogUtils.d("Call_life","账号: "+Identity+"，状态: "+registrationState);
                    // Matching is by substring, so inputName "100" also matches "sip:1001@host";
                    // every matching entry that is not Ok calls configureAccountSip, so two such
                    // entries cause two registrations in one call.
                    if (!TextUtils.isEmpty(Identity)&&Identity.contains(inputName)){
                        isCached=true;
                        if (registrationState!= RegistrationState.Ok&&!Identity.contains("Linphone Android"))
                            configureAccountSip(inputName, inputPwd, domain, transportType);
                    }
                }
                if (!isCached)
                    configureAccountSip(inputName, inputPwd, domain, transportType);
            }else {

                configureAccountSip(inputName, inputPwd, domain, transportType);
            }
        }
    }

    /**
     * The no-call check is repeated because this method is public and can be called directly.
     */
    public void configureAccountSip(String inputName, String inputPwd, String domain, TransportType transportType) {
        LogUtils.d("Call_life","登录sip");
        if ((mCore != null) && (mCore.getCalls().length == 0)) {
            // No creator URL is given; the proxy config built from username, password, domain and
            // transport becomes the default, and its result arrives later through
            // onRegistrationStateChanged.
            AccountCreator accountCreator = mCore.createAccountCreator(null);

            accountCreator.setUsername(inputName);
            accountCreator.setPassword(inputPwd);
            Log.d(TAG, "configureAccount: setDomain "+domain);
            accountCreator.setDomain(domain);
            accountCreator.setTransport(transportType);
            ProxyConfig cfg = accountCreator.createProxyConfig();
            mCore.setDefaultProxyConfig(cfg);
        }
    }

    /**
     * Looks only at the first proxy config and does not null-check the core, so it must run after
     * init.
     */
    public boolean checkLoginAccount(){
        ProxyConfig[] pxConfigArr = getmCore().getProxyConfigList();
        if (pxConfigArr.length > 0) {
            LogUtil.d(TAG, "Login--state:" + pxConfigArr[0].getState());
            if (pxConfigArr[0].getState() == RegistrationState.Ok){
                return true;
            }else {
                return false;
            }
        }
        return false;
    }
    //移除账号
    public void removeAccount() {

        // The cache and the login timer are cleared even when a call is active and accounts are
        // then kept, so the next configureAccount sees an empty cache and registers again.
        accountInfoBeanList.clear();//移除时也清除本地缓存
        if (ExTimerManage.exTimers_find("CHECK_LOGIN_TIMER")!=null) {
            LogUtil.d(TAG, "CHECK_LOGIN_TIMER: destroy ");
            ExTimerManage.destoryExTimer("CHECK_LOGIN_TIMER");
        }
        if ((mCore != null) && (mCore.getCalls().length > 0)) return;

        // This local variable hides the field but holds the same core.
        Core mCore = getmCore();
        if (mCore != null) mCore.clearAccounts();
    }

    /**
     * The core is not null-checked, so this needs init to have run; with no current call it
     * returns without doing anything.
     */
    public void acceptCallUpdate(boolean accept) {
        Core mLinphoneCore = LinphoneBusiness.getInstance().getmCore();
        Call call = mLinphoneCore.getCurrentCall();
        if (call == null) return;

        CallParams params = mLinphoneCore.createCallParams(call);
        // Accepting turns video on in the params and also enables capture and display on the whole
        // core; when accept is false the params built for the call go back without video being
        // turned on here.
        if (accept) {
            params.setVideoEnabled(true);
            mLinphoneCore.setVideoCaptureEnabled(true);
            mLinphoneCore.setVideoDisplayEnabled(true);
        }
        call.acceptUpdate(params);
    }
    /**
     * An instance field set at construction, so it already holds its value when init reads it.
     */
    private final String VIDEO_TYPE="H264";


    /**
     * Adding and removing lock the same list that dispatch iterates, so changes from other threads
     * wait until a dispatch finishes; the same callback added twice is called twice, and remove
     * drops one occurrence.
     */
    public void addIRegisterCallBack(IRegisterCallBack iRegisterCallBack){
        synchronized (iRegisterCallBackList) {
            iRegisterCallBackList.add(iRegisterCallBack);
        }
    }
    public void removeIRegisterCallBack(IRegisterCallBack iRegisterCallBack){
        synchronized (iRegisterCallBackList) {
            iRegisterCallBackList.remove(iRegisterCallBack);
        }
    }
    public void clearIRegisterCallBack(){
        synchronized (iRegisterCallBackList) {
            iRegisterCallBackList.clear();
        }
    }
    /**
     * Follows the same locking and duplicate rules as the register callback list.
     */
    public void addICallStateCallBackList(ICallStateCallBack iCallStateCallBack){
        synchronized (iCallStateCallBackList) {
            iCallStateCallBackList.add(iCallStateCallBack);
        }
    }
    public void removeICallStateCallBackList(ICallStateCallBack iCallStateCallBack){
        synchronized (iCallStateCallBackList) {
            iCallStateCallBackList.remove(iCallStateCallBack);
        }
    }

    /**
     * Holds the latest state reported for any proxy config, not per account; starts as None.
     */
    private RegistrationState registrationState=RegistrationState.None;
    /**
     * One entry per identity URI, written in onRegistrationStateChanged and read in
     * configureAccount without a lock.
     */
    private  final List<AccountInfoBean> accountInfoBeanList=new ArrayList<>();//sip账号注册状态缓存
    //CoreListener

    @Override
    public void onGlobalStateChanged(Core core, GlobalState gstate, String message) {

    }

    @Override
    public void onConfiguringStatus(Core core, ConfiguringState status, String message) {
        LogUtil.d(TAG, "onConfiguringStatus...");
    }

    @Override
    public void onRegistrationStateChanged(Core lc, ProxyConfig proxy, RegistrationState state, String message) {
        LogUtil.d(TAG, "onRegistrationStateChanged-->" + state + "," + message);
        LogUtils.d("Call_life","登录sip Result "+state + "," + message);

        this.registrationState=state;
        // The URI-only form is the key stored in the cache and later matched against inputName in
        // configureAccount.
        String identity = proxy.getIdentityAddress().asStringUriOnly();

        AccountInfoBean accountInfoBean=new AccountInfoBean();
        accountInfoBean.setIdentity(identity);
        accountInfoBean.setRegistrationState(state);
        accountInfoBean.setInfo(message);

        //添加或更新账号信息
        int index=0;
        boolean isHave=false;
        // Replaces an existing entry instead of adding one: Progress then Ok for the same identity
        // leaves a single entry holding Ok.
        for (int i=0;i<accountInfoBeanList.size();i++){
            if (accountInfoBeanList.get(i).getIdentity().equals(identity)){
                index=i;
                isHave=true;
                break;
            }
        }

        if (isHave){
            accountInfoBeanList.set(index,accountInfoBean);
        }else {
            accountInfoBeanList.add(accountInfoBean);
        }

        LogUtils.d("Call_life","登录sip accountInfoBeanList =  "+accountInfoBeanList);

        // Listeners run after the cache is updated, so a listener that calls configureAccount sees
        // the new state.
        synchronized (iRegisterCallBackList) {
            for (IRegisterCallBack iRegisterCallBack : iRegisterCallBackList) {
                iRegisterCallBack.onRegisterResult(proxy, state, message);
            }
        }


    }
    /**
     * Call state changes are only logged here and then forwarded to every call-state listener.
     */
    @Override
    public void onCallStateChanged(Core lc, Call call, Call.State cstate, String message) {
        LogUtil.d(TAG, "onCallStateChanged-->" + cstate + "," + message);

        synchronized (iCallStateCallBackList) {
            for (ICallStateCallBack iCallStateCallBack : iCallStateCallBackList) {
                iCallStateCallBack.onCallStateChange(lc, call, cstate, message);
            }
        }
    }

    @Override
    public void onCallStatsUpdated(Core core, Call call, CallStats stats) {

    }

    @Override
    public void onCallEncryptionChanged(Core core, Call call, boolean mediaEncryptionEnabled, String authToken) {
        LogUtil.d(TAG, "onCallEncryptionChanged..." + authToken);
    }

    @Override
    public void onCallLogUpdated(Core core, CallLog newCl) {

    }

    @Override
    public void onNotifyPresenceReceived(Core core, Friend linphoneFriend) {
        LogUtil.d(TAG, "onNotifyPresenceReceived...");
    }



    @Override
    public void onNotifyPresenceReceivedForUriOrTel(Core core, Friend linphoneFriend, String uriOrTel, PresenceModel presenceModel) {
        LogUtil.d(TAG, "onNotifyPresenceReceivedForUriOrTel...");
    }


    @Override
    public void onNewSubscriptionRequested(Core core, Friend linphoneFriend, String url) {
        LogUtil.d(TAG, "onNewSubscriptionRequested...");
    }

    @Override
    public void onAuthenticationRequested(Core core, AuthInfo authInfo, AuthMethod method) {
    }

    @Override
    public void onImeeUserRegistration(Core core, boolean success, String info, String message) {
    }
    /**
     * Chat messages go to the call-state listeners, not the register listeners.
     */
    @Override
    public void onMessageReceived(Core core, ChatRoom room, ChatMessage chatMessage) {
        LogUtil.d(TAG, "onMessageReceived..." + chatMessage.getTextContent());

        synchronized (iCallStateCallBackList) {
            for (ICallStateCallBack iCallStateCallBack : iCallStateCallBackList) {
                iCallStateCallBack.onMessageReceived(core, room, chatMessage);
            }
        }
    }

    @Override
    public void onMessagesReceived(Core core, ChatRoom room, ChatMessage[] chatMessages) {

    }

    @Override
    public void onMessageReceivedUnableDecrypt(Core core, ChatRoom room, ChatMessage chatMessage) {
        LogUtil.d(TAG, "onMessageReceivedUnableDecrypt..." + chatMessage.getUserData());
    }

    @Override
    public void onIsComposingReceived(Core core, ChatRoom room) {
        LogUtil.d(TAG, "onIsComposingReceived...");
    }

    /**
     * The DTMF value is forwarded as the raw int received from the core.
     */
    @Override
    public void onDtmfReceived(Core core, Call call, int dtmf) {
        LogUtil.d(TAG, "onDtmfReceived..." + dtmf);
        synchronized (iCallStateCallBackList) {
            for (ICallStateCallBack iCallStateCallBack : iCallStateCallBackList) {
                iCallStateCallBack.onDtmfReceived(core, call, dtmf);
            }
        }
    }

    @Override
    public void onReferReceived(Core core, String referTo) {
        LogUtil.d(TAG, "onReferReceived..." + referTo);
    }

    @Override
    public void onCallCreated(Core core, Call call) {
        LogUtil.d(TAG, "onCallCreated...");
    }

    @Override
    public void onNetworkReachable(Core core, boolean reachable) {
        LogUtil.d(TAG, "onNetworkReachable...");
    }

    @Override
    public void onAudioDevicesListUpdated(Core core) {
    }

    @Override
    public void onAudioDeviceChanged(Core core, AudioDevice audioDevice) {
    }

    @Override
    public void onCallIdUpdated(Core core, String previousCallId, String currentCallId) {
    }

    @Override
    public void onMessageSent(Core core, ChatRoom room, ChatMessage message) {
        LogUtil.d(TAG, "onMessageSent..." + message.getUserData());
    }

    @Override
    public void onTransferStateChanged(Core core, Call transfered, Call.State callState) {
        LogUtil.d(TAG, "onTransferStateChanged..." + callState);
    }

    @Override
    public void onBuddyInfoUpdated(Core core, Friend lf) {
        LogUtil.d(TAG, "onBuddyInfoUpdated...");
    }

    @Override
    public void onChatRoomSubjectChanged(Core core, ChatRoom chatRoom) {

    }

    /**
     * INFO messages are forwarded without being logged.
     */
    @Override
    public void onInfoReceived(Core core, Call call, InfoMessage message) {
        synchronized (iCallStateCallBackList) {
            for (ICallStateCallBack iCallStateCallBack : iCallStateCallBackList) {
                iCallStateCallBack.onInfoReceived(core,call,message);
            }
        }
    }

    @Override
    public void onSubscriptionStateChanged(Core core, Event ev, SubscriptionState state) {
        LogUtil.d(TAG, "onSubscriptionStateChanged...");
    }

    @Override
    public void onNotifyReceived(Core core, Event linphoneEvent, String notifiedEvent, Content body) {
        LogUtil.d(TAG, "onNotifyReceived...");
    }

    @Override
    public void onSubscribeReceived(Core core, Event linphoneEvent, String subscribeEvent, Content body) {
        LogUtil.d(TAG, "onSubscribeReceived...");
    }

    @Override
    public void onPublishStateChanged(Core core, Event linphoneEvent, PublishState state) {
        LogUtil.d(TAG, "onPublishStateChanged...");
    }

    @Override
    public void onChatRoomStateChanged(Core core, ChatRoom chatRoom, ChatRoom.State state) {
        LogUtil.d(TAG, "onChatRoomStateChanged...");
    }

    @Override
    public void onChatRoomRead(Core core, ChatRoom room) {
        LogUtil.d(TAG, "onChatRoomRead...");
    }

    @Override
    public void onQrcodeFound(Core core, String result) {
        LogUtil.d(TAG, "onQrcodeFound...");
    }

    @Override
    public void onEcCalibrationResult(Core lc, EcCalibratorStatus status, int delayMs) {
        LogUtil.d(TAG, "onEcCalibrationResult...");
    }

    @Override
    public void onEcCalibrationAudioInit(Core core) {
        LogUtil.d(TAG, "onEcCalibrationAudioInit...");
    }

    @Override
    public void onEcCalibrationAudioUninit(Core core) {
        LogUtil.d(TAG, "onEcCalibrationAudioUninit...");
    }

    @Override
    public void onLogCollectionUploadStateChanged(Core core, Core.LogCollectionUploadState state, String info) {
        LogUtil.d(TAG, "onLogCollectionUploadStateChanged...");
    }

    @Override
    public void onLogCollectionUploadProgressIndication(Core core, int offset, int total) {
        LogUtil.d(TAG, "onLogCollectionUploadProgressIndication...");
    }

    @Override
    public void onFriendListCreated(Core core, FriendList list) {
        LogUtil.d(TAG, "onFriendListCreated...");
    }

    @Override
    public void onFriendListRemoved(Core core, FriendList list) {
        LogUtil.d(TAG, "onFriendListRemoved...");
    }

    @Override
    public void onVersionUpdateCheckResultReceived(Core core, VersionUpdateCheckResult result, String version, String url) {
        LogUtil.d(TAG, "onVersionUpdateCheckResultReceived...");
    }
    /**
     * Returns the last state from any proxy config, or None before the first registration event.
     */
    public RegistrationState getRegistrationState(){
        return registrationState;
    }

    /**
     * Left empty; the account cache is fed only from the proxy-config registration callback above.
     */
    @Override
    public void onAccountRegistrationStateChanged(Core core, Account account, RegistrationState state, String message) {

    }

    @Override
    public void onConferenceInfoReceived(Core core, ConferenceInfo conferenceInfo) {

    }

    @Override
    public void onConferenceStateChanged(Core core, Conference conference, Conference.State state) {

    }
    @Override
    public void onFirstCallStarted(Core core) {

    }

    @Override
    public void onLastCallEnded(Core core) {

    }

    @Override
    public void onChatRoomEphemeralMessageDeleted(Core core, ChatRoom chatRoom) {

    }
}
