/*
 * A FrameLayout with the four standard view constructors, so it can be created in code or inflated
 * from XML with a style. It adds no behaviour of its own.
 */
package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A full-screen layer of the room screen that windows are added to.
 */
public class BaseLayer extends FrameLayout {

    public BaseLayer(Context context) {
        super(context);
    }

    public BaseLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseLayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
