package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The state text view of the common widgets (the same view as {@link com.baijiayun.liveuibase.widgets.StateTextView}).
 */
public class StateTextView extends com.baijiayun.liveuibase.widgets.StateTextView {

    public StateTextView(Context context) {
        super(context);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
