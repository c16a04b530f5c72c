/*
 * Shared helpers for the house tests. zxing's reader turns QR pictures into text and its writer
 * builds them from text. The pictures are saved as PNGs in the app's cache folder and fed into the
 * scan flow. There, the scanner's request to the capture screen is answered by building that
 * screen on a picture's file URI and handing its result back. Other helpers open main's add popup,
 * open the house code screen once it is drawn, and look up a house by name in the list saved under
 * AreaList in Hawk.
 */
package com.jaldedex.smart.community.Activity.house;

import static com.jaldedex.smart.community.Activity.AccountSteps.await;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.open;
import static com.jaldedex.smart.community.Activity.AccountSteps.openStarted;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jaldedex.smart.community.Activity.house.housecord.HouseQRCodeActivity;
import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.Activity.scancode.ScanCodeActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.AreaBean;
import com.orhanobut.hawk.Hawk;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** Steps the house tests share: QR pictures in and out, home's add popup and the scanner stand-in. */
final class HouseSteps {

    /**
     * Private, so the class is used only through its static steps.
     */
    private HouseSteps() {
    }

    static String decode(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, row after row. The stride equals the width because the whole
        // bitmap is copied.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // the shown bitmap is just the code: read it as such (the finder search misses some codes)
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /**
     * Throws a ClassCastException if the image holds anything but a BitmapDrawable. openHouseCode
     * waits for a drawable before this is called.
     */
    static Bitmap shownCode(HouseQRCodeActivity codeScreen) {
        return ((BitmapDrawable) ((ImageView) codeScreen.findViewById(R.id.iv_house_code)).getDrawable()).getBitmap();
    }

    static File picture(Bitmap bitmap, String name) throws IOException {
        // The given name gets .png and lands in the cache folder, so reusing a name overwrites the
        // earlier picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect. The try block closes the
            // stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A picture of a QR code holding text. */
    static File codePicture(String text, String name) throws Exception {
        // The matrix is asked for 300 by 300, the same size as the bitmap, so the loops map each
        // cell straight to a pixel: set cells opaque black, the rest opaque white.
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
    static void addFromHome(MainActivity main, int item) {
        // Tapping the scan icon opens the popup. The latest popup the application shadow recorded
        // is taken, so it must be the one this click opened.
        click(main, R.id.iv_scan);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The item is looked up in the popup's content view, not in main's own views.
        popup.getContentView().findViewById(item).performClick();
    }

    /** Home's scan entry; the scanner stand-in is shown the picture and the result handed back. */
    static ScanCodeActivity scan(MainActivity main, File picture) {
        addFromHome(main, R.id.id_home_add_scan);
        ScanCodeActivity scanner = openStarted(ScanCodeActivity.class);
        // The scanner must have started the capture screen for a result. That request's intent is
        // taken and checked for its class and title.
        ShadowActivity.IntentForResult capture = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        assertEquals(string(R.string.scan_the_code), capture.intent.getStringExtra("title"));
        // The capture screen is built on a copy of that intent with the picture's file URI as
        // data, and must finish by itself after reading it.
        CaptureActivity camera = open(CaptureActivity.class, new Intent(capture.intent).setData(Uri.fromFile(picture)));
        assertTrue(camera.isFinishing());
        // The capture screen's result code and intent are delivered back to the scanner for the
        // original request, which starts its handling of the scanned text.
        shadowOf(scanner).receiveResult(capture.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        return scanner;
    }

    static boolean hasHouse(String areaName) {
        // Names are compared exactly. A missing AreaList entry leaves areas null, and the loop
        // then throws.
        List<AreaBean> areas = Hawk.get("AreaList");
        for (AreaBean area : areas) {
            if (areaName.equals(area.getAreaName())) {
                return true;
            }
        }
        return false;
    }

    /** Shows the house code of the current house from home. */
    static HouseQRCodeActivity openHouseCode(MainActivity main) {
        // The click waits until main shows its house code entry.
        await(() -> main.findViewById(R.id.tv_house_code).getVisibility() == View.VISIBLE);
        click(main, R.id.tv_house_code);
        HouseQRCodeActivity codeScreen = openStarted(HouseQRCodeActivity.class);
        // Returns only once the code image has a drawable, so shownCode can read it straight away.
        await(() -> ((ImageView) codeScreen.findViewById(R.id.iv_house_code)).getDrawable() != null);
        return codeScreen;
    }
}
