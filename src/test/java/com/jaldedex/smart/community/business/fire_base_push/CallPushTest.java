package com.jaldedex.smart.community.business.fire_base_push;

import static com.jaldedex.smart.community.Activity.AccountSteps.await;
import static com.jaldedex.smart.community.Activity.AccountSteps.awaitStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.open;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import com.google.firebase.messaging.RemoteMessage;
import com.jaldedex.smart.community.Activity.main.MainSteps;
import com.jaldedex.smart.community.Activity.ring.CloudSipRingActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.business.linphone.LinphoneBusiness;
import com.jaldedex.smart.community.business.linphone.talk.SipCallActivity;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Call;
import org.linphone.core.Door;
import org.linphone.core.RegistrationState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.Store;

/**
 * A door call announced by push (type 3) to a logged-in user on the main screen: the ring screen
 * opens and is answered before the door's SIP call arrives, which then goes straight to the call
 * screen; the door is opened through the server's one-key open and the door hangs up.
 */
@RunWith(RobolectricTestRunner.class)
public class CallPushTest {

    /** A push as Firebase hands it to the service: a notification plus the data fields. */
    public static RemoteMessage push(String type, String func, String title, String params) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/smart_com_user");
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", title + " body");
        bundle.putString("type", type);
        bundle.putString("func", func);
        bundle.putString("tag", "1");
        bundle.putString("params", params);
        bundle.putString("timestamp", System.currentTimeMillis() + "");
        return new RemoteMessage(bundle);
    }

    private static RemoteMessage callPush() throws JSONException {
        // North gate (围墙机, SIP user 9101, device 5101) of Garden Court, backend data
        return push("3", "1", "Door call", new JSONObject().put("deviceName", "North gate").put("deviceTypeName", "围墙机")
                .put("deviceId", "5101").put("communityId", "101").put("communityName", "Garden Court").toString());
    }

    @Test
    public void callPushOpensTheRingScreenAndTheAnsweredCallReachesTheCallScreen() throws JSONException {
        // the phone's shared storage is there (call recordings go to it)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Door.reset();
        Door.addAccount("8101", "sip-8101-pw");
        Door.addAccount("8102", "sip-8102-pw");
        String email = MainSteps.loginWithHouses("101");
        MainSteps.openMain();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        // the main screen has fetched the intercom accounts and logs in the SIP ones
        await(() -> Hawk.contains("CLOUD_ACCOUNT_V2") && Hawk.contains("SipLoginInfoBean"));

        service.onMessageReceived(callPush());
        Intent ringIntent = awaitStarted(CloudSipRingActivity.class);
        assertEquals(0, ringIntent.getIntExtra("CallType", -1));
        CloudSipRingActivity ring = open(CloudSipRingActivity.class, ringIntent);
        assertEquals("North gate-" + string(R.string.door_os_w), text(ring, R.id.phone_number));
        assertEquals("Garden Court", text(ring, R.id.buildingName));
        // the ring screen asks for the microphone
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // answered before the door's call arrives (the push comes first)
        click(ring, R.id.phone_call);
        await(() -> LinphoneBusiness.getInstance().getRegistrationState() == RegistrationState.Ok);
        // a door model that is opened through the server (no SIP INFO command)
        Door.DoorCall door = Door.call("8101", "9101", "North gate");
        Intent callIntent = awaitStarted(SipCallActivity.class);
        assertTrue(ring.isFinishing());
        assertEquals("North gate", callIntent.getStringExtra("DEST"));
        assertEquals("CallIn", callIntent.getStringExtra("TYPE"));
        SipCallActivity call = open(SipCallActivity.class, callIntent);
        assertEquals("North gate", text(call, R.id.tv_devName));
        await(() -> door.appState() == Call.State.StreamsRunning);

        int opens = Backend.get().store().doorOpens().size();
        int toasts = ShadowToast.shownToastCount();
        click(call, R.id.phone_unlock);
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(string(R.string.unlock_success), ShadowToast.getTextOfLatestToast());
        List<Store.DoorOpen> doorOpens = Backend.get().store().doorOpens();
        assertEquals(opens + 1, doorOpens.size());
        assertEquals("5101", doorOpens.get(opens).deviceId);
        assertEquals("101", doorOpens.get(opens).communityId);
        assertEquals(Backend.get().store().findUser(email).userId, doorOpens.get(opens).userId);
        assertTrue(door.infos().isEmpty());

        door.hangUp();
        await(call::isFinishing);
        assertEquals(string(R.string.handup_ing), ShadowToast.getTextOfLatestToast());
    }
}
