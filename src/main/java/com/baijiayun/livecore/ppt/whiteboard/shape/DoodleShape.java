/*
 * A free-hand stroke, drawn by Shape's default case through all its points.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import com.baijiayun.livecore.context.LPConstants;

/**
 * A free-hand stroke.
 */
public class DoodleShape extends Shape {

    public DoodleShape() {
        setShapeType(LPConstants.ShapeType.Doodle);
    }
}
