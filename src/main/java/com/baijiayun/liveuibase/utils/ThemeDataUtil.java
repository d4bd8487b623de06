package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import com.baijiayun.liveuibase.R;

/**
 * Colours and backgrounds of the live UI read from the current theme's base_theme_* attributes.
 */
public class ThemeDataUtil {

    /**
     * The colour the theme gives the attribute (0, transparent, when the theme has none).
     */
    public static int getColorFromThemeConfigByAttrId(Context context, int attrId) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attrId, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId, context.getTheme()) : value.data;
    }

    /**
     * A window's background: the theme's window colour with rounded corners.
     */
    public static Drawable getCommonWindowBg(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color));
        drawable.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    /**
     * A window's background with a thin border in the stroke colour.
     */
    public static Drawable getCommonWindowBgWithBorder(Context context) {
        GradientDrawable drawable = (GradientDrawable) getCommonWindowBg(context);
        drawable.setStroke(Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2)),
                context.getResources().getColor(R.color.base_bg_stroke, context.getTheme()));
        return drawable;
    }

    /**
     * A bottom sheet's background (portrait): the theme's window colour with larger rounded top corners.
     */
    public static Drawable getBiggerHalfCornerWindowBg(Context context) {
        float radius = 12 * context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color));
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        return drawable;
    }

    /**
     * A button's background: the theme's product colour with the common rounded corners.
     */
    public static Drawable getDrawableProductButtonBg(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color));
        drawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius));
        return drawable;
    }

    /**
     * A popup's background: the theme's window colour with the common rounded corners.
     */
    public static Drawable getPopWindowBg(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color));
        drawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius));
        return drawable;
    }
}
