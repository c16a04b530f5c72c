package com.jaldedex.smart.community.view.video;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.jaldedex.smart.community.view.dialog.PermissionsDialog;

/**
 * Screen size and dp conversion for the video player.
 */
public class DensityUtil {

    /**
     * Returns {width, height} of the activity's display in pixels.
     */
    public static int[] getWh(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int dip2px(Context context, float dpValue) {
        return PermissionsDialog.dip2px(context, dpValue);
    }
}
