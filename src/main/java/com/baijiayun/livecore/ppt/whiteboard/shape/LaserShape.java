package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baijiayun.livecore.context.LPConstants;

/**
 * The laser pointer's mark, shown for a moment and not kept: a dot at its latest point.
 */
public class LaserShape extends Shape {

    public LaserShape() {
        setShapeType(LPConstants.ShapeType.Mouse);
        getPaint().setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!getPoints().isEmpty()) {
            PointF point = getPoints().get(getPoints().size() - 1);
            canvas.drawCircle(point.x, point.y, Math.max(getPaint().getStrokeWidth(), 8), getPaint());
        }
    }
}
