/*
 * Receives Firebase Cloud Messaging messages and turns those with a notification payload into a
 * system notification plus two in-app events. onMessageReceived resolves title and body, then
 * calls sendNotification, posts a device_message EventBus event and, unless a call screen is in
 * front, a JPUSH_TO_CALL event carrying the data map as JSON. sendNotification asks getClickIntent
 * for a tap target built from the data's type, func, tag and params, and falls back to
 * MainActivity or LoginActivity when that is null. Messages without a notification payload are
 * only logged.
 */
package com.jaldedex.smart.community.business.fire_base_push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSONObject;
import com.jaldedex.smart.community.Activity.MyActivityLifecycle;
import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.Activity.ring.CloudSipRingActivity;
import com.jaldedex.smart.community.Activity.talk.CallActivity;
import com.jaldedex.smart.community.MyApp;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.business.linphone.talk.SipCallActivity;
import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudServerManage;
import com.jaldedex.smart.community.event.EventBusBean;
import com.jaldedex.smart.community.event.EventManage;
import com.jaldedex.smart.community.http.IpConstant;
import com.jaldedex.smart.community.util.AppManager;
import com.jaldedex.smart.community.util.LogUtils;
import com.jaldedex.smart.community.util.SystemUtils;
import com.jaldedex.smart.community.web.activity.JavascriptNativeActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.yzxtcp.UCSManager;

import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public final static String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Used both to create the channel and to build each notification; on Android 8.0 and later a
     * notification whose channel id was never created is not shown.
     */
    private static final String CHANNEL_ID = "com.jaldedex.smart.community.notification.channel";
    private String params;
    private int appAlive;


    public MyFirebaseMessagingService() {
        Log.e(TAG, "MyFirebaseMessagingService: ---start MessagingService");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        remoteMessage.toIntent();
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Message data payload: " + remoteMessage.getData());
        }
        //从推送的数据中获取标题和内容
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("body");
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Message Notification getTitle: " + remoteMessage.getNotification().getTitle());
            Log.e(TAG, "Message Notification getBody: " + remoteMessage.getNotification().getBody());
            // Data-payload values win; the notification's title or body is used only when the data
            // field is missing or empty, e.g. data title "Door" with notification title "Alert"
            // gives "Door".
            if (TextUtils.isEmpty(title)) {
                title = remoteMessage.getNotification().getTitle();
            }
            if (TextUtils.isEmpty(message)) {
                message = remoteMessage.getNotification().getBody();
            }
            Log.d(TAG, "onMessageReceived  title: " + title);
            Log.d(TAG, "onMessageReceived  content: " + message);

            // Runs before the events; with no stored loginbean it posts no notification, but both
            // events below are still sent.
            sendNotification(title, message, remoteMessage.getData());

            LogUtils.d("Call_life", "firebase推送  " + title + "   " + remoteMessage.getData());
            // Subscribers to device_message receive the title in arg2 and the body in arg4.
            EventBusBean dataSynEvent = new EventBusBean("device_message");
            dataSynEvent.setArg2(title);
            dataSynEvent.setArg4(message);
            EventBus.getDefault().post(dataSynEvent);
            Log.d(TAG, "onMessageReceived: " + "DATA---" + remoteMessage.getData());
            // No JPUSH_TO_CALL event is posted when the body is null or while
            // CloudSipRingActivity, CallActivity or SipCallActivity is the current activity.
            if (null != message) {
                if (!(MyActivityLifecycle.getInstance().getCurrentActivity() instanceof CloudSipRingActivity) && !(MyActivityLifecycle.getInstance().getCurrentActivity() instanceof CallActivity) && !(MyActivityLifecycle.getInstance().getCurrentActivity() instanceof SipCallActivity)) {
                    // The data map becomes a JSON object of string values, e.g. a map with type=3
                    // is sent as {"type":"3"}.
                    EventManage.postEvent(EventManage.JPUSH_TO_CALL, new Gson().toJson(remoteMessage.getData()));
                }
            }
        }
    }


    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "Refreshed token: " + token);
    }

    /**
     * Copies only i's extras into a new broadcast with the given action; i's own action and target
     * are not carried over.
     */
    private void sendBroad(Context context, Intent i, String action) {

        Intent mIntent = new Intent(action);
        mIntent.putExtras(i);
        context.sendBroadcast(mIntent);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String title, String messageBody, Map<String, String> dataMap) {
        // With no stored loginbean nothing is posted at all.
        if ((LoginBean) Hawk.get("loginbean") == null) {
            return;
        }

        Intent intent;
        // MainActivity is targeted when AppManager tracks an instance of it, otherwise
        // LoginActivity; this intent is used only when getClickIntent returns null.
        if(AppManager.getAppManager().isActivityExist(MainActivity.class)) {
            intent = new Intent(this,
                    MainActivity.class);
        } else {
            intent = new Intent(this,
                    LoginActivity.class);
        }

        Bundle bundle = new Bundle();

        bundle.putString("title", title);
        bundle.putString("KEY_MESSAGE", messageBody);

        intent.putExtras(bundle);

        PendingIntent pendingIntent = getClickIntent(this, dataMap);
        // Null comes back for an empty target URL, a payload that fails to parse, or a missing
        // launch intent.
        if (pendingIntent == null) {
            // Cancelling any PendingIntent matching this request code and intent, then requesting
            // it again, yields a new one instead of updating an old one's extras.
            int requestCode = new Random().nextInt();
            PendingIntent.getActivity(this, requestCode /* Request code */, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).cancel();
            pendingIntent = PendingIntent.getActivity(this, requestCode /* Request code */, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        // 显示通知
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 适配android 8.0的推送，需要设置channel
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // IMPORTANCE_HIGH allows heads-up display; once a channel with this id exists,
            // creating it again does not change its importance or vibration.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, this.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);//开启震动
            channel.setShowBadge(true); //角标
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //最后在notificationmanager中创建该通知渠道
            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
        }

        // 适配android 8.0的推送，需要设置channelId
        NotificationCompat.Builder build = new NotificationCompat.Builder(this, CHANNEL_ID);
        build.setSmallIcon(R.drawable.logo);
        // Builder-level vibration and defaults take effect below Android 8.0; from 8.0 on the
        // channel's settings apply.
        build.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        build.setDefaults(Notification.DEFAULT_ALL);
        build.setContentTitle(title);
        build.setContentText(messageBody);
        build.setNumber(1);
        build.setContentIntent(pendingIntent);
        build.setAutoCancel(true);
        Notification notification = build.build();
        // Math.random() is in [0, 1), so the id falls in 1000 to 1999, e.g. 0.4567 gives (int)
        // 1456.7 = 1456; a new id per call lets notifications stack unless two draws match.
        int notifyId = (int) (Math.random() * (1000) + 1000);
        // 发送通知
        if (nm != null) {
            nm.notify(notifyId, notification);
        }
    }

    /**
     * Turns the data map into the notification's tap target, or returns null so sendNotification
     * builds its fallback.
     */
    private PendingIntent getClickIntent(Context context, Map<String, String> dataMap) {
        PendingIntent intent = null;
        try {
            // A result of 0 takes the launcher path at the end; any other value takes the
            // deep-link path that reads type, func and tag.
            int appAlive = SystemUtils.isAppAlive(MyApp.getContext(), context.getPackageName());
            Log.i(TAG, "onNotifyMessageOpened  appAlive: " + appAlive);

            if (appAlive != 0) {
                Log.i("NotificationReceiver", "the app process is alive");

                Intent intent1 = new Intent(context, MainActivity.class);
                Intent intent2 = new Intent(context, JavascriptNativeActivity.class);


                // type, func and tag must be integer strings; a missing or non-numeric value makes
                // parseInt throw, and the catch turns that into a null result.
                int type = Integer.parseInt(dataMap.get("type"));
                int func = Integer.parseInt(dataMap.get("func"));
                int tag = Integer.parseInt(dataMap.get("tag"));
                JSONObject jsonObject = JSONObject.parseObject(dataMap.get("params"));
                params = dataMap.get("params");
                String url = "";

                // Type 0 picks an H5 page by func; a func outside 1 to 5 leaves url empty.
                if (type == 0) {//跳转h5
                    switch (func) {
                        case 1://个人账号 -> 个人授权 我的家庭详情
                            String state = jsonObject.getString("state");
                            // State "1" opens the home detail page and "2" the member page; any
                            // other state leaves url empty, so null is returned.
                            if (state.equals("1")) {
                                url = IpConstant.MY_HOME_DETAIL + "?areaId=" + jsonObject.getString("areaId")
                                        + "&personId=" + jsonObject.getString("personId");
                            } else if (state.equals("2")) {
                                // type is always 0 in this branch, so the query carries type=0
                                // next to fixed flag values.
                                url = IpConstant.MEMBER_PAGE + "?auditId=" + jsonObject.getString("auditId") + "&areaId=" + jsonObject.getString("areaId")
                                        + "&communityId=" + jsonObject.getString("communityId") + "&communityName=" + jsonObject.getString("communityName") + "&type=" + type + "&editBtnShow=false&resetBtnShow=true&userAuditId=0&userAreaId=0";
                            }
                            break;
                        case 2:
                            // E.g. params {"suggestionId":"12"} gives SUGGESTION_DETAIL +
                            // "?suggestionId=12".
                            url = IpConstant.SUGGESTION_DETAIL + "?suggestionId=" + jsonObject.getString("suggestionId");
                            break;
                        case 3://工单
                            url = IpConstant.REIAIR_DETAIL + "?repairId=" + jsonObject.getString("repairId");
                            break;
                        case 4:
                            url = IpConstant.MESSAGE_SHOWKEY + "?unlockCodeId=" + jsonObject.getString("unlockCodeId");
                            break;
                        case 5://预约到访业务
                            // Only tag 1 builds a URL; a non-null recordId wins, then a non-null
                            // reserveStatus, else the result page with code and time range.
                            if (tag == 1) {
                                if (jsonObject.containsKey("recordId") && jsonObject.getString("recordId") != null) {
                                    url = IpConstant.NOTICEVISITDETAIL + "?recordId=" + jsonObject.getString("recordId");
                                } else if (jsonObject.containsKey("reserveStatus") && jsonObject.getString("reserveStatus") != null) {
                                    url = IpConstant.NOTICECANCELSVISIT + "?reserveId=" + jsonObject.getString("reserveId") + "&reserveStatus=" + jsonObject.getString("reserveStatus");
                                } else {
                                    url = IpConstant.NOTICEORDERREUSLT + "?code=" + jsonObject.getString("code")
                                            + "&startTimeTs=" + jsonObject.getString("startTimeTs")
                                            + "&endTimeTs=" + jsonObject.getString("endTimeTs");
                                }
                            }
                            break;
                    }
                } else if (type == 1) {
                    if (func == 1) {
                        // noticeId is appended straight after the constant, so noticeId "42" gives
                        // ACTIVYTY_DETAIL + "42".
                        url = IpConstant.ACTIVYTY_DETAIL + jsonObject.getString("noticeId");
                    }
                } else if (type == 2) {//跳转告警

                    url = IpConstant.ALARM;
                } else if (type == 3) {
                    // Type 3 builds no URL; if UCSManager reports no connection, refreshLogin is
                    // called before the notification is posted.
                    if (UCSManager.isConnect() != true) {
                        CloudServerManage.getInstance().refreshLogin();
                    }
                }

                // For type 3 the result wraps an Intent with no component or action, using the
                // same cancel-then-request step as sendNotification's fallback.
                if (type == 3) {
                    Log.i(TAG, "onNotifyMessageOpened  Intent  CloudSipRingActivity: " + appAlive);
                    int requestCode = new Random().nextInt();
                    PendingIntent.getActivity(this, requestCode /* Request code */, new Intent(),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).cancel();
                    return PendingIntent.getActivity(this, requestCode /* Request code */, new Intent(),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    // An empty url, from an unmatched type, func, state or tag, returns null so
                    // sendNotification falls back.
                    if (TextUtils.isEmpty(url)) {
                        return null;
                    }

                    intent2.putExtra("web_type", 15)
                            .putExtra("url", url);
                    // NEW_TASK is needed on the base intent because the stack starts from a
                    // service context, which has no task of its own.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // getActivities starts both as one back stack with the last intent on top, so
                    // the page opens over MainActivity and Back returns to it.
                    Intent[] intents = {intent1, intent2};
                    //用来获取一个PendingIntent对象并启动一组Activity
                    int requestCode = new Random().nextInt();
                    // From Android 12 a mutability flag is required, so FLAG_IMMUTABLE is added
                    // there; earlier versions pass FLAG_UPDATE_CURRENT alone.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//12
                        intent = PendingIntent.getActivities(
                                MyFirebaseMessagingService.this,
                                requestCode,
                                intents,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        intent = PendingIntent.getActivities(
                                MyFirebaseMessagingService.this,
                                requestCode,
                                intents,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    return intent;
                }
            } else {
                // When the process is not alive, the launcher intent restarts the app, with the
                // raw params string as param1 inside a bundle under LUNCHINTENT.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
                        context.getPackageName());

                params = dataMap.get("params");
                Bundle bundle = new Bundle();
                bundle.putSerializable("param1", params);

                // getLaunchIntentForPackage can return null; then nothing is built and the method
                // ends by returning null.
                if (launchIntent != null) {
                    launchIntent.putExtra("LUNCHINTENT", bundle);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                    int requestCode = new Random().nextInt();
                    PendingIntent.getActivity(this, requestCode /* Request code */, launchIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).cancel();
                    return PendingIntent.getActivity(this, requestCode /* Request code */, launchIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                }
            }

        } catch (Exception e) {
            // Failures are logged and the method returns null, so a malformed payload still gets
            // the fallback notification.
            Log.e(TAG, "onNotifyMessageOpened" + " Exception: " + e);
        }

        // Every successful path returns earlier, so reaching this line always yields null.
        return intent;
    }

}
