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

import android.content.Intent;

import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.Activity.main.MainSteps;
import com.jaldedex.smart.community.Activity.ring.CloudSipRingActivity;
import com.jaldedex.smart.community.Activity.talk.CallActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.CloudAccountBean2;
import com.jaldedex.smart.community.bean.CloudAccountBeanV2;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A door station calls the app over the cloud talk stand-in (com.yzxtcp.Door): the logged-in user
 * on the main screen gets the ring screen, answers, talks on the call screen and hangs up. The
 * messages the door receives are checked at each step.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudCallTest {
    private static final String DOOR_ID = "door9101"; // North gate (围墙机) of Garden Court, backend data

    @Test
    public void doorCallIsAnsweredAndHungUp() throws JSONException {
        String email = MainSteps.loginWithHouses("101");
        MainActivity main = MainSteps.openMain().get();
        // the main screen fetches the intercom accounts (logging the cloud out first); the cloud
        // talk account of Garden Court is then logged in as the app does it
        await(() -> Hawk.contains("CLOUD_ACCOUNT_V2"));
        CloudAccountBean2 account = null;
        for (CloudAccountBeanV2 bean : Hawk.<List<CloudAccountBeanV2>>get("CLOUD_ACCOUNT_V2")) {
            if (bean.getAccountInfo2().getType() == 0) {
                account = bean.getAccountInfo2();
            }
        }
        assertEquals("101", account.getCommunityId());
        String appId = account.getUserName();
        Door.addAccount(appId, account.getPassword());
        CloudLoginInfoBean info = new CloudLoginInfoBean(email, appId, account.getPassword());
        CloudServerManage.getInstance().login(info.getUserToken());
        CloudServerManage.getInstance().setAccount(info);
        await(UCSManager::isConnect);
        assertEquals(CloudServerManage.SERVER_LOGIN_SUCCESS, CloudServerManage.getInstance().getConnectState());

        Door door = Door.station(DOOR_ID);
        String session = UUID.randomUUID().toString();
        assertTrue(door.send(appId, message(appId, session, "callAsk", null)));
        Intent ringIntent = awaitStarted(CloudSipRingActivity.class);
        assertEquals("North gate", ringIntent.getStringExtra("DEST"));
        assertEquals("Garden Court", ringIntent.getStringExtra("communityName"));
        JSONObject callReply = received(door, appId, "callReply").get(0);
        assertEquals(session, callReply.getString("sessionId"));
        assertEquals("ok", callReply.getString("result"));
        assertEquals(email, callReply.getString("appAccount"));

        CloudSipRingActivity ring = open(CloudSipRingActivity.class, ringIntent);
        assertEquals("North gate-" + string(R.string.door_os_w), text(ring, R.id.phone_number));
        assertEquals("Garden Court", text(ring, R.id.buildingName));
        click(ring, R.id.phone_call);
        await(() -> !received(door, appId, "pickAsk").isEmpty());
        assertEquals(session, received(door, appId, "pickAsk").get(0).getString("sessionId"));

        door.send(appId, message(appId, session, "pickReply", "ok"));
        Intent callIntent = awaitStarted(CallActivity.class);
        assertTrue(ring.isFinishing());
        assertTrue(door.inVideoCall());
        CallActivity call = open(CallActivity.class, callIntent);
        assertEquals("North gate", text(call, R.id.tv_devName));
        click(call, R.id.phone_mute);
        assertTrue(UCSCall.isMicMute());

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
    }

    /** A message from the door to the app as the door station writes it. */
    private static String message(String appId, String session, String action, String result) throws JSONException {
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
    private static List<JSONObject> received(Door door, String appId, String action) {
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
