package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The pen's (or, with showMarker, the marker's) menu: three line widths, then the toolbar's pen
 * colours; each choice goes to the abstract callbacks with the menu it came from. The items are made
 * by initColorsSelect when the menu is first shown.
 */
public abstract class BaseDrawWidthSettingWindow extends BaseAutoArrangePopupWindow {
    private final int widthGroupId = 1;
    private final int colorGroupId = 2;
    /**
     * The pen's widths; the marker's are MARKER_SCALE times as wide.
     */
    private final float[] widths = {2f, 4f, 6f};
    private static final float MARKER_SCALE = 4f;
    private final int[] widthDrawables = {R.drawable.base_draw_graph_width_1_unpress, R.drawable.base_draw_graph_width_2_unpress, R.drawable.base_draw_graph_width_3_unpress};
    private final int[] widthPressDrawables = {R.drawable.base_draw_graph_width_1_press, R.drawable.base_draw_graph_width_2_press, R.drawable.base_draw_graph_width_3_press};
    private final BaseUIConstant.SelectSrc selectSrc;
    private final boolean showMarker;
    private boolean colorsSelectInit;

    public BaseDrawWidthSettingWindow(boolean showMarker, Context context) {
        super(context);
        this.showMarker = showMarker;
        this.selectSrc = showMarker ? BaseUIConstant.SelectSrc.Marker : BaseUIConstant.SelectSrc.Brush;
        setSelectMode(3);
        setContentPadding(0, 0, 0, 4);
    }

    /**
     * Makes the width and colour items, the first width checked: true when they were made now.
     */
    protected boolean initColorsSelect() {
        if (colorsSelectInit) {
            return false;
        }
        List<ResSet> resSets = new ArrayList<>();
        for (int i = 0; i < widths.length; i++) {
            float width = showMarker ? widths[i] * MARKER_SCALE : widths[i];
            resSets.add(new ResSet(getDrawable(widthDrawables[i]), getDrawable(widthPressDrawables[i], true), widthGroupId, null,
                    v -> onChangeWidth(new WidthSelectData(selectSrc, width))));
        }
        setResSetsMergeColors(resSets, colorGroupId, color -> onChangeColor(new ColorSelectData(selectSrc, color)));
        createView();
        updateCheckedIndex(0);
        colorsSelectInit = true;
        return true;
    }

    /**
     * The room's pen colour changed for everyone (a colour string): that colour is checked and chosen.
     */
    protected void handleColorAllChangeRst(String color) {
        initColorsSelect();
        int index = getPaintColorIndex(color);
        if (index >= 0) {
            updateCheckedIndex(widths.length + index);
        }
        onChangeColor(new ColorSelectData(selectSrc, Color.parseColor(color)));
    }

    @Override
    protected void initViewDataHashMap() {
        HashMap<Integer, GroupViewData> viewData = new HashMap<>();
        viewData.put(widthGroupId, new GroupViewData(context, 130, 32, 24, 32, widths.length));
        viewData.put(colorGroupId, new GroupViewData(context, 130, 32, 24, 24, 4));
        viewDataHashMap = viewData;
    }

    @Override
    public void show(View anchor) {
        initColorsSelect();
        showWithViewOfDirection(anchor, -1);
    }

    protected abstract void onChangeWidth(WidthSelectData widthSelectData);

    protected abstract void onChangeColor(ColorSelectData colorSelectData);
}
