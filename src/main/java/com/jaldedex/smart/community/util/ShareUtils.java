package com.jaldedex.smart.community.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares a web page as a picture.
 */
public class ShareUtils {

    /**
     * Draws the whole page of webView (the window must have called
     * WebView.enableSlowWholeDocumentDraw before the view was made), saves it as a picture and
     * opens the system share sheet. Returns false when nothing could be drawn or shared.
     */
    public static boolean captureWebViewLollipop(Activity activity, WebView webView) {
        try {
            float scale = webView.getScale();
            int width = webView.getWidth();
            // Before the page reports its content height, the visible part is captured.
            int height = Math.max((int) (webView.getContentHeight() * scale + 0.5), webView.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            webView.draw(new Canvas(bitmap));
            File file = new File(FileUtils.saveScreenShot(activity, bitmap));
            bitmap.recycle();
            if (!file.exists()) {
                return false;
            }
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("image/*")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, null));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
