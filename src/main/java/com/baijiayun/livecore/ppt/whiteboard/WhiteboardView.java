/*
 * A custom view that keeps a page's shapes in an id-keyed map, in insertion order, and draws them
 * in that order with the shape in progress on top. Every touch goes to a GestureDetector for
 * double taps. Drawing happens only when the board is touchable, in ShapeMode and has a send
 * listener; a touch then either erases under the finger or builds `drawing` from finger-down to
 * finger-up. Paint settings are read only when a shape starts, so a change made mid-stroke applies
 * to the next shape. Shapes from the room come through putShape, removeShape and clearShapes,
 * while shapes finished here are put into the map directly.
 */
package com.baijiayun.livecore.ppt.whiteboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPWhiteboardViewInfo;
import com.baijiayun.livecore.ppt.photoview.OnDoubleTapListener;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One page of a whiteboard: which document page it is (its identity), who may draw on it and
 * with what paint, and the shapes on it, drawn in order. In ShapeMode a touchable board draws with
 * the custom shape type (a doodle when none): a doodle goes to the send listener as it is drawn,
 * another shape when the finger lifts, a laser mark as it moves; a text shape waits for its text (ShapeDispatcher
 * sendDrawTextConfirmed). A double tap on a text shape reports it.
 */
public class WhiteboardView extends View {

    /**
     * Half the side of the square hit-tested around a touch. A touch at (100,100) tests the square
     * (88,88) to (112,112).
     */
    private static final float ERASER_RADIUS = 12f;
    private String docId;
    private int page;
    private int layer;
    private boolean touchAble = true;
    private float customShapeStrokeWidth;
    private float shapeStrokeWidth;
    private int shapeColor;
    private int paintTextSize;
    private LPConstants.ShapeType customShapeType;
    private LPConstants.PPTEditMode pptEditMode = LPConstants.PPTEditMode.Normal;
    private LPConstants.LPUserType userRole;
    private boolean enableEraseTeacherPaint;
    private boolean eraseMode;
    private LPShapeSendListener shapeSendListener;
    private OnDoubleTapListener onDoubleTapListener;
    /**
     * The LinkedHashMap keeps insertion order, so shapes draw oldest first. Replacing an id keeps
     * that shape's original position.
     */
    private final Map<String, Shape> shapes = new LinkedHashMap<>();
    /**
     * The shape the finger is drawing now. It stays outside `shapes` until ACTION_UP and is null
     * between strokes.
     */
    private Shape drawing;
    private final GestureDetector gestureDetector;

    public WhiteboardView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Without a listener the double tap is not consumed.
                if (onDoubleTapListener == null) {
                    return false;
                }
                // The first text shape in drawing order whose bounds hold the tap is reported; a
                // tap anywhere else reports the background.
                for (Shape shape : shapes.values()) {
                    if (shape instanceof TextShape && shape.getBounds().contains(e.getX(), e.getY())) {
                        onDoubleTapListener.onDoubleTapOnShape(shape);
                        return true;
                    }
                }
                onDoubleTapListener.onDoubleTapConfirmed();
                return true;
            }
        });
    }

    public List<Shape> getShapes() {
        // A copy, so callers can remove shapes while iterating it.
        return new ArrayList<>(shapes.values());
    }

    public Shape getShape(String shapeId) {
        return shapes.get(shapeId);
    }

    /**
     * Adds the shape, or puts it in place of the one with its id.
     */
    public void putShape(Shape shape) {
        shapes.put(shape.id, shape);
        invalidate();
    }

    public Shape removeShape(String shapeId) {
        Shape removed = shapes.remove(shapeId);
        invalidate();
        return removed;
    }

    public void clearShapes() {
        shapes.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Shape shape : shapes.values()) {
            shape.draw(canvas);
        }
        if (drawing != null) {
            drawing.draw(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, even when drawing is off, so double taps work in any
        // mode.
        gestureDetector.onTouchEvent(event);
        if (!touchAble || pptEditMode != LPConstants.PPTEditMode.ShapeMode || shapeSendListener == null) {
            // The rest of the gesture is claimed only when a double tap listener is waiting;
            // otherwise the touch is left to other views.
            return onDoubleTapListener != null;
        }
        if (eraseMode) {
            eraseAt(event.getX(), event.getY());
            return true;
        }
        // Move and up events with no stroke started are swallowed, for example a gesture begun
        // while drawing was off.
        if (drawing == null && event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawing = newShape();
                drawing.addPoint(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Doodles and laser marks collect every point. Other shapes keep two points, the
                // start and the current one, so the second is moved. A line dragged from (0,0)
                // through (5,5) to (9,9) ends as [(0,0),(9,9)].
                if (drawing instanceof DoodleShape || drawing instanceof LaserShape || drawing.getPoints().size() < 2) {
                    drawing.addPoint(event.getX(), event.getY());
                } else {
                    drawing.getPoints().get(1).set(event.getX(), event.getY());
                }
                break;
            default:
                return true;
        }
        // Laser marks go out on every down, move and up, and doodles go out through sendStroke.
        // Other shapes go out only in finishShape.
        if (drawing instanceof LaserShape) {
            shapeSendListener.laserShapeUpdate(drawing, getWhiteboardViewInfo());
        } else if (drawing instanceof DoodleShape) {
            sendStroke(event.getActionMasked());
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // On up, after the last point has been added and sent, the shape leaves `drawing`.
            finishShape();
        }
        invalidate();
        return true;
    }

    /**
     * The eraser: each shape under the finger goes (a teacher's only where this board may erase
     * them), here and in the room.
     */
    private void eraseAt(float x, float y) {
        RectF touch = new RectF(x - ERASER_RADIUS, y - ERASER_RADIUS, x + ERASER_RADIUS, y + ERASER_RADIUS);
        // It iterates a copy, so removeShape inside the loop does not disturb the iteration.
        for (Shape shape : getShapes()) {
            // A shape goes when its bounds overlap the touch square and at least one holds: this
            // board may erase teacher paint, its user is a teacher, or the shape is not a
            // teacher's.
            if (RectF.intersects(shape.getBounds(), touch) && (enableEraseTeacherPaint || userRole == LPConstants.LPUserType.Teacher
                    || shape.getUserRole() != LPConstants.LPUserType.Teacher)) {
                removeShape(shape.id);
                // Each erasure is reported with this board's doc id and page.
                shapeSendListener.eraseShape(shape, docId, page);
            }
        }
    }

    public boolean isEraseMode() {
        return eraseMode;
    }

    /**
     * While on, a touch in the shape mode erases instead of drawing.
     */
    public void setEraseMode(boolean eraseMode) {
        this.eraseMode = eraseMode;
    }

    private Shape newShape() {
        // With no custom type set, a doodle is drawn.
        LPConstants.ShapeType type = customShapeType == null ? LPConstants.ShapeType.Doodle : customShapeType;
        Shape shape = type == LPConstants.ShapeType.Text ? new TextShape()
                : type == LPConstants.ShapeType.Mouse ? new LaserShape()
                : type == LPConstants.ShapeType.Doodle || type == LPConstants.ShapeType.MarkerDoodle ? new DoodleShape() : new Shape();
        shape.setShapeType(type);
        shape.id = UUID.randomUUID().toString();
        shape.setUserRole(userRole);
        shape.getPaint().setColor(shapeColor);
        // Doodles take shapeStrokeWidth; every other type takes customShapeStrokeWidth.
        shape.getPaint().setStrokeWidth(shape instanceof DoodleShape ? shapeStrokeWidth : customShapeStrokeWidth);
        shape.getPaint().setTextSize(paintTextSize);
        return shape;
    }

    /**
     * A doodle goes as it is drawn: added when it starts, appended to as it grows (the stroke so
     * far), the last part marked the end.
     */
    private void sendStroke(int action) {
        LPWhiteboardViewInfo info = getWhiteboardViewInfo();
        // isEnd is true only for the part sent on finger-up.
        info.isEnd = action == MotionEvent.ACTION_UP;
        if (action == MotionEvent.ACTION_DOWN) {
            // The first part, one point, goes as a new shape flagged hasAppend 1. Each later part
            // goes as an append with the index of its newest point, e.g. index 2 once the stroke
            // has 3 points.
            info.hasAppend = 1;
            shapeSendListener.sendShape(drawing, info);
        } else {
            shapeSendListener.sendShapeAppend(drawing, info, drawing.getPoints().size() - 1);
        }
    }

    private void finishShape() {
        Shape shape = drawing;
        drawing = null;
        if (shape instanceof LaserShape) {
            // Laser marks are not kept in the map and not sent again.
            return;
        }
        shapes.put(shape.id, shape);
        // Doodles were already sent part by part, and text shapes wait for sendDrawTextConfirmed.
        // Only the other shapes are sent here, once and whole.
        if (!(shape instanceof TextShape) && !(shape instanceof DoodleShape)) {
            shapeSendListener.sendShape(shape, getWhiteboardViewInfo());
        }
    }

    /**
     * This board's size, which the shapes sent from it are relative to; a whole shape each time.
     */
    public LPWhiteboardViewInfo getWhiteboardViewInfo() {
        LPWhiteboardViewInfo info = new LPWhiteboardViewInfo();
        // The size is 0 before layout.
        info.viewWidth = getWidth();
        info.viewHeight = getHeight();
        info.isEnd = true;
        return info;
    }

    /**
     * ShapeDispatcher matches boards by docId. In small blackboard mode docId must be layer + "_"
     * + docId for room messages to reach this board.
     */
    public void setIdentity(String docId, int page, int layer) {
        this.docId = docId;
        this.page = page;
        this.layer = layer;
    }

    public String getDocId() {
        return docId;
    }

    public int getPage() {
        return page;
    }

    public int getLayer() {
        return layer;
    }

    public boolean isTouchAble() {
        return touchAble;
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
    }

    public float getCustomShapeStrokeWidth() {
        return customShapeStrokeWidth;
    }

    public void setCustomShapeStrokeWidth(float customShapeStrokeWidth) {
        this.customShapeStrokeWidth = customShapeStrokeWidth;
    }

    public float getShapeStrokeWidth() {
        return shapeStrokeWidth;
    }

    public void setShapeStrokeWidth(float shapeStrokeWidth) {
        this.shapeStrokeWidth = shapeStrokeWidth;
    }

    public int getShapeColor() {
        return shapeColor;
    }

    public void setShapeColor(int shapeColor) {
        this.shapeColor = shapeColor;
    }

    public int getPaintTextSize() {
        return paintTextSize;
    }

    public void setPaintTextSize(int paintTextSize) {
        this.paintTextSize = paintTextSize;
    }

    public LPConstants.ShapeType getCustomShapeType() {
        return customShapeType;
    }

    public void setCustomShapeType(LPConstants.ShapeType customShapeType) {
        this.customShapeType = customShapeType;
    }

    public LPConstants.PPTEditMode getPPTEditMode() {
        return pptEditMode;
    }

    public void setPPTEditMode(LPConstants.PPTEditMode pptEditMode) {
        this.pptEditMode = pptEditMode;
    }

    public LPConstants.LPUserType getUserRole() {
        return userRole;
    }

    public void setUserRole(LPConstants.LPUserType userRole) {
        this.userRole = userRole;
    }

    public boolean isEnableEraseTeacherPaint() {
        return enableEraseTeacherPaint;
    }

    public void setEnableEraseTeacherPaint(boolean enableEraseTeacherPaint) {
        this.enableEraseTeacherPaint = enableEraseTeacherPaint;
    }

    public LPShapeSendListener getShapeSendListener() {
        return shapeSendListener;
    }

    public void setShapeSendListener(LPShapeSendListener shapeSendListener) {
        this.shapeSendListener = shapeSendListener;
    }

    public OnDoubleTapListener getOnDoubleTapListener() {
        return onDoubleTapListener;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
    }

    /**
     * Where the shapes drawn on a whiteboard go: to the room (add, append to a stroke, update,
     * laser) with the board's size, and erase requests for a shape of a document page.
     */
    public interface LPShapeSendListener {

        void sendShape(Shape shape, LPWhiteboardViewInfo info);

        void sendShapeAppend(Shape shape, LPWhiteboardViewInfo info, int index);

        void shapeUpdate(List<Shape> shapes, LPWhiteboardViewInfo info);

        void laserShapeUpdate(Shape shape, LPWhiteboardViewInfo info);

        boolean eraseShape(Shape shape, String docId, int page);
    }
}
