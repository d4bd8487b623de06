package com.baijiayun.livecore.ppt.util;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape;

import java.util.ArrayList;
import java.util.Locale;

public class LPShapeConverter {

    /**
     * The message form of a shape drawn on a board of the given size and offset: its id, type,
     * colour, stroke width, text and its points as shares of the board. {@code isFull} 1 sends the
     * whole shape, 0 a part of a stroke (the stroke as grown so far: the room keeps the grown
     * shape).
     */
    public static LPShapeModel getModelFromShape(Shape shape, int viewWidth, int viewHeight, int offsetWidth,
                                                 int offsetHeight, int isFull) {
        LPShapeModel model = new LPShapeModel();
        model.id = shape.id;
        model.strokeStyle = getColorHex(shape.getPaint().getColor());
        model.setShapeType(shape.getShapeType());
        model.lineWidth = shape.getPaint().getStrokeWidth();
        model.userRole = shape.getUserRole();
        if (shape instanceof TextShape) {
            model.text = ((TextShape) shape).getText();
            model.fontSize = (int) shape.getPaint().getTextSize();
        }
        model.points = new ArrayList<>();
        for (PointF point : shape.getPoints()) {
            LPShapeModel.Point share = new LPShapeModel.Point();
            share.x = (point.x - offsetWidth) / viewWidth;
            share.y = (point.y - offsetHeight) / viewHeight;
            model.points.add(share);
        }
        return model;
    }

    /**
     * The shape of a message, on a board of the given size.
     */
    public static Shape getShapeFromModel(LPShapeModel model, int viewWidth, int viewHeight) {
        LPConstants.ShapeType type = model.getShapeType();
        Shape shape = type == LPConstants.ShapeType.Text ? new TextShape()
                : type == LPConstants.ShapeType.Mouse ? new LaserShape()
                : type == null || type == LPConstants.ShapeType.Doodle || type == LPConstants.ShapeType.MarkerDoodle
                ? new DoodleShape() : new Shape();
        if (type != null) {
            shape.setShapeType(type);
        }
        shape.id = model.id;
        shape.setUserRole(model.userRole);
        shape.getPaint().setColor(TextUtils.isEmpty(model.strokeStyle) ? Color.BLACK : Color.parseColor(model.strokeStyle));
        shape.getPaint().setStrokeWidth(model.lineWidth);
        if (shape instanceof TextShape) {
            ((TextShape) shape).setText(model.text);
            shape.getPaint().setTextSize(model.fontSize);
        }
        if (model.points != null) {
            for (LPShapeModel.Point point : model.points) {
                shape.addPoint(point.x * viewWidth, point.y * viewHeight);
            }
        }
        return shape;
    }

    /**
     * "#rrggbb" of an ARGB colour (alpha left out).
     */
    public static String getColorHex(int color) {
        return String.format(Locale.US, "#%06x", color & 0xFFFFFF);
    }
}
