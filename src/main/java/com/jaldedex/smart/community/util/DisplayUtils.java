package com.jaldedex.smart.community.util;

import android.content.res.Resources;

public class DisplayUtils {

    /**
     * Height in px of the system navigation bar, 0 when the system names none.
     */
    public static int getNavigationBarHeight(Resources resources) {
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
