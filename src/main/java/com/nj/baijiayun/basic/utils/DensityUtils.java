package com.nj.baijiayun.basic.utils;

import android.content.res.Resources;

/**
 * Unit conversions against the system display metrics, so no context is needed.
 */
public class DensityUtils {

    /**
     * dp to whole pixels, rounded to the nearest pixel. Example: 12dp at density 3 gives 36.
     */
    public static int dpToPxInt(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
