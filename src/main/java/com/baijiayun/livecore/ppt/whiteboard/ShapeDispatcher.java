package com.baijiayun.livecore.ppt.whiteboard;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the room's shape messages to the whiteboard pages they belong to and the paint settings
 * to every page. Until the whiteboard draws shapes (Live core III) a page holds none: received
 * shapes have nowhere to go and erasing finds nothing.
 */
public class ShapeDispatcher implements ShapeVM.LPShapeReceiverListener {

    private static final String DRAWING = "drawing shapes comes with the whiteboard (Live core III)";

    private final List<WhiteboardView> whiteboards = new ArrayList<>();
    private int whiteboardWidth;
    private int whiteboardHeight;
    private boolean inSbbMode;
    private boolean showPaintOwnerEnable;

    public void addWhiteboard(WhiteboardView whiteboardView) {
        whiteboards.add(whiteboardView);
    }

    public void removeWhiteboard(WhiteboardView whiteboardView) {
        whiteboards.remove(whiteboardView);
    }

    public void setWhiteboardWidthAndHeight(int width, int height) {
        whiteboardWidth = width;
        whiteboardHeight = height;
    }

    public void setIsInSbbMode(boolean inSbbMode) {
        this.inSbbMode = inSbbMode;
    }

    public void setShowPaintOwnerEnable(boolean showPaintOwnerEnable) {
        this.showPaintOwnerEnable = showPaintOwnerEnable;
    }

    public void setTouchAble(boolean touchAble) {
        for (WhiteboardView whiteboard : whiteboards) {
            whiteboard.setTouchAble(touchAble);
        }
    }

    public void setPPTEditMode(LPConstants.PPTEditMode mode) {
        for (WhiteboardView whiteboard : whiteboards) {
            whiteboard.setPPTEditMode(mode);
        }
    }

    public void setPaintColor(int color) {
        for (WhiteboardView whiteboard : whiteboards) {
            whiteboard.setShapeColor(color);
        }
    }

    public void setPaintTextSize(int textSize) {
        for (WhiteboardView whiteboard : whiteboards) {
            whiteboard.setPaintTextSize(textSize);
        }
    }

    public void setShapeStrokeWidth(float width) {
        for (WhiteboardView whiteboard : whiteboards) {
            whiteboard.setShapeStrokeWidth(width);
        }
    }

    public void setCustomShapeStrokeWidth(float width) {
        for (WhiteboardView whiteboard : whiteboards) {
            whiteboard.setCustomShapeStrokeWidth(width);
        }
    }

    public void setCustomShapeType(LPConstants.ShapeType shapeType) {
        for (WhiteboardView whiteboard : whiteboards) {
            whiteboard.setCustomShapeType(shapeType);
        }
    }

    public void invalidateCurrentPage() {
        for (WhiteboardView whiteboard : whiteboards) {
            whiteboard.invalidate();
        }
    }

    /**
     * Erases the shapes of the page and gives their ids joined by commas; "" as pages hold none.
     */
    public String eraseShapes(String docId, int page) {
        return "";
    }

    /**
     * Erases the page's shapes but those drawn by the given roles; "" as pages hold none.
     */
    public String eraseFilterShapes(String docId, int page, LPConstants.LPUserType... keptRoles) {
        return "";
    }

    public void sendDrawTextConfirmed(String shapeId, String text) {
        throw new UnsupportedOperationException(DRAWING);
    }

    public void onDestroy() {
        whiteboards.clear();
    }

    @Override
    public void updateShapeInfo(LPResRoomShapeSingleModel singleModel) {
        throw new UnsupportedOperationException(DRAWING);
    }

    @Override
    public void deleteShape(LPResRoomShapeDelModel delModel) {
        throw new UnsupportedOperationException(DRAWING);
    }

    @Override
    public void deleteAllShape(LPResRoomShapeDelModel delModel) {
        throw new UnsupportedOperationException(DRAWING);
    }

    @Override
    public void drawAllShape(LPResRoomShapeMultipleModel multipleModel) {
        throw new UnsupportedOperationException(DRAWING);
    }

    @Override
    public void updateShape(LPResRoomShapeMultipleModel multipleModel) {
        throw new UnsupportedOperationException(DRAWING);
    }

    @Override
    public void appendShape(LPResRoomShapeSingleModel singleModel) {
        throw new UnsupportedOperationException(DRAWING);
    }
}
