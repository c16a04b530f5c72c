package com.jaldedex.smart.community.Activity.house;

import static com.jaldedex.smart.community.Activity.AccountSteps.await;
import static com.jaldedex.smart.community.Activity.AccountSteps.awaitStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.clickForToast;
import static com.jaldedex.smart.community.Activity.AccountSteps.open;
import static com.jaldedex.smart.community.Activity.AccountSteps.openStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static com.jaldedex.smart.community.Activity.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jaldedex.smart.community.Activity.house.bindhouse.BindHouseActivity;
import com.jaldedex.smart.community.Activity.house.housecord.HouseQRCodeActivity;
import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.Activity.main.MainSteps;
import com.jaldedex.smart.community.Activity.scancode.ScanCodeActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.AreaBean;
import com.jaldedex.smart.community.web.activity.JavascriptNativeActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import backend.Backend;

/**
 * The house screens from a logged-in start against the backend stand-in: my house's QR code, scanning
 * house, community and device codes (the scanner stand-in reads a picture), and adding a new home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HouseTest {

    private static String decode(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    private static Bitmap shownCode(HouseQRCodeActivity codeScreen) {
        return ((BitmapDrawable) ((ImageView) codeScreen.findViewById(R.id.iv_house_code)).getDrawable()).getBitmap();
    }

    private static File picture(Bitmap bitmap, String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A picture of a QR code holding text. */
    private static File codePicture(String text, String name) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return picture(bitmap, name);
    }

    /** Home's add popup, then one of its items (scan or new home). */
    private static void addFromHome(MainActivity main, int item) {
        click(main, R.id.iv_scan);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
    }

    /** Home's scan entry; the scanner stand-in is shown the picture and the result handed back. */
    private static ScanCodeActivity scan(MainActivity main, File picture) {
        addFromHome(main, R.id.id_home_add_scan);
        ScanCodeActivity scanner = openStarted(ScanCodeActivity.class);
        ShadowActivity.IntentForResult capture = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        assertEquals(string(R.string.scan_the_code), capture.intent.getStringExtra("title"));
        CaptureActivity camera = open(CaptureActivity.class, new Intent(capture.intent).setData(Uri.fromFile(picture)));
        assertTrue(camera.isFinishing());
        shadowOf(scanner).receiveResult(capture.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        return scanner;
    }

    private static boolean hasHouse(String areaName) {
        List<AreaBean> areas = Hawk.get("AreaList");
        for (AreaBean area : areas) {
            if (areaName.equals(area.getAreaName())) {
                return true;
            }
        }
        return false;
    }

    /** Shows the house code of the current house from home. */
    private static HouseQRCodeActivity openHouseCode(MainActivity main) {
        await(() -> main.findViewById(R.id.tv_house_code).getVisibility() == View.VISIBLE);
        click(main, R.id.tv_house_code);
        HouseQRCodeActivity codeScreen = openStarted(HouseQRCodeActivity.class);
        await(() -> ((ImageView) codeScreen.findViewById(R.id.iv_house_code)).getDrawable() != null);
        return codeScreen;
    }

    @Test
    public void showsMyHouseCodeAndRefreshesItWhenItExpires() throws Exception {
        MainSteps.loginWithHouses("101");
        MainActivity main = MainSteps.openMain().get();
        HouseQRCodeActivity codeScreen = openHouseCode(main);
        assertEquals(string(R.string.home_code), text(codeScreen, R.id.tv_tittle));
        assertEquals("Garden Court-House 101", text(codeScreen, R.id.tv_house_num));
        JsonObject code = JsonParser.parseString(decode(shownCode(codeScreen))).getAsJsonObject();
        String areaId = Hawk.<List<AreaBean>>get("AreaList").get(0).getAreaId();
        assertEquals(areaId, code.get("areaId").getAsString());
        assertEquals("101", code.get("communityId").getAsString());
        assertTrue(code.get("expireTime").getAsLong() > System.currentTimeMillis());
        assertTrue(text(codeScreen, R.id.tv_valid_time).length() > 0);

        // the code lasts ten minutes; when its count-down ends the screen asks for a new one
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(1));
        await(() -> {
            try {
                return !decode(shownCode(codeScreen)).contains(code.get("token").getAsString());
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void scansAHouseCodeAndJoinsTheHouse() throws Exception {
        MainSteps.loginWithHouses("101");
        MainActivity hostHome = MainSteps.openMain().get();
        File housePicture = picture(shownCode(openHouseCode(hostHome)), "house");
        String hostArea = Hawk.<List<AreaBean>>get("AreaList").get(0).getAreaName();

        String email = MainSteps.loginWithHouses("102");
        ActivityController<MainActivity> controller = MainSteps.openMain();
        ScanCodeActivity scanner = scan(controller.get(), housePicture);
        Intent bindIntent = awaitStarted(BindHouseActivity.class);
        assertTrue(bindIntent.getStringExtra("code").contains("\"communityId\":\"101\""));
        BindHouseActivity bind = open(BindHouseActivity.class, bindIntent);
        assertEquals(string(R.string.bind_house), text(bind, R.id.tv_tittle));
        assertEquals(string(R.string.bind_house) + " : " + hostArea, text(bind, R.id.tv_house_name));
        assertEquals(string(R.string.user_family), text(bind, R.id.tv_choose_identity));
        type(bind, R.id.et_name, "");
        assertEquals(string(R.string.hint_user_name), clickForToast(bind, R.id.bt_save));

        Thread.sleep(1300); // the save button ignores taps within 1.2 s
        type(bind, R.id.et_name, "Family Member");
        assertEquals(string(R.string.bind_house_success), clickForToast(bind, R.id.bt_save));
        assertTrue(bind.isFinishing());
        assertTrue(scanner.isFinishing());
        assertNotNull(Backend.get().store().findUser(email));

        controller.pause().resume();
        await(() -> hasHouse(hostArea));
        assertEquals(2, Hawk.<List<AreaBean>>get("AreaList").size());
    }

    @Test
    public void scansACommunityCodeAndADeviceCode() throws Exception {
        MainSteps.loginWithHouses("102");
        MainActivity main = MainSteps.openMain().get();

        scan(main, codePicture("{\"communityId\":\"101\"}", "community"));
        Intent page = awaitStarted(JavascriptNativeActivity.class);
        assertEquals(1, page.getIntExtra("web_type", 0));
        assertEquals("101", page.getStringExtra("code"));

        // the device is bound to the house chosen on home
        click(main, R.id.tv_home_select);
        RecyclerView houses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycleView);
        houses.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        houses.layout(0, 0, 480, houses.getMeasuredHeight());
        int switched = ShadowToast.shownToastCount();
        houses.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> ShadowToast.shownToastCount() > switched);
        assertEquals(string(R.string.swich_success), ShadowToast.getTextOfLatestToast());
        await(() -> Hawk.<List<AreaBean>>get("AreaList").get(0).getIsLastLogin() == 1);

        String device = Base64.encodeToString("{\"deviceId\":\"5901\",\"deviceName\":\"Garage door\",\"deviceType\":\"2\"}"
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        int toasts = ShadowToast.shownToastCount();
        ScanCodeActivity scanner = scan(main, codePicture(device, "device"));
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(string(R.string.tips_bind_device_success), ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void addsANewHomeWithoutACode() {
        MainSteps.loginWithHouses("101");
        ActivityController<MainActivity> controller = MainSteps.openMain();
        addFromHome(controller.get(), R.id.id_home_add_new);
        BindHouseActivity bind = openStarted(BindHouseActivity.class);
        assertEquals(string(R.string.home_add_new), text(bind, R.id.tv_tittle));
        assertEquals(string(R.string.user_host), text(bind, R.id.tv_choose_identity));
        await(() -> text(bind, R.id.et_name).equals("Tester"));
        type(bind, R.id.et_house_name, "Summer House");
        assertEquals(string(R.string.bind_house_success), clickForToast(bind, R.id.bt_save));
        assertTrue(bind.isFinishing());
        controller.pause().resume();
        await(() -> hasHouse("Summer House"));
    }
}
