package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Paint;

/**
 * A shape on a whiteboard: its id, the paint it is drawn with, and whether it is only the trace
 * of a pen hovering before it draws. Its geometry and drawing come with the whiteboard (Live
 * core III).
 */
public class Shape {

    public String id;
    public boolean isHoverTrace;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint getPaint() {
        return paint;
    }
}
