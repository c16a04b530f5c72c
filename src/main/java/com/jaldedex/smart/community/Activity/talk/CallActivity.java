/*
 * Runs the screen of a live talkback call with a door device, and can show over the lock screen.
 * initData reads the TYPE and DEST extras and moves state from STA_IDEL to STA_TALKING. A
 * "monitor" call starts with the microphone muted. Button taps go through onClick, and the
 * presenter calls the showCloud… callbacks; both paths take the same lock. The lock guards state,
 * the recording flag, the seconds counter and the timers, which timer threads also touch. Hanging
 * up goes STA_TALKING, then STA_HANDUP, then STA_WAIT_DESTORY, after which callbacks stop changing
 * the screen. onStart registers this as the presenter's view, and leaving hands the view back to
 * MainActivity.
 */
package com.jaldedex.smart.community.Activity.talk;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudTalkBackControl;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudTalkBackEvent;
import com.jaldedex.smart.community.i.ICloudTalkbackView;
import com.jaldedex.smart.community.language.MultiLanguageUtil;
import com.jaldedex.smart.community.mvp.BaseActivity;
import com.jaldedex.smart.community.util.AppManager;
import com.jaldedex.smart.community.util.DateUtils;
import com.jaldedex.smart.community.util.FileUtils;
import com.jaldedex.smart.community.util.ToastUtils;
import com.jaldedex.smart.community.view.dialog.CustomDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class CallActivity extends BaseActivity implements ICloudTalkbackView {

    private static final String TAG = "CallActivity";
    @BindView(R.id.customer_layout)
    LinearLayout customer_layout;
    @BindView(R.id.customer_text)
    TextView customer_text;
    @BindView(R.id.customer_img)
    ImageView customer_img;
    @BindView(R.id.customer_time)
    TextView customer_time;
    @BindView(R.id.close_time)
    TextView closeTimeOutText;
    @BindView(R.id.remotelayout)
    LinearLayout remotelayout;
    @BindView(R.id.phone_video_img)
    ImageView phone_video_img;
    @BindView(R.id.phone_mute_img)
    ImageView phone_mute_img;
    @BindView(R.id.phone_mute_txt)
    TextView phone_mute_txt;
    @BindView(R.id.phone_unlock_img)
    ImageView phone_unlock_img;
    @BindView(R.id.rl_yzx_video)
    RelativeLayout yzx_video;
    @BindView(R.id.ll_video)
    LinearLayout sip_video;
    @BindView(R.id.tv_devName)
    TextView tv_devName;

    private String callType;
    private String devName = "";
    private String videoFilepath;

    /**
     * Shared monitor for the UI thread, the one-second recording timer and the presenter
     * callbacks.
     */
    private Object lock = new Object();
    /**
     * Call states. Only STA_TALKING allows mute, screenshot, unlock and recording, and
     * STA_WAIT_DESTORY means exit has begun.
     */
    private final int STA_IDEL = 0;
    private final int STA_TALKING = 1;
    private final int STA_HANDUP = 2;
    private final int STA_WAIT_DESTORY = 3;

    private int state = STA_IDEL;
    /**
     * Set once, when the first mute tap of a monitor call picks the call up. After that the same
     * button only toggles the microphone.
     */
    private boolean pickFlag = false;
    private boolean videoRecordFlag = false;
    /**
     * Seconds since recording started, counted by the recording timer and reset to 0 on each
     * start.
     */
    private int vidio_time = 0;
    private Timer videoTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wakes the screen, dismisses the keyguard and keeps the screen on, so an incoming call is
        // visible on a locked device.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //KEYGUARD
        if (Build.VERSION.SDK_INT > 27) {
            // From API 28 the activity method is used; older versions use the window flag instead.
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    @Override
    protected void initData() {

        // Only the talkback video container is shown; the other video layout stays hidden.
        sip_video.setVisibility(View.GONE);
        yzx_video.setVisibility(View.VISIBLE);


        // TYPE must be present, because callType.equals is called on it here and in onClick.
        callType = getIntent().getStringExtra("TYPE");
        devName = getIntent().getStringExtra("DEST");
        state = STA_TALKING;
        // A monitor session starts muted, and the button is labelled for talking. The first tap of
        // that button picks up the call in onClick.
        if(callType.equals("monitor")) {
            CloudTalkBackControl.getInstance().setMicMute(true);
            phone_mute_img.setImageDrawable(getResources().getDrawable(R.drawable.yuyin));
            phone_mute_txt.setText(R.string.phone_hold_function_loudly);
        }
        else{
            CloudTalkBackControl.getInstance().setMicMute(false);
            phone_mute_img.setImageDrawable(getResources().getDrawable(R.drawable.yunyinbi));
            phone_mute_txt.setText(R.string.phone_hold_function_mute);
        }

        tv_devName.setText(devName);

        // Cancels every notification this app has posted, such as any pending call notice.
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        // Asks for audio, storage and call permissions with request code 1001.
        requestPermission();
    }

    @Override
    protected void initView() {
        phone_mute_img.setImageDrawable(getResources().getDrawable(R.drawable.yunyinbi));
        customer_img.setImageDrawable(getResources().getDrawable(R.drawable.luxiang_close));

        // The remote video is drawn into remotelayout. A new LinearLayout that is never added to
        // the screen is passed as the second view.
        CloudTalkBackControl.getInstance().initVideoView(mContext, remotelayout, new LinearLayout(mContext));
    }

    /**
     * Does nothing if a recording is already running. Otherwise it names the file "video_" plus a
     * yyyyMMddHHmmss timestamp plus ".avi" in the app's video folder, starts the recording and
     * starts a seconds counter.
     */
    private void startVideoRecord() {
        synchronized (lock) {
            if (!videoRecordFlag) {
                videoRecordFlag = true;
                String folder = FileUtils.getVideoFilePath() + File.separator;
                videoFilepath = folder + "video_" + DateUtils.format(DateUtils.getNow(), "yyyyMMddHHmmss") + ".avi";
                CloudTalkBackControl.getInstance().startRecordVideo(videoFilepath);
                // Cancels any earlier timer so that only one counter ticks.
                if (videoTimer != null) {
                    videoTimer.cancel();
                }
                vidio_time = 0;
                videoTimer = new Timer();
                // Ticks every 1000 ms after a first delay of 1000 ms. After 65 ticks vidio_time is
                // 65, which DateUtils.getTimerTime formats for the label.
                videoTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            vidio_time += 1;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Once exit has begun, later ticks no longer touch the views.
                                    if (state != STA_WAIT_DESTORY) {
                                        customer_time.setVisibility(View.VISIBLE);
                                        customer_time.setText(getResources().getString(R.string.time_of_video_recode2) + " " + DateUtils.getTimerTime(vidio_time));
                                    }
                                }
                            });
                        }
                    }
                }, 1000, 1000);
            }
        }
    }

    /**
     * Does nothing unless a recording is running. The file is handed to the media scanner one
     * second later on a separate timer thread, once the recording has been written.
     */
    private void stopVideoRecord() {
        synchronized (lock) {
            if (videoRecordFlag) {
                videoRecordFlag = false;
                CloudTalkBackControl.getInstance().stopRecordVideo();
                // Copied into a final local, because the next startVideoRecord overwrites
                // videoFilepath before the delayed scan runs.
                final String scanPath = videoFilepath;
                final Timer scInsertTimer = new Timer();
                scInsertTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // the platform's media scanner adds the finished file to the media store
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{scanPath}, null, null);
                        // Cancelling the one-shot timer after it runs ends its background thread.
                        scInsertTimer.cancel();
                    }
                }, 1000);

                // Stops the seconds counter; the next recording creates a fresh timer.
                if (videoTimer != null) {
                    videoTimer.cancel();
                    videoTimer = null;
                }
            }
        }
    }

    /**
     * Builds MediaStore video columns for a file. timeMillis fills all three date columns, and the
     * size is the file's current length.
     */
    public static ContentValues getVideoContentValues(File file, long timeMillis) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/avi");
        values.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(timeMillis));
        values.put(MediaStore.Video.Media.DATE_MODIFIED, Long.valueOf(timeMillis));
        values.put(MediaStore.Video.Media.DATE_ADDED, Long.valueOf(timeMillis));
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, Long.valueOf(file.length()));
        return values;
    }

    /**
     * Splits the name on ':' and needs at least three parts, else returns the unknown-device text.
     * Part 1 equal to "OS" picks one label; any other value picks the other. In Chinese, an OS
     * name such as "x:OS:1-2-3" becomes the label plus "1栋2单元3号". Otherwise the label gets a space
     * and "1-2-3".
     */
    private String getDevNameShowStr(String devName) {
        String[] msg = devName.split(":");
        String devNameStr = "";
        if (msg.length >= 3) {
            if (msg[1].equals("OS")) {
                devNameStr = getResources().getString(R.string.device_os);
            } else {
                devNameStr = getResources().getString(R.string.device_weiqiangji);
            }
            if (MultiLanguageUtil.getAppLocale(mContext).getLanguage().equals("zh")) {
                if (msg[1].equals("OS")) {
                    String[] loudongMsg = msg[2].split("-");
                    if (loudongMsg.length >= 3) {
                        // Fewer than three dash-separated parts leaves only the label.
                        devNameStr += loudongMsg[0] + "栋";
                        devNameStr += loudongMsg[1] + "单元";
                        devNameStr += loudongMsg[2] + "号";
                    }
                } else {
                    devNameStr += msg[2] + "号";
                }
            } else {
                devNameStr += " " + msg[2];
            }
        } else {
            devNameStr = getString(R.string.unknow_device);
        }
        return devNameStr;
    }

    /**
     * Every button runs under the lock. Apart from hang-up, each one acts only while state is
     * STA_TALKING.
     */
    @OnClick({R.id.phone_handup, R.id.phone_mute, R.id.phone_screenshot, R.id.phone_unlock, R.id.phone_video})
    public void onClick(View v) {
        synchronized (lock) {
            switch (v.getId()) {
                case R.id.phone_handup:
                    // While talking, the first tap only asks the presenter to hang up, and the
                    // screen stays until showCloudHandupPage arrives. A tap in any other state
                    // stops any recording and leaves at once.
                    if (state == STA_TALKING) {
                        state = STA_HANDUP;
                        CloudTalkBackPresenter.getInstance().handUp(false, "HandUp Normal");
                    } else {
                        state = STA_WAIT_DESTORY;
                        if (videoRecordFlag)
                            stopVideoRecord();
                        activityExit();
                    }
                    break;
                case R.id.phone_mute:
                    if (state == STA_TALKING) {
                        // For a monitor call the first tap picks the call up and unmutes. Later
                        // taps, and every tap on other call types, toggle the microphone.
                        if (callType.equals("monitor") && !pickFlag) {
                            pickFlag = true;
                            CloudTalkBackPresenter.getInstance().pick();
                            CloudTalkBackControl.getInstance().setMicMute(false);
                            phone_mute_img.setImageDrawable(getDrawable(R.drawable.yunyinbi));
                            phone_mute_txt.setText(R.string.phone_hold_function_mute);
                        }else {
                            if (CloudTalkBackControl.getInstance().isMicMute()) {
                                CloudTalkBackControl.getInstance().setMicMute(false);
                                phone_mute_img.setImageDrawable(getDrawable(R.drawable.yunyinbi));
                                phone_mute_txt.setText(R.string.phone_hold_function_mute);
                            } else {
                                CloudTalkBackControl.getInstance().setMicMute(true);
                                phone_mute_img.setImageDrawable(getDrawable(R.drawable.yuyin));
                                phone_mute_txt.setText(R.string.phone_hold_function_loudly);
                            }
                        }
                    }
                    break;
                case R.id.phone_screenshot:
                    if (state == STA_TALKING) {
                        // Screenshots are refused while recording. Returning here releases the
                        // lock when the synchronized block exits.
                        if (videoRecordFlag) {
                            CustomDialog.showToast(mContext, getString(R.string.is_videoing));
                            return;
                        }
                        String fileName = "photo_" + DateUtils.format(DateUtils.getNow(), "yyyyMMddHHmmss") + ".jpg";
                        String savePath = FileUtils.getPhotoFilePath();
                        // The control writes the image as savePath/fileName, which the delayed
                        // task below reads back.
                        CloudTalkBackControl.getInstance().screenShot(savePath, fileName);

                        // After one second the saved screenshot is decoded and copied to DCIM as a
                        // quality-100 JPEG named by the current millis, then, once it is written, the
                        // media scanner is notified. If decoding returns null, nothing is copied.
                        final Timer shotTimer = new Timer();
                        shotTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                String s = savePath + "/" + fileName;
                                //bmp就是截图后保存的图片
                                Bitmap bmp = BitmapFactory.decodeFile(s);
                                System.out.println("-------bmp----------" + bmp);
                                if (bmp != null) {
                                    // mkdir creates only the last folder, so this relies on
                                    // external storage already existing.
                                    File appDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/");
                                    if (!appDir.exists()) {
                                        appDir.mkdir();
                                    }
                                    // The copy is named by the current millis, not by fileName, so
                                    // the DCIM copy and the app copy have different names.
                                    String name = System.currentTimeMillis() + ".jpg";
                                    File file = new File(appDir, name);

                                    //下面把系统截屏图片设置到系统相册
                                    boolean saved = false;
                                    // try-with-resources closes the stream even when compress or
                                    // flush throws.
                                    try (FileOutputStream fos = new FileOutputStream(file)) {
                                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                        fos.flush();
                                        saved = true;
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (saved) {
                                        Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        intentBc.setData(Uri.fromFile(file));
                                        sendBroadcast(intentBc);
                                    }

                                }
                                // Runs whether or not the bitmap was decoded, so the timer thread
                                // always ends.
                                shotTimer.cancel();
                            }
                        }, 1000);

                        customer_layout.setVisibility(View.VISIBLE);
                        customer_text.setVisibility(View.VISIBLE);
                        // The message names the DCIM folder, where the copy goes, not the app's
                        // photo folder.
                        customer_text.setText(getString(R.string.path_screen_shot) + "  /" + new File(Environment.getExternalStorageDirectory(), "/DCIM/").getPath());
                    }
                    break;
                case R.id.phone_unlock:
                    if (state == STA_TALKING) {
                        // The outcome arrives later through showCloudUnlockPage.
                        CloudTalkBackPresenter.getInstance().unlock();
                    }
                    break;
                case R.id.phone_video:
                    if (state == STA_TALKING) {
                        if (!videoRecordFlag) {
                            // The overlay switches to recording mode, and the timer fills in the
                            // elapsed time every second.
                            startVideoRecord();
                            phone_video_img.setImageDrawable(getDrawable(R.drawable.luxiang));

                            customer_layout.setVisibility(View.VISIBLE);
                            customer_time.setVisibility(View.VISIBLE);
                            customer_time.setText(getString(R.string.time_of_video_recode));
                            customer_img.setImageDrawable(getDrawable(R.drawable.luxiang));
                            customer_img.setVisibility(View.VISIBLE);
                            customer_text.setVisibility(View.VISIBLE);
                            customer_text.setGravity(Gravity.LEFT);
                            customer_text.setText(getString(R.string.is_videoing));
                        } else {
                            // Recording stops, but the file reaches the media store about a
                            // second later.
                            stopVideoRecord();
                            phone_video_img.setImageDrawable(getDrawable(R.drawable.luxiang_close));

                            customer_time.setVisibility(View.GONE);
                            customer_img.setVisibility(View.GONE);
                            customer_text.setGravity(Gravity.CENTER);
                            // The overlay now shows the app's video folder, where the recording
                            // was written.
                            customer_text.setText(getString(R.string.path_voide_recode) + " /" + FileUtils.getVideoFilePath());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Unlike the hang-up button, this leaves at once. While talking it stops any recording and
     * requests the hang-up. State becomes STA_WAIT_DESTORY so the hang-up callback that follows
     * does nothing.
     */
    @Override
    public void onBackPressed() {
        synchronized (lock) {
            if (state == STA_TALKING) {
                if (videoRecordFlag)
                    stopVideoRecord();

                CloudTalkBackPresenter.getInstance().handUp(false, "HandUp Normal");
            }
            state = STA_WAIT_DESTORY;
            activityExit();
        }
    }

    private void activityExit() {
        // Finishes this screen, then points talkback events back at MainActivity.
        finish();
        setMainActivityTalkbackView();
    }

    /**
     * This screen ignores talk, ring, radio, call-in, call-out, new-call, new-call-hang-up and
     * monitor events.
     */
    @Override
    public void showCloudTalkPage(CloudTalkBackEvent event) {

    }

    @Override
    public void showCloudRingPage(CloudTalkBackEvent event) {
    }

    @Override
    public void showCloudRadioPage(CloudTalkBackEvent event) {
    }

    @Override
    public void showCloudCallInPage(CloudTalkBackEvent event) {

    }

    @Override
    public void showCloudCallOutPage(CloudTalkBackEvent event) {

    }

    @Override
    public void showCloudNewCallHandUpPage(CloudTalkBackEvent event) {
    }

    /**
     * Maps the hang-up TYPE to a toast. An unlisted TYPE shows "video completion" if recording,
     * else the plain hang-up text. If TYPE cannot be read, the JSONException skips only the toast,
     * and the screen still stops recording and exits.
     */
    @Override
    public void showCloudHandupPage(CloudTalkBackEvent event) {
        synchronized (lock) {
            dismissWaittingDialog();
            // After the exit has started, for example from back or a second hang-up tap, the
            // callback is ignored.
            if (state != STA_WAIT_DESTORY) {
                try {
                    String type = event.getMessage().getString("TYPE");
                    if (type.equals("HandUp Busy")) {
                        ToastUtils.showToast(mContext, getString(R.string.msg_device_busy));
                    } else if (type.equals("HandUp No Answer")) {
                        ToastUtils.showToast(mContext, getString(R.string.no_answer));
                    } else if (type.equals("HandUp Disconnected") || type.equals("HandUp Erro")) {
                        ToastUtils.showToast(mContext, getString(R.string.connect_fail));
                    } else if (type.equals("HandUp Change To New Call")) {
                        ToastUtils.showToast(mContext, getString(R.string.change_to_newcall));
                    } else {
                        if (videoRecordFlag)
                            ToastUtils.showToast(mContext, getString(R.string.video_completion));
                        else
                            ToastUtils.showToast(mContext, getString(R.string.hangup));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // State is set before exiting, so a repeated hang-up event finds STA_WAIT_DESTORY
                // and does nothing.
                state = STA_WAIT_DESTORY;
                if (videoRecordFlag)
                    stopVideoRecord();

                activityExit();
            }
        }
    }

    @Override
    public void showCloudCountDown(CloudTalkBackEvent event) {
        synchronized (lock) {
            dismissWaittingDialog();
            if (state != STA_WAIT_DESTORY) {
                try {
                    // COUNT is shown as its string form. If the key is missing, get throws
                    // JSONException and the text is left unchanged.
                    closeTimeOutText.setText(event.getMessage().get("COUNT").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showCloudUnlockPage(CloudTalkBackEvent event) {
        synchronized (lock) {
            if (state != STA_WAIT_DESTORY) {
                try {
                    // RESULT picks success or failure text. The overlay is reset to centred text
                    // with the timer and icon hidden.
                    boolean result = event.getMessage().getBoolean("RESULT");
                    customer_layout.setVisibility(View.VISIBLE);
                    customer_text.setGravity(Gravity.CENTER);
                    customer_time.setVisibility(View.GONE);
                    customer_img.setVisibility(View.GONE);
                    if (result) {
                        customer_text.setVisibility(View.VISIBLE);
                        customer_text.setText(getString(R.string.unlock_success));
                    } else {
                        customer_text.setVisibility(View.VISIBLE);
                        customer_text.setText(getString(R.string.unlock_failed));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showCloudMonitorPage(CloudTalkBackEvent event) {

    }

    @Override
    public void showCloudNewCallPage(CloudTalkBackEvent event) {

    }

    /**
     * Runs on every start. It clears the overlay, registers this screen with the presenter again
     * and starts headset monitoring, which onStop stops.
     */
    @Override
    protected void onStart() {
        super.onStart();

        customer_layout.setVisibility(View.GONE);
        customer_text.setText("");
        customer_text.setVisibility(View.GONE);
        customer_time.setVisibility(View.GONE);
        customer_time.setText("");
        customer_img.setVisibility(View.GONE);
        CloudTalkBackPresenter.getInstance().setTalkbackView(this);

        SpeakMonitor.getInstance().startMonitorHeadSet();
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

        SpeakMonitor.getInstance().stopMonitorHeadSet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only when MainActivity is still in AppManager's stack does it get the talkback view back;
     * otherwise nothing happens.
     */
    private void setMainActivityTalkbackView() {
        Activity activity = AppManager.getAppManager().getActivity(MainActivity.class);
        if (activity != null) {
            ((MainActivity) activity).setTalkbackView();
        }

    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_567AFF;
    }

    /**
     * Request code 1001 identifies this request in the permission result.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO,
        }, 1001);
    }
}
