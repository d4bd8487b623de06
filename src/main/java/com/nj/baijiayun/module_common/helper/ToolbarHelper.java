package com.nj.baijiayun.module_common.helper;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

/**
 * Fills a toolbar: its title, views in its middle and an icon at its end.
 */
public class ToolbarHelper {
    private static final String RIGHT_ICON_TAG = "toolbar_right_icon";

    public static void setTitle(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
    }

    /**
     * Inflates the layout into the middle of the toolbar and returns it.
     */
    public static View addContentView(Toolbar toolbar, int layoutId) {
        View view = LayoutInflater.from(toolbar.getContext()).inflate(layoutId, toolbar, false);
        toolbar.addView(view, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return view;
    }

    /**
     * Adds one more icon at the end of the toolbar.
     */
    public static void addRightIcon(Toolbar toolbar, int iconRes, View.OnClickListener listener) {
        ImageView icon = new ImageView(toolbar.getContext());
        icon.setTag(RIGHT_ICON_TAG);
        icon.setImageResource(iconRes);
        int padding = (int) (12 * toolbar.getResources().getDisplayMetrics().density);
        icon.setPadding(padding, 0, padding, 0);
        icon.setOnClickListener(listener);
        toolbar.addView(icon, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    /**
     * Replaces the icons added at the end of the toolbar with this one.
     */
    public static void setRightIcon(Toolbar toolbar, int iconRes, View.OnClickListener listener) {
        View old;
        while ((old = toolbar.findViewWithTag(RIGHT_ICON_TAG)) != null) {
            toolbar.removeView(old);
        }
        addRightIcon(toolbar, iconRes, listener);
    }
}
