package com.jaldedex.smart.community.cloudtalk;

import static com.jaldedex.smart.community.Activity.AccountSteps.await;
import static com.jaldedex.smart.community.Activity.AccountSteps.awaitStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.open;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.Activity.main.MainSteps;
import com.jaldedex.smart.community.Activity.ring.CloudSipRingActivity;
import com.jaldedex.smart.community.Activity.talk.CallActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.business.fire_base_push.CallPushTest;
import com.jaldedex.smart.community.business.fire_base_push.MyFirebaseMessagingService;
import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudLoginInfoBean;
import com.jaldedex.smart.community.cloudtalk.general.cloud.server.CloudServerManage;
import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudTalkBackBusiness;
import com.orhanobut.hawk.Hawk;
import com.yzx.api.UCSCall;
import com.yzxtcp.Door;
import com.yzxtcp.UCSManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import backend.Backend;

/**
 * A resident of River Park, whose intercom is the cloud one, on the main screen: a door call
 * announced by push opens the ring screen, which is answered before the door's call arrives over
 * the cloud talk stand-in (com.yzxtcp.Door); the call screen opens the door (the server's one-key
 * open) and hangs up; the next call, with no push, is refused, and one after it is answered and
 * then refused before the door picks up. The messages the door receives are checked at each step.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudCallTest {
    public static final String DOOR_ID = "door9401"; // River gate (围墙机, device 5401) of River Park, backend data
    /** River Park's first cloud talk account (backend data), handed to its first resident. */
    public static final String APP_ID = "app8401";
    public static final String APP_TOKEN = "cloud-8401-token";

    @Test
    public void pushedDoorCallIsAnsweredOpensTheDoorAndHangsUpThenOneIsRefused() throws JSONException {
        Door.addAccount(APP_ID, APP_TOKEN);
        String email = MainSteps.loginWithHouses("104");
        MainActivity main = MainSteps.openMain().get();
        String appId = awaitCloudLogin(main);

        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(CallPushTest.push("3", "1", "Door call", new JSONObject().put("deviceName", "River gate")
                .put("deviceTypeName", "围墙机").put("deviceId", "5401").put("communityId", "104").put("communityName", "River Park").toString()));
        CloudSipRingActivity ring = open(CloudSipRingActivity.class, awaitStarted(CloudSipRingActivity.class));
        assertEquals("River gate-" + string(R.string.door_os_w), text(ring, R.id.phone_number));
        assertEquals("River Park", text(ring, R.id.buildingName));
        // answered before the door's call arrives (the push comes first)
        click(ring, R.id.phone_call);

        Door door = Door.station(DOOR_ID);
        String session = UUID.randomUUID().toString();
        assertTrue(door.send(appId, message(appId, session, "callAsk", null)));
        await(() -> !received(door, appId, "pickAsk").isEmpty());
        JSONObject callReply = received(door, appId, "callReply").get(0);
        assertEquals(session, callReply.getString("sessionId"));
        assertEquals("ok", callReply.getString("result"));
        assertEquals(email, callReply.getString("appAccount"));
        assertEquals(session, received(door, appId, "pickAsk").get(0).getString("sessionId"));

        door.send(appId, message(appId, session, "pickReply", "ok"));
        Intent callIntent = awaitStarted(CallActivity.class);
        assertTrue(ring.isFinishing());
        assertTrue(door.inVideoCall());
        CallActivity call = open(CallActivity.class, callIntent);
        assertEquals("River gate", text(call, R.id.tv_devName));
        click(call, R.id.phone_mute);
        assertTrue(UCSCall.isMicMute());

        // the door opens through the server's one-key open
        int opens = Backend.get().store().doorOpens().size();
        click(call, R.id.phone_unlock);
        await(() -> text(call, R.id.customer_text).equals(string(R.string.unlock_success)));
        assertEquals(opens + 1, Backend.get().store().doorOpens().size());
        assertEquals("5401", Backend.get().store().doorOpens().get(opens).deviceId);
        assertEquals("104", Backend.get().store().doorOpens().get(opens).communityId);

        int toasts = ShadowToast.shownToastCount();
        click(call, R.id.phone_handup);
        await(() -> !received(door, appId, "handUpAsk").isEmpty() && call.isFinishing());
        assertFalse(door.inVideoCall());
        JSONObject handUp = received(door, appId, "handUpAsk").get(0);
        assertEquals(session, handUp.getString("sessionId"));
        assertEquals("normal", handUp.getString("info"));
        assertTrue(ShadowToast.shownToastCount() > toasts);
        assertEquals(string(R.string.hangup), ShadowToast.getTextOfLatestToast());

        door.send(appId, message(appId, session, "handUpReply", "ok"));
        await(() -> CloudTalkBackBusiness.getInstance().getCloudTalkBackState() == CloudTalkBackBusiness.CLOUD_STA_NORMALSTANBY);
        assertFalse(main.isFinishing());

        // the next call is refused on the ring screen
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        String session2 = UUID.randomUUID().toString();
        door.send(appId, message(appId, session2, "callAsk", null));
        ActivityController<CloudSipRingActivity> ring2Screen = Robolectric.buildActivity(CloudSipRingActivity.class,
                awaitStarted(CloudSipRingActivity.class)).setup();
        CloudSipRingActivity ring2 = ring2Screen.get();
        click(ring2, R.id.phone_refuse);
        await(ring2::isFinishing);
        List<JSONObject> handUps = received(door, appId, "handUpAsk");
        assertEquals(session2, handUps.get(handUps.size() - 1).getString("sessionId"));
        assertFalse(door.inVideoCall());
        assertEquals(string(R.string.hangup), ShadowToast.getTextOfLatestToast());

        // a call answered and then refused before the door picks up is hung up as well
        ring2Screen.pause().stop().destroy();
        door.send(appId, message(appId, session2, "handUpReply", "ok"));
        await(() -> CloudTalkBackBusiness.getInstance().getCloudTalkBackState() == CloudTalkBackBusiness.CLOUD_STA_NORMALSTANBY);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        String session3 = UUID.randomUUID().toString();
        door.send(appId, message(appId, session3, "callAsk", null));
        CloudSipRingActivity ring3 = open(CloudSipRingActivity.class, awaitStarted(CloudSipRingActivity.class));
        click(ring3, R.id.phone_call);
        await(() -> received(door, appId, "pickAsk").size() == 2);
        click(ring3, R.id.phone_refuse);
        await(() -> ring3.isFinishing() && handUps.size() < received(door, appId, "handUpAsk").size());
        List<JSONObject> handUps3 = received(door, appId, "handUpAsk");
        assertEquals(session3, handUps3.get(handUps3.size() - 1).getString("sessionId"));
    }

    /**
     * Once the main screen has fetched the intercom accounts, home's next load of the houses (here
     * a pull to refresh) logs in the current community's cloud talk account by itself; waits for
     * that and returns its cloud user id.
     */
    public static String awaitCloudLogin(MainActivity main) {
        await(() -> Hawk.contains("CLOUD_ACCOUNT_V2"));
        MainSteps.pullHomeDown(main);
        await(() -> Hawk.contains("CloudLoginInfoBean") && UCSManager.isConnect());
        assertEquals(CloudServerManage.SERVER_LOGIN_SUCCESS, CloudServerManage.getInstance().getConnectState());
        assertEquals(APP_ID, Hawk.<CloudLoginInfoBean>get("CloudLoginInfoBean").getUserId());
        return APP_ID;
    }

    /** A message from the door to the app as the door station writes it. */
    public static String message(String appId, String session, String action, String result) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("sessionId", session);
        json.put("source", DOOR_ID);
        json.put("destination", appId);
        json.put("action", action);
        json.put("time", "2024-05-01 10:00:00");
        if (result != null) {
            json.put("result", result);
        }
        return json.toString();
    }

    /** The messages with this action that the app sent to the door, oldest first. */
    public static List<JSONObject> received(Door door, String appId, String action) {
        List<JSONObject> found = new ArrayList<>();
        for (String text : door.received()) {
            try {
                JSONObject json = new JSONObject(text);
                if (action.equals(json.getString("action"))) {
                    assertEquals(DOOR_ID, json.getString("destination"));
                    assertEquals(appId, json.getString("source"));
                    found.add(json);
                }
            } catch (JSONException e) {
                throw new AssertionError(text, e);
            }
        }
        return found;
    }
}
