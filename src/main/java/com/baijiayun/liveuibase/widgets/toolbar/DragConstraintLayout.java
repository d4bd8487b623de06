/*
 * A ConstraintLayout that passes its touches to a DragTouchHelper bound to itself, both before its
 * children see them and when it handles them itself.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.widgets.DragTouchHelper;
/**
 * A constraint layout (the brush menu) the user can drag inside its parent.
 */
public class DragConstraintLayout extends ConstraintLayout {
    private final DragTouchHelper dragTouchHelper = new DragTouchHelper(this);

    public DragConstraintLayout(Context context) {
        super(context);
    }

    public DragConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper sees each event first; once it intercepts, children get a cancel and the
        // gesture comes to onTouchEvent.
        return dragTouchHelper.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper's return decides whether the layout keeps receiving the gesture.
        return dragTouchHelper.onTouchEvent(event);
    }
}
