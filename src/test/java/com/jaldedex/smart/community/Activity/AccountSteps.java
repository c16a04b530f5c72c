/*
 * Drives account screens inside Robolectric. Each helper types into views, clicks and idles the
 * main looper, and each next screen is built from the intent the app queued. The helpers call each
 * other in a fixed order: registerNewEmailUser opens RegisterActivity, registerByEmail requests a
 * code and reads it back, and setPassword fills SetPasswordActivity and then waits for
 * WelcomeActivity. A shared serial keeps every generated e-mail address and phone number unique
 * within a run. signed, form and call send server requests directly, without going through any
 * screen.
 */
package com.jaldedex.smart.community.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldedex.smart.community.Activity.countrycode.CountryCodeActivity;
import com.jaldedex.smart.community.Activity.register.RegisterActivity;
import com.jaldedex.smart.community.Activity.register.setpassword.SetPasswordActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.common.Constant;
import com.jaldedex.smart.community.http.JsonResult;
import com.jaldedex.smart.community.util.StringUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import backend.Backend;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Steps the account tests share: server replies arrive on other threads and are handed to the
 * main looper, so the steps idle it until the expected result shows. One-time codes are read
 * from the backend stand-in's outbox.
 */
public final class AccountSteps {
    public static final String PASSWORD = "abc12345";
    private static final AtomicLong SERIAL = new AtomicLong(System.currentTimeMillis() % 1_000_000);

    private AccountSteps() {
    }

    public static String newEmail() {
        return "user" + SERIAL.incrementAndGet() + "@example.com";
    }

    /** A mainland China mobile number (StringUtil.isMobile). */
    public static String newChinaPhone() {
        // %08d pads the serial to eight digits after 139, giving 11 digits that match isMobile.
        // For example, serial 123457 gives 13900123457.
        return String.format("139%08d", SERIAL.incrementAndGet());
    }

    public static String code(String receiver) {
        // Valid only after the code request has succeeded, because it returns the code last
        // recorded for receiver.
        return Backend.get().store().lastCode(receiver);
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static void idle() {
        // Runs every task already posted to the main looper, including replies handed over from
        // network threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier condition) {
        // Each round idles the looper so callbacks posted in the meantime run, then checks the
        // condition. The test fails once 15 seconds have passed without it holding, and the 20 ms
        // sleep gives worker threads time to deliver.
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails with the view's resource name, e.g. "enabled: bt_next", when the screen keeps the
        // button disabled.
        assertTrue("enabled: " + activity.getResources().getResourceEntryName(id), view.isEnabled());
        view.performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks and waits for the next toast, which it returns. */
    public static String clickForToast(Activity activity, int id) {
        // The count is taken before the click so an older toast is not mistaken for the reply.
        int shown = ShadowToast.shownToastCount();
        click(activity, id);
        await(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the app to start an activity and returns its intent, checking its class. */
    public static Intent awaitStarted(Class<? extends Activity> screen) {
        // peekNextStartedActivity leaves the intent queued. getNextStartedActivity then removes
        // it, so a later call waits for a newer start.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Compared by class name, so starting the wrong screen fails here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views and listeners are ready. A null intent gets a default one.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen the app has just started. */
    public static <T extends Activity> T openStarted(Class<T> screen) {
        return open(screen, awaitStarted(screen));
    }

    /**
     * Clicks the country label of caller, picks the first match for search in the country list
     * and hands the result back to caller.
     */
    public static void chooseCountry(Activity caller, int labelId, String search) {
        click(caller, labelId);
        Intent request = awaitStarted(CountryCodeActivity.class);
        CountryCodeActivity countries = open(CountryCodeActivity.class, request);
        type(countries, R.id.country_et_search, search);
        ListView list = countries.findViewById(R.id.country_lv_list);
        // Position 0 of the list after the search filter is the first match.
        list.performItemClick(null, 0, 0);
        assertTrue(countries.isFinishing());
        // The two activities were built separately, so the country screen's result is delivered to
        // caller by hand with the original request.
        shadowOf(caller).receiveResult(request, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        idle();
    }

    /** Registers an e-mail account through the register and set-password screens. */
    public static void registerByEmail(RegisterActivity register, String email) {
        type(register, R.id.et_email, email);
        // Expected toasts come from the app's own resources, so the check holds in any locale.
        assertEquals(string(R.string.get_code_success), clickForToast(register, R.id.tv_get_email_code));
        type(register, R.id.et_email_code, code(email));
        setPassword(register);
    }

    /** Registers a phone account; country is a search text for the country list, or null for China. */
    public static void registerByPhone(RegisterActivity register, String country, String phone) {
        click(register, R.id.tv_account_1);
        if (country != null) {
            chooseCountry(register, R.id.tv_way, country);
        }
        type(register, R.id.et_phone, phone);
        assertEquals(string(R.string.get_code_success), clickForToast(register, R.id.tv_get_code));
        type(register, R.id.et_phoneCode, code(phone));
        setPassword(register);
    }

    private static void setPassword(RegisterActivity register) {
        click(register, R.id.bt_next);
        SetPasswordActivity setPassword = openStarted(SetPasswordActivity.class);
        type(setPassword, R.id.et_password, PASSWORD);
        type(setPassword, R.id.et_password_again, PASSWORD);
        assertEquals(string(R.string.register_success), clickForToast(setPassword, R.id.bt_sure));
        Intent welcome = awaitStarted(WelcomeActivity.class);
        // The welcome intent must carry FLAG_ACTIVITY_CLEAR_TOP, which clears the register screens
        // from the back stack.
        assertTrue((welcome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    public static String registerNewEmailUser() {
        String email = newEmail();
        registerByEmail(open(RegisterActivity.class, null), email);
        return email;
    }

    public static String registerNewPhoneUser(String country, String phone) {
        registerByPhone(open(RegisterActivity.class, null), country, phone);
        return phone;
    }

    /** The activity's class and the texts it shows, for printing. */
    public static String screen(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Starts at the decor view so that text outside the content area, such as a title bar, is
        // included.
        collect(activity.getWindow().getDecorView(), texts);
        return activity.getClass().getSimpleName() + " " + texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden group is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is left out so typed input is not printed, and empty labels are skipped. The
        // result looks like "LoginActivity [Login, Register]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && !(view instanceof EditText)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static void assertStartedMain() {
        Intent main = awaitStarted(com.jaldedex.smart.community.Activity.main.MainActivity.class);
        assertNotNull(main);
    }

    public static HashMap<String, String> signed() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appUuid", Constant.appId);
        map.put("tenantUuid", Constant.tenantId);
        map.put("ts", System.currentTimeMillis() + "");
        // Signed over appUuid=…&tenantUuid=…&ts=…&key=… in that order. The returned map holds the
        // three values plus sign.
        return StringUtil.toEncryption(new String[]{"appUuid", "tenantUuid", "ts"}, map);
    }

    public static HashMap<String, String> form(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        // Reads arguments two at a time as key then value, e.g. form("a","1","b","2") gives {a=1,
        // b=2}. An odd count throws on the last key, and a repeated key keeps its later value.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public static <T> T call(Observable<JsonResult<T>> request) {
        // subscribeOn(io) keeps the request off the test thread. blockingFirst waits for the first
        // reply and rethrows any error. statusCode must be "200", and result.message is shown on
        // failure.
        JsonResult<T> result = request.subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(result.message, "200", result.statusCode);
        return result.result;
    }
}
