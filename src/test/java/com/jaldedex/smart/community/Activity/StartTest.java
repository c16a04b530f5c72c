/*
 * Robolectric tests of the app's first screens. The first test resolves the manifest's launch
 * intent and builds that activity. It then steps through the welcome screen's server switch and
 * its login and register buttons. The second test feeds the launcher the extras of a tapped push
 * after a saved login. It then follows the intents the launcher fires, first to main and then to
 * the web page. Both tests use AccountSteps to wait for started activities and read texts, and
 * MainSteps to set up a login with houses.
 */
package com.jaldedex.smart.community.Activity;

import static com.jaldedex.smart.community.Activity.AccountSteps.awaitStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.screen;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.Activity.main.MainSteps;
import com.jaldedex.smart.community.Activity.register.agreement.AgreementActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.http.IpConstant;
import com.jaldedex.smart.community.util.SPUtils;
import com.jaldedex.smart.community.web.activity.JavascriptNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start: MyApp, then the manifest's launcher (SplashActivity), which opens the welcome
 * screen after a second (or main, for a push with a saved login). Prints each screen it passes (this is the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void startsFromLauncherToWelcome() throws Exception {
        // The launcher is looked up from the package manager instead of being named, so the test
        // follows whatever activity the manifest marks as the launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The unchecked cast is why the method carries @SuppressWarnings. Class.forName throws if
        // the manifest's class cannot be loaded.
        Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup() drives the activity through create, start and resume before its screen name is
        // printed.
        Activity splash = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        System.out.println("screen: " + screen(splash));

        WelcomeActivity welcome = AccountSteps.openStarted(WelcomeActivity.class);
        System.out.println("screen: " + screen(welcome));
        // The label starts on the test server, so item 0 of the dialog below is the switch to the
        // official one.
        assertEquals(string(R.string.test_server), text(welcome, R.id.tv_info));

        click(welcome, R.id.tv_info);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 picks the official server. The asserts after it check that ip_config is saved as
        // 0, the base URL becomes the release address and the web addresses follow.
        shadowOf(dialog).clickOnItem(0);
        // The 1 passed here is the fallback, so an unsaved choice fails this assert instead of
        // passing by chance.
        assertEquals(0, SPUtils.get(welcome, "ip_config", 1));
        assertEquals(IpConstant.releaseIp_S, IpConstant.ucBaseUrl);
        assertEquals(string(R.string.official_server), text(welcome, R.id.tv_info));
        // ALARM is checked by prefix, so it must follow webIp whenever the server changes, not
        // keep its first value.
        assertTrue(IpConstant.ALARM.startsWith(IpConstant.webIp));
        click(welcome, R.id.tv_info);
        // Item 1 switches back to the test server and restores the state the screen began in.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(IpConstant.testIp, IpConstant.ucBaseUrl);
        assertTrue(IpConstant.ALARM.startsWith(IpConstant.testWebIp));
        assertEquals(string(R.string.test_server), text(welcome, R.id.tv_info));

        // Each button is checked only through the intent it starts. The welcome screen stays in
        // place, so the register click runs on the same activity.
        click(welcome, R.id.bt_login);
        awaitStarted(LoginActivity.class);
        click(welcome, R.id.bt_register);
        awaitStarted(AgreementActivity.class);
    }

    /** A tapped alarm push starts the launcher with the push's extras: a saved login goes on to main and the alarm page. */
    @Test
    public void pushWithASavedLoginOpensMain() {
        // The push path depends on a saved login, so one with house 101 is set up first.
        MainSteps.loginWithHouses("101");
        // The extras copy a tapped push: type "2" and the current time in milliseconds as text.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("type", "2").putExtra("timestamp", System.currentTimeMillis() + "");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        Intent main = awaitStarted(MainActivity.class);
        // The whole PushExtra is the assert message, so a failure shows what main was given. It
        // must carry launch set to true.
        assertTrue(main.getStringExtra("PushExtra"), main.getStringExtra("PushExtra").contains("\"launch\":true"));

        // Main is built from the exact intent the splash sent, so its handling of PushExtra is
        // what leads on to the web page.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent alarm = awaitStarted(JavascriptNativeActivity.class);
        // 0 is only the fallback for a missing extra. Main must pass 15 and the ALARM address for
        // this push.
        assertEquals(15, alarm.getIntExtra("web_type", 0));
        assertEquals(IpConstant.ALARM, alarm.getStringExtra("url"));
    }
}
