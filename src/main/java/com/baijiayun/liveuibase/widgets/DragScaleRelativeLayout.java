package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A relative layout the user can drag inside its parent.
 */
public class DragScaleRelativeLayout extends RelativeLayout {
    private final DragTouchHelper dragTouchHelper = new DragTouchHelper(this);

    public DragScaleRelativeLayout(Context context) {
        super(context);
    }

    public DragScaleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragScaleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragTouchHelper.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return dragTouchHelper.onTouchEvent(event);
    }
}
