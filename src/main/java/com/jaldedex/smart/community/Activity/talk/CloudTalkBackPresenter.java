/*
 * A process-wide singleton that passes call commands (monitor, pick, hang up, unlock, switch call)
 * straight to CloudTalk_Sdk. It relays the SDK's talkback events from EventBus to whichever view
 * was set last. That view sits in a static field, so only one screen receives events at a time,
 * and each screen must call setTalkbackView when it becomes active; RingActivity does this in
 * onStart. Events that arrive while no view is set are dropped.
 */
package com.jaldedex.smart.community.Activity.talk;

import android.util.Log;

import com.jaldedex.smart.community.cloudtalk.CloudTalk_Sdk;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudRemoteInfo;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudTalkBackEvent;
import com.jaldedex.smart.community.i.ICloudTalkbackView;
import com.jaldedex.smart.community.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudTalkBackPresenter {

    private final String TAG = "SipTalkBackPresenter";
    /**
     * Created once under the class lock in getInstance; volatile makes the finished instance
     * visible to other threads.
     */
    private volatile static CloudTalkBackPresenter talkBackPresenter = null;

    private static ICloudTalkbackView talkbackView = null;

    /**
     * Subscribes to EventBus once, on the first getInstance, so events flow from then on for the
     * life of the instance.
     */
    private CloudTalkBackPresenter() {
        EventBus.getDefault().register(this);

        // Until a view calls setTalkbackView, every event handler below finds null and does
        // nothing.
        talkbackView = null;
    }

    public static CloudTalkBackPresenter getInstance() {
        // The class lock is taken on every call, not only the first.
        synchronized (CloudTalkBackPresenter.class) {
            if (talkBackPresenter == null) {
                talkBackPresenter = new CloudTalkBackPresenter();
            }
        }
        return talkBackPresenter;
    }

    public void setTalkbackView(ICloudTalkbackView talkbackView) {

        // A null argument throws here before the assignment, so this method cannot be used to
        // clear the view.
        Log.d(TAG, "setTalkbackView: " + talkbackView.getClass().getName());
        // Replaces the earlier receiver, which gets no more events; the static field keeps this
        // view reachable until the next call.
        CloudTalkBackPresenter.talkbackView = talkbackView;
    }

    /**
     * 监视
     */
    public void monitor(CloudRemoteInfo remote) {
        CloudTalk_Sdk.monitor(remote);
    }

    /**
     * 接听
     */
    public void pick() {
        CloudTalk_Sdk.pick();
    }

    /**
     * 挂断
     */
    public void handUp(boolean autoCall, String type) {
        CloudTalk_Sdk.handUp(autoCall, type);
    }

    /**
     * 开锁
     */
    public void unlock() {
        CloudTalk_Sdk.unlock();
    }


    public void changeToNewCall() {
        CloudTalk_Sdk.changeToNewCall();
    }

    /**
     * Delivered on the Android main thread, so the view methods may update the UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTalkbackEvent(CloudTalkBackEvent event) {
        JSONObject message = event.getMessage();
        try {
            // If EVENT_TYPE is missing, the JSONException is caught below and the event is
            // ignored; unknown types fall through to default.
            switch (message.get("EVENT_TYPE").toString()) {
                case "CALL_IN":
                    if (talkbackView != null) {
                        LogUtils.d("Call_life", "云之讯呼入");
                        talkbackView.showCloudCallInPage(event);
                    }
                    break;
                case "TALKING":
                    if (talkbackView != null) {
                        LogUtils.d("Call_life", "云之讯通话中");
                        talkbackView.showCloudTalkPage(event);
                    }

                    break;
                case "NEW_CALL_IN":
                    if (talkbackView != null) {
                        LogUtils.d("Call_life", "云之讯新来电");
                        talkbackView.showCloudNewCallPage(event);
                    }
                    break;
                case "HAND_UP":
                    if (talkbackView != null) {
                        LogUtils.d("Call_life", "云之讯挂断");
                        talkbackView.showCloudHandupPage(event);
                    }
                    break;
                case "NEW_CALL_HANDUP":
                    if (talkbackView != null) {
                        LogUtils.d("Call_life", "云之讯新来电挂断");
                        talkbackView.showCloudNewCallHandUpPage(event);
                    }
                    break;
                case "RINGING":
                    if (talkbackView != null) {
                        LogUtils.d("Call_life", "云之讯呼叫响铃");
                        talkbackView.showCloudRingPage(event);
                    }
                    break;
                case "UNLOCK":
                    if (talkbackView != null) {
                        LogUtils.d("Call_life", "云之讯收到开锁应答");
                        talkbackView.showCloudUnlockPage(event);
                    }
                    break;
                case "MONITOR":
                    if (talkbackView != null) {
                        LogUtils.d("Call_life", "云之讯监视中");
                        talkbackView.showCloudMonitorPage(event);
                    }
                    break;
                // The three count-down types share one view method, which must read the message
                // itself to tell them apart.
                case "MONITOR_COUNT":
                    if (talkbackView != null) {
                        LogUtils.d("Call_life", "云之讯监视倒计时");
                        talkbackView.showCloudCountDown(event);
                    }
                    break;
                case "RING_COUNT":
                    if (talkbackView != null) {
                        LogUtils.d("Call_life", "云之讯响铃倒计时");
                        talkbackView.showCloudCountDown(event);
                    }
                    break;
                case "TALK_COUNT":
                    if (talkbackView != null) {
                        LogUtils.d("Call_life", "云之讯通话倒计时");
                        talkbackView.showCloudCountDown(event);
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
