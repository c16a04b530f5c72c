// Stand-in for com.google.zxing.activity.CaptureActivity, the QR scanner screen that apps ship
// with zxing (it is not part of zxing, and not served by Maven Central). The real screen looks
// through the camera, a device that is absent here; this one takes the picture it is given as the
// starting intent's data Uri (a file: or content: Uri of an image), decodes the QR code in it with
// zxing core and finishes with RESULT_OK and the text as the extra "qr_scan_result". Without a
// picture, or with one that holds no readable code, it stays open showing the "title" and "tip"
// extras, as a scanner waiting for a code would; Back leaves it with RESULT_CANCELED.
// (Under Robolectric, decoding needs real bitmap pixels: run with @GraphicsMode(NATIVE).)
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class CaptureActivity extends Activity {

    private static final String TAG = "CaptureActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        TextView tip = new TextView(this);
        tip.setText(getIntent().getStringExtra("tip"));
        layout.addView(title);
        layout.addView(tip);
        setContentView(layout);

        Uri picture = getIntent().getData();
        if (picture != null) {
            String text = decode(picture);
            if (text != null) {
                Intent result = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("qr_scan_result", text);
                result.putExtras(bundle);
                setResult(RESULT_OK, result);
                finish();
            }
        }
    }

    /** The text of the code in the picture, or null when there is none to read. */
    private String decode(Uri picture) {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(picture)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + picture, e);
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            try {
                return new MultiFormatReader().decode(binaryBitmap).getText();
            } catch (ReaderException e) {
                // the finder search misses some codes; a picture of just the code (a screenshot
                // of one) is then read as such
                return new MultiFormatReader().decode(binaryBitmap,
                        Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
            }
        } catch (ReaderException e) {
            Log.i(TAG, "no code in " + picture);
            return null;
        }
    }
}
