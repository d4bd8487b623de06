/*
 * Builds a popup whiteboard menu with three item groups in one list: nine shape icons at positions
 * 0–8, four line-width icons at 9–12, and a colour palette starting at 13. Each item's click
 * lambda passes its group id and value to onItemClick. onItemClick casts the value and forwards it
 * to the onChangeShape, onChangeWidth or onChangeColor hook that a subclass implements. The
 * constructor pre-checks the straight line and the width-2 item and gives the subclass a default
 * shape model. handleColorAllChangeRst later moves the colour check when a pen colour string
 * arrives.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseGraphMenuWindow extends BaseAutoArrangePopupWindow {
    /**
     * Group ids tag every item so that onItemClick and initViewDataHashMap can tell the groups
     * apart, so the three values must stay distinct.
     */
    private final int imgGroupId = 1;
    private final int widthGroupId = 2;
    private final int colorGroupId = 3;
    /**
     * The order here fixes list positions 0–8 for the shape items; the constructor's
     * updateCheckedIndex(0) relies on StraightLine staying first.
     */
    private final OnShapeChangeModel[] models = new OnShapeChangeModel[]{
            new OnShapeChangeModel(LPConstants.ShapeType.StraightLine, R.drawable.base_ic_graph_line_unpress, R.drawable.base_ic_graph_line_press),
            new OnShapeChangeModel(LPConstants.ShapeType.Arrow, R.drawable.base_ic_graph_arrow_unpress, R.drawable.base_ic_graph_arrow_press),
            new OnShapeChangeModel(LPConstants.ShapeType.DoubleArrow, R.drawable.base_ic_graph_doublearrow_unpress, R.drawable.base_ic_graph_doublearrow_press),
            new OnShapeChangeModel(LPConstants.ShapeType.Rect, R.drawable.base_ic_graph_rect_unpress, R.drawable.base_ic_graph_rect_press),
            new OnShapeChangeModel(LPConstants.ShapeType.Oval, R.drawable.base_ic_graph_oval_unpress, R.drawable.base_ic_graph_oval_press),
            new OnShapeChangeModel(LPConstants.ShapeType.Triangle, R.drawable.base_ic_graph_triangle_unpress, R.drawable.base_ic_graph_triangle_press),
            new OnShapeChangeModel(LPConstants.ShapeType.RectSolid, R.drawable.base_ic_graph_solid_rect_unpress, R.drawable.base_ic_graph_solid_rect_press),
            new OnShapeChangeModel(LPConstants.ShapeType.OvalSolid, R.drawable.base_ic_graph_solid_oval_unpress, R.drawable.base_ic_graph_solid_oval_press),
            new OnShapeChangeModel(LPConstants.ShapeType.TriangleSolid, R.drawable.base_ic_graph_solid_triangle_unpress, R.drawable.base_ic_graph_solid_triangle_press),
    };
    /**
     * These are the width values sent through onChangeWidth; the dotted item carries 0 rather than
     * a stroke size.
     */
    private final float paintSizeTiny = 2, paintSizeSmall = 4f, paintSizeMedium = 6, paintSizeDotted = 0;
    /**
     * The index of the first colour item (after the shapes and widths).
     */
    private int colorStartIndex;
    /**
     * Set by the first initColorsSelect call and never cleared.
     */
    private boolean colorsSelectInit;

    public BaseGraphMenuWindow(Context context) {
        super(context);

        List<ResSet> imgResSets = new ArrayList<>();
        for (int i = 0; i < models.length; i++) {
            // Copied into an effectively final local so that each lambda captures its own model
            // index.
            int finalI = i;
            imgResSets.add(new ResSet(models[i].getNormalDrawable(), models[i].getSelectDrawable(), imgGroupId, null,
                    v -> onItemClick(imgGroupId, models[finalI])));
        }

        // The four width items are added in the order dotted, tiny, small, medium, which places
        // them at list positions 9–12 after the nine shapes.
        List<ResSet> lineWidthResSets = new ArrayList<>();
        lineWidthResSets.add(new ResSet(getDrawable(R.drawable.base_iv_graph_group_dotted_nor),
                getDrawable(R.drawable.base_iv_graph_group_dotted_select, true),
                widthGroupId, null,
                v -> onItemClick(widthGroupId, paintSizeDotted)));
        lineWidthResSets.add(new ResSet(getDrawable(R.drawable.base_draw_graph_width_1_unpress),
                getDrawable(R.drawable.base_draw_graph_width_1_press, true),
                widthGroupId, null,
                v -> onItemClick(widthGroupId, paintSizeTiny)));
        lineWidthResSets.add(new ResSet(getDrawable(R.drawable.base_draw_graph_width_2_unpress),
                getDrawable(R.drawable.base_draw_graph_width_2_press, true),
                widthGroupId, null,
                v -> onItemClick(widthGroupId, paintSizeSmall)));
        lineWidthResSets.add(new ResSet(getDrawable(R.drawable.base_draw_graph_width_3_unpress),
                getDrawable(R.drawable.base_draw_graph_width_3_press, true),
                widthGroupId, null,
                v -> onItemClick(widthGroupId, paintSizeMedium)));

        List<ResSet> resSets = new ArrayList<>();
        resSets.addAll(imgResSets);
        resSets.addAll(lineWidthResSets);
        // Worked example: 9 shapes plus 4 widths gives 13, the position of the first colour item,
        // which handleColorAllChangeRst adds to palette indexes.
        colorStartIndex = resSets.size();
        // appends the color group to the shape and width groups
        setResSetsMergeColors(resSets, colorGroupId, color -> onItemClick(colorGroupId, color));

        setSelectMode(3);
        setContentPadding(0, 0, 0, 4);
        createView();

        // Position 0 is the StraightLine shape and position 10 is the second width item, since 9
        // is dotted, so the menu opens with a straight line at width 2 checked.
        updateCheckedIndex(0);
        updateCheckedIndex(10);

        // A fresh StraightLine model, separate from the one in models, is flagged as the initial
        // drawable and passed to the subclass hook, matching the shape checked above.
        OnShapeChangeModel onChangeShape = new OnShapeChangeModel(LPConstants.ShapeType.StraightLine, R.drawable.base_ic_graph_line_unpress, R.drawable.base_ic_graph_line_press);
        onChangeShape.setInitDrawable(true);
        initDefaultDrawable(onChangeShape);
    }

    /**
     * The object's type depends on the group: an OnShapeChangeModel for shapes, a boxed Float for
     * widths and a boxed Integer for colours. Any id other than the shape and width ids is treated
     * as a colour, and a mismatched type throws ClassCastException.
     */
    private void onItemClick(int resSetGroupId, Object object) {
        if (resSetGroupId == imgGroupId) {
            onChangeShape((OnShapeChangeModel) object);
        } else if (resSetGroupId == widthGroupId) {
            onChangeWidth(new WidthSelectData(BaseUIConstant.SelectSrc.Graph, (float) object));
        } else {
            onChangeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Graph, (int) object));
        }
    }

    @Override
    protected void initViewDataHashMap() {
        // Adds one layout entry per group id; the numeric arguments are passed to GroupViewData as
        // they stand.
        HashMap<Integer, GroupViewData> viewdata = new HashMap<>();
        viewdata.put(imgGroupId, new GroupViewData(context, 140, 38, 32, 32, 3));
        viewdata.put(widthGroupId, new GroupViewData(context, 130, 32, 24, 32, 4));
        viewdata.put(colorGroupId, new GroupViewData(context, 130, 32, 24, 24, 4));
        viewDataHashMap = viewdata;
    }

    /**
     * The colour items are made with the others (in the constructor): true the first time it is
     * called (at the first show), when a subclass may start following the room's pen colour.
     */
    protected boolean initColorsSelect() {
        // Returns true only on the first call; the flag then stays set, so every later call
        // returns false.
        boolean first = !colorsSelectInit;
        colorsSelectInit = true;
        return first;
    }

    /**
     * The room's pen colour changed for everyone (a colour string): that colour is checked and chosen.
     */
    protected void handleColorAllChangeRst(String color) {
        // Worked example: if getPaintColorIndex returns palette index 2, list position 13 + 2 = 15
        // is checked. A negative index leaves the check unchanged, but the colour is still
        // forwarded below.
        int index = getPaintColorIndex(color);
        if (index >= 0) {
            updateCheckedIndex(colorStartIndex + index);
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // an empty one.
        onChangeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Graph, Color.parseColor(color)));
    }

    @Override
    public void show(View targetView) {
        // Marks the colour items as initialised on the first show; the returned flag is not used
        // here.
        initColorsSelect();
        showWithViewOfDirection(targetView, -1);
    }

    /**
     * A non-static inner class, so its constructor can call the enclosing window's getDrawable;
     * each instance is therefore tied to one window.
     */
    public class OnShapeChangeModel {
        LPConstants.ShapeType shapeType;
        Drawable normalDrawable;
        Drawable selectDrawable;
        /**
         * Stays false for the models in the menu; only the default model built in the constructor
         * sets it.
         */
        boolean isInitDrawable = false;

        public OnShapeChangeModel(LPConstants.ShapeType shapeType, int normalDrawableRes, int selectDrawableRes) {
            this.shapeType = shapeType;
            selectDrawable = getDrawable(selectDrawableRes, true);
            normalDrawable = getDrawable(normalDrawableRes);
        }

        public Drawable getNormalDrawable() {
            return normalDrawable;
        }

        public Drawable getSelectDrawable() {
            return selectDrawable;
        }

        public LPConstants.ShapeType getShapeType() {
            return shapeType;
        }

        public boolean isInitDrawable() {
            return isInitDrawable;
        }

        public void setInitDrawable(boolean initDrawable) {
            isInitDrawable = initDrawable;
        }
    }

    protected abstract void onChangeShape(OnShapeChangeModel shapeClick);

    protected abstract void onChangeColor(ColorSelectData colorSelect);

    protected abstract void onChangeWidth(WidthSelectData widthSelect);

    /**
     * Runs while the base constructor is still executing, so a subclass's own field initializers
     * have not run yet when it is called.
     */
    protected abstract void initDefaultDrawable(OnShapeChangeModel model);
}
