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
    private boolean forceNotConsume;

    public DragScaleRelativeLayout(Context context) {
        super(context);
    }

    public DragScaleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragScaleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * While set, the layout neither takes a gesture from its children nor drags itself: touches
     * go on as if it were a plain relative layout.
     */
    public void setForceNotConsume(boolean forceNotConsume) {
        this.forceNotConsume = forceNotConsume;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (forceNotConsume) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragTouchHelper.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (forceNotConsume) {
            return super.onTouchEvent(event);
        }
        return dragTouchHelper.onTouchEvent(event);
    }
}
