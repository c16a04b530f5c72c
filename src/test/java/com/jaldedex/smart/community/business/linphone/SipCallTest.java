/*
 * Drives a whole SIP call between the app and a Door object from org.linphone.core that plays the
 * door station. LinphoneBusiness, SipTalkBackPresenter and LinphoneTalkBack are singletons whose
 * state carries from the first call into the refused one. The steps only work in order: the
 * account must register before any call, the ring screen must be open before the INVITE, and the
 * call must be answered before the unlock. Each await polls until its condition holds, and the
 * test checks both the app's state values and what the door sees (call state, INFO messages,
 * audio).
 */
package com.jaldedex.smart.community.business.linphone;

import static com.jaldedex.smart.community.Activity.AccountSteps.await;
import static com.jaldedex.smart.community.Activity.AccountSteps.awaitStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.open;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.jaldedex.smart.community.Activity.ring.CloudSipRingActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.business.linphone.talk.SipCallActivity;
import com.jaldedex.smart.community.business.linphone.talkback.SipTalkBackPresenter;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Call;
import org.linphone.core.Door;
import org.linphone.core.RegistrationState;
import org.linphone.core.TransportType;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A door station calls the app over SIP (the Linphone stand-in's Door): the account registers
 * through LinphoneBusiness, the call rings on the ring screen a push opened, the user answers,
 * mutes, opens the door with the SIP INFO command and hangs up; the next call is refused. What
 * the door receives is checked at each step.
 */
@RunWith(RobolectricTestRunner.class)
public class SipCallTest {
    // Garden Court's SIP account and its North gate (围墙机) door station, backend data
    private static final String SIP_USER = "8101";
    /**
     * The same password is given to the door's account list and to configureAccount, so
     * registration can succeed only if the two match.
     */
    private static final String SIP_PASSWORD = "sip-8101-pw";
    /**
     * The door's SIP user, which places both calls to SIP_USER.
     */
    private static final String DOOR_SIP_USER = "9101";
    // a door model that is unlocked by SIP INFO (LinphoneTalkBack's list)
    private static final String PRODUCT_ID = "e6918766886340efb8e0c2f366eed964";

    @Test
    public void doorCallRingsIsAnsweredUnlocksAndHangsUpThenOneIsRefused() throws JSONException {
        // the phone's shared storage is there (call recordings and snapshots go to it)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The reset runs before addAccount, so the account added next is on a freshly reset Door.
        Door.reset();
        Door.addAccount(SIP_USER, SIP_PASSWORD);
        List<RegistrationState> states = new ArrayList<>();
        // The callback records every registration state in order; the exact list Progress, Ok is
        // checked, so a failed attempt or a repeated state would fail the test.
        LinphoneBusiness.getInstance().addIRegisterCallBack((config, state, message) -> states.add(state));
        // Registers over UDP to the loopback address on port 5060.
        LinphoneBusiness.getInstance().configureAccount(SIP_USER, SIP_PASSWORD, "127.0.0.1:5060", TransportType.Udp);
        await(() -> states.contains(RegistrationState.Ok));
        assertEquals(Arrays.asList(RegistrationState.Progress, RegistrationState.Ok), states);
        assertEquals(RegistrationState.Ok, LinphoneBusiness.getInstance().getRegistrationState());
        // Removed once registration is checked, so later state changes are not appended to the
        // list.
        LinphoneBusiness.getInstance().clearIRegisterCallBack();

        // the ring screen as a call push opens it (MainPresenter.handlePUSH), waiting for the INVITE
        Intent push = new Intent(RuntimeEnvironment.getApplication(), CloudSipRingActivity.class)
                .putExtra("DEST", "North gate").putExtra("deviceTypeName", "")
                .putExtra("communityName", "Garden Court").putExtra("TYPE", "CallIn").putExtra("CallType", 0);
        // Opened before Door.call, so the INVITE arrives at a ring screen that is already waiting.
        CloudSipRingActivity ring = open(CloudSipRingActivity.class, push);

        // The trailing pair sends productId=PRODUCT_ID with the call, which selects the SIP INFO
        // unlock checked below.
        Door.DoorCall door = Door.call(SIP_USER, DOOR_SIP_USER, "North gate", "productId", PRODUCT_ID);
        assertNotNull(door);
        // Both layers must reach their incoming state: the presenter's cloud talk-back module and
        // LinphoneTalkBack's own state.
        await(() -> SipTalkBackPresenter.getInstance().getTalkBackModuleStat(SipTalkBackPresenter.CLOUD_TALKBACK_TAG)
                == SipTalkBackPresenter.TALKBACK_STA_CALLIN);
        await(() -> LinphoneTalkBack.getInstance().getLinphoneState() == LinphoneTalkBack.LINPHONE_STA_CALL_IN);
        assertEquals(LinphoneTalkBack.LINPHONE_STA_CALL_IN, LinphoneTalkBack.getInstance().getLinphoneState());
        // The intent's deviceTypeName is empty, yet the label still ends with the
        // device_weiqiangji text after "North gate-".
        assertEquals("North gate-" + string(R.string.device_weiqiangji), text(ring, R.id.phone_number));
        assertEquals("Garden Court", text(ring, R.id.buildingName));
        assertEquals(Call.State.IncomingReceived, door.appState());

        click(ring, R.id.phone_call);
        SipCallActivity call = open(SipCallActivity.class, awaitStarted(SipCallActivity.class));
        // StreamsRunning on the door side means the answer reached the door and media is flowing.
        await(() -> door.appState() == Call.State.StreamsRunning);
        assertTrue(door.isAnswered());
        assertEquals(LinphoneTalkBack.LINPHONE_STA_CALLING, LinphoneTalkBack.getInstance().getLinphoneState());
        // The test waits until the door hears the app before muting, so the change from hearing to
        // silence shows that the mute took effect.
        await(door::hearsApp);
        click(call, R.id.phone_mute);
        await(() -> !door.hearsApp());

        click(call, R.id.phone_unlock);
        await(() -> !door.infos().isEmpty());
        Door.Info unlock = door.infos().get(0);
        // The Content-Type header names application/s_protocol+json, while the INFO's own
        // type/subtype is application/json.
        assertEquals("application/s_protocol+json", unlock.headers.get("Content-Type"));
        assertEquals("application", unlock.type);
        assertEquals("json", unlock.subtype);
        JSONObject command = new JSONObject(unlock.body);
        assertEquals("unlockDevice", command.getString("cmd"));
        assertEquals(0, command.getInt("type"));
        // The unlock command is cmd unlockDevice with type 0 and an empty msg object.
        assertEquals(0, command.getJSONObject("msg").length());

        // The toast count is taken before the reply, so the await below only passes on a toast
        // shown after it.
        int toasts = ShadowToast.shownToastCount();
        // The reply echoes the command's id and reports result 1, which the app shows as
        // unlock_success.
        door.sendInfo("{\"id\":" + command.getInt("id") + ",\"cmd\":\"returnUnlockResult\",\"type\":0,\"msg\":{\"result\":1}}");
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(string(R.string.unlock_success), ShadowToast.getTextOfLatestToast());

        click(call, R.id.phone_handup);
        // The hang-up is checked on the door's side: the call is released and the door records
        // that the app ended it.
        await(() -> door.appState() == Call.State.Released);
        assertTrue(door.endedByApp());
        assertTrue(call.isFinishing());
        // No calls are left in the Linphone core after the hang-up.
        assertEquals(0, LinphoneBusiness.getInstance().getmCore().getCallsNb());
        // Waiting for standby here is needed before the second call, which expects
        // LinphoneTalkBack to move from standby to call-in again.
        await(() -> LinphoneTalkBack.getInstance().getLinphoneState() == LinphoneTalkBack.LINPHONE_STA_NORMALSTANBY);

        // the next call is refused on the ring screen
        CloudSipRingActivity ring2 = open(CloudSipRingActivity.class, push);
        // The second call uses the same caller and productId as the first.
        Door.DoorCall refused = Door.call(SIP_USER, DOOR_SIP_USER, "North gate", "productId", PRODUCT_ID);
        await(() -> LinphoneTalkBack.getInstance().getLinphoneState() == LinphoneTalkBack.LINPHONE_STA_CALL_IN);
        await(() -> SipTalkBackPresenter.getInstance().getTalkBackModuleStat(SipTalkBackPresenter.CLOUD_TALKBACK_TAG) == SipTalkBackPresenter.TALKBACK_STA_CALLIN);
        // Refusing from the ring screen releases the call without answering it and finishes the
        // ring screen, showing the handup_ing toast.
        click(ring2, R.id.phone_refuse);
        await(() -> refused.appState() == Call.State.Released);
        assertTrue(refused.endedByApp());
        assertFalse(refused.isAnswered());
        assertTrue(ring2.isFinishing());
        assertEquals(string(R.string.handup_ing), ShadowToast.getTextOfLatestToast());
    }
}
