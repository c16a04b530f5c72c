/*
 * Shows short toasts through one shared Toast: the first call builds it from the application
 * context, and later calls only swap its text and show it again, so quick calls update one toast
 * instead of queuing several.
 */
package com.jaldedex.smart.community.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast mToast;

    /**
     * Only the first call reads mContext; after that the cached Toast is reused and the passed
     * context is ignored.
     */
    public static void showToast(Context mContext, String mToastMsg) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext.getApplicationContext(), mToastMsg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(mToastMsg);
        }
        mToast.show();
    }
}
