/*
 * Lets a touch go down to the children until it moves more than the touch slop. From then on
 * onInterceptTouchEvent returns true and the rest of the gesture comes to onTouchEvent. Both paths
 * start in actionDown, which records the raw down point and the layout's left and top. Each move
 * sets the position to the start plus the total raw delta, clamped to the area. Up or cancel
 * clears dragging for the next gesture.
 */
package com.baijiayun.groupclassui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A relative layout the user drags inside an area of the given size (setDragParams, the size of the
 * layer holding it): a tap still reaches its children, a move past the touch slop drags the whole
 * layout. It is placed by its FrameLayout margins from the top start corner, and each move is told
 * to the OnUpdateLayoutParamsListener.
 */
public class DragRelativeLayout extends RelativeLayout {

    public interface OnUpdateLayoutParamsListener {
        void onUpdateLayoutParams(int x, int y, int width, int height);

        void onActionDown();
    }

    private OnUpdateLayoutParamsListener onUpdateLayoutParamsListener;
    private final int touchSlop;
    private int maxWidth;
    private int maxHeight;
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    /**
     * Set within one gesture once the slop is passed; reset on every down.
     */
    private boolean dragging;

    public DragRelativeLayout(Context context) {
        this(context, null);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The size of the area the layout stays in.
     */
    public void setDragParams(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public void setOnUpdateLayoutParamsListener(OnUpdateLayoutParamsListener onUpdateLayoutParamsListener) {
        this.onUpdateLayoutParamsListener = onUpdateLayoutParamsListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                actionDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // With a slop of 16, a 20px move sets dragging. The |= keeps it set even if the
                // finger comes back within the slop.
                dragging |= Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the child, which receives a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down reaches here when no child took it, so dragging works on empty space too.
                actionDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The new position comes from the total delta since the down, not from step
                // deltas. With startX 100, down at 300 and the finger now at 350, x is 150.
                moveTo(startX + (int) (event.getRawX() - downX), startY + (int) (event.getRawY() - downY));
                return true;
            default:
                // Up, cancel and any other action end the drag.
                dragging = false;
                return true;
        }
    }

    private void actionDown(MotionEvent event) {
        downX = event.getRawX();
        downY = event.getRawY();
        startX = getLeft();
        startY = getTop();
        dragging = false;
        if (onUpdateLayoutParamsListener != null) {
            onUpdateLayoutParamsListener.onActionDown();
        }
    }

    private void moveTo(int x, int y) {
        // Only FrameLayout parameters carry the margins used here; any other kind leaves the
        // layout where it is.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        // A size of 0 (setDragParams never called) falls back to the parent's current size.
        int areaWidth = maxWidth > 0 ? maxWidth : ((ViewGroup) getParent()).getWidth();
        int areaHeight = maxHeight > 0 ? maxHeight : ((ViewGroup) getParent()).getHeight();
        // In a 1000px area, a 300px layout at x 800 is clamped to 700, and x -20 becomes 0. A
        // layout wider than the area stays at 0.
        x = Math.max(0, Math.min(x, areaWidth - getWidth()));
        y = Math.max(0, Math.min(y, areaHeight - getHeight()));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // Top-start gravity makes the margins count from the top-left corner; right and bottom
        // margins are zeroed so they add no offset.
        params.gravity = Gravity.TOP | Gravity.START;
        params.leftMargin = x;
        params.topMargin = y;
        params.rightMargin = 0;
        params.bottomMargin = 0;
        setLayoutParams(params);
        if (onUpdateLayoutParamsListener != null) {
            // The listener gets the clamped position, not the raw one.
            onUpdateLayoutParamsListener.onUpdateLayoutParams(x, y, getWidth(), getHeight());
        }
    }
}
