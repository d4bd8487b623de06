package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The room's award layer: the award animation is shown in it.
 */
public class AwardView extends FrameLayout {

    public AwardView(Context context) {
        super(context);
    }

    public AwardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AwardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
