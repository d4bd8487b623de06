package com.baijiayun.livecore.ppt.whiteboard;

import android.content.Context;
import android.view.View;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPWhiteboardViewInfo;
import com.baijiayun.livecore.ppt.photoview.OnDoubleTapListener;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;

import java.util.List;

/**
 * One page of a whiteboard: which document page it is (its identity), who may draw on it and
 * with what paint. It keeps these settings; drawing shapes on it comes with the whiteboard (Live
 * core III).
 */
public class WhiteboardView extends View {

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
    private LPShapeSendListener shapeSendListener;
    private OnDoubleTapListener onDoubleTapListener;

    public WhiteboardView(Context context) {
        super(context);
    }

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
