/*
 * Shows filter options as tags that wrap across lines and lets the user select them by tapping.
 * The ids of the selected options go to the callback when the confirm button is pressed. setData
 * rebuilds the tags, and each tag's click listener edits the shared selectedIds list and repaints
 * tags through showSelected. singleChoice is read at tap time, so changing it affects later taps
 * without rebuilding. Confirming with nothing selected reports an empty list.
 */
package com.nj.baijiayun.module_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter options shown as tags that toggle on tap, and a confirm button that reports the ids of
 * the selected options. In single-choice mode tapping an option un-picks the others.
 */
public class FilterView extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private static final int NORMAL_COLOR = 0xFF333333;

    private final FlexboxLayout tagsLayout;
    private final List<FilterItem> items = new ArrayList<>();
    /**
     * Holds the selected ids in the order they were picked. The contains check before each add
     * keeps an id from being listed twice.
     */
    private final List<Integer> selectedIds = new ArrayList<>();
    private CallBack callBack;
    private boolean singleChoice;

    public FilterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        tagsLayout = new FlexboxLayout(context);
        // Wrapping lets tags flow onto new lines instead of being squeezed into one row.
        tagsLayout.setFlexWrap(FlexWrap.WRAP);
        addView(tagsLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView confirmView = new TextView(context);
        // Confirm label.
        confirmView.setText("确定");
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setTextColor(Color.WHITE);
        confirmView.setBackgroundColor(SELECTED_COLOR);
        confirmView.setPadding(0, dp(10), 0, dp(10));
        confirmView.setOnClickListener(v -> {
            if (callBack != null) {
                // The callback gets a copy, so it cannot change the view's selection by editing
                // the list.
                callBack.onSelected(new ArrayList<>(selectedIds));
            }
        });
        LayoutParams confirmParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmParams.topMargin = dp(12);
        addView(confirmView, confirmParams);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    /**
     * Shows the options; earlier selections are cleared.
     */
    public void setData(List<FilterItem> data) {
        // Everything from the previous data is dropped before the new tags are built, so no
        // earlier selection survives.
        items.clear();
        selectedIds.clear();
        tagsLayout.removeAllViews();
        // With null data the view is left with no tags.
        if (data == null) {
            return;
        }
        items.addAll(data);
        for (FilterItem item : items) {
            TextView tag = new TextView(getContext());
            tag.setText(item.getName());
            tag.setPadding(dp(12), dp(6), dp(12), dp(6));
            // Each listener captures its own item and tag.
            tag.setOnClickListener(v -> {
                if (selectedIds.contains(item.getId())) {
                    // Integer.valueOf is needed here because remove(int) would remove by position.
                    // For example, with selectedIds [7, 3], remove(3) would look for index 3
                    // instead of the value 3.
                    selectedIds.remove(Integer.valueOf(item.getId()));
                } else {
                    // In single-choice mode, every tag is repainted as unselected before the new
                    // id is added, so only the tapped tag ends up highlighted.
                    if (singleChoice) {
                        selectedIds.clear();
                        for (int i = 0; i < tagsLayout.getChildCount(); i++) {
                            showSelected((TextView) tagsLayout.getChildAt(i), false);
                        }
                    }
                    selectedIds.add(item.getId());
                }
                // The tag's look follows the list, covering both the select and the unselect
                // branches.
                showSelected(tag, selectedIds.contains(item.getId()));
            });
            showSelected(tag, false);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, dp(10), dp(10));
            tagsLayout.addView(tag, params);
        }
    }

    private void showSelected(TextView tag, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(4));
        // A fresh background is made for each paint. The 1 is in pixels, not dp.
        background.setStroke(1, selected ? SELECTED_COLOR : 0xFFDDDDDD);
        tag.setBackground(background);
        tag.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates; for example, 12 dp at density 2.5 gives 30.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface CallBack {
        /**
         * The ids of the selected options, in the order they were picked.
         */
        void onSelected(List<Integer> selectIds);
    }

    /**
     * One option: the id reported when it is selected and the name shown on its tag.
     */
    public static class FilterItem {
        private final int id;
        private final String name;

        public FilterItem(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
