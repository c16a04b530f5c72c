package com.jaldedex.smart.community.Activity.talk;

import static com.jaldedex.smart.community.Activity.AccountSteps.await;
import static com.jaldedex.smart.community.Activity.AccountSteps.awaitStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.open;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static com.jaldedex.smart.community.cloudtalk.CloudCallTest.APP_ID;
import static com.jaldedex.smart.community.cloudtalk.CloudCallTest.APP_TOKEN;
import static com.jaldedex.smart.community.cloudtalk.CloudCallTest.DOOR_ID;
import static com.jaldedex.smart.community.cloudtalk.CloudCallTest.awaitCloudLogin;
import static com.jaldedex.smart.community.cloudtalk.CloudCallTest.message;
import static com.jaldedex.smart.community.cloudtalk.CloudCallTest.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;

import com.jaldedex.smart.community.Activity.main.MainSteps;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.util.FileUtils;
import com.jaldedex.smart.community.web.MyDWebView;
import com.jaldedex.smart.community.web.activity.JavascriptNativeActivity;
import com.yzx.api.UCSCall;
import com.yzxtcp.Door;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

/**
 * A web page asks to watch a door station over the cloud talk stand-in (JsApi.monitor): the call
 * screen shows the door's camera with the microphone off; the first mute press talks to the door,
 * then mute, the speaker (a headset plugged in), a snapshot and a recording change the call.
 */
@RunWith(RobolectricTestRunner.class)
public class CallControlsTest {

    @Test
    public void watchedDoorIsTalkedToAndTheCallControlsWork() throws JSONException {
        // the phone's shared storage is there (snapshots and recordings go to it)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Door.addAccount(APP_ID, APP_TOKEN);
        String email = MainSteps.loginWithHouses("104");
        String appId = awaitCloudLogin(MainSteps.openMain().get());

        // a web page asks to watch the River gate (JsApi.monitor); the door answers the request
        Door door = Door.station(DOOR_ID);
        Context app = RuntimeEnvironment.getApplication();
        JavascriptNativeActivity page = open(JavascriptNativeActivity.class,
                new Intent(app, JavascriptNativeActivity.class).putExtra("web_type", 9));
        JSONObject riverGate = new JSONObject().put("type", "0").put("deviceName", "River gate")
                .put("deviceKey", DOOR_ID).put("deviceId", "5401");
        ((MyDWebView) page.findViewById(R.id.webView)).call("monitor", new JSONObject().put("data", riverGate).toString());
        Intent callIntent = awaitStarted(CallActivity.class);
        assertEquals("monitor", callIntent.getStringExtra("TYPE"));
        CallActivity call = open(CallActivity.class, callIntent);
        assertEquals("River gate", text(call, R.id.tv_devName));
        await(() -> !received(door, appId, "monitorAsk").isEmpty());
        String session = received(door, appId, "monitorAsk").get(0).getString("sessionId");
        assertEquals(email, received(door, appId, "monitorAsk").get(0).getString("appAccount"));
        door.send(appId, message(appId, session, "monitorReply", "ok"));
        await(door::inVideoCall);
        assertTrue(UCSCall.isMicMute());

        // mute: the first press talks to the door, the next mutes
        click(call, R.id.phone_mute);
        await(() -> !received(door, appId, "pickAsk").isEmpty());
        door.send(appId, message(appId, session, "pickReply", "ok"));
        assertFalse(UCSCall.isMicMute());
        click(call, R.id.phone_mute);
        assertTrue(UCSCall.isMicMute());
        assertEquals(string(R.string.phone_hold_function_loudly), text(call, R.id.phone_mute_txt));

        // speaker: the sound leaves the speaker once a headset is plugged in
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        await(audio::isSpeakerphoneOn);
        audio.setWiredHeadsetOn(true);
        await(() -> !audio.isSpeakerphoneOn());

        // snapshot: the door's picture is saved to the gallery
        File gallery = new File(Environment.getExternalStorageDirectory(), "/DCIM/");
        click(call, R.id.phone_screenshot);
        assertEquals(string(R.string.path_screen_shot) + "  /" + gallery.getPath(), text(call, R.id.customer_text));
        // the picture is written off the main thread: wait for its bytes, not just the file
        await(() -> gallery.listFiles() != null && gallery.listFiles().length == 1 && gallery.listFiles()[0].length() > 0);

        // record: a video of the call is saved
        click(call, R.id.phone_video);
        assertEquals(string(R.string.is_videoing), text(call, R.id.customer_text));
        click(call, R.id.phone_video);
        assertEquals(string(R.string.path_voide_recode) + " /" + FileUtils.getVideoFilePath(), text(call, R.id.customer_text));
        File[] videos = new File(FileUtils.getVideoFilePath()).listFiles();
        assertEquals(1, videos.length);
        assertTrue(videos[0].getName().endsWith(".avi") && videos[0].length() > 0);
        // a second later the file reaches the media store; the call goes on
        await(() -> ShadowMediaScannerConnection.getSavedPaths().stream().anyMatch(path -> new File(path).equals(videos[0])));
        assertFalse(call.isFinishing());
        assertTrue(door.inVideoCall());
    }
}
