/*
 * Full-screen door-phone call screen that can show over the lock screen. initData registers the
 * activity as the view of the shared SipTalkBackPresenter, points the Linphone core's remote and
 * preview video at the two TextureViews, reads the TYPE and DEST extras and enters the talking
 * state. Button presses, serialized on one lock and gated by that state, drive hang-up, unlock,
 * mute or answer, recording and screenshots through the presenter. The presenter calls back
 * through the showSip methods to update the countdown, show or dismiss the new-call dialog and
 * close the screen on hang-up; once the state reaches wait-destroy, countdown and hang-up
 * callbacks are ignored.
 */
package com.jaldedex.smart.community.business.linphone.talk;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.business.linphone.LinphoneBusiness;
import com.jaldedex.smart.community.business.linphone.LinphoneTalkBack;
import com.jaldedex.smart.community.business.linphone.constant.SipConstants;
import com.jaldedex.smart.community.business.linphone.talkback.ISipTalkbackView;
import com.jaldedex.smart.community.business.linphone.talkback.SipTalkBackEvent;
import com.jaldedex.smart.community.business.linphone.talkback.SipTalkBackPresenter;
import com.jaldedex.smart.community.business.linphone.util.FileUtil;
import com.jaldedex.smart.community.mvp.BaseActivity;
import com.jaldedex.smart.community.util.DateUtils;
import com.jaldedex.smart.community.util.FileUtils;
import com.jaldedex.smart.community.util.LogUtil;
import com.jaldedex.smart.community.view.dialog.NewCallTipDialog;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.linphone.core.Core;

public class SipCallActivity extends BaseActivity implements ISipTalkbackView {

    private static final String TAG = SipCallActivity.class.getSimpleName();

    @BindView(R.id.rl_yzx_video)
    RelativeLayout rl_yzx_video;
    @BindView(R.id.phone_unlock_img)
    ImageView phone_unlock_img;
    @BindView(R.id.phone_mute_img)
    ImageView phone_mute_img;
    @BindView(R.id.phone_mute_txt)
    TextView phone_mute_txt;
    @BindView(R.id.phone_video_img)
    ImageView phone_video_img;
    @BindView(R.id.videoSurface)
    TextureView mVideoSurface;
    @BindView(R.id.videoCaptureSurface)
    TextureView mVideoCaptureSurface;
    @BindView(R.id.ll_video)
    LinearLayout mLlVideo;
    @BindView(R.id.tv_devName)
    TextView tv_devName;
    @BindView(R.id.close_time)
    TextView closeTimeOutText;
    @BindView(R.id.customer_layout)
    LinearLayout customer_layout;
    @BindView(R.id.customer_time)
    TextView customer_time;
    @BindView(R.id.customer_img)
    ImageView customer_img;
    @BindView(R.id.customer_text)
    TextView customer_text;

    private SipTalkBackPresenter talkBackPresenter;

    private NewCallTipDialog tipDialog;
    private String devName = "";
    /**
     * Shared monitor for onClick, onBackPressed and the recording timer's tick, so state and
     * video_time are not changed by two threads at once.
     */
    private Object lock = new Object();

    /**
     * Screen states: normal until initData, talking for the live call, then hand-up or
     * wait-destroy on the way out. Only talking lets the buttons act.
     */
    private final int STA_NORMAL = 0;
    private final int STA_TALKING = 1;
    private final int STA_HANDUP = 2;
    private final int STA_WAITDESTROY = 35;
    private int state = STA_NORMAL;

    /**
     * Taken from the TYPE extra. "CallOut" starts muted and its first mute press asks the device
     * to switch to video; "monitor" makes the first mute press answer the call.
     */
    private String callType;
    private String newCallId;
    /**
     * Set on the first mute press of a monitor session and never cleared, so later presses only
     * toggle mute.
     */
    private boolean pickFlag = false;   //是否接听，监视时使用
    private boolean videoRecordFlag = false;
    private Timer videoTimer = null;
    /**
     * Set after the device accepts the switch-to-video command, so that command is sent at most
     * once per screen.
     */
    private boolean isVideoCall = false;
    private boolean isMute = false;
    private boolean isRecording = false;
    /**
     * True while a screenshot waits for its one-second timer; further screenshot presses are
     * ignored until it clears.
     */
    private boolean isScreenshot = false;
    /**
     * Paths of saved screenshots; once it holds screenshotMax (5) entries, screenshot presses only
     * show a limit toast.
     */
    private List<String> screenshot = new ArrayList<>();
    private final int screenshotMax = 5;

    /**
     * Recording time in seconds, reset to 0 at each recording start and raised by one on each
     * videoTimer tick.
     */
    private int video_time = 0;//视频的时间
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags below wake the screen, keep it on and dismiss the keyguard, so an
        // incoming call is visible on a locked device.
        super.onCreate(savedInstanceState);
        /**
         * 设置一，设置该界面锁屏统一
         */
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /**
         * 设置二，解锁
         */
        if (Build.VERSION.SDK_INT > 27) {
            // setShowWhenLocked exists from API 27, but this branch uses it only from API 28; API
            // 27 and below take the window flag instead.
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    @Override
    protected void initData() {
        // Hides the other video layout and shows the Linphone one that holds both TextureViews.
        rl_yzx_video.setVisibility(View.GONE);
        mLlVideo.setVisibility(View.VISIBLE);

        //云对讲
        talkBackPresenter = SipTalkBackPresenter.getInstance();
        // Registering before checkNewCall at the end of this method lets any pending call event
        // reach this screen.
        talkBackPresenter.setTalkBackView(this);

        //设置音视频窗口
        Core mCore = LinphoneBusiness.getInstance().getmCore();
        // If the core is not created yet, no surfaces are attached and neither remote nor preview
        // video is drawn here.
        if (mCore != null){
            mCore.setNativeVideoWindowId(mVideoSurface);
            mCore.setNativePreviewWindowId(mVideoCaptureSurface);
        }

        callType = getIntent().getStringExtra("TYPE");
        devName = getIntent().getStringExtra("DEST");
        // Entering talking here is what enables the buttons, the unlock and the hang-up path.
        state = STA_TALKING;

        //是否静音
        if("CallOut".equals(callType)) {
            // Only "CallOut" starts muted; any other type, null included, starts with sound.
            // setMute also updates isMute and the mute icon.
            setMute(true);
        }else{
            setMute(false);
        }

        tv_devName.setText(devName);
        NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, such as an incoming-call notice that led
        // here.
        notificationManager.cancelAll();
        // The permission request is asynchronous and its result is not read by this class.
        requestPermission();

        talkBackPresenter.checkNewCall();
    }

    @Override
    protected void initView() {
        // onSure ends the current call (hanging up only if still talking) and closes the screen;
        // onCancel only rejects the waiting call by the id stored when the dialog was shown.
        tipDialog = new NewCallTipDialog(this, new NewCallTipDialog.DialogButtonListener() {
            @Override
            public void onSure() {
                if(state == STA_TALKING){
                    state = STA_HANDUP;
                    SipTalkBackPresenter.getInstance().handUp();
                }else{
                    state = STA_WAITDESTROY;
                }
                activityExit();
            }

            @Override
            public void onCancel() {
                // newCallId stays null until a call-in or new-call event has stored an id, and
                // then nothing is rejected.
                if (newCallId != null){
                    SipTalkBackPresenter.getInstance().handUpWithCallId(newCallId);
                }
            }
        });
        tipDialog.setText(getString(R.string.tips_new_call_in));
        tipDialog.setTitleText("");
    }

    @OnClick({R.id.phone_screenshot, R.id.phone_mute, R.id.phone_handup, R.id.phone_unlock, R.id.phone_video})
    public void onClick(View view) {
        synchronized (lock) {
            switch (view.getId()) {
                case R.id.phone_handup:
                    // Hangs up through the presenter only while talking; in any other state the
                    // screen is just marked wait-destroy and finished.
                    if (state == STA_TALKING) {
                        state = STA_HANDUP;
                        SipTalkBackPresenter.getInstance().handUp();
                    } else {
                        state = STA_WAITDESTROY;
                    }
                    activityExit();
                    break;
                case R.id.phone_unlock:
                    if (state == STA_TALKING) {
                        talkBackPresenter.unlock();
                    }
                    break;
                case R.id.phone_mute:
                    // On an outgoing call the first press asks the device to switch to video. A
                    // result of -1 ends the press with mute unchanged; on success the same press
                    // goes on to toggle mute.
                    if ("CallOut".equals(callType) && !isVideoCall){
                        int code = LinphoneTalkBack.getInstance().interactToDevice(SipConstants.MONITOR_TO_SWITCH_VIDEO);
                        if (code == -1){
                            return;
                        }
                        isVideoCall = true;
                    }

                    if(state == STA_TALKING){
                        // In a monitor session the first press answers and unmutes instead of
                        // toggling; pickFlag then keeps later presses on the toggle path.
                        if(callType != null && callType.equals("monitor") && !pickFlag) {
                            pickFlag = true;
                            SipTalkBackPresenter.getInstance().answer();
                            setMute(false);
                            break;
                        }
                        if(isMute) {
                            isMute = false;
                        } else {
                            isMute = true;
                        }
                        setMute(isMute);
                    }
                    break;
                case R.id.phone_video:
                    if(state == STA_TALKING) {
                        // Refuses to record when the remote frame looks black, judged by
                        // isVideoRunning's JPEG size test.
                        if(!isVideoRunning()){
                            ToastUtils.show(R.string.no_video_stream);
                            return;
                        }
                        // Stopping: cancels the tick timer, swaps the icon back and replaces the
                        // time line with the folder where the video is stored.
                        if(isRecording){
                            if (videoTimer != null){
                                videoTimer.cancel();
                                videoTimer = null;
                            }
                            isRecording = false;
                            phone_video_img.setImageDrawable(getDrawable(R.drawable.luxiang_close));

                            customer_time.setVisibility(View.GONE);
                            customer_img.setVisibility(View.GONE);
                            customer_text.setGravity(Gravity.CENTER);
                            customer_text.setText(getString(R.string.path_voide_recode) + " /" + FileUtils.getVideoFilePath());

                        }else {
                            // Starting: any old timer is cancelled and the count restarts from 0.
                            // Ticks come every 1000 ms after a first 1000 ms delay, so the label
                            // first reads one second after the press.
                            isRecording = true;


                            if (videoTimer != null) {
                                videoTimer.cancel();
                            }
                            video_time = 0;
                            videoTimer = new Timer();
                            videoTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Counting runs on the timer thread under the lock; the label
                                    // update is posted to the UI thread and skipped once the
                                    // screen is in wait-destroy.
                                    synchronized (lock) {
                                        video_time++;

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (state != STA_WAITDESTROY) {
                                                    customer_time.setVisibility(View.VISIBLE);
                                                    customer_time.setText(getResources().getString(R.string.time_of_video_recode2)+" " + (DateUtils.getTimerTime(video_time)));
                                                }
                                            }
                                        });
                                    }
                                }
                            }, 1000, 1000);

                            phone_video_img.setImageDrawable(getDrawable(R.drawable.luxiang));

                            customer_layout.setVisibility(View.VISIBLE);
                            customer_time.setVisibility(View.VISIBLE);
                            customer_time.setText(getString(R.string.time_of_video_recode));
                            customer_img.setImageDrawable(getDrawable(R.drawable.luxiang));
                            customer_img.setVisibility(View.VISIBLE);
                            customer_text.setVisibility(View.VISIBLE);
                            customer_text.setGravity(Gravity.LEFT);
                            customer_text.setText(getString(R.string.is_videoing));

                        }
                        // Hands the just-flipped flag to setRecording, which starts or stops
                        // recording in the presenter and on stop notifies the media scanner.
                        setRecording(isRecording);
                    }
                    break;
                case R.id.phone_screenshot:
                    if(state == STA_TALKING) {
                        if(!isVideoRunning()){
                            ToastUtils.show(R.string.no_video_stream);
                            return;
                        }
                        // Checks run in order: video present, cap of five reached, recording in
                        // progress, capture already pending; any failure ends the press.
                        if (screenshot.size() >= screenshotMax){
                            ToastUtils.show(R.string.screen_shot_limit);
                            return;
                        }
                        if(isRecording) {
                            ToastUtils.show(R.string.is_videoing);
                            return;
                        }
                        if (isScreenshot){
                            return;
                        }
                        isScreenshot = true;
                        // The name carries the current time to the second in yyyyMMddHHmmss form.
                        String photoFileName = "photo_" + DateUtils.format(DateUtils.getNow(),"yyyyMMddHHmmss")+".jpg";
                        String savePath = FileUtils.getPhotoFilePath();
                        // The presenter writes the snapshot to this temporary path; the timer
                        // below reads it back after 1000 ms.
                        talkBackPresenter.screenshot(savePath + "/" + photoFileName);
                        final Timer shotTimer = new Timer();
                        shotTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                //取到bitmap
                                Bitmap bmp = BitmapFactory.decodeFile(savePath + "/" + photoFileName);
                                System.out.println("-------takeVideoSnapshot bmp----------" + bmp);
                                // The kept copy goes to DCIM under the name from
                                // LinphoneTalkBack.getPhotoName, re-encoded as JPEG at quality
                                // 100.
                                File mBaseFolder = new File(Environment.getExternalStorageDirectory(), "/DCIM/");
                                if (!mBaseFolder.exists()) {
                                    mBaseFolder.mkdir();
                                }
                                String fileName = LinphoneTalkBack.getInstance().getPhotoName();
                                //创建图片文件
                                File file = new File(mBaseFolder, fileName);
                                boolean saved = false;
                                if (bmp != null) {
                                    try (FileOutputStream fos = new FileOutputStream(file)) {
                                        //压缩
                                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                        //写入路径
                                        fos.flush();
                                        saved = true;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    //当拍摄的图片为空时，保存默认图片
                                    bmp = BitmapFactory.decodeResource(getResources(), R.drawable.black);
                                    try (FileOutputStream fos = new FileOutputStream(file)) {
                                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                        fos.flush();
                                        saved = true;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Only a completed write triggers the media scan broadcast and the
                                // success toast.
                                if (saved) {
                                    //通知系统有新图片产生
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(Uri.fromFile(file));
                                    sendBroadcast(intent);

                                    ToastUtils.show(getString(R.string.screen_shot_success));
                                }

                                // The temporary file is removed and the DCIM path is added even
                                // when writing failed, so every attempt counts toward the cap of
                                // five; clearing isScreenshot allows the next capture.
                                FileUtil.delete(savePath + "/" + photoFileName);
                                screenshot.add(Environment.getExternalStorageDirectory() + "/DCIM/" + fileName);
                                isScreenshot = false;
                                // Cancelling ends the one-shot timer's background thread.
                                shotTimer.cancel();
                            }
                        }, 1000);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        synchronized (lock) {
            // While talking, recording is stopped first so its file gets scanned, then the call is
            // hung up with the reason "HandUp Normal"; in every state the screen moves to
            // wait-destroy and finishes.
            if (state == STA_TALKING) {
                if (isRecording){
                    setRecording(false);
                }
                SipTalkBackPresenter.getInstance().handUp(false, "HandUp Normal");
            }
            state = STA_WAITDESTROY;
            activityExit();
        }
    }

    /**
     * Only finishes the activity; timer and dialog cleanup happen in onDestroy.
     */
    private void activityExit() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops recording ticks from updating a destroyed screen and dismisses a dialog still
        // attached to its window.
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer = null;
        }
        if(tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    private void requestPermission(){
        // Asks for audio, storage, phone and media-read permissions together under request code
        // 1001.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO},
                1001);
    }

    /**
     * 静音
     * @param mute
     */
    private void setMute(boolean mute){
        // Pushes the mute state to the presenter, stores it in isMute and swaps icon and label:
        // unmuted shows the mute action, muted shows the loud action.
        talkBackPresenter.setMute(mute);
        isMute = mute;
        if (!mute) {
            phone_mute_img.setImageDrawable(getDrawable(R.drawable.yunyinbi));
            phone_mute_txt.setText(R.string.phone_hold_function_mute);
        } else {
            phone_mute_img.setImageDrawable(getDrawable(R.drawable.yuyin));
            phone_mute_txt.setText(R.string.phone_hold_function_loudly);
        }
    }

    /**
     * 判断视频是否黑屏
     * @return
     */
    private boolean isVideoRunning(){
        // Grabs the current remote frame, writes it as a JPEG to a temporary folder, and treats
        // the video as running only if the file exists and its size from
        // FileUtil.getFileOrFilesSize(file, 2) exceeds 10, since a black frame compresses to a
        // small file.
        Bitmap obj = mVideoSurface.getBitmap();
        File mBaseFolder = new File(getExternalFilesDir(null), "/SmartDoorphoneTemp/");
        if (!mBaseFolder.exists()) {
            mBaseFolder.mkdir();
        }
        //保存图片文件的名字加上当前时间,重复操作避免覆盖
        String fileName = System.currentTimeMillis()+".jpg";
        //创建图片文件
        File file = new File(mBaseFolder, fileName);
        // A null frame writes no file, so the exists test below fails and the result is false.
        if (obj != null) {
            try {
                FileOutputStream fos = new FileOutputStream(file);
                //压缩
                obj.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                //写入路径
                fos.flush();
                //关闭
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        double size = FileUtil.getFileOrFilesSize(file, 2);
        LogUtil.e(TAG, "getFileOrFilesSize " + size);
        boolean ret;
        if(file.exists() && size > 10){
            ret = true;
        }else{
            LogUtil.e(TAG, "getFileOrFilesSize " + size);
            ret = false;
        }

        // The temporary frame is deleted by its rebuilt path whatever the result.
        FileUtil.delete(getExternalFilesDir(null)+"/SmartDoorphoneTemp/"+fileName);

        return ret;
    }

    private void setRecording(boolean recording){
        isRecording = recording;
        if(recording) {
            // Stopping tells the presenter, then after 1000 ms reads the video path from
            // LinphoneTalkBack, broadcasts a media scan only if that file exists, and shows the
            // success toast in either case.
            talkBackPresenter.startRecording();
        } else {
            talkBackPresenter.stopRecording();
            final Timer scanTimer = new Timer();
            scanTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    String videoFilepath = LinphoneTalkBack.getInstance().getVideoFilepath();
                    LogUtil.d(TAG, "videoFilepath: " + videoFilepath);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File file = new File(videoFilepath);
                    if(file.exists()) {
                        intent.setData(Uri.fromFile(file));
                        sendBroadcast(intent);
                    }
                    ToastUtils.show(getString(R.string.recording_success));
                    scanTimer.cancel();
                }
            }, 1000);
        }
    }



    @Override
    public void showSipMonitorPage(String eventName, SipTalkBackEvent eventBody) {

    }

    @Override
    public void showSipCallInPage(String eventName, SipTalkBackEvent eventBody) {
        // Shows the dialog only if it is not already up; if reading "sipCallId" throws, the dialog
        // is not shown.
        if (tipDialog != null && !tipDialog.isShowing()){
            try {
                newCallId = eventBody.getMessage().getString("sipCallId");
                tipDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showSipRingPage(String eventName, SipTalkBackEvent eventBody) {
    }

    @Override
    public void showSipCallOutPage(String eventName, SipTalkBackEvent eventBody) {
    }

    @Override
    public void showSipTalkPage(String eventName, SipTalkBackEvent eventBody) {
    }

    @Override
    public void showSipCountDown(String eventName, SipTalkBackEvent eventBody) {
        // Shows COUNT as seconds, for example 30 as "30s"; ignored once the screen is in
        // wait-destroy.
        if(state != STA_WAITDESTROY) {
            try {
                int count = eventBody.getMessage().getInt("COUNT");
                closeTimeOutText.setText(count+"s");
                LogUtil.d(TAG, "showCountDown : " + count);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showSipUnlockPage(String eventName, SipTalkBackEvent eventBody) {
    }

    @Override
    public void showSipHandupPage(String eventName, SipTalkBackEvent eventBody) {
        if(state != STA_WAITDESTROY) {
            try {
                String handupType = eventBody.getMessage().getString("TYPE");
                LogUtil.d(TAG, eventName + "-->" + handupType);

                // "HandUp Turn", "HandUp Transfer" and "HandUp Interrupt" leave the state and show
                // no toast; each other type sets wait-destroy and shows its own message, with a
                // general one for unknown types. Every type then stops recording and finishes.
                if (handupType.equals("HandUp No Answer")) {
                    state = STA_WAITDESTROY;
                    ToastUtils.show(getString(R.string.call_out_no_answer));
                }else if(handupType.equals("HandUp Turn") || handupType.equals("HandUp Transfer") || handupType.equals("HandUp Interrupt")){

                }else if(handupType.equals("HandUp Disconnected")) {
                    state = STA_WAITDESTROY;
                    ToastUtils.show(getString(R.string.handup_connect_error));
                } else if(handupType.equals("HandUp No User")){
                    state = STA_WAITDESTROY;
                    ToastUtils.show(getString(R.string.handup_no_user));
                } else if(handupType.equals("HandUp Busy")) {
                    state = STA_WAITDESTROY;
                    ToastUtils.show(getString(R.string.msg_device_busy));
                }else{
                    state = STA_WAITDESTROY;
                    ToastUtils.show(getString(R.string.handup_ing));
                }
                if (isRecording){
                    setRecording(false);
                }
                activityExit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showSipSuspendPage(String eventName, SipTalkBackEvent eventBody) {
    }

    @Override
    public void showSipCallTransferPage(String eventName, SipTalkBackEvent eventBody) {
    }

    @Override
    public void showSipCallTurnPage(String eventName, SipTalkBackEvent eventBody) {
    }

    @Override
    public void showSipNewCallDialog(String eventName, SipTalkBackEvent eventBody) {
        try {
            // getBoolean throws when the key is missing, and then the dialog is left as it was.
            // true shows it with the new call id; false dismisses it if it is showing.
            boolean isShowDialog = eventBody.getMessage().getBoolean("isShowDialog");
            if (isShowDialog){
                if (tipDialog != null && !tipDialog.isShowing()){
                    newCallId = eventBody.getMessage().getString("sipCallId");
                    tipDialog.show();
                }
            }

            if (!isShowDialog){
                if (tipDialog != null && tipDialog.isShowing()){
                    tipDialog.dismiss();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        // Uses the same video layout that holds the bound views and both TextureViews.
        return R.layout.activity_video;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_567AFF;
    }
}
