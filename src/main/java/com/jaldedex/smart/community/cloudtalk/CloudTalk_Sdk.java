/*
 * Each static command builds a small JSON object and posts it on the default EventBus. It never
 * calls the cloud module directly. init has to run first so the singletons that handle those
 * events hold the module and callback.
 */
package com.jaldedex.smart.community.cloudtalk;

import android.content.Context;

import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudServerManage;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudRemoteInfo;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudTalkBackBusiness;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudTalkBackControl;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudTalkBackEvent;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.ICloudTalkBack;
import com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.modules.ICloudInterface;
import com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.modules.YZXCloudModule;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry of the cloud talkback. init builds the cloud module and hands it to CloudServerManage
 * (login), CloudTalkBackBusiness (the call state machine) and CloudTalkBackControl (media
 * controls). The user commands are posted as CloudTalkBackEvent USER_* events, which
 * CloudTalkBackBusiness handles.
 */
public class CloudTalk_Sdk {
    /**
     * Also the module name inside every event that userEvent builds.
     */
    private static final String TAG = "CloudTalk_Sdk";

    /**
     * Call once at start, after EventBus and Http are set up.
     */
    public static void init(Context context, ICloudTalkBack iCloudTalkBack) {
        // Each call builds a new module and hands that same object to all three singletons.
        ICloudInterface iCloudInterface = new YZXCloudModule(context);
        CloudServerManage.getInstance().installCloudModule(context, iCloudInterface);
        CloudTalkBackBusiness.getInstance().setiCloudInterface(iCloudInterface);
        CloudTalkBackBusiness.getInstance().setiCloudTalkBack(iCloudTalkBack);
        CloudTalkBackControl.getInstance().setiCloudInterface(iCloudInterface);
        CloudTalkBackControl.getInstance().setiCloudTalkBack(iCloudTalkBack);
        // The control singleton is added as listener only after both its fields are set, so any
        // callback it gets can already use them.
        iCloudInterface.addControlListener(CloudTalkBackControl.getInstance());
    }

    /**
     * 监视
     */
    public static void monitor(CloudRemoteInfo remoteInfo) {
        JSONObject jsonObject = userEvent(CloudTalkBackEvent.USER_MONITOR_EVENT);
        try {
            // org.json stores the CloudRemoteInfo object itself under "DEST"; it is not turned
            // into JSON here.
            jsonObject.put("DEST", remoteInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new CloudTalkBackEvent(jsonObject));
    }

    /**
     * 接听
     */
    public static void pick() {
        EventBus.getDefault().post(new CloudTalkBackEvent(userEvent(CloudTalkBackEvent.USER_PICK_EVENT)));
    }

    /**
     * 挂断; flag true ends the call at once, false waits for the door's handUpReply.
     */
    public static void handUp(boolean flag, String type) {
        JSONObject jsonObject = userEvent(CloudTalkBackEvent.USER_HANDUP_EVENT);
        try {
            // FLAG and TYPE are added beside the module name and event type that userEvent already
            // set.
            jsonObject.put("FLAG", flag);
            jsonObject.put("TYPE", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new CloudTalkBackEvent(jsonObject));
    }

    /**
     * 开锁
     */
    public static void unlock() {
        EventBus.getDefault().post(new CloudTalkBackEvent(userEvent(CloudTalkBackEvent.USER_UNLOCK_EVENT)));
    }

    /**
     * Like pick and unlock, this event carries only the module name and type.
     */
    public static void changeToNewCall() {
        EventBus.getDefault().post(new CloudTalkBackEvent(userEvent(CloudTalkBackEvent.USER_NEWCALL_EVENT)));
    }

    /**
     * Builds the common part of every user event. For example, userEvent(USER_PICK_EVENT) gives an
     * object whose EVENT_MODULE_NAME is "CloudTalk_Sdk" and whose EVENT_TYPE is that constant. A
     * JSONException is only printed, so the object can come back incomplete.
     */
    private static JSONObject userEvent(String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CloudTalkBackEvent.EVENT_MODULE_NAME, TAG);
            jsonObject.put(CloudTalkBackEvent.EVENT_TYPE, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
