/*
 * Drives the main screen under Robolectric: each test first registers a fresh user with houses
 * through MainSteps, then opens MainActivity and waits until the house list is saved. Checks read
 * three places: the views, the values the app keeps in Hawk under "loginbean", "AreaList" and
 * "CurrentCommunities", and the backend's Store for effects on the server side such as door
 * openings. Server answers arrive asynchronously, so steps poll with await. Toast checks first
 * record ShadowToast.shownToastCount, so only a toast shown after the click can end the wait. row
 * and switchTo are the shared helpers for reading list rows and changing the current house.
 */
package com.jaldedex.smart.community.Activity.main;

import static com.jaldedex.smart.community.Activity.AccountSteps.await;
import static com.jaldedex.smart.community.Activity.AccountSteps.awaitStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.idle;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldedex.smart.community.Activity.AccountSteps;
import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.Activity.setting.UserSettingActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.AreaBean;
import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.http.Http;
import com.jaldedex.smart.community.http.api.UserApi;
import com.jaldedex.smart.community.view.MyViewPager;
import com.jaldedex.smart.community.web.activity.JavascriptNativeActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.Store;

/**
 * The main screen from a logged-in start against the backend stand-in: tabs, home (pulled to refresh), switching the
 * house, key sharing, home tiles, the unlock tab and the forced re-login.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the view holder at position, or null if that row is not laid out.
     * findViewHolderForAdapterPosition only sees bound child views, so the list is first measured
     * at an exact 480 px width and up to 2000 px height and then laid out; this also covers the
     * list inside a popup's content view. Rows beyond that height would not be bound.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Chooses a house in home's house popup and waits until home shows it. */
    private static void switchTo(MainActivity main, int position, String label) {
        click(main, R.id.tv_home_select);
        // The house list lives in a PopupWindow, not in the activity's view tree, so it is fetched
        // as the latest popup recorded by the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView houses = popup.getContentView().findViewById(R.id.recycleView);
        // Popup rows follow the order the houses were added: with houses added as 102 then 101,
        // position 0 is "Lake View-House 102"; with 101 then 103, position 0 is "Garden
        // Court-House 101".
        View house = row(houses, position).itemView;
        assertEquals(label, ((TextView) house.findViewById(R.id.tv_home_name)).getText().toString());
        // Counted before the click so that the wait below ends only on a new toast, not on one
        // left from an earlier step.
        int toasts = ShadowToast.shownToastCount();
        house.performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(string(R.string.swich_success), ShadowToast.getTextOfLatestToast());
        // Returns only once home's house label reads label, so callers can check the new house's
        // data right away.
        await(() -> text(main, R.id.tv_home_select).equals(label));
    }

    @Test
    public void threeTabsSwitch() {
        MainSteps.loginWithHouses("101");
        MainActivity main = MainSteps.openMain().get();
        MyViewPager pager = main.findViewById(R.id.viewpager);
        // Three pages in the order home, unlock, user; each radio button selects its page index,
        // 0, 1 or 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());

        click(main, R.id.rb_unlock);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_unlock)).isChecked());

        click(main, R.id.rb_user);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_user)).isChecked());
        // The name and account on the user page are compared with the login bean MainSteps stored,
        // so they must show the logged-in user.
        LoginBean.UserModel user = ((LoginBean) Hawk.get("loginbean")).getUserModel();
        assertEquals(user.getNickname(), text(main, R.id.tv_username));
        assertEquals(user.getAccount(), text(main, R.id.tv_account));
        click(main, R.id.rl_setting);
        awaitStarted(UserSettingActivity.class);

        click(main, R.id.rb_home);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void homeShowsHousesNoticesAndUnreadCount() {
        // home shows the house added most recently
        MainSteps.loginWithHouses("102", "101");
        MainActivity main = MainSteps.openMain().get();
        await(() -> text(main, R.id.tv_home_select).equals("Garden Court-House 101"));
        List<AreaBean> areas = Hawk.get("AreaList");
        assertEquals(2, areas.size());
        // CurrentCommunities holds the community id alone, while the label joins the community
        // name and the house name.
        assertEquals("101", Hawk.get("CurrentCommunities"));

        RecyclerView notices = main.findViewById(R.id.rv_community);
        // The adapter has one item ahead of the notices, so community 101's two notices give a
        // count of 1 + 2 and the first notice is at position 1.
        await(() -> notices.getVisibility() == View.VISIBLE && notices.getAdapter().getItemCount() == 1 + 2);
        View first = row(notices, 1).itemView;
        assertEquals("Summer garden party", ((TextView) first.findViewById(R.id.tv_community_big_title)).getText().toString());
        assertEquals("2024-05-06 18:00:00", ((TextView) first.findViewById(R.id.tv_community_date)).getText().toString());
        // its picture from the image host (stubs/backend/notice/7102.png); the row shows none without it
        await(() -> ((ImageView) row(notices, 1).itemView.findViewById(R.id.iv_community_pic)).getDrawable() != null);
        await(() -> main.findViewById(R.id.tv_dot).getVisibility() == View.VISIBLE);

        // a house added elsewhere shows after pulling home down
        MainSteps.addHouse("103", "House 103");
        MainSteps.pullHomeDown(main);
        // Only the house count is checked: three houses after the pull means the refresh fetched
        // the list again and rewrote AreaList.
        await(() -> Hawk.<List<AreaBean>>get("AreaList").size() == 3);
    }

    @Test
    public void switchingTheHouseChangesHome() {
        MainSteps.loginWithHouses("102", "101");
        MainActivity main = MainSteps.openMain().get();
        await(() -> text(main, R.id.tv_home_select).equals("Garden Court-House 101"));

        switchTo(main, 0, "Lake View-House 102");
        assertEquals("102", Hawk.get("CurrentCommunities"));
        RecyclerView notices = main.findViewById(R.id.rv_community);
        // Community 102 has a single notice, so the count drops to 1 + 1, and its row replaces
        // community 101's notices.
        await(() -> notices.getAdapter().getItemCount() == 1 + 1);
        assertEquals("Lift maintenance", ((TextView) row(notices, 1).itemView.findViewById(R.id.tv_community_big_title)).getText().toString());
    }

    @Test
    public void keySharingOpensThePageOnlyWithDevices() {
        MainSteps.loginWithHouses("101", "103");
        MainActivity main = MainSteps.openMain().get();
        // The later house, 103, becomes current; community 103 has no devices, so key sharing
        // answers with a toast instead of a page.
        await(() -> "103".equals(Hawk.get("CurrentCommunities")));

        int toasts = ShadowToast.shownToastCount();
        click(main, R.id.ll_key_share);
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(string(R.string.community_not_equipment_please_contact_admin_add), ShadowToast.getTextOfLatestToast());

        // Community 101 has devices, so after switching to it the same tap opens the key sharing
        // web page.
        switchTo(main, 0, "Garden Court-House 101");
        click(main, R.id.ll_key_share);
        Intent page = awaitStarted(JavascriptNativeActivity.class);
        assertEquals(10, page.getIntExtra("web_type", 0));
    }

    @Test
    public void homeTilesOpenTheirPages() {
        MainSteps.loginWithHouses("101");
        MainActivity main = MainSteps.openMain().get();
        RecyclerView notices = main.findViewById(R.id.rv_community);
        await(() -> notices.getAdapter().getItemCount() == 1 + 2);

        click(main, R.id.tv_visitor);
        // (each web_type's page: JavascriptNativeActivityTest.eachWebTypeLoadsItsPage)
        assertEquals(16, awaitStarted(JavascriptNativeActivity.class).getIntExtra("web_type", 0));

        // The notice opens from its rl_item view; idle lets queued main-looper work run before the
        // started activity is read.
        row(notices, 1).itemView.findViewById(R.id.rl_item).performClick();
        idle();
        Intent notice = awaitStarted(JavascriptNativeActivity.class);
        assertEquals(17, notice.getIntExtra("web_type", 0));
        // The detail id is the id of community 101's first notice, the same id as in its picture's
        // file name.
        assertEquals("7102", notice.getStringExtra("activity_detail_id"));
    }

    @Test
    public void lostSessionSendsTheUserToLogin() {
        MainSteps.loginWithHouses("101");
        ActivityController<MainActivity> main = MainSteps.openMain();
        // the session ends on the server (e.g. logged out elsewhere): it answers 3001 from now on
        AccountSteps.call(Http.http.createApi(UserApi.class).logout(AccountSteps.signed()));

        // The pause and resume cycle prompts the screen's next request; with the session ended,
        // that answer sends the user to LoginActivity with the unlogin toast.
        main.pause().resume();
        awaitStarted(LoginActivity.class);
        assertEquals(string(R.string.unlogin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unlockTabOpensADoorOfTheCurrentCommunity() {
        String email = MainSteps.loginWithHouses("101");
        MainActivity main = MainSteps.openMain().get();
        await(() -> "101".equals(Hawk.get("CurrentCommunities")));

        click(main, R.id.rb_unlock);
        assertEquals("Garden Court-House 101", text(main, R.id.tv_home));
        LinearLayout doors = main.findViewById(R.id.layoutContainer);
        // Community 101 has two doors, added as TextViews to layoutContainer once loaded; the
        // first is the north gate.
        await(() -> doors.getChildCount() == 2);
        TextView northGate = (TextView) doors.getChildAt(0);
        assertEquals("North gate", northGate.getText().toString());

        int toasts = ShadowToast.shownToastCount();
        northGate.performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(string(R.string.unlock_success), ShadowToast.getTextOfLatestToast());
        // The backend's store shows the effect: its last DoorOpen is this tap, for device 5101 and
        // the user registered above.
        Store.User user = Backend.get().store().findUser(email);
        Store.DoorOpen open = Backend.get().store().doorOpens().get(Backend.get().store().doorOpens().size() - 1);
        assertEquals("5101", open.deviceId);
        assertEquals(user.userId, open.userId);
    }
}
