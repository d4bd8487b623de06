package com.baijiayun.liveuibase.widgets.focus;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.base.BaseWindow;

/**
 * A button-like layout for key navigation: it takes focus itself (its children do not), clicks,
 * and is outlined while focused.
 */
public class FocusConstraintLayout extends ConstraintLayout {

    public FocusConstraintLayout(Context context) {
        this(context, null);
    }

    public FocusConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setForeground(BaseWindow.getCommonFocusableDrawable(context, Color.TRANSPARENT));
    }
}
