/*
 * Robolectric tests for JavascriptNativeActivity that play the role of the web page. They invoke
 * bridge methods by name on the activity's MyDWebView with a JSON argument string, then check the
 * returned JSON. They also read the last script the shadow WebView evaluated, which is how
 * asynchronous answers and button events reach the page. Every helper reads the `page` field, so
 * each test must call open() before using them. Each test logs in through MainSteps and then
 * asserts on started intents, view state, Hawk data or the submissions recorded in Backend's
 * store. png() and TestFiles give the pickers real image files to hand back.
 */
package com.jaldedex.smart.community.web;

import static com.jaldedex.smart.community.Activity.AccountSteps.await;
import static com.jaldedex.smart.community.Activity.AccountSteps.awaitStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.idle;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.jaldedex.smart.community.Activity.DocViewActivity;
import com.jaldedex.smart.community.Activity.PictureViewActivity;
import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.Activity.main.MainSteps;
import com.jaldedex.smart.community.Activity.scancode.ScanCodeActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.AreaBean;
import com.jaldedex.smart.community.business.linphone.talk.SipCallActivity;
import com.jaldedex.smart.community.common.Constant;
import com.jaldedex.smart.community.http.IpConstant;
import com.jaldedex.smart.community.web.activity.JavascriptNativeActivity;
import com.orhanobut.hawk.Hawk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import backend.Backend;
import backend.Store;

/**
 * Web pages calling native through JsApi: the test plays the page, calling the bridge as the
 * page's script does and reading the answers and the scripts native runs in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class JavascriptNativeActivityTest {

    /**
     * Activity built by the latest open(); each call replaces it, and web(), call(), callAsync()
     * and lastScript() always act on this one.
     */
    private JavascriptNativeActivity page;

    private JavascriptNativeActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so the first URL has
        // already been loaded when a test checks getLastLoadedUrl.
        page = Robolectric.buildActivity(JavascriptNativeActivity.class, intent).setup().get();
        return page;
    }

    private MyDWebView web() {
        // Looked up on every call rather than cached, so it follows `page` after another open().
        return page.findViewById(R.id.webView);
    }

    /** The page calls a native method with an argument and gets its answer. */
    private Object call(String method, Object arg) throws JSONException {
        // JSONObject.put with a null value removes the key, so JSONObject.NULL is used to keep
        // "data" present with a JSON null.
        JSONObject args = new JSONObject().put("data", arg == null ? JSONObject.NULL : arg);
        JSONObject answer = new JSONObject(web().call(method, args.toString()));
        // Every synchronous answer must carry code 0; the whole answer is the failure message, so
        // a refused call shows its text.
        assertEquals(answer.toString(), 0, answer.getInt("code"));
        idle();
        // opt gives null when the answer has no "data". Callers cast the result as the method
        // needs: String for getCookie, JSONObject for getRequestParams, Integer for
        // currentLanguage.
        return answer.opt("data");
    }

    /** The page calls an asynchronous native method; returns the script that answered the page. */
    private String callAsync(String method, Object arg) throws JSONException {
        // The callback name is what the answer script calls. For example, isTopPage comes back as
        // pageCallback.apply(null,["1"]).
        JSONObject args = new JSONObject().put("data", arg).put("callback", "pageCallback");
        // The return value is not read, because the answer arrives as an evaluated script.
        web().call(method, args.toString());
        idle();
        return lastScript();
    }

    private String lastScript() {
        // The shadow keeps only the latest evaluated script, so each check must run before another
        // script replaces it.
        return shadowOf(web()).getLastEvaluatedJavascript();
    }

    private static Intent webType(int type) {
        // web_type selects which page the activity loads; the table in eachWebTypeLoadsItsPage
        // lists the URL for each type.
        return new Intent(RuntimeEnvironment.getApplication(), JavascriptNativeActivity.class).putExtra("web_type", type);
    }

    @Test
    public void pageReadsTheUserData() throws JSONException {
        // The house id "101" is the communityId that getParamUserInfo is expected to report below.
        String email = MainSteps.loginWithHouses("101");
        MainActivity main = MainSteps.openMain().get();
        click(main, R.id.tv_notification);
        open(awaitStarted(JavascriptNativeActivity.class));
        // Reached from the home notification entry, the page loads NOTICELIST, the same URL as
        // web_type 8 in the table.
        assertEquals(IpConstant.NOTICELIST, shadowOf(web()).getLastLoadedUrl());

        // getCookie answers with a JSON string that is parsed again; only a non-empty session_a is
        // required.
        JSONObject cookie = new JSONObject((String) call("getCookie", null));
        assertTrue(cookie.toString(), cookie.getString("session_a").length() > 0);
        JSONObject user = new JSONObject((String) call("getParamUserInfo", null));
        assertEquals("101", user.getString("communityId"));
        // The userId must match the id that Backend's store gave the account logged in above.
        assertEquals(String.valueOf(Backend.get().store().findUser(email).userId), user.getString("userId"));
        JSONObject params = (JSONObject) call("getRequestParams", null);
        assertEquals(Constant.appId, params.getString("appUuid"));
        assertEquals(Constant.tenantId, params.getString("tenantUuid"));
        // Compared with the Integer 3, so the answer must be a JSON number, not the string "3".
        assertEquals(3, call("currentLanguage", null));
        assertEquals("", call("getServerUrl", null));
        // setAllRead appends each id after a '#' in call order: "7101" then "7102" gives
        // "7101#7102".
        call("setAllRead", "7101");
        call("setAllRead", "7102");
        assertEquals("7101#7102", call("getAllRead", null));
        // "710" is a prefix of both stored ids, yet it is still appended, giving "7101#7102#710".
        call("setAllRead", "710");
        assertEquals("7101#7102#710", call("getAllRead", null));

        // the page unbinds or adds a house: home reloads the houses
        MainSteps.addHouse("102", "House 102");
        // House 102 is added on the server first, so the reload this call starts finds two houses.
        call("unbindHouseCallBack", null);
        // The house list is reloaded in the background, so the test waits for Hawk's "AreaList" to
        // hold both houses instead of asserting at once.
        await(() -> ((List<AreaBean>) Hawk.get("AreaList")).size() == 2);
    }

    @Test
    public void pageDrivesTheTopBarAndNavigation() throws JSONException {
        MainSteps.loginWithHouses("101");
        // Type 6 loads REIAIRLIST, as the table below shows.
        open(webType(6));
        // One left item with text, size and colour, and one right item that uses a local image
        // index.
        JSONObject bar = new JSONObject("{\"title\":\"Repairs\",\"left\":[{\"type\":1,\"text\":\"Close\",\"fontSize\":14,"
                + "\"fontColor\":\"#333333\"}],\"right\":[{\"type\":2,\"localImageIndex\":3}]}");
        call("configTopBarWithParams", bar);
        assertEquals("Repairs", text(page, R.id.tv_tittle));
        assertEquals("Close", text(page, R.id.tv_left1));
        // A text item on the left replaces the back arrow, which is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.iv_goBack).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_right1).getVisibility());

        // once the page's handlers are set up, the bar buttons and Back are the page's
        call("_dsb.ready", null);
        click(page, R.id.iv_right1);
        // Item 0 of the right list becomes the event right_0_click.
        assertTrue(lastScript(), lastScript().contains("async.right_0_click"));
        // Back is routed to the page's left_0_click handler, so the activity does not finish.
        page.onBackPressed();
        assertTrue(lastScript(), lastScript().contains("async.left_0_click"));
        assertFalse(page.isFinishing());

        call("reloadCurrentPage", null);
        assertEquals(1, shadowOf(web()).getReloadInvocations());
        // "1" is the answer for the first page in the activity's stack.
        assertEquals("pageCallback.apply(null,[\"1\"])", callAsync("isTopPage", null));
        // The shadow reports history only after this, so goBack has a page to go back to.
        shadowOf(web()).setCanGoBack(true);
        call("goBack", "2");
        // goBack is called with "2", yet exactly one WebView.goBack invocation is expected.
        assertEquals(1, shadowOf(web()).getGoBackInvocations());

        call("gotoPage", new JSONObject().put("url", IpConstant.ALARM));
        Intent next = awaitStarted(JavascriptNativeActivity.class);
        // gotoPage opens a new activity with web_type 15 and the url extra, the same pairing as
        // row 15 of the table.
        assertEquals(15, next.getIntExtra("web_type", 0));
        assertEquals(IpConstant.ALARM, next.getStringExtra("url"));

        call("reLogin", null);
        awaitStarted(LoginActivity.class);
        // reLogin both starts LoginActivity and finishes this page.
        assertTrue(page.isFinishing());
    }

    /**
     * Writes a valid 4x4, 8-bit RGB PNG into the app's cache dir. Each of the 4 rows is a filter
     * byte 0 followed by 4 pixels of 3 bytes, which makes 52 raw bytes.
     */
    private static File png(String name) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 4; y++) {
            raw.write(0);
            for (int x = 0; x < 4; x++) raw.write(new byte[]{(byte) 0x2F, (byte) 0x5A, (byte) 0xF6});
        }
        // Deflater's default zlib format is the format a PNG IDAT chunk needs. After finish(), a
        // single deflate into 1024 bytes holds the whole output for this 52-byte input.
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[1024];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // IHDR: width 4 and height 4 as big-endian ints, bit depth 8, colour type 2 (RGB), then
        // compression, filter and interlace all 0.
        chunk(data, "IHDR", new byte[]{0, 0, 0, 4, 0, 0, 0, 4, 8, 2, 0, 0, 0});
        chunk(data, "IDAT", Arrays.copyOf(buffer, length));
        chunk(data, "IEND", new byte[0]);
        // The file name is what reaches the server; the form upload below expects "tap.png".
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(out.toByteArray());
        }
        return file;
    }

    /**
     * PNG chunk layout: body length, 4-byte type, body, then a CRC-32 over type and body. The int
     * cast keeps the CRC's low 32 bits.
     */
    private static void chunk(DataOutputStream data, String type, byte[] body) throws IOException {
        data.writeInt(body.length);
        data.writeBytes(type);
        data.write(body);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(body);
        data.writeInt((int) crc.getValue());
    }

    @Test
    public void pageScansPicksUploadsAndShowsMedia() throws Exception {
        MainSteps.loginWithHouses("101");
        Robolectric.setupContentProvider(TestFiles.class, TestFiles.AUTHORITY);
        open(webType(6));

        call("openScan", null);
        Intent scan = awaitStarted(ScanCodeActivity.class);
        // "1" asks the scanner to return the code instead of acting on it.
        assertEquals("1", scan.getStringExtra("isReturnCode"));
        // Answered with result code 1, not RESULT_OK, and the scanned text in the "code" extra.
        shadowOf(page).receiveResult(scan, 1, new Intent().putExtra("code", "101"));
        idle();
        assertTrue(lastScript(), lastScript().contains("getScanResult") && lastScript().contains("\"101\""));

        // upload image: the gallery hands back a picture, which goes to the page as base64
        call("uploadImg", null);
        // uploadImg opens a dialog, and its tv_photo entry is what starts the gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        idle();
        // getNextStartedActivity removes the intent from the shadow's queue, so later calls see
        // only newer starts.
        Intent gallery = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, gallery.getAction());
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("gallery.png"))));
        idle();
        assertTrue(lastScript(), lastScript().contains("async.getPhotoForBase64"));

        // pick an image for the form, then submit the form with it
        call("selectImageOrVideo", new JSONObject().put("index", 0).put("type", 0));
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(TestFiles.uriOf(png("tap.png"))));
        idle();
        assertTrue(lastScript(), lastScript().contains("async.selectFinish"));
        call("upload", new JSONObject().put("url", "/communities/app/repair/add").put("content", "The kitchen tap leaks"));
        // The upload goes over HTTP to the server, so the test waits for the uploadFinish script.
        await(() -> lastScript().contains("async.uploadFinish"));
        assertTrue(lastScript(), lastScript().contains("[1]"));
        List<Store.Submission> forms = Backend.get().store().submissions();
        // The newest submission is the last one in the store's list.
        Store.Submission form = forms.get(forms.size() - 1);
        assertEquals("/communities/app/repair/add", form.path);
        assertEquals("The kitchen tap leaks", form.fields.get("content"));
        // The name is the DISPLAY_NAME that TestFiles reports, not something read from the URI.
        assertEquals("tap.png", form.fileNames.get(0));

        // Both viewers receive the link list as a JSON string extra, checked here only for the
        // file name.
        call("nativePickImg", new JSONObject().put("list", new JSONArray().put("https://image-bucket.example/a.png")).put("index", 0));
        Intent pictures = awaitStarted(PictureViewActivity.class);
        assertTrue(pictures.getStringExtra("picture_list").contains("a.png"));
        call("nativePickDoc", new JSONObject().put("list", new JSONArray().put("https://files.example/rules.pdf")));
        Intent docs = awaitStarted(DocViewActivity.class);
        assertTrue(docs.getStringExtra("docList").contains("rules.pdf"));
    }

    @Test
    public void eachWebTypeLoadsItsPage() {
        // Each row is {web_type, expected URL} with an optional extra name and value. Rows with an
        // id expect it appended to the URL constant; for example, 12 with "7101" expects
        // NOTICELISTDETAIL + "7101".
        Object[][] pages = {
                {1, IpConstant.ADD_HOUSE + "101", "code", "101"},
                {2, IpConstant.RECORD_MANAGER}, {3, IpConstant.APP_SUGGSETION}, {4, IpConstant.MESSAGE},
                {6, IpConstant.REIAIRLIST}, {7, IpConstant.SUGGESTION}, {8, IpConstant.NOTICELIST},
                {9, IpConstant.MONITOR}, {10, IpConstant.KEY_SHARE}, {11, IpConstant.MY_HOME_LIST},
                {12, IpConstant.NOTICELISTDETAIL + "7101", "notice_detail_id", "7101"},
                {13, IpConstant.ACTIVYTY_LIST},
                {14, IpConstant.ACTIVYTY_DETAIL + "7102", "activity_detail_id", "7102"},
                {15, IpConstant.ALARM, "url", IpConstant.ALARM}, {16, IpConstant.MY_VISITOR},
                {17, IpConstant.COMMUNITY_ACTIVITY + "7102", "activity_detail_id", "7102"},
        };
        for (Object[] p : pages) {
            Intent intent = webType((Integer) p[0]);
            // Only rows longer than two entries carry an extra.
            if (p.length > 2) {
                intent.putExtra((String) p[2], (String) p[3]);
            }
            open(intent);
            // The failure message names the web_type, because all rows run inside one test.
            assertEquals("web_type " + p[0], p[1], shadowOf(web()).getLastLoadedUrl());
        }
    }

    @Test
    public void pageSharesAPictureOfItself() throws JSONException {
        MainSteps.loginWithHouses("101");
        open(webType(10));
        // Robolectric's WebView is never measured or laid out; give it the size of the page area
        web().setRight(320);
        web().setBottom(420);
        call("share", null);
        // The page may start other activities before the chooser, so earlier intents are skipped.
        // If no chooser was started, chooser ends up null and the next line fails the test.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(page).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared picture is handed out through the app's FileProvider authority, package name
        // + ".fileprovider".
        assertEquals(page.getPackageName() + ".fileprovider", picture.getAuthority());
    }

    @Test
    public void pageMonitorsADoorStation() throws JSONException {
        MainSteps.loginWithHouses("101");
        open(webType(9));
        // The device's type, name, key and id are sent; only the call type and the displayed name
        // are checked.
        call("monitor", new JSONObject().put("type", "1").put("deviceName", "North gate")
                .put("deviceKey", "9101").put("deviceId", "5101"));
        Intent call = awaitStarted(SipCallActivity.class);
        assertEquals("CallOut", call.getStringExtra("TYPE"));
        assertEquals("North gate", call.getStringExtra("DEST"));
    }

    @Test
    public void viewersShowDocumentsPicturesAndAVideo() {
        // The second link has its own query, with '&' and '=', to check how it is encoded.
        Intent docIntent = new Intent(RuntimeEnvironment.getApplication(), DocViewActivity.class)
                .putExtra("docList", "{\"list\":[\"https://files.example/rules.pdf\",\"https://files.example/fees.docx?sig=a1&exp=2\"]}");
        // recreated, as when the system restores the screen; each link is one encoded value for the viewer
        DocViewActivity docs = Robolectric.buildActivity(DocViewActivity.class, docIntent).setup().recreate().get();
        idle();
        ViewPager docPager = docs.findViewById(R.id.viewPager);
        assertEquals(2, docPager.getAdapter().getCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.doc), text(docs, R.id.tv_tittle));
        WebView docView = docPager.getChildAt(0).findViewById(R.id.webView);
        // Each link becomes a single percent-encoded url parameter of the Google Docs viewer.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Ffiles.example%2Frules.pdf",
                shadowOf(docView).getLastLoadedUrl());
        WebView signedDocView = docPager.getChildAt(1).findViewById(R.id.webView);
        // "?sig=a1&exp=2" is encoded as %3Fsig%3Da1%26exp%3D2, so sig and exp are not read as the
        // viewer's own parameters.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Ffiles.example%2Ffees.docx%3Fsig%3Da1%26exp%3D2",
                shadowOf(signedDocView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, docView.getSettings().getMixedContentMode());

        Intent picIntent = new Intent(RuntimeEnvironment.getApplication(), PictureViewActivity.class)
                .putExtra("picture_list", "{\"list\":[\"https://image-bucket.example/a.png\",\"https://files.example/clip.mp4\"],\"index\":1}");
        PictureViewActivity pictures = Robolectric.buildActivity(PictureViewActivity.class, picIntent).setup().get();
        idle();
        ViewPager picPager = pictures.findViewById(R.id.viewPager);
        assertEquals(2, picPager.getAdapter().getCount());
        assertEquals(1, picPager.getCurrentItem());
        View picture = null;
        View video = null;
        // Pages are told apart by whether the play control is visible. If none is, video stays
        // null and the checks below fail.
        for (int i = 0; i < picPager.getChildCount(); i++) {
            View child = picPager.getChildAt(i);
            if (child.findViewById(R.id.paly_video).getVisibility() == View.VISIBLE) video = child;
            else picture = child;
        }
        assertEquals(View.VISIBLE, picture.findViewById(R.id.imageView).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.imageView).getVisibility());
        // the control bar sits under the video
        assertTrue(video.findViewById(R.id.stop_play) != null && video.findViewById(R.id.timeline) != null);

        // a restored picture page shows its picture again
        picIntent.putExtra("picture_list", "{\"list\":[\"https://image-bucket.example/a.png\"]}");
        pictures = Robolectric.buildActivity(PictureViewActivity.class, picIntent).setup().recreate().get();
        idle();
        ViewPager restored = pictures.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, restored.getChildAt(0).findViewById(R.id.imageView).getVisibility());
    }
}
