/*
 * Shows a row of equal-width tabs, one per menu of a MenuAdapter, and opens the tapped menu's
 * panel in a full-screen PopupWindow anchored just below the row. The popup is built once on first
 * use and then reused: each tap only swaps the panel inside it and recolours the tabs.
 * openPosition is the state the methods share. Every way of closing the popup ends in
 * onPanelClosed, which clears openPosition and tells the listener.
 */
package com.nj.baijiayun.module_common.widget.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A row of menu tabs. Tapping a tab drops its panel down over the screen below the row; tapping
 * the open tab again, or the dimmed area under the panel, closes it.
 */
public class DropDownMenu extends LinearLayout {
    private static final int TAB_COLOR = 0xFF333333;
    private static final int OPEN_TAB_COLOR = 0xFF1E88E5;

    private MenuAdapter menuAdapter;
    private OnStateChangeListener stateChangeListener;
    private PopupWindow popupWindow;
    private FrameLayout panelContainer;
    /**
     * -1 means no panel is open. showPanel sets it and onPanelClosed resets it.
     */
    private int openPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Builds one tab per menu of the adapter.
     */
    public void setMenuAdapter(MenuAdapter menuAdapter) {
        // Closes any open panel while the old adapter and tabs are still in place, so the open tab
        // is reset with its own title.
        closeMenu();
        this.menuAdapter = menuAdapter;
        removeAllViews();
        // 12 dp in pixels, used as the tabs' top and bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < menuAdapter.getMenuCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(menuAdapter.getMenuTitle(i) + " ▾");
            tab.setTextColor(TAB_COLOR);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(v -> onTabClick(position));
            // Width 0 with weight 1 makes every tab take an equal share of the row.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setStateChangeListener(OnStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public void closeMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void onTabClick(int position) {
        // Tapping the open tab closes the menu. The dismiss listener then resets the tab and
        // openPosition.
        if (position == openPosition) {
            closeMenu();
            return;
        }
        // Switching to another tab while one is open only swaps the panel.
        boolean wasOpen = openPosition >= 0;
        // showPanel must run first, because on the first tap it creates popupWindow.
        showPanel(position);
        if (!wasOpen) {
            // The listener hears true only when the menu opens from closed, not when the panel is
            // swapped.
            popupWindow.showAsDropDown(this);
            if (stateChangeListener != null) {
                stateChangeListener.onStateChange(true);
            }
        }
    }

    private void showPanel(int position) {
        if (popupWindow == null) {
            panelContainer = new FrameLayout(getContext());
            FrameLayout dim = new FrameLayout(getContext());
            // Half-transparent black covers the screen under the panel, and a tap on it closes the
            // menu.
            dim.setBackgroundColor(0x88000000);
            dim.setOnClickListener(v -> closeMenu());
            dim.addView(panelContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            panelContainer.setBackgroundColor(Color.WHITE);
            // A clickable panel takes taps itself, so taps inside the panel don't reach the dim
            // layer and close the menu.
            panelContainer.setClickable(true);
            popupWindow = new PopupWindow(dim, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            // A focusable popup takes key events, so the back key dismisses it.
            popupWindow.setFocusable(true);
            // Closing by tab, dim layer, back key or an outside touch all end here.
            popupWindow.setOnDismissListener(this::onPanelClosed);
        }
        // Resets the previous tab first. With -1 nothing happens, because setTabOpen ignores
        // out-of-range positions.
        setTabOpen(openPosition, false);
        openPosition = position;
        setTabOpen(position, true);
        panelContainer.removeAllViews();
        View panel = menuAdapter.getView(position, panelContainer);
        // A panel the adapter hands back may still sit in another parent. addView would throw for
        // a child that already has a parent, so it is detached first.
        if (panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        panelContainer.addView(panel);
    }

    private void onPanelClosed() {
        setTabOpen(openPosition, false);
        openPosition = -1;
        if (stateChangeListener != null) {
            stateChangeListener.onStateChange(false);
        }
    }

    private void setTabOpen(int position, boolean open) {
        // Also covers the -1 of a closed menu.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        TextView tab = (TextView) getChildAt(position);
        tab.setTextColor(open ? OPEN_TAB_COLOR : TAB_COLOR);
        // For example, an open tab "Price" reads "Price ▴" in the open colour, and reads "Price ▾"
        // again when it closes.
        tab.setText(menuAdapter.getMenuTitle(position) + (open ? " ▴" : " ▾"));
    }

    public interface OnStateChangeListener {
        void onStateChange(boolean isOpen);
    }
}
