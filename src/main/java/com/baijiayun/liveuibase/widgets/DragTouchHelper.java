/*
 * onInterceptTouchEvent records the down point and decides when a gesture becomes a drag, and
 * onTouchEvent moves the view by changing its translation. Raw screen coordinates are used because
 * the view itself moves, which would shift view-relative coordinates. After each move the
 * reference point is reset, so each step applies only the change since the previous event.
 */
package com.baijiayun.liveuibase.widgets;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves a view with the finger inside its parent (the drag of the draggable layouts).
 */
public class DragTouchHelper {
    private final View view;
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;

    public DragTouchHelper(View view) {
        this.view = view;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    /** True once the finger has moved past the touch slop, so the layout takes the gesture from its children. */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Uses |= so a drag stays on for the rest of the gesture even if the finger returns
            // near its start; only a down clears it.
            dragging |= Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop;
        }
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Returning true on down lets the view receive the following moves when no child
                // took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) view.getParent();
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (parent != null) {
                    // Clamps the new left edge into the parent. Example: left 100, translation 0,
                    // dx 50, parent 400 wide, view 300 wide gives a maximum of 100, so 150 clamps
                    // to 100 and dx becomes 0.
                    dx = clamp(view.getLeft() + view.getTranslationX() + dx, 0, parent.getWidth() - view.getWidth()) - view.getLeft() - view.getTranslationX();
                    dy = clamp(view.getTop() + view.getTranslationY() + dy, 0, parent.getHeight() - view.getHeight()) - view.getTop() - view.getTranslationY();
                }
                view.setTranslationX(view.getTranslationX() + dx);
                view.setTranslationY(view.getTranslationY() + dy);
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            default:
                // Up, cancel and other actions end the drag.
                dragging = false;
                return true;
        }
    }

    private static float clamp(float value, float min, float max) {
        // When the view is larger than its parent, max is below min, and Math.max(min, max) pins
        // the value to min.
        return Math.max(min, Math.min(Math.max(min, max), value));
    }
}
