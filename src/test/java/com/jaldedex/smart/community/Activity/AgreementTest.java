/*
 * Checks that the login screen's user-agreement link follows the system locale. Under a French
 * locale the stored language must be fr_FR, and the web view must load service_fr.html from the
 * base URL.
 */
package com.jaldedex.smart.community.Activity;

import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.open;
import static com.jaldedex.smart.community.Activity.AccountSteps.openStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.Activity.setting.about.PolicyAgreementActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.http.IpConstant;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app follows the system language: the user agreement from the login screen is the page of
 * the system locale's language (the English pages are opened from About, MessageAndAboutTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    /**
     * Opens login, taps the agreement label, builds the page from the intent the app started, and
     * returns the URL its web view loaded last.
     */
    private static String openedUserAgreement() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_useragreement);
        PolicyAgreementActivity page = openStarted(PolicyAgreementActivity.class);
        WebView webView = page.findViewById(R.id.webView);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * The fr-rFR qualifier sets the device locale before the application is created, so the
     * language the app saves in Hawk follows it.
     */
    @Test
    @Config(qualifiers = "fr-rFR")
    public void languageFollowsTheLocale() {
        assertEquals("fr_FR", Hawk.get("language"));
        // Only the base URL plus the French page name is accepted.
        assertEquals(IpConstant.baseUrl + "service_fr.html", openedUserAgreement());
    }
}
