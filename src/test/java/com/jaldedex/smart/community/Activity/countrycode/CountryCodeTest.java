/*
 * One Robolectric test walks the code login form's country choice. It opens the country list from
 * the form, checks the list order and a search by dialling code. Then it picks countries through
 * AccountSteps.chooseCountry and watches the get-code button follow each country's phone rule.
 */
package com.jaldedex.smart.community.Activity.countrycode;

import static com.jaldedex.smart.community.Activity.AccountSteps.awaitStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.chooseCountry;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.open;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static com.jaldedex.smart.community.Activity.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.view.Tools.CountrySortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing a country on the code login form: the list is sorted by name, a search finds by
 * number or name, and the login form takes the name and the phone rules of the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeTest {

    @Test
    public void choosesACountry() {
        LoginActivity login = open(LoginActivity.class, null);
        // The code login tab, then its phone tab, must be open before the country field tv_way is
        // reachable.
        click(login, R.id.ll_code_login);
        click(login, R.id.tv_account_1);

        click(login, R.id.tv_way);
        // The list screen is built from the intent the form started, so it gets exactly the extras
        // the form passes.
        CountryCodeActivity countries = open(CountryCodeActivity.class, awaitStarted(CountryCodeActivity.class));
        ListView list = countries.findViewById(R.id.country_lv_list);
        assertEquals("Afghanistan", ((CountrySortModel) list.getAdapter().getItem(0)).countryName);
        // A single row after typing +44 shows that the search narrows the adapter itself, not only
        // what is drawn.
        type(countries, R.id.country_et_search, "+44");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("United Kingdom", ((CountrySortModel) list.getAdapter().getItem(0)).countryName);
        // This list screen is closed unused. The real choice is made again through chooseCountry,
        // which is what updates the form.
        countries.finish();

        chooseCountry(login, R.id.tv_way, "United Kingdom");
        assertEquals("United Kingdom", text(login, R.id.tv_way));
        type(login, R.id.et_phone, "7700900123");
        // A ten-digit number starting with 7 enables the code button for the UK. The same number
        // stays in the field when China is chosen below, and there it is not a valid mobile
        // number, so the button turns off.
        assertTrue(login.findViewById(R.id.tv_get_code).isEnabled());

        chooseCountry(login, R.id.tv_way, "china");
        assertEquals(string(R.string.china), text(login, R.id.tv_way));
        assertFalse(login.findViewById(R.id.tv_get_code).isEnabled());
    }
}
