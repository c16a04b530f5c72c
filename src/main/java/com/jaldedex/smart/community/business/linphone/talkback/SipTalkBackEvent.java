/*
 * Carries one talk-back message as a JSONObject, both for commands posted by the presenter and for
 * call events it receives, and can be parceled. The constants hold the EVENT_TYPE values and
 * common keys: call-state events raised toward the screens, USER_* commands sent from them, and
 * HANDUP_* reasons placed in a hang-up's TYPE entry. Parceling writes the JSON text and CREATOR
 * parses it back, so only values JSON can represent come through intact.
 */
package com.jaldedex.smart.community.business.linphone.talkback;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SipTalkBackEvent implements Parcelable {


    /**
     * Types matched against EVENT_TYPE in SipTalkBackPresenter.onMoonEvent, each selecting a view
     * page; CALL_PUSH_APP has no case there and falls through to the default.
     */
    public static final String CALL_TRANSFER_EVENT = "CALL_TRANSFER";
    public static final String NEW_CALL_DIALOG_EVENT = "NEW_CALL_DIALOG_EVENT";

    public static final String CALL_OUT_EVENT = "CALL_OUT";
    public static final String CALL_IN_EVENT = "CALL_IN";
    public static final String CALL_PUSH_APP = "CALL_PUSH_APP";



    public static final String MONITOR_EVENT = "MONITORRING";
    public static final String TALKING_EVENT = "TALKING";
    public static final String RING_EVENT = "RINGING";
    public static final String SUSPEND_EVENT = "SUSPEND";
    public static final String CALL_TURN_EVENT = "CALL_TURN";

    /**
     * These four leave the tracked call state unchanged and all reach showSipCountDown.
     */
    public static final String RING_COUNT_EVENT = "RING_COUNT";
    public static final String TALK_COUNT_EVENT = "TALK_COUNT";
    public static final String MONITOR_COUNT_EVENT = "MONITOR_COUNT";
    public static final String SUSPEND_COUNT_EVENT = "SUSPEND_COUNT";
    public static final String UNLOCK_EVENT = "UNLOCK";

    public static final String HAND_UP_EVENT = "HAND_UP";

    //事件模块名称
    public static final String EVENT_MODULE_NAME = "EVENT_MODULE_NAME";
    //事件的类型
    public static final String EVENT_TYPE = "EVENT_TYPE";
    //用户接听事件
    public static final String USER_ANSWER_EVENT = "USER_ANSWER_EVENT";
    //用户开门事件
    public static final String USER_UNLOCK_EVENT = "USER_UNLOCK";
    //用户拍照事件
    public static final String USER_SNAPSHOT_EVENT = "USER_SNAPSHOT_EVENT";
    //用户挂断
    public static final String USER_HANDUP_EVENT = "USER_HAND_UP";
    //用户设置对讲使能
    public static final String USER_TALKBACK_ENABLE_EVENT = "USER_TALKBACK_ENABLE";
    //用户开启录像
    public static final String USER_RECORD_START_EVENT = "USER_RECORD_START_EVENT";
    //用户结束录像
    public static final String USER_RECORD_STOP_EVENT = "USER_RECORD_STOP_EVENT";
    //用户外呼
    public static final String USER_CALLOUT_EVENT = "USER_CALL_OUT";
    //确认是否有外呼
    public static final String USER_CHECK_CALL_EVENT = "USER_CHECK_CALL_EVENT";
    //打开视频
    public static final String USER_ENABLE_VIDEO_EVENT = "USER_ENABLE_VIDEO_EVENT";
    //打开静音
    public static final String USER_MUTE_ON_EVENT = "USER_MUTE_ON_EVENT";
    //关闭静音
    public static final String USER_MUTE_OFF_EVENT = "USER_MUTE_OFF_EVENT";


    //挂断类型
    //正常挂断
    public static final String HANDUP_NORMAL = "HandUp Normal";
    /**
     * Reasons placed under TYPE in a USER_HAND_UP command; handUp() and handUpWithCallId use
     * HANDUP_NORMAL.
     */
    public static final String   HANDUP_NO_ANSWER= "HandUp No Answer";
    public static final String   HANDUP_ERRO= "HandUp Erro";
    public static final String   HANDUP_NO_USER= "HandUp No User";
    public static final String   HANDUP_BUSY= "HandUp Busy";
    public static final String   HANDUP_TIMEOUT= "HandUp TimeOut";
    public static final String   HANDUP_DISCONNECTED= "HandUp Disconnected";
    public static final String   HANDUP_INTERRUPT= "HandUp Interrupt";
    public static final String   HANDUP_TRANSFER= "HandUp Transfer";
    public static final String   HANDUP_TURN= "HandUp Turn";






    /**
     * Holds the whole payload as JSON entries such as EVENT_TYPE and EVENT_MODULE_NAME; it is null
     * after unparceling text that failed to parse.
     */
    private JSONObject message;
    public JSONObject getMessage() {
        return message;
    }

    public void setMessage(JSONObject message) {
        this.message = message;
    }

    public SipTalkBackEvent(JSONObject message) {
        this.message = message;
    }

    /**
     * Used by CREATOR; a JSONException is printed and swallowed, leaving message null instead of
     * failing the unparcel.
     */
    protected SipTalkBackEvent(String msg) {
        try {
            this.message = new JSONObject(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final Creator<SipTalkBackEvent> CREATOR = new Creator<SipTalkBackEvent>() {
        @Override
        public SipTalkBackEvent createFromParcel(Parcel in) {
            // Reads back the one string writeToParcel wrote, so the two must keep the same order
            // and format.
            String msg = in.readString();
            return new SipTalkBackEvent(msg);
        }

        @Override
        public SipTalkBackEvent[] newArray(int size) {
            return new SipTalkBackEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // message must be non-null here; values that are not JSON types, such as a CallRecord
        // object, are written as their toString text and come back as strings.
        dest.writeString(this.message.toString());
    }



}
