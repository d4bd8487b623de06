/*
 * Several methods hand the call to the live core's DisplayUtils or to UtilsKt. px2dip, isPad,
 * getNavigationBarHeight, hideKeyboard and getColorStateList work out their value here from the
 * context's resources or system services.
 */
package com.baijiayun.liveuibase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baijiayun.liveuibase.base.BaseUIConstant;

/**
 * Screen sizes and units for the live UI; the plain measures are the live core's.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        return com.baijiayun.livecore.utils.DisplayUtils.dip2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        // Divides by density and adds 0.5 before the cast truncates, which rounds halves up: 45 px
        // at density 2.0 is 22.5 + 0.5, giving 23 dp.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A large or extra-large screen (a tablet) gets the pad layouts.
     */
    public static boolean isPad(Context context) {
        // The mask keeps only the screen-size bits; sizes are ordered small, normal, large,
        // xlarge, so >= LARGE takes xlarge screens too.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPortrait(Context context) {
        return com.baijiayun.livecore.utils.DisplayUtils.isPortrait(context);
    }

    public static boolean isAspectRatioLarge(Context context) {
        return UtilsKt.isAspectRatioLarge(context);
    }

    public static int getScreenWidthPixels(Context context) {
        return com.baijiayun.livecore.utils.DisplayUtils.getScreenWidthPixels(context);
    }

    public static int getScreenWidth(Context context) {
        return getScreenWidthPixels(context);
    }

    public static int getScreenHeightPixels(Context context) {
        return com.baijiayun.livecore.utils.DisplayUtils.getScreenHeightPixels(context);
    }

    public static int getStatusBarHeight(Activity activity) {
        return com.baijiayun.livecore.utils.DisplayUtils.getStatusBarHeight(activity);
    }

    /**
     * The height (px) of the system's navigation bar, 0 where it has none.
     */
    public static int getNavigationBarHeight(Activity activity) {
        int showId = activity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // A device whose framework says it shows no navigation bar gets 0. Where that flag is
        // absent (id 0), the height resource alone decides.
        if (showId > 0 && !activity.getResources().getBoolean(showId)) {
            return 0;
        }
        int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Hides the soft keyboard shown for the view's window.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Flag 0 puts no condition on the hide, so the keyboard goes however it was shown.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * stateColor in the given state, normalColor otherwise.
     */
    public static ColorStateList getColorStateList(int stateColor, int normalColor, BaseUIConstant.ResStateType stateType) {
        // The state sets are matched in order and the empty set matches any state, so the
        // stateAttr set must come first or normalColor would always win.
        return new ColorStateList(new int[][]{{stateType.stateAttr}, {}}, new int[]{stateColor, normalColor});
    }
}
