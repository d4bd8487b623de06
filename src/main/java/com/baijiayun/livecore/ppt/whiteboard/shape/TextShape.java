/*
 * A text drawn in FILL style with its baseline starting at the first point; it draws nothing until
 * both a text and a point are set.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baijiayun.livecore.context.LPConstants;

/**
 * A text written at its point, in the paint's text size.
 */
public class TextShape extends Shape {

    private String text;

    public TextShape() {
        setShapeType(LPConstants.ShapeType.Text);
        getPaint().setStyle(Paint.Style.FILL);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public RectF getBounds() {
        PointF point = getPoints().get(0);
        float width = getPaint().measureText(text == null ? "" : text);
        // The box reaches one text size above the baseline and the measured width to the right; a
        // null text measures zero wide, and a shape with no point throws.
        return new RectF(point.x, point.y - getPaint().getTextSize(), point.x + width, point.y);
    }

    @Override
    public void draw(Canvas canvas) {
        if (text != null && !getPoints().isEmpty()) {
            canvas.drawText(text, getPoints().get(0).x, getPoints().get(0).y, getPaint());
        }
    }
}
