// Stand-in for BgStart of the background-start library org.zhx.common.bgstart (not served by
// Maven Central): starts an activity while the app is in the background, through
// Context.startActivity (in a new task when the context is not an activity).
package org.zhx.common.bgstart.library.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class BgStart {

    private static final BgStart INSTANCE = new BgStart();

    private BgStart() {
    }

    public static BgStart getInstance() {
        return INSTANCE;
    }

    /** Starts the activity named className with the intent's extras and flags. */
    public void startActivity(Context context, Intent intent, String className) {
        intent.setClassName(context, className);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
