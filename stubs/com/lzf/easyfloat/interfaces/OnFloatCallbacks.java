/*
 * Stand-in for the EasyFloat floating-window library's float state callbacks (not served).
 */
package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the EasyFloat floating-window library's float state callbacks (not served).
 */
public interface OnFloatCallbacks {

    /** After show(): whether the float was created; msg says why not, view is null then. */
    void createdResult(boolean isCreated, String msg, View view);

    /** The float became visible (after creation, or when leaving a filtered screen). */
    void show(View view);

    /** The float was hidden because a filtered screen came to the front. */
    void hide(View view);

    /** The float was removed. */
    void dismiss();

    /** Every touch event that reaches the float. */
    void touchEvent(View view, MotionEvent event);

    /** The float is being dragged. */
    void drag(View view, MotionEvent event);

    /** A drag ended. */
    void dragEnd(View view);
}
