/*
 * Stand-in for the MagicIndicator tab strip library's navigator (not served).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MagicIndicator tab strip library's navigator (not served): a row of the
 * adapter's title views with the adapter's indicator drawn over them. The titles are built when
 * the navigator is set on a MagicIndicator. The first tab starts selected; tapping a title selects
 * it (after the title's own click listener ran), and onPageSelected selects one from outside.
 */
public class CommonNavigator extends FrameLayout {
    private final LinearLayout titleContainer;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean attached;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (attached) {
            rebuild();
        }
    }

    /** The row holding the title views. */
    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    /** Called by MagicIndicator.setNavigator. */
    public void onAttachToMagicIndicator() {
        attached = true;
        rebuild();
    }

    public void onPageSelected(int position) {
        select(position, true);
    }

    private void rebuild() {
        removeAllViews();
        titleContainer.removeAllViews();
        titles.clear();
        indicator = null;
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            TitleHolder holder = new TitleHolder(getContext(), i);
            holder.addView((View) title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            titleContainer.addView(holder, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        selected = Math.max(0, Math.min(selected, count - 1));
        for (int i = 0; i < count; i++) {
            if (i == selected) {
                titles.get(i).onSelected(i, count);
            } else {
                titles.get(i).onDeselected(i, count);
            }
        }
        requestLayout();
    }

    private void select(int position, boolean animate) {
        if (position < 0 || position >= titles.size() || position == selected) {
            return;
        }
        titles.get(selected).onDeselected(selected, titles.size());
        selected = position;
        titles.get(selected).onSelected(selected, titles.size());
        updateIndicator(animate);
    }

    private void updateIndicator(boolean animate) {
        if (indicator == null || selected >= titleContainer.getChildCount()) {
            return;
        }
        View holder = titleContainer.getChildAt(selected);
        indicator.onPageSelected(selected, titleContainer.getLeft() + holder.getLeft(),
                titleContainer.getLeft() + holder.getRight(), animate);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateIndicator(false);
    }

    /** Wraps a title; a tap that ends inside it selects its tab. */
    private class TitleHolder extends FrameLayout {
        private final int index;

        TitleHolder(Context context, int index) {
            super(context);
            this.index = index;
        }

        /**
         * In this stub, a tap that ends inside the holder selects its tab by itself, after the
         * title's own touch and click handling has run. In the MagicIndicator library, tapping a
         * title selects nothing on its own: the selection changes only when onPageSelected is
         * called, usually from the title's click listener through the pager.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            boolean handled = super.dispatchTouchEvent(ev);
            if (ev.getActionMasked() == MotionEvent.ACTION_UP
                    && ev.getX() >= 0 && ev.getX() < getWidth() && ev.getY() >= 0 && ev.getY() < getHeight()) {
                select(index, true);
            }
            return handled;
        }
    }
}
