/*
 * A popup with a row of colour dots and a text-size picker for the text tool. The constructor
 * inflates the layout and fills the size list at once. The dots wait for initColorsSelect, which
 * both show and handleColorAllChangeRst call first, and which then passes popupView to createView.
 * Picks reach the subclass through onChangeTextSize and onChangeColor. The selected state of
 * colorContainer's children is the only record of which colour is checked, and selectColor keeps
 * it.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

/**
 * The text tool's menu (uibase_window_draw_text_setting): the toolbar's pen colours, and the text
 * size, whose list opens from the size button with the size chosen previewed above it; each choice
 * goes to the abstract callbacks. The colours are made by initColorsSelect when the menu is first shown.
 */
public abstract class BaseDrawTextSettingWindow extends BaseAutoArrangePopupWindow {
    private static final int[] TEXT_SIZES = {12, 14, 16, 18, 20, 24, 28, 32, 36, 48};
    private static final int DEFAULT_TEXT_SIZE = 16;
    private final View popupView;
    private final LinearLayout colorContainer;
    private final TextView sizePreview;
    private boolean colorsSelectInit;

    public BaseDrawTextSettingWindow(Context context) {
        super(context);
        popupView = View.inflate(context, R.layout.uibase_window_draw_text_setting, null);
        colorContainer = popupView.findViewById(R.id.base_toolbar_text_setting_color_container);
        sizePreview = popupView.findViewById(R.id.base_toolbar_text_setting_size_selector_preview);
        sizePreview.setBackgroundColor(ContextCompat.getColor(context, R.color.base_toolbar_text_size_preview_bg));
        // Only the label is set to the default 16; the preview's text keeps the layout's size
        // until a size from the list is tapped.
        sizePreview.setText(String.valueOf(DEFAULT_TEXT_SIZE));
        View sizesContainer = popupView.findViewById(R.id.base_toolbar_text_setting_sizes_container);
        // The size button toggles the list: visible goes to GONE, and anything else (GONE or
        // INVISIBLE) goes to VISIBLE.
        popupView.findViewById(R.id.base_toolbar_text_setting_text_size).setOnClickListener(v ->
                sizesContainer.setVisibility(sizesContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        LinearLayout sizes = popupView.findViewById(R.id.base_toolbar_text_setting_size_selector_sizes);
        // 6dp, so each size item gets 6dp above and below and 12dp left and right.
        int padding = DisplayUtils.dip2px(context, 6);
        for (int textSize : TEXT_SIZES) {
            TextView item = new TextView(context);
            item.setText(String.valueOf(textSize));
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
            // A tap previews the number at that size in sp (tapping 24 shows "24" at 24sp), closes
            // the list and reports the size; textSize is the loop's own copy, so each item keeps
            // its value.
            item.setOnClickListener(v -> {
                sizePreview.setText(String.valueOf(textSize));
                sizePreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                sizesContainer.setVisibility(View.GONE);
                onChangeTextSize(textSize);
            });
            sizes.addView(item);
        }
        setDirectionMode(1);
    }

    /**
     * Makes the colour dots (checked: ringed): true when they were made now.
     */
    protected boolean initColorsSelect() {
        // Keeps a second call from adding another row of dots; the flag is set only at the end,
        // after createView.
        if (colorsSelectInit) {
            return false;
        }
        // Dots are 24dp with 4dp on every side, so each takes 32dp along the row.
        int size = DisplayUtils.dip2px(context, 24);
        int margin = DisplayUtils.dip2px(context, 4);
        String[] colors = context.getResources().getStringArray(R.array.toolbar_paint_color);
        for (int i = 0; i < colors.length; i++) {
            // Copied into a final local so the click lambda captures this dot's position, which
            // selectColor matches against the container's child index.
            int index = i;
            // Color.parseColor throws IllegalArgumentException for a string it can't read, so
            // every entry of toolbar_paint_color must be a colour string it accepts.
            int color = Color.parseColor(colors[i]);
            View dot = new View(context);
            // Unselected shows a plain disc; selected adds a 2dp ring in the theme's product
            // colour, so setSelected in selectColor is all that marks the checked dot.
            dot.setBackground(new StateListDrawableBuilder()
                    .normal(new DrawableBuilder().oval().solidColor(color).build())
                    .selected(new DrawableBuilder().oval().solidColor(color)
                            .strokeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                            .strokeWidth(DisplayUtils.dip2px(context, 2)).build())
                    .build());
            dot.setOnClickListener(v -> selectColor(index, color));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            colorContainer.addView(dot, params);
        }
        // Hands popupView to the base window only after the dots are in it.
        createView(popupView, true);
        colorsSelectInit = true;
        return true;
    }

    private void selectColor(int index, int color) {
        // Exactly one dot is selected when index is a child position; any other index, such as a
        // negative one, leaves every dot unselected while the colour is still reported.
        for (int i = 0; i < colorContainer.getChildCount(); i++) {
            colorContainer.getChildAt(i).setSelected(i == index);
        }
        onChangeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Text, color));
    }

    /**
     * The room's pen colour changed for everyone (a colour string): that colour is checked and chosen.
     */
    protected void handleColorAllChangeRst(String color) {
        // Makes the dots first, so a colour arriving before the menu was ever shown still has a
        // dot to check.
        initColorsSelect();
        // Both arguments are worked out before selectColor runs, so an unreadable colour string
        // throws before any dot changes.
        selectColor(getPaintColorIndex(color), Color.parseColor(color));
    }

    @Override
    protected void initViewDataHashMap() {
    }

    @Override
    public void show(View anchor) {
        // Builds the dots on the first show; later shows reuse them with their checked state.
        initColorsSelect();
        showWithViewOfDirection(anchor, -1);
    }

    protected abstract void onChangeColor(ColorSelectData colorSelectData);

    protected abstract void onChangeTextSize(int textSize);
}
