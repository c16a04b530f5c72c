/*
 * Carries one call-event message as a JSONObject that can be passed as an Android Parcelable. The
 * string constants name event types, hang-up reasons and user events; the class itself never reads
 * them. Writing to a Parcel stores the object's JSON text, and CREATOR rebuilds an event by
 * parsing that text again.
 */
package com.jaldedex.smart.community.cloudtalk.general.cloud.talkback;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudTalkBackEvent implements Parcelable {

    public static final String CALL_IN_EVENT = "CALL_IN";
    public static final String RING_EVENT = "RINGING";
    public static final String TALKING_EVENT = "TALKING";
    public static final String NEW_CALL_IN_EVENT = "NEW_CALL_IN";
    public static final String NEW_CALL_HANDUP_EVENT = "NEW_CALL_HANDUP";
    public static final String HAND_UP_EVENT = "HAND_UP";
    public static final String UNLOCK_EVENT = "UNLOCK";
    public static final String MONITOR_EVENT = "MONITOR";
    public static final String TALK_COUNT_EVENT = "TALK_COUNT";
    public static final String RING_COUNT_EVENT = "RING_COUNT";
    public static final String MONITOR_COUNT_EVENT = "MONITOR_COUNT";
    public static final String EVENT_TYPE = "EVENT_TYPE";
    public static final String EVENT_MODULE_NAME = "EVENT_MODULE_NAME";


    /**
     * Hang-up reason texts; unlike the event names these contain spaces and mixed case.
     */
    public static final String HANDUP_ALL = "HandUp All";
    public static final String HANDUP_INTERRUPT = "HandUp Interrupt";
    public static final String HANDUP_BUSY = "HandUp Busy";
    public static final String HANDUP_TIMEOUT = "HandUp TimeOut";
    public static final String HANDUP_DISCONNECTED = "HandUp Disconnected";
    public static final String HANDUP_TURN = "HandUp Turn";
    public static final String HANDUP_TRANSFER = "HandUp Transfer";
    public static final String HANDUP_MONITOR_POLL = "HandUp Monitor Poll";
    public static final String HANDUP_NO_ANSWER = "HandUp No Answer";
    public static final String HANDUP_CHANGE_TO_NEW_CALL = "HandUp Change To New Call";
    public static final String HANDUP_NO_USER = "HandUp No User";
    public static final String HANDUP_ERRO = "HandUp Erro";
    public static final String HANDUP_NORMAL = "HandUp Normal";

    public static final String USER_HANDUP_EVENT = "USER_HAND_UP";
    public static final String USER_PICK_EVENT = "USER_PICK_EVENT";
    public static final String USER_TALKBACK_ENABLE_EVENT = "USER_TALKBACK_ENABLE";
    public static final String USER_MONITOR_EVENT = "USER_MONITOR_EVENT";
    public static final String USER_NEWCALL_EVENT = "USER_NEWCALL_EVENT";
    public static final String USER_UNLOCK_EVENT = "USER_UNLOCK";


    /**
     * Null when built from text that fails to parse, or when a null JSONObject is passed in.
     */
    private JSONObject message;

    public JSONObject getMessage() {
        return message;
    }

    public void setMessage(JSONObject message) {
        this.message = message;
    }

    /**
     * A parse failure is printed and swallowed, leaving message null instead of throwing; CREATOR
     * relies on this to rebuild from the parcel string.
     */
    protected CloudTalkBackEvent(String messageText) {
        try {
            message = new JSONObject(messageText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final Creator<CloudTalkBackEvent> CREATOR = new Creator<CloudTalkBackEvent>() {
        @Override
        public CloudTalkBackEvent createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel wrote, so the two methods must keep the
            // same field order and count.
            String sourece = in.readString();
            return new CloudTalkBackEvent(sourece);
        }

        @Override
        public CloudTalkBackEvent[] newArray(int size) {
            return new CloudTalkBackEvent[size];
        }
    };

    public CloudTalkBackEvent(JSONObject message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Needs a non-null message; a null one throws NullPointerException here. Only the JSON
        // text is kept, so a round trip yields a new JSONObject parsed from that text, not the
        // same object.
        dest.writeString(message.toString());
    }
}
