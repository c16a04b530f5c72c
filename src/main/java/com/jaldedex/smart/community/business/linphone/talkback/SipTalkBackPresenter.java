/*
 * Mediates between the call screens and the SIP side, with both directions carried as
 * SipTalkBackEvent messages on the default EventBus. Command methods such as callOut, answer,
 * unlock and handUp build a JSON message stamped with the registered module name and an
 * EVENT_TYPE, then post it. onMoonEvent receives events on the main thread, drops those whose
 * module name differs, records the call state in cloudTalkBackStat and forwards the event to the
 * ISipTalkbackView when one is set. registerCloudTalkBackModule has to run first, since both
 * stamping and filtering use that name.
 */
package com.jaldedex.smart.community.business.linphone.talkback;

import android.util.Log;

import com.jaldedex.smart.community.business.linphone.bean.CallRecord;
import com.jaldedex.smart.community.util.LogUtil;
import com.jaldedex.smart.community.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SipTalkBackPresenter {


    /**
     * Fixed tag given to every view callback and the only key setTalkBackModuleStat and
     * getTalkBackModuleStat accept; it is separate from the module name carried on events, which
     * comes from registerCloudTalkBackModule.
     */
    public static final String CLOUD_TALKBACK_TAG = "Cloud_TalkBack";
    /**
     * Call states held in cloudTalkBackStat: onMoonEvent sets CALLIN, MONITORING, CALLOUT, TALKING
     * and RINGING from the matching events and returns to IDEL on HAND_UP; other events leave the
     * state as it was.
     */
    public static final int TALKBACK_STA_IDEL = 0;
    public static final int TALKBACK_STA_CALLOUT = 1;//外呼
    public static final int TALKBACK_STA_MONITORING = 2;//监控
    public static final int TALKBACK_STA_RINGING = 3;//响铃
    public static final int TALKBACK_STA_TALKING = 4;//讲话
    public static final int TALKBACK_STA_CALLIN = 5;//呼入

    private final String  TAG = "SipTalkBackPresenter";



    /**
     * Null until setTalkBackView is called; every dispatch in onMoonEvent checks it, and because
     * the state is set before that check, events arriving with no view still move the state but
     * show nothing.
     */
    private ISipTalkbackView talkbackView;

    private static SipTalkBackPresenter  talkBackPresenter;
    /**
     * Sent as DEST by answer, unlock, screenshot, the recording, video and mute commands and every
     * hang-up; nothing in this class reassigns it.
     */
    private String destAddr = " ";
    /**
     * State of the one tracked module, starting idle; read through getTalkBackModuleStat.
     */
    private int cloudTalkBackStat = TALKBACK_STA_IDEL;
    /**
     * Stamped on every outgoing command and compared with EVENT_MODULE_NAME of each incoming
     * event; while it is null no incoming event gets past that comparison.
     */
    private String cloudTalkBackModule = null;



    public void setTalkBackView(ISipTalkbackView talkBackView) {
        this.talkbackView = talkBackView;
    }

    /**
     * Registers with the default EventBus as soon as it is built, so onMoonEvent starts receiving
     * events at once; nothing in this class unregisters it.
     */
    public SipTalkBackPresenter(){
        EventBus.getDefault().register(this);
        talkbackView=null;
        talkBackModel = TalkBackModel.getInstance();
    }


    /**
     * Lazily creates the shared instance inside a lock on the class, so concurrent first calls
     * build only one; use this rather than the public constructor, because each constructed
     * instance registers on its own and handles every event.
     */
    public static SipTalkBackPresenter getInstance(){
        synchronized (SipTalkBackPresenter.class){
            if(null==talkBackPresenter){
                talkBackPresenter = new SipTalkBackPresenter();
            }
        }
        return talkBackPresenter;
    }

    public void registerCloudTalkBackModule(String moduleName){
        this.cloudTalkBackModule =moduleName;
    }


    /**
     * Returns cloudTalkBackStat only for CLOUD_TALKBACK_TAG and -1 for any other name; a null
     * module throws NullPointerException, since equals is called on it.
     */
    public int getTalkBackModuleStat(String module){
        if(module.equals(CLOUD_TALKBACK_TAG))
            return cloudTalkBackStat;
        else
            return  -1;
    }
    /**
     * Any module other than CLOUD_TALKBACK_TAG, null included, is ignored, because the comparison
     * runs on the constant.
     */
    private void setTalkBackModuleStat(String module, int stat){
        if(CLOUD_TALKBACK_TAG.equals(module))
            cloudTalkBackStat = stat;
    }

    /**
     * Posts a USER_CALL_OUT command for the registered module; dest goes under DEST and the other
     * five values under keys named like the parameters, and a null argument leaves its key out,
     * since JSONObject.put removes the mapping for a null value.
     */
    public void callOut(String productId,String dest,String sipAccount,String targetDeviceNum,String deviceId,String userId){
        callOutModule(productId,dest,sipAccount,targetDeviceNum,deviceId,userId, cloudTalkBackModule);
    }

    private void callOutModule(String productId,String dest,String sipAccount,String targetDeviceNum,String deviceId,String userId, String module){
        JSONObject obj = new JSONObject();
        try {
            LogUtil.d(TAG,module + " call Out:" + dest);
            obj.put(SipTalkBackEvent.EVENT_MODULE_NAME, module);
            obj.put(SipTalkBackEvent.EVENT_TYPE, SipTalkBackEvent.USER_CALLOUT_EVENT);
            obj.put("DEST", dest);
            obj.put("sipAccount",sipAccount);
            obj.put("targetDeviceNum",targetDeviceNum);
            obj.put("deviceId",deviceId);
            obj.put("userId",userId);
            obj.put("productId",productId);
            SipTalkBackEvent message = new SipTalkBackEvent(obj);
            EventBus.getDefault().post(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Record held from an earlier hang-up for merging into the next one; onMoonEvent merges it
     * only when non-null and clears it after each upload.
     */
    private CallRecord mCallRecord;

    private void callOutModule(String dest, String module, boolean isZero){
        JSONObject obj = new JSONObject();
        try {
            LogUtil.d(TAG,module + " call Out:" + dest);
            obj.put(SipTalkBackEvent.EVENT_MODULE_NAME, module);
            obj.put(SipTalkBackEvent.EVENT_TYPE, SipTalkBackEvent.USER_CALLOUT_EVENT);
            obj.put("DEST", dest);
            obj.put("isZeroPadding",isZero);
            SipTalkBackEvent message = new SipTalkBackEvent(obj);
            EventBus.getDefault().post(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts USER_TALKBACK_ENABLE with the flag under Enable for the registered module.
     */
    public void talkBackEnable(boolean enable){
        talkbackEnableModule(cloudTalkBackModule, enable);
    }

    public void talkbackEnableModule(String module, boolean enable){
        JSONObject obj = new JSONObject();
        try {
            LogUtil.d(TAG,module + " talkbackEnable:" + enable);
            obj.put(SipTalkBackEvent.EVENT_MODULE_NAME, module);
            obj.put(SipTalkBackEvent.EVENT_TYPE, SipTalkBackEvent.USER_TALKBACK_ENABLE_EVENT);
            obj.put("Enable", enable);
            SipTalkBackEvent message = new SipTalkBackEvent(obj);
            EventBus.getDefault().post(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Normal hang-up with FLAG false and TYPE HANDUP_NORMAL; the two-argument form lets the caller
     * set FLAG and pass any reason string, such as another HANDUP_* value.
     */
    public void handUp(){
        handUpModule(cloudTalkBackModule, false, SipTalkBackEvent.HANDUP_NORMAL);
    }

    public void handUp(boolean hasCall, String type){
        handUpModule(cloudTalkBackModule, hasCall, type);
    }

    /**
     * answer, unlock, screenshot, startRecording, stopRecording, enableVideo and setMute share one
     * pattern: registered module name, event type and destAddr under DEST, then a post; if a
     * JSONException occurs it is only printed and the command is not sent.
     */
    public void answer() {
        LogUtil.d(TAG," answer...");
        JSONObject obj = new JSONObject();
        try {
            obj.put(SipTalkBackEvent.EVENT_MODULE_NAME,cloudTalkBackModule);
            obj.put(SipTalkBackEvent.EVENT_TYPE,SipTalkBackEvent.USER_ANSWER_EVENT);
            obj.put("DEST",destAddr);
            SipTalkBackEvent message = new SipTalkBackEvent(obj);
            EventBus.getDefault().post(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void unlock(){
        LogUtil.d(TAG," unlock...");
        JSONObject obj = new JSONObject();
        try {
            obj.put(SipTalkBackEvent.EVENT_MODULE_NAME,cloudTalkBackModule);
            obj.put(SipTalkBackEvent.EVENT_TYPE, SipTalkBackEvent.USER_UNLOCK_EVENT);
            obj.put("DEST",destAddr);
            SipTalkBackEvent message = new SipTalkBackEvent(obj);
            EventBus.getDefault().post(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void  screenshot(String path){
        LogUtil.d(TAG," screenshot...");
        JSONObject obj = new JSONObject();
        try {
            obj.put(SipTalkBackEvent.EVENT_MODULE_NAME,cloudTalkBackModule);
            obj.put(SipTalkBackEvent.EVENT_TYPE, SipTalkBackEvent.USER_SNAPSHOT_EVENT);
            // The snapshot path travels under a key equal to the event type name, not under a
            // separate field name.
            obj.put(SipTalkBackEvent.USER_SNAPSHOT_EVENT,path);
            obj.put("DEST",destAddr);
            SipTalkBackEvent message = new SipTalkBackEvent(obj);
            EventBus.getDefault().post(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void startRecording(){
        LogUtil.d(TAG," startRecording...");
        JSONObject obj = new JSONObject();
        try {
            obj.put(SipTalkBackEvent.EVENT_MODULE_NAME,cloudTalkBackModule);
            obj.put(SipTalkBackEvent.EVENT_TYPE, SipTalkBackEvent.USER_RECORD_START_EVENT);
            obj.put(SipTalkBackEvent.USER_RECORD_START_EVENT,"");
            obj.put("DEST",destAddr);
            SipTalkBackEvent message = new SipTalkBackEvent(obj);
            EventBus.getDefault().post(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void stopRecording(){
        LogUtil.d(TAG,"stopRecording...");
        JSONObject obj = new JSONObject();
        try {
            obj.put(SipTalkBackEvent.EVENT_MODULE_NAME,cloudTalkBackModule);
            obj.put(SipTalkBackEvent.EVENT_TYPE, SipTalkBackEvent.USER_RECORD_STOP_EVENT);
            obj.put("DEST",destAddr);
            SipTalkBackEvent message = new SipTalkBackEvent(obj);
            EventBus.getDefault().post(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void enableVideo(){
        LogUtil.d(TAG,"enableVideo...");
        JSONObject obj = new JSONObject();
        try {
            obj.put(SipTalkBackEvent.EVENT_MODULE_NAME,cloudTalkBackModule);
            obj.put(SipTalkBackEvent.EVENT_TYPE, SipTalkBackEvent.USER_ENABLE_VIDEO_EVENT);
            obj.put("DEST",destAddr);
            SipTalkBackEvent message = new SipTalkBackEvent(obj);
            EventBus.getDefault().post(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void setMute(boolean isMute){
        LogUtil.d(TAG," setMute..." + isMute);
        JSONObject obj = new JSONObject();
        try {
            obj.put(SipTalkBackEvent.EVENT_MODULE_NAME, cloudTalkBackModule);
            // true selects USER_MUTE_ON_EVENT and false USER_MUTE_OFF_EVENT.
            if(isMute) {
                obj.put(SipTalkBackEvent.EVENT_TYPE, SipTalkBackEvent.USER_MUTE_ON_EVENT);
            }else{
                obj.put(SipTalkBackEvent.EVENT_TYPE, SipTalkBackEvent.USER_MUTE_OFF_EVENT);
            }
            obj.put("DEST",destAddr);
            SipTalkBackEvent message = new SipTalkBackEvent(obj);
            EventBus.getDefault().post(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Common builder for both handUp forms: FLAG carries hasCall and TYPE the reason, and both
     * callers pass cloudTalkBackModule as module.
     */
    private void handUpModule(String module, boolean hasCall, String type){
        LogUtil.d(TAG,module + " handup...");
        JSONObject obj = new JSONObject();
        try {
            obj.put(SipTalkBackEvent.EVENT_MODULE_NAME, module);
            obj.put(SipTalkBackEvent.EVENT_TYPE, SipTalkBackEvent.USER_HANDUP_EVENT);
            obj.put("DEST",destAddr);
            obj.put("FLAG",hasCall);

            obj.put("TYPE",type);
            SipTalkBackEvent message = new SipTalkBackEvent(obj);
            EventBus.getDefault().post(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same message as a normal hang-up plus a CALLID entry naming one call; FLAG is fixed to false
     * and TYPE to HANDUP_NORMAL.
     */
    public void handUpWithCallId(String CallId) {
        LogUtil.d(TAG,"handUpWithCallId..." + CallId);
        JSONObject obj = new JSONObject();
        try {
            obj.put(SipTalkBackEvent.EVENT_MODULE_NAME, cloudTalkBackModule);
            obj.put(SipTalkBackEvent.EVENT_TYPE, SipTalkBackEvent.USER_HANDUP_EVENT);
            obj.put("DEST",destAddr);
            obj.put("FLAG",false);
            obj.put("CALLID",CallId);
            obj.put("TYPE",SipTalkBackEvent.HANDUP_NORMAL);
            SipTalkBackEvent message = new SipTalkBackEvent(obj);
            EventBus.getDefault().post(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the module name and USER_CHECK_CALL_EVENT, without DEST.
     */
    public void checkNewCall() {
        LogUtil.d(TAG,"checkNewCall...");
        JSONObject obj = new JSONObject();
        try {
            obj.put(SipTalkBackEvent.EVENT_MODULE_NAME, cloudTalkBackModule);
            obj.put(SipTalkBackEvent.EVENT_TYPE, SipTalkBackEvent.USER_CHECK_CALL_EVENT);
            SipTalkBackEvent message = new SipTalkBackEvent(obj);
            EventBus.getDefault().post(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void startRing(){

    }

    public void stopRing(){

    }
    public void stopRingTalking() {

    }

    private ITalkBackModel talkBackModel;



    /**
     * EventBus delivers on the main thread here, so view methods run on the UI thread; EventBus
     * finds this method by the annotation and the SipTalkBackEvent parameter, not by its name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(SipTalkBackEvent event){
        JSONObject message = event.getMessage();
        Log.e("SipCallEvent:   ",message.toString()+"");
        try{
            // get throws when EVENT_TYPE or EVENT_MODULE_NAME is missing; the catch at the end
            // then prints the stack trace and the event is dropped with no state change.
            String key = message.get(SipTalkBackEvent.EVENT_TYPE).toString();
            String name = message.get(SipTalkBackEvent.EVENT_MODULE_NAME).toString();
            // Events from any other module name, or any event while no module is registered, are
            // ignored before the state is touched.
            if(!name.equals(cloudTalkBackModule))
                return;
            // Example: a RINGING event followed by TALKING moves cloudTalkBackStat from 3 to 4 and
            // shows the ring page, then the talk page.
            switch (key){
                case SipTalkBackEvent.CALL_IN_EVENT:
                    setTalkBackModuleStat(CLOUD_TALKBACK_TAG, TALKBACK_STA_CALLIN);
                    if(talkbackView!=null){
                        LogUtils.d("Call_life","sip呼入");

                        talkbackView.showSipCallInPage(CLOUD_TALKBACK_TAG,event);
                    }
                    break;
                case SipTalkBackEvent.MONITOR_EVENT:
                    setTalkBackModuleStat(CLOUD_TALKBACK_TAG, TALKBACK_STA_MONITORING);
                    if(talkbackView!=null){
                        LogUtils.d("Call_life","sip挂断");

                        talkbackView.showSipMonitorPage(CLOUD_TALKBACK_TAG,event);
                    }
                    break;
                case SipTalkBackEvent.CALL_OUT_EVENT:
                    setTalkBackModuleStat(CLOUD_TALKBACK_TAG, TALKBACK_STA_CALLOUT);
                    if(talkbackView!=null){

                        LogUtils.d("Call_life","sip呼出");

                        talkbackView.showSipCallOutPage(CLOUD_TALKBACK_TAG,event);
                    }
                    break;
                case SipTalkBackEvent.TALKING_EVENT:
                    setTalkBackModuleStat(CLOUD_TALKBACK_TAG, TALKBACK_STA_TALKING);
                    stopRingTalking();
                    if(talkbackView!=null){
                        LogUtils.d("Call_life","sip通话中");

                        talkbackView.showSipTalkPage(CLOUD_TALKBACK_TAG,event);
                    }
                    break;
                case SipTalkBackEvent.RING_EVENT:
                    setTalkBackModuleStat(CLOUD_TALKBACK_TAG, TALKBACK_STA_RINGING);
                    startRing();
                    if(talkbackView!=null){
                        talkbackView.showSipRingPage(CLOUD_TALKBACK_TAG,event);
                    }
                    break;

                // RING_COUNT, TALK_COUNT, MONITOR_COUNT and SUSPEND_COUNT all go to
                // showSipCountDown and leave the state alone; the view gets the same call for all
                // four, with EVENT_TYPE in the message the only difference.
                case SipTalkBackEvent.RING_COUNT_EVENT:
                    if(talkbackView!=null){
                        talkbackView.showSipCountDown(CLOUD_TALKBACK_TAG,event);
                    }
                    break;

                case SipTalkBackEvent.TALK_COUNT_EVENT:
                    if(talkbackView!=null){
                        talkbackView.showSipCountDown(CLOUD_TALKBACK_TAG,event);
                    }
                    break;
                case SipTalkBackEvent.MONITOR_COUNT_EVENT:
                    if(talkbackView!=null){
                        talkbackView.showSipCountDown(CLOUD_TALKBACK_TAG,event);
                    }
                    break;
                // SUSPEND, CALL_TURN, UNLOCK, CALL_TRANSFER and NEW_CALL_DIALOG only forward to
                // the view; the tracked state stays where it was.
                case SipTalkBackEvent.SUSPEND_EVENT:
                    if(talkbackView!=null){
                        talkbackView.showSipSuspendPage(CLOUD_TALKBACK_TAG,event);
                    }
                    break;
                case SipTalkBackEvent.CALL_TURN_EVENT:
                    if(talkbackView!=null){
                        talkbackView.showSipCallTurnPage(CLOUD_TALKBACK_TAG,event);
                    }
                    break;

                case SipTalkBackEvent.SUSPEND_COUNT_EVENT:
                    if(talkbackView!=null){
                        talkbackView.showSipCountDown(CLOUD_TALKBACK_TAG,event);
                    }
                    break;
                case SipTalkBackEvent.UNLOCK_EVENT:
                    if(talkbackView!=null){
                        talkbackView.showSipUnlockPage(CLOUD_TALKBACK_TAG,event);
                    }
                    break;
                case SipTalkBackEvent.HAND_UP_EVENT:
                    // both fields must be present, otherwise the event is rejected via the exception
                    message.getString("TYPE");
                    stopRing();
                    message.getInt("CALL_TYPE");
                    if (name.equals(cloudTalkBackModule)) {
                        // The call has ended, so the module is idle again.
                        setTalkBackModuleStat(CLOUD_TALKBACK_TAG, TALKBACK_STA_IDEL);
                        if (getTalkBackModuleStat(CLOUD_TALKBACK_TAG) == TALKBACK_STA_IDEL) {
                            // CALL_RECORD must hold a CallRecord object put into the JSON
                            // in-process; a missing key or a value of another type throws here,
                            // ending the handler with the state already idle and no hang-up page
                            // shown.
                            CallRecord callRecord = (CallRecord) message.get("CALL_RECORD");
                            // With a held record the two are merged: the result is unlocked if
                            // either was, and call time and talk time each take the larger value,
                            // e.g. held talk time 12 against 5 in the event gives 12.
                            if (mCallRecord != null) {
                                if (!mCallRecord.isUnLocked() && !callRecord.isUnLocked()) {
                                    callRecord.setUnLocked(false);
                                } else {
                                    callRecord.setUnLocked(true);
                                }
                                if (mCallRecord.getCallTimeLong() > callRecord.getCallTimeLong()) {
                                    callRecord.setCallTimeLong(mCallRecord.getCallTimeLong());
                                }
                                if (mCallRecord.getTalkTimeLong() > callRecord.getTalkTimeLong()) {
                                    callRecord.setTalkTimeLong(mCallRecord.getTalkTimeLong());
                                }
                            }
                            // The record is handed to the model and the held one cleared, so the
                            // next hang-up starts with nothing to merge.
                            talkBackModel.upLoadCallRecord(callRecord);
                            mCallRecord = null;
                        } else {
                            mCallRecord = (CallRecord) message.get("CALL_RECORD");
                        }
                    }
                    // A missing view here is logged as an error, unlike the other events, but the
                    // state change and upload above have already happened.
                    if(talkbackView!=null){
                        LogUtils.d("Call_life","sip挂断");

                        talkbackView.showSipHandupPage(CLOUD_TALKBACK_TAG,event);
                    }else{
                        LogUtil.e(TAG, "talkbackView is null");
                    }
                    break;

                case SipTalkBackEvent.CALL_TRANSFER_EVENT:
                    if(talkbackView!=null){
                        talkbackView.showSipCallTransferPage(CLOUD_TALKBACK_TAG,event);
                    }
                    break;
                case SipTalkBackEvent.NEW_CALL_DIALOG_EVENT:
                    if(talkbackView!=null){
                        talkbackView.showSipNewCallDialog(CLOUD_TALKBACK_TAG,event);
                    }
                    break;
                // Also reached by the USER_* commands this class posts, since it subscribes to the
                // same event type it sends; they fall through unchanged.
                default:
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
