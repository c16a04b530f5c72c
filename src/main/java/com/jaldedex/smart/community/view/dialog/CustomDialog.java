/*
 * Manages one app-wide loading dialog held in a static field. The showLoadingProgressDialog
 * overloads cancel whatever is held, build a fresh dialog with createLoadingDialog and show it.
 * cancelProgressDialog, isShowing and the accessors read or replace that same shared instance. The
 * static isCancelable flag is written by each show overload just before createLoadingDialog reads
 * it, so calling createLoadingDialog directly uses whatever value the last show left. Short Toast
 * helpers sit alongside.
 */
package com.jaldedex.smart.community.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldedex.smart.community.R;

public class CustomDialog {
    /**
     * The single dialog shared by every static method; null when none is held.
     */
    private static Dialog dialog = null;
    /**
     * Read by createLoadingDialog for both back-key and outside-touch cancelling; false until a
     * show overload sets it.
     */
    private static boolean isCancelable;
    /**
     * Takes a string resource ID; the String overload below shows the text as given.
     */
    public static void showToast(Context mContext, int content) {
        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
    }
    public static void showToast(Context mContext, String content) {
        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
    }


    /**
     * When the activity is already destroyed, its windows are gone, so the held dialog is only
     * cleared; otherwise, and for a null activity, it is cancelled.
     */
    public static void cancelProgressDialog(Activity context) {
        if (context != null && context.isDestroyed()) {
            dialog = null;
            return;
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }


    /**
     * Reports false when nothing is held, so callers need no null check.
     */
    public static boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Acts on the held dialog without a null check, so call it only after a show overload has
     * stored one.
     */
    public static void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public static Dialog getDialog() {
        return dialog;
    }

    /**
     * Replaces the held instance without cancelling the old one, so a dialog stored here is the
     * one a later cancelProgressDialog cancels.
     */
    public static void setDialog(Dialog dialog) {
        CustomDialog.dialog = dialog;
    }
    /**
     * 显示等待条dialog
     *
     * @param activity Context
     * @param stringId 提示信息id
     */
    public static void showLoadingProgressDialog(Activity activity, int stringId) {
        // An already visible dialog wins: a second request is ignored rather than swapping in the
        // new message.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Cancels a held but hidden dialog, or just drops the reference if the activity is
        // destroyed.
        cancelProgressDialog(activity);

        // A finishing activity can no longer host a new window, so nothing is built.
        if (activity.isFinishing()) {
            return;
        }
        // This overload is always cancellable; the flag must be set before createLoadingDialog
        // reads it.
        isCancelable = true;
        dialog = createLoadingDialog(activity, activity.getString(stringId));
        dialog.show();
    }

    /**
     * 显示等待条dialog
     *
     * @param activity Context
     * @param msg      提示信息string
     */
    public static void showLoadingProgressDialog(Activity activity, String msg) {
        // Unlike the other overloads this one has no visible-dialog check, so a showing dialog is
        // cancelled and replaced by one carrying the new message.
        cancelProgressDialog(activity);

        if (activity.isFinishing()) {
            return;
        }

        isCancelable = true;

        dialog = createLoadingDialog(activity, msg);
        dialog.show();
    }

    /**
     * 显示等待条dialog
     *
     * @param activity Context
     * @param stringId 提示信息id
     */
    public static void showLoadingProgressDialog(Activity activity, int stringId, boolean isCancelable) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        cancelProgressDialog(activity);

        if (activity.isFinishing()) {
            return;
        }
        // Stored in the static field because createLoadingDialog reads it from there rather than
        // taking a parameter.
        CustomDialog.isCancelable = isCancelable;

        dialog = createLoadingDialog(activity, activity.getString(stringId));
        dialog.show();
    }

    /**
     * 显示等待条dialog
     *
     * @param activity Context
     * @param msg      提示信息string
     */
    public static void showLoadingProgressDialog(Activity activity, String msg, boolean isCancelable) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        cancelProgressDialog(activity);

        if (activity.isFinishing()) {
            return;
        }
        CustomDialog.isCancelable = isCancelable;

        dialog = createLoadingDialog(activity, msg);
        dialog.show();
    }

    /**
     * Builds the dialog but neither shows nor stores it. Cancel behaviour comes from the static
     * isCancelable, so after a show call with false, a direct call here also yields a dialog that
     * ignores back presses and outside touches.
     */
    public static Dialog createLoadingDialog(Activity context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.layout_dialog_waitting, null);// 得到加载view
        RelativeLayout layout = v.findViewById(R.id.dialog_view);// 加载布局

        ProgressBar loadingPb = v.findViewById(R.id.img);

            // Tints the indeterminate spinner with the red_button colour, composited over the
            // existing pixels with SRC_ATOP.
            loadingPb.setIndeterminateTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red_button)));
            loadingPb.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
        AnimationUtils.loadAnimation(context, R.anim.loading_animation);

        final TextView tipTextView = v.findViewById(R.id.tvContent);// 提示文字

        tipTextView.setVisibility(View.VISIBLE);// 设置加载信息
        tipTextView.setText(msg);
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);

        if (loadingDialog.getWindow() != null) {
            // A ColorDrawable built without arguments has colour 0, fully transparent, so only the
            // inflated layout is drawn.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        }

           loadingDialog.setCancelable(isCancelable);// 是否可以按“返回键”消失
        loadingDialog.setCanceledOnTouchOutside(isCancelable); // 点击加载框以外的区域
            // The content is the dialog_view layout found inside the inflated view, sized to fill
            // the dialog window.
            loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));// 设置布局

        return loadingDialog;

    }

}
