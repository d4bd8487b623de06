/*
 * Reads the context's resources for pixel sizes and orientation, and an activity window's visible
 * frame for the status bar height; dip2px converts density-independent pixels to pixels, rounded
 * to the nearest one.
 */
package com.baijiayun.livecore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;

public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds half up: 10 dp at density 2.75 is 27.5, and 28.0 casts
        // to 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The height the status bar takes from the activity's window: the top of the visible frame.
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
}
