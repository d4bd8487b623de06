package com.baijiayun.liveuibase.widgets.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A popup that arranges its items (ResSet: icon, optional text and dot) in rows, group by group:
 * each group's GroupViewData (viewDataHashMap, filled by initViewDataHashMap; key -1 for items of
 * no group) gives its row width, item size and items per row. Disabled items are left out. With a
 * select mode, one item of each group is checked (its select drawable shown). A subclass may give
 * its own content view instead (createView(view, false)).
 * <p>
 * showWithViewOfDirection places it by the anchor: in direction mode 0 (default) beside it, -1 to
 * the left and 1 to the right, centred on it; in mode 1 above (-1) or below (1) it, starting at its
 * left edge, or centred on it for -2/2; in mode 2 above or below it, centred on the screen. The
 * custom offset (dp) is added. A lifecycle given to the constructor dismisses it on destroy.
 */
public abstract class BaseAutoArrangePopupWindow extends PopupWindow implements LifecycleObserver {

    /**
     * An item: its icon (and icon when checked), text, dot drawable, group and click listener.
     */
    public static class ResSet {
        public Drawable normalDrawable;
        public Drawable selectDrawable;
        public String text;
        public Drawable dotDrawable;
        public int groupId = -1;
        public View.OnClickListener clickListener;
        public boolean isEnable = true;
        public boolean isShowDot;

        public ResSet(Drawable drawable, String text, View.OnClickListener clickListener) {
            this(drawable, drawable, -1, text, clickListener);
        }

        public ResSet(Drawable drawable, String text, Drawable dotDrawable, View.OnClickListener clickListener) {
            this(drawable, text, clickListener);
            this.dotDrawable = dotDrawable;
        }

        public ResSet(Drawable normalDrawable, Drawable selectDrawable, int groupId, String text, View.OnClickListener clickListener) {
            this.normalDrawable = normalDrawable;
            this.selectDrawable = selectDrawable;
            this.groupId = groupId;
            this.text = text;
            this.clickListener = clickListener;
        }
    }

    /**
     * How a group is laid out (dp): its row width, an item's height, the icon's width and height,
     * and how many items a row holds (each item is lineWidth / lineCount wide).
     */
    public static class GroupViewData {
        public final int lineWidth;
        public final int itemWidth;
        public final int itemHeight;
        public final int iconWidth;
        public final int iconHeight;
        public final int lineCount;

        public GroupViewData(Context context, int lineWidth, int itemHeight, int iconWidth, int iconHeight, int lineCount) {
            this.lineWidth = DisplayUtils.dip2px(context, lineWidth);
            this.itemWidth = this.lineWidth / lineCount;
            this.itemHeight = DisplayUtils.dip2px(context, itemHeight);
            this.iconWidth = DisplayUtils.dip2px(context, iconWidth);
            this.iconHeight = DisplayUtils.dip2px(context, iconHeight);
            this.lineCount = lineCount;
        }
    }

    public interface OnColorClickListener {
        void onColorClick(int color);
    }

    protected Context context;
    protected HashMap<Integer, GroupViewData> viewDataHashMap = new HashMap<>();
    private final List<ResSet> resSets = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    private final List<ResSet> itemResSets = new ArrayList<>();
    private int selectMode;
    private int directionMode;
    private boolean showShadow;
    private int lineTopMargin;
    private final int[] contentPadding = new int[4];
    private int customOffsetX;
    private int customOffsetY;

    public BaseAutoArrangePopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
    }

    public BaseAutoArrangePopupWindow(Context context, Lifecycle lifecycle) {
        this(context);
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onLifecycleDestroy() {
        dismiss();
    }

    protected abstract void initViewDataHashMap();

    public abstract void show(View anchor);

    protected Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * The drawable, tinted with the theme's product colour when tinted is true (a checked icon).
     */
    protected Drawable getDrawable(int resId, boolean tinted) {
        Drawable drawable = getDrawable(resId);
        if (tinted && drawable != null) {
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color));
        }
        return drawable;
    }

    protected void setResSets(ResSet[] resSets) {
        this.resSets.clear();
        this.resSets.addAll(Arrays.asList(resSets));
    }

    /**
     * The items, then one colour dot (checked: ringed) per pen colour of the toolbar in the colour group.
     */
    protected void setResSetsMergeColors(List<ResSet> resSets, int colorGroupId, OnColorClickListener listener) {
        this.resSets.clear();
        this.resSets.addAll(resSets);
        int ring = DisplayUtils.dip2px(context, 2);
        for (String value : context.getResources().getStringArray(R.array.toolbar_paint_color)) {
            int color = Color.parseColor(value);
            Drawable normal = new DrawableBuilder().oval().solidColor(color).build();
            Drawable select = new DrawableBuilder().oval().solidColor(color)
                    .strokeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                    .strokeWidth(ring).build();
            this.resSets.add(new ResSet(normal, select, colorGroupId, null, v -> listener.onColorClick(color)));
        }
    }

    /**
     * 0 (default): nothing is shown checked; 3: one item of each group is checked.
     */
    protected void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    protected void setDirectionMode(int directionMode) {
        this.directionMode = directionMode;
    }

    protected void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    /**
     * The space (px) above each row after the first.
     */
    protected void setLineTopMargin(int lineTopMargin) {
        this.lineTopMargin = lineTopMargin;
    }

    /**
     * Padding (dp) around the arranged items.
     */
    protected void setContentPadding(int left, int top, int right, int bottom) {
        contentPadding[0] = DisplayUtils.dip2px(context, left);
        contentPadding[1] = DisplayUtils.dip2px(context, top);
        contentPadding[2] = DisplayUtils.dip2px(context, right);
        contentPadding[3] = DisplayUtils.dip2px(context, bottom);
    }

    /**
     * An offset (dp) added to where showWithViewOfDirection places the popup.
     */
    public void initCustomOffset(int xDp, int yDp) {
        customOffsetX = DisplayUtils.dip2px(context, xDp);
        customOffsetY = DisplayUtils.dip2px(context, yDp);
    }

    /**
     * Arranges the enabled items, group by group, on the theme's window background.
     */
    protected void createView() {
        initViewDataHashMap();
        itemViews.clear();
        itemResSets.clear();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(contentPadding[0], contentPadding[1], contentPadding[2], contentPadding[3]);
        Map<Integer, List<ResSet>> groups = new LinkedHashMap<>();
        for (ResSet resSet : resSets) {
            if (resSet.isEnable) {
                groups.computeIfAbsent(resSet.groupId, k -> new ArrayList<>()).add(resSet);
            }
        }
        for (Map.Entry<Integer, List<ResSet>> group : groups.entrySet()) {
            GroupViewData viewData = viewDataHashMap.get(group.getKey());
            if (viewData == null) {
                viewData = viewDataHashMap.get(-1);
            }
            LinearLayout line = null;
            List<ResSet> items = group.getValue();
            for (int i = 0; i < items.size(); i++) {
                if (i % viewData.lineCount == 0) {
                    line = new LinearLayout(context);
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(viewData.lineWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lineParams.topMargin = content.getChildCount() == 0 ? 0 : lineTopMargin;
                    content.addView(line, lineParams);
                }
                line.addView(createItemView(items.get(i), viewData), new LinearLayout.LayoutParams(viewData.itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        createView(content, true);
    }

    /**
     * Makes view the popup's content (on the theme's window background when themeBackground is true)
     * and measures it.
     */
    protected void createView(View view, boolean themeBackground) {
        if (themeBackground) {
            view.setBackground(ThemeDataUtil.getCommonWindowBg(context));
        }
        if (showShadow) {
            setElevation(DisplayUtils.dip2px(context, 4));
        }
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(view);
    }

    private View createItemView(ResSet resSet, GroupViewData viewData) {
        FrameLayout item = new FrameLayout(context);
        item.setMinimumHeight(viewData.itemHeight);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(resSet.normalDrawable);
        column.addView(icon, new LinearLayout.LayoutParams(viewData.iconWidth, viewData.iconHeight));
        if (resSet.text != null) {
            TextView text = new TextView(context);
            text.setText(resSet.text);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
            column.addView(text);
        }
        item.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (resSet.isShowDot && resSet.dotDrawable != null) {
            View dot = new View(context);
            dot.setBackground(resSet.dotDrawable);
            int size = DisplayUtils.dip2px(context, 6);
            item.addView(dot, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }
        int index = resSets.indexOf(resSet);
        item.setOnClickListener(v -> {
            updateCheckedIndex(index);
            if (resSet.clickListener != null) {
                resSet.clickListener.onClick(v);
            }
        });
        item.setTag(icon);
        itemViews.add(item);
        itemResSets.add(resSet);
        return item;
    }

    /**
     * Checks the item at index (among all items) and unchecks the others of its group; nothing in select mode 0.
     */
    protected void updateCheckedIndex(int index) {
        if (selectMode == 0) {
            return;
        }
        int groupId = resSets.get(index).groupId;
        for (int i = 0; i < itemViews.size(); i++) {
            ResSet resSet = itemResSets.get(i);
            if (resSet.groupId == groupId) {
                boolean checked = resSets.indexOf(resSet) == index;
                itemViews.get(i).setSelected(checked);
                ((ImageView) itemViews.get(i).getTag()).setImageDrawable(checked ? resSet.selectDrawable : resSet.normalDrawable);
            }
        }
    }

    protected void showWithViewOfDirection(View anchor, int direction) {
        View content = getContentView();
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x;
        int y;
        if (directionMode == 0) {
            x = direction < 0 ? location[0] - width : location[0] + anchor.getWidth();
            y = location[1] + (anchor.getHeight() - height) / 2;
        } else {
            y = direction < 0 ? location[1] - height : location[1] + anchor.getHeight();
            if (directionMode == 2) {
                x = (DisplayUtils.getScreenWidthPixels(context) - width) / 2;
            } else if (Math.abs(direction) == 2) {
                x = location[0] + (anchor.getWidth() - width) / 2;
            } else {
                x = location[0];
            }
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, x + customOffsetX, y + customOffsetY);
    }
}
