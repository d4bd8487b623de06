/*
 * Holds one whiteboard shape's points and paint and draws it on a canvas. setShapeType picks fill
 * for the solid rectangle, oval and triangle and stroke for every other type, so a subclass that
 * calls it and then sets a style keeps its own. draw reads only the first and last point for
 * lines, arrows, rectangles, ovals and triangles, and every point for any other type.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baijiayun.livecore.context.LPConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * A shape on a whiteboard: its id, the paint it is drawn with, and whether it is only the trace
 * of a pen hovering before it draws; its type, its points in the board's pixels and the role of
 * the user who drew it. A line, arrow, rectangle, oval or triangle spans its first and last point.
 */
public class Shape {

    public String id;
    public boolean isHoverTrace;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LPConstants.ShapeType shapeType;
    private LPConstants.LPUserType userRole;
    private final List<PointF> points = new ArrayList<>();

    public Shape() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public Paint getPaint() {
        return paint;
    }

    public LPConstants.ShapeType getShapeType() {
        return shapeType;
    }

    public void setShapeType(LPConstants.ShapeType shapeType) {
        this.shapeType = shapeType;
        // Each call resets the style, so a style set earlier is lost: Oval gives STROKE, OvalSolid
        // gives FILL.
        boolean solid = shapeType == LPConstants.ShapeType.RectSolid || shapeType == LPConstants.ShapeType.OvalSolid
                || shapeType == LPConstants.ShapeType.TriangleSolid;
        paint.setStyle(solid ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    public LPConstants.LPUserType getUserRole() {
        return userRole;
    }

    public void setUserRole(LPConstants.LPUserType userRole) {
        this.userRole = userRole;
    }

    public List<PointF> getPoints() {
        return points;
    }

    public void addPoint(float x, float y) {
        points.add(new PointF(x, y));
    }

    /**
     * The box around the shape's points.
     */
    public RectF getBounds() {
        // Starts from the first point, so an empty shape throws IndexOutOfBoundsException, and a
        // single point gives a zero-size box.
        RectF bounds = new RectF(points.get(0).x, points.get(0).y, points.get(0).x, points.get(0).y);
        for (PointF point : points) {
            bounds.union(point.x, point.y);
        }
        return bounds;
    }

    public void draw(Canvas canvas) {
        if (points.isEmpty()) {
            return;
        }
        PointF first = points.get(0);
        PointF last = points.get(points.size() - 1);
        // Ordering the corners lets a drag in any direction draw the same box: from (50,80) to
        // (10,20) gives left 10, top 20, right 50, bottom 80.
        RectF box = new RectF(Math.min(first.x, last.x), Math.min(first.y, last.y), Math.max(first.x, last.x),
                Math.max(first.y, last.y));
        Path path = new Path();
        // A shape with no type is drawn as a doodle; arrows and double arrows draw only the line
        // between the end points.
        switch (shapeType == null ? LPConstants.ShapeType.Doodle : shapeType) {
            case StraightLine:
            case Arrow:
            case DoubleArrow:
                canvas.drawLine(first.x, first.y, last.x, last.y, paint);
                return;
            case Rect:
            case RectSolid:
                canvas.drawRect(box, paint);
                return;
            case Oval:
            case OvalSolid:
                canvas.drawOval(box, paint);
                return;
            case Triangle:
            case TriangleSolid:
                // The apex sits at the top middle of the box and the base along its bottom edge.
                path.moveTo(box.centerX(), box.top);
                path.lineTo(box.right, box.bottom);
                path.lineTo(box.left, box.bottom);
                path.close();
                break;
            default:
                // Moving to the first point and then drawing a line to every point, that one
                // included, traces the stroke; a single point gives a zero-length path.
                path.moveTo(first.x, first.y);
                for (PointF point : points) {
                    path.lineTo(point.x, point.y);
                }
                break;
        }
        canvas.drawPath(path, paint);
    }
}
