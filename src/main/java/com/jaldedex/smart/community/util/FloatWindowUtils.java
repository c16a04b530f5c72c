/*
 * Asks the user, through two dialogs, for background-start and draw-over-other-apps permission,
 * opening the matching system or vendor settings page when a dialog's setting button is clicked.
 * Each dialog is held in a static field, so a repeat check dismisses the previous dialog before
 * showing a new one, and dismissFloatWindow closes both. Both settings screens are started with
 * the same request code, REQUEST_DIALOG_PERMISSION.
 */
package com.jaldedex.smart.community.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.jaldedex.smart.community.view.dialog.FloatWindowDialog;
import com.jaldedex.smart.community.view.dialog.FloatWindowDialog2;
import com.orhanobut.hawk.Hawk;

public class FloatWindowUtils {

    private static FloatWindowDialog mFloatWindowDialog;
    private static FloatWindowDialog2 mFloatWindowDialog2;

    public final static int REQUEST_DIALOG_PERMISSION = 18;

    public static void checkFloatPsm(final Activity activity) {

        if (activity == null)return;
        if (activity.isFinishing())return;

        boolean canBackgroundStart = RoomUtils.isBackgroundStartAllowed(activity);

        // The background-start dialog is skipped once the Hawk flag already_set_p is true, and
        // this class never writes that flag. Both dialogs can be shown at the same time when both
        // permissions are missing.
        if (!canBackgroundStart && !Hawk.get("already_set_p", false)) {

            if (mFloatWindowDialog2 != null) {
                mFloatWindowDialog2.dismiss();
            }
            mFloatWindowDialog2 = new FloatWindowDialog2(activity);
            // Clears the field only if it still points at this dialog, so a late dismiss of a
            // replaced dialog does not drop the newer one.
            mFloatWindowDialog2.setOnDismissListener(dialog -> { if (mFloatWindowDialog2 == dialog) mFloatWindowDialog2 = null; });
            mFloatWindowDialog2.setOnSettingClickedListener(() -> requestSettingCanDrawBackground(activity));
            mFloatWindowDialog2.show();
        }

        boolean float_window = RoomUtils.checkFloatPermission(activity);
        Log.d("AppManager", "checkFloatPsm: checkFloatPermission:" + float_window + "===canBack:" + canBackgroundStart);

        if (!float_window) {

            if (mFloatWindowDialog != null) {
                mFloatWindowDialog.dismiss();
            }

            mFloatWindowDialog = new FloatWindowDialog(activity);
            mFloatWindowDialog.setOnDismissListener(dialog -> { if (mFloatWindowDialog == dialog) mFloatWindowDialog = null; });
            mFloatWindowDialog.setOnSettingClickedListener(() -> requestSettingCanDrawOverlays(activity));
            mFloatWindowDialog.show();
        }
    }


    private static void requestSettingCanDrawOverlays(Activity activity) {
        if (RoomUtils.isHuawei()){
            RoomUtils.openHuaweiSetting(activity);
        }else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_DIALOG_PERMISSION);
        }
    }

    private static void requestSettingCanDrawBackground(Activity activity) {
        if (RoomUtils.isMIUI()){
            RoomUtils.openMiuiSetting(activity);
        }else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_DIALOG_PERMISSION);
        }
    }


    public static void dismissFloatWindow() {

        if (mFloatWindowDialog != null) {
            mFloatWindowDialog.dismiss();
        }

        if (mFloatWindowDialog2 != null) {
            mFloatWindowDialog2.dismiss();
        }
    }
}
