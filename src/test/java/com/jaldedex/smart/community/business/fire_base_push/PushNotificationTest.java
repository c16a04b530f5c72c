/*
 * Calls MyFirebaseMessagingService.onMessageReceived directly with pushes built by
 * CallPushTest.push, then reads what it posted through Robolectric's shadow NotificationManager
 * and Vibrator. The ring screen's timers are driven by advancing the main looper's clock, not by
 * waiting in real time. The order matters: login comes first, and the main screen opens only after
 * the repair push, so that push arrives with no screen open. The app's queue of started activities
 * is cleared after the ring screen, so the alarm page check sees only what the alarm notification
 * starts.
 */
package com.jaldedex.smart.community.business.fire_base_push;

import static com.jaldedex.smart.community.Activity.AccountSteps.awaitStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.open;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.webkit.WebView;

import com.jaldedex.smart.community.Activity.main.MainSteps;
import com.jaldedex.smart.community.Activity.ring.CloudSipRingActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.http.IpConstant;
import com.jaldedex.smart.community.web.activity.JavascriptNativeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Pushes to a logged-in user: one that starts the process with no screen open (a repair update)
 * shows its notification; on the main screen, a door call nobody answers rings until the ring
 * screen's time limit; an alarm push (type 2) shows a notification that opens the alarm page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /** The notification shown with this title. */
    private static Notification shown(NotificationManager manager, String title) {
        // A linear scan over every posted notification, returning the first one whose title extra
        // matches; calling title.equals means a notification with no title is skipped rather than
        // throwing.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                return notification;
            }
        }
        // No match fails the test and names the title, so callers never get null.
        throw new AssertionError("no notification " + title);
    }

    @Test
    public void unansweredCallRingsUntilItsLimitAndOtherPushesShowNotifications() throws Exception {
        // Login only, without opening the main screen, so the first push reaches a logged-in user
        // with no activity running.
        MainSteps.loginWithHouses("101");
        // setupService runs the service's creation, so onMessageReceived can be called on it as
        // Firebase would.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        // a push that starts the process, with no screen open yet
        service.onMessageReceived(CallPushTest.push("0", "3", "Repair update", new JSONObject().put("repairId", "8801").toString()));
        // Read right after onMessageReceived returns, with no await, so the notification must
        // already be posted by the end of that call.
        Notification repair = shown(manager, "Repair update");
        // The last saved intent is the one checked; when the pending intent holds several, the
        // last is the screen a tap ends on.
        Intent[] opens = shadowOf(repair.contentIntent).getSavedIntents();
        // The url is the repair detail page with the push's repairId appended: REIAIR_DETAIL +
        // "?repairId=8801".
        assertEquals(IpConstant.REIAIR_DETAIL + "?repairId=8801", opens[opens.length - 1].getStringExtra("url"));

        MainSteps.openMain();

        // This call push has no deviceId, deviceTypeName or communityId, only a name and
        // community.
        service.onMessageReceived(CallPushTest.push("3", "1", "Door call", new JSONObject().put("deviceName", "North gate")
                .put("communityName", "Garden Court").toString()));
        CloudSipRingActivity ring = open(CloudSipRingActivity.class, awaitStarted(CloudSipRingActivity.class));
        // The text is the push body, which push() builds as title + " body", giving "Door call
        // body".
        assertEquals("Door call body", shown(manager, "Door call").extras.getString(Notification.EXTRA_TEXT));
        assertTrue(shadowOf(vibrator).isVibrating());
        // nobody answers and no call comes: a warning, then the ring screen gives up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals(string(R.string.call_time_out1), ShadowToast.getTextOfLatestToast());
        assertFalse(ring.isFinishing());
        // Two seconds more (27 in all) and the screen finishes and vibration stops, so the limit
        // falls after 25 and no later than 27 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ring.isFinishing());
        assertFalse(shadowOf(vibrator).isVibrating());
        shadowOf(app).clearNextStartedActivities();

        service.onMessageReceived(CallPushTest.push("2", "1", "Door alarm", "{}"));
        Notification alarm = shown(manager, "Door alarm");
        assertEquals("Door alarm body", alarm.extras.getString(Notification.EXTRA_TEXT));
        // Sending the pending intent stands for the user tapping the alarm notification.
        alarm.contentIntent.send(app, 0, null);
        Intent page = awaitStarted(JavascriptNativeActivity.class);
        assertEquals(15, page.getIntExtra("web_type", 0));
        JavascriptNativeActivity alarms = open(JavascriptNativeActivity.class, page);
        // The shadow WebView records the last URL loaded, which must be exactly IpConstant.ALARM.
        assertEquals(IpConstant.ALARM, shadowOf((WebView) alarms.findViewById(R.id.webView)).getLastLoadedUrl());
        // the earlier notification still opens its own page
        opens = shadowOf(repair.contentIntent).getSavedIntents();
        // Read again after the alarm push: had the later notification replaced or updated this
        // pending intent, the alarm's extras would show here instead.
        assertEquals(IpConstant.REIAIR_DETAIL + "?repairId=8801", opens[opens.length - 1].getStringExtra("url"));
    }
}
