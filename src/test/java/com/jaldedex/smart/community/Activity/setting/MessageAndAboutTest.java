/*
 * Tests walk from the settings hub into the message push screen and the about screen. The push
 * test runs the splash screen until it has stored a user setting in Hawk under "USER_SETTING". It
 * then turns the push switch off, checks that the saved setting says so, and checks that a freshly
 * built push screen shows the closed icon. The about test checks the title and the version name.
 * It then checks that each agreement row starts a policy page whose title and loaded web page
 * match the row.
 */
package com.jaldedex.smart.community.Activity.setting;

import static com.jaldedex.smart.community.Activity.AccountSteps.await;
import static com.jaldedex.smart.community.Activity.AccountSteps.awaitStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.open;
import static com.jaldedex.smart.community.Activity.AccountSteps.openStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jaldedex.smart.community.Activity.SplashActivity;
import com.jaldedex.smart.community.Activity.WelcomeActivity;
import com.jaldedex.smart.community.Activity.main.MainSteps;
import com.jaldedex.smart.community.Activity.setting.about.AboutActivity;
import com.jaldedex.smart.community.Activity.setting.about.PolicyAgreementActivity;
import com.jaldedex.smart.community.Activity.setting.message.MessagePushActivity;
import com.jaldedex.smart.community.BuildConfig;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.UserSettingBean;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message push setting and the about screen, reached from the settings hub. */
@RunWith(RobolectricTestRunner.class)
public class MessageAndAboutTest {

    /**
     * An ImageView has no checked state, so the switch's on/off state is read from the drawable
     * resource its image was created from, through Robolectric's drawable shadow. It is either
     * icon_bt_open or icon_bt_close.
     */
    private static int drawable(MessagePushActivity push) {
        return shadowOf(((ImageView) push.findViewById(R.id.cb_switch)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void thePushSettingIsKept() {
        MainSteps.loginWithHouses();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Blocks until the splash screen has stored the setting. The last check of the first part
        // calls isPushOpen() on this Hawk value, so it must not be null.
        await(() -> Hawk.get("USER_SETTING") != null);
        // Waits until the splash screen has started the welcome screen, so its start-up run has
        // ended before settings are opened.
        awaitStarted(WelcomeActivity.class);

        click(open(UserSettingActivity.class, null), R.id.ll_msg_notice);
        MessagePushActivity push = openStarted(MessagePushActivity.class);
        assertEquals(string(R.string.push_set), text(push, R.id.tv_tittle));
        // The new user starts with push on (open icon), and one click on the switch flips it to
        // the closed icon.
        assertEquals(R.drawable.icon_bt_open, drawable(push));
        click(push, R.id.cb_switch);
        assertEquals(R.drawable.icon_bt_close, drawable(push));
        // Leaving by the back button finishes the screen. After that, the kept setting must have
        // push off.
        click(push, R.id.iv_back);
        assertTrue(push.isFinishing());
        assertFalse(Hawk.<UserSettingBean>get("USER_SETTING").isPushOpen());

        // A new instance has no in-memory state from the first one, so showing the closed icon
        // here proves the choice was read back from storage.
        push = open(MessagePushActivity.class, null);
        assertEquals(R.drawable.icon_bt_close, drawable(push));
    }

    @Test
    public void aboutShowsTheVersionAndTheAgreements() {
        MainSteps.loginWithHouses();
        click(open(UserSettingActivity.class, null), R.id.ll_about);
        AboutActivity about = openStarted(AboutActivity.class);
        assertEquals(string(R.string.about_smart_community), text(about, R.id.tv_tittle));
        // The version shown is the build's own VERSION_NAME, not a fixed string.
        assertEquals(BuildConfig.VERSION_NAME, text(about, R.id.tv_verson));

        click(about, R.id.ll_user_agreement);
        // The intent the about screen started is used to build the page, so the extras the about
        // screen puts in it decide the page's title and URL.
        Intent agreement = awaitStarted(PolicyAgreementActivity.class);
        PolicyAgreementActivity page = open(PolicyAgreementActivity.class, agreement);
        assertEquals(string(R.string.user_agreement), text(page, R.id.tv_tittle));
        // Robolectric's WebView shadow records the last URL loaded. Only the end of it, the port
        // and the English service page, is checked, so the host can vary.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith(":8092/service_en.html"));

        // The same about screen is used again, and the page is built from the intent its second
        // row starts, which must give the privacy title and page.
        click(about, R.id.ll_privacy_policy);
        page = open(PolicyAgreementActivity.class, awaitStarted(PolicyAgreementActivity.class));
        assertEquals(string(R.string.privacy_policy), text(page, R.id.tv_tittle));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith(":8092/private_en.html"));
    }
}
