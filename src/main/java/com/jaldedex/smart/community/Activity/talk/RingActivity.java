/*
 * Incoming-call screen for cloud talkback. It shows the caller from intent extras, answers or
 * refuses through the presenter, and reacts to the events the presenter forwards. A small state
 * machine moves from idle to ring, then to pick, hang-up or wait-to-destroy; it ignores taps that
 * do not fit the state and events that arrive after exit has begun. A TALKING event opens
 * CallActivity and closes this screen. A HAND_UP event shows a reason toast, closes the screen and
 * hands events back to MainActivity. The window stays on and shows over the lock screen, and audio
 * and phone permissions are requested once the screen is ready to ring.
 */
package com.jaldedex.smart.community.Activity.talk;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudTalkBackEvent;
import com.jaldedex.smart.community.i.ICloudTalkbackView;
import com.jaldedex.smart.community.language.MultiLanguageUtil;
import com.jaldedex.smart.community.mvp.BaseActivity;
import com.jaldedex.smart.community.util.AppManager;

import org.json.JSONException;

public class RingActivity extends BaseActivity implements ICloudTalkbackView  {
    private static final String TAG = RingActivity.class.getSimpleName();

    @BindView(R.id.phone_refuse)
    ImageView phoneRefuse;
    @BindView(R.id.phone_call)
    ImageView phoneCall;
    @BindView(R.id.phone_number)
    TextView phone_number;
    @BindView(R.id.buildingName)
    TextView buildingName;
    /**
     * Set from the DEST extra, overwritten by count-down events, and passed on to CallActivity
     * when the call is answered.
     */
    String deviceName = "";

    /**
     * Starts at STA_IDEL until initData moves to STA_RING; only STA_RING accepts an answer, and
     * STA_WAIT_DESTORY makes every later event a no-op.
     */
    private final int STA_IDEL = 0;
    private final int STA_RING = 1;
    private final int STA_PICK = 2;
    private final int STA_HANDUP = 3;
    private final int STA_WAIT_DESTORY = 4;
    private int state = STA_IDEL;
    /**
     * Only onViewClick takes this lock; the event callbacks read and write state without it.
     */
    private Object lock = new Object();

    @OnClick({R.id.phone_call, R.id.phone_refuse})
    public void onViewClick(View v) {
        synchronized (lock) {
            switch (v.getId()) {
                case R.id.phone_call://接听
                    ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                    // Notifications are cleared even if the tap is ignored. A second tap after
                    // answering is ignored, and the presenter's TALKING event opens the call
                    // screen.
                    if (state != STA_RING)
                        return;
                    state = STA_PICK;
                    CloudTalkBackPresenter.getInstance().pick();
                    break;
                case R.id.phone_refuse://挂断/退出界面
                    ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                    // Refusing while ringing asks the SDK to hang up, and the screen closes when
                    // the HAND_UP event arrives. In any other state the screen closes at once, after
                    // hanging up a call already picked.
                    if (state == STA_RING) {
                        state = STA_HANDUP;
                        CloudTalkBackPresenter.getInstance().handUp(false, "HandUp Normal");
                    } else {
                        // In STA_IDEL or STA_HANDUP no hang-up is sent, so pressing refuse again
                        // after refusing just closes the screen.
                        if (state == STA_PICK) {
                            CloudTalkBackPresenter.getInstance().handUp(false, "HandUp Normal");
                        }
                        state = STA_WAIT_DESTORY;
                        activityExit();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown: keyCode -- " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Log.i(TAG, "KeyEvent.KEYCODE_HOME");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Makes this screen the presenter's only event receiver; the screen that held that role
        // stops getting events until it sets itself again.
        CloudTalkBackPresenter.getInstance().setTalkbackView(this);

        // Headset monitoring starts here, and onStop stops it unless a CallActivity exists.
        SpeakMonitor.getInstance().startMonitorHeadSet();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A CallActivity opened on answer has already started and shares the monitor.
        if (!AppManager.getAppManager().isActivityExist(CallActivity.class)) {
            SpeakMonitor.getInstance().stopMonitorHeadSet();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Android 9 and newer use setShowWhenLocked, while older versions use the window flag.
        if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 呼叫界面退出
     */
    private void activityExit() {
        finish();
        // After finish, the presenter still points here until MainActivity sets itself as the
        // receiver.
        setMainActivityTalkbackView();
    }

    /**
     * 设置主界面的talkback IPhoneView
     */
    private void setMainActivityTalkbackView() {
        Activity activity = AppManager.getAppManager().getActivity(MainActivity.class);
        // When MainActivity is not running, the presenter keeps delivering events to this finished
        // screen.
        if (activity != null) {
            ((MainActivity) activity).setTalkbackView();
        }
    }

    /**
     * Back is swallowed, so the user must answer or refuse.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    protected void initData() {
        // Missing extras come back as null, and concatenation shows them as "null": with no type
        // extra, the label reads DEST followed by "-null".
        deviceName = getIntent().getStringExtra("DEST");
        String PRODUCTNAME = getIntent().getStringExtra("PRODUCTNAME");
        String DEVICETYPENAME = getIntent().getStringExtra("DEVICETYPENAME");
        buildingName.setText(PRODUCTNAME);
        // The type extra is compared with fixed simplified and traditional names. Door types get
        // door_os, wall and building types get door_os_w, and any other type is shown as it is.
        if ("门口机".equals(DEVICETYPENAME) || "門口機".equals(DEVICETYPENAME) || "玄關門口機".equals(DEVICETYPENAME))  {
            phone_number.setText(deviceName + "-" + getString(R.string.door_os));
        } else if ("围墙机".equals(DEVICETYPENAME) ||"圍牆機".equals(DEVICETYPENAME) ||"大樓門口機".equals(DEVICETYPENAME)){
            phone_number.setText(deviceName + "-" + getString(R.string.door_os_w));
        } else {
            phone_number.setText(deviceName + "-" +DEVICETYPENAME);
        }

        // Answering becomes possible only from this point on.
        state = STA_RING;
        requestPermission();
    }

    /**
     * Needs at least three colon-separated parts, otherwise it returns "". For "a:OS:1-2-3" in a
     * zh locale it gives device_os followed by 1栋2单元3号. For a non-OS second part it gives
     * device_weiqiangji followed by arr[2] and 号. Other languages give the device string, a space
     * and arr[2].
     */
    private String getDevNameShowStr(String name) {
        String retStr = "";
        String[] arr = name.split(":");
        if (arr.length >= 3) {
            if (arr[1].equals("OS")) {
                retStr += getResources().getString(R.string.device_os);
            } else {
                retStr += getResources().getString(R.string.device_weiqiangji);
            }
            if (MultiLanguageUtil.getAppLocale(mContext).getLanguage().equals("zh")) {
                if (arr[1].equals("OS")) {
                    arr = arr[2].split("-");
                    // An OS address with fewer than three dash parts yields only the device type
                    // string.
                    if (arr.length >= 3) {
                        retStr += arr[0] + "栋";
                        retStr += arr[1] + "单元";
                        retStr += arr[2] + "号";
                    }
                } else {
                    retStr += arr[2] + "号";
                }
            } else {
                retStr += " " + arr[2];
            }
        }
        return retStr;
    }

    /**
     * 权限请求
     */
    private void requestPermission() {
        // Request code 1001 identifies this request in the permission result callback.
        ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS,
                        Manifest.permission.CALL_PHONE
                },
                1001);
    }


    @Override
    public void showCloudCallInPage(CloudTalkBackEvent event) {

    }

    @Override
    public void showCloudNewCallPage(CloudTalkBackEvent event) {

    }

    @Override
    public void showCloudHandupPage(CloudTalkBackEvent event) {
        // Skipped once exit has begun, so a refusal in a non-ringing state or an earlier TALKING
        // event cannot cause a second toast or finish.
        if (state == STA_WAIT_DESTORY) {
            return;
        }
        try {
            // For example "HandUp Busy" shows the busy message, and any unlisted type shows the
            // plain hang-up text. A missing TYPE is caught, and the screen still exits with no
            // toast.
            String handuptype = event.getMessage().getString("TYPE");
            if (handuptype.equals("HandUp Busy")) {
                Toast.makeText(mContext, getResources().getString(R.string.msg_device_busy), Toast.LENGTH_SHORT).show();
            }
            else if (handuptype.equals("HandUp No Answer")) {
                Toast.makeText(mContext, getResources().getString(R.string.no_answer), Toast.LENGTH_SHORT).show();
            } else if (handuptype.equals("HandUp Disconnected") || handuptype.equals("HandUp Erro")) {
                Toast.makeText(mContext, getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.hangup), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        state = STA_WAIT_DESTORY;
        activityExit();
    }

    @Override
    public void showCloudCallOutPage(CloudTalkBackEvent event) {

    }

    @Override
    public void showCloudNewCallHandUpPage(CloudTalkBackEvent event) {

    }

    @Override
    public void showCloudRingPage(CloudTalkBackEvent event) {

    }

    @Override
    public void showCloudTalkPage(CloudTalkBackEvent event) {
        // Same guard as the hang-up handler. The state is set before finish, so a later HAND_UP
        // for this call is ignored here and handled by CallActivity.
        if (state == STA_WAIT_DESTORY) {
            return;
        }
        Intent intent = new Intent(this, CallActivity.class);
        intent.putExtra("TYPE", "callin");
        intent.putExtra("DEST", deviceName);
        startActivity(intent);
        state = STA_WAIT_DESTORY;
        finish();
    }

    @Override
    public void showCloudUnlockPage(CloudTalkBackEvent event) {

    }

    @Override
    public void showCloudMonitorPage(CloudTalkBackEvent event) {

    }
    @Override
    public void showCloudCountDown(CloudTalkBackEvent event) {

        try {
            // DEST comes from the event while product and type still come from the launching
            // intent, with the same label rules as initData; a missing DEST is caught and the
            // labels stay unchanged.
            deviceName = event.getMessage().getString("DEST");
            String PRODUCTNAME = getIntent().getStringExtra("PRODUCTNAME");
            String DEVICETYPENAME = getIntent().getStringExtra("DEVICETYPENAME");
            buildingName.setText(PRODUCTNAME);
            if ("门口机".equals(DEVICETYPENAME) || "門口機".equals(DEVICETYPENAME) || "玄關門口機".equals(DEVICETYPENAME))  {
                phone_number.setText(deviceName + "-" + getString(R.string.door_os));
            } else if ("围墙机".equals(DEVICETYPENAME) ||"圍牆機".equals(DEVICETYPENAME) ||"大樓門口機".equals(DEVICETYPENAME)){
                phone_number.setText(deviceName + "-" + getString(R.string.door_os_w));
            } else {
                phone_number.setText(deviceName + "-" +DEVICETYPENAME);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void showCloudRadioPage(CloudTalkBackEvent event) {

    }
}
