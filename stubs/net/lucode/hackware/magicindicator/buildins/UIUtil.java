/*
 * Stand-in for the MagicIndicator tab strip library's unit helper (not served).
 */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/**
 * Stand-in for the MagicIndicator tab strip library's unit helper (not served).
 */
public final class UIUtil {

    private UIUtil() {
    }

    /** dp to pixels at the display's density, rounded to the nearest pixel. */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
