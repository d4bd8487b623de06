/*
 * Sends room shape messages and paint settings out to the registered whiteboard pages. The owner
 * adds and removes boards as pages are made and dropped. Each incoming message goes through
 * getWhiteboard to the first board whose doc id and page match, and its models become shapes
 * through LPShapeConverter, put on the board by id. The touch, mode, erase and paint setters apply
 * to the boards registered at call time, so a board added later does not get earlier settings.
 * whiteboardWidth and whiteboardHeight scale incoming shapes when the target board has no size
 * yet.
 */
package com.baijiayun.livecore.ppt.whiteboard;

import android.text.TextUtils;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hands the room's shape messages to the whiteboard pages they belong to (a board's identity
 * being the message's doc id and page; in a small blackboard, its layer + "_" + doc id) and the
 * paint settings to every page. A shape of a page no board shows is dropped.
 */
public class ShapeDispatcher implements ShapeVM.LPShapeReceiverListener {

    private final List<WhiteboardView> whiteboards = new ArrayList<>();
    private int whiteboardWidth;
    private int whiteboardHeight;
    /**
     * When true, boards are looked up by layer + "_" + docId instead of docId alone. The same
     * document page on different layers then reaches different boards.
     */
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

    public void setEraseMode(boolean eraseMode) {
        for (WhiteboardView whiteboard : whiteboards) {
            whiteboard.setEraseMode(eraseMode);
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
     * Erases the shapes of the page and gives their ids joined by commas.
     */
    public String eraseShapes(String docId, int page) {
        // With no roles given none are kept, so every shape on each matching board is erased.
        return eraseFilterShapes(docId, page);
    }

    /**
     * Erases the page's shapes but those drawn by the given roles, and gives their ids joined by
     * commas ("" when none was erased).
     */
    public String eraseFilterShapes(String docId, int page, LPConstants.LPUserType... keptRoles) {
        List<String> erased = new ArrayList<>();
        for (WhiteboardView whiteboard : whiteboards) {
            // Every board whose doc id and page match is processed, not only the first.
            if (docId.equals(whiteboard.getDocId()) && page == whiteboard.getPage()) {
                // getShapes returns a copy, so removing shapes inside this loop does not disturb
                // the iteration.
                for (Shape shape : whiteboard.getShapes()) {
                    // For example, keptRoles {Teacher} erases a student's shape and keeps a
                    // teacher's.
                    if (!Arrays.asList(keptRoles).contains(shape.getUserRole())) {
                        whiteboard.removeShape(shape.id);
                        erased.add(shape.id);
                    }
                }
            }
        }
        // Two erased ids "a" and "b" give "a,b"; an empty list gives "".
        return TextUtils.join(",", erased);
    }

    /**
     * Gives the text shape being written its text and sends it from its board.
     */
    public void sendDrawTextConfirmed(String shapeId, String text) {
        for (WhiteboardView whiteboard : whiteboards) {
            // Each board holding a text shape with this id is updated and sent, not only the
            // first.
            Shape shape = whiteboard.getShape(shapeId);
            if (shape instanceof TextShape) {
                ((TextShape) shape).setText(text);
                // Putting it again under the same id repaints the board, and the shape keeps its
                // place in the drawing order.
                whiteboard.putShape(shape);
                // The info carries the board's current size and isEnd true, marking a whole shape.
                whiteboard.getShapeSendListener().sendShape(shape, whiteboard.getWhiteboardViewInfo());
            }
        }
    }

    /**
     * Only the references are dropped; the boards themselves are left as they are.
     */
    public void onDestroy() {
        whiteboards.clear();
    }

    /**
     * The board showing the doc's page (layer of a small blackboard); null when none does.
     */
    private WhiteboardView getWhiteboard(String docId, int page, String layer) {
        // For example, layer "2" and docId "0" give "2_0" in small blackboard mode.
        String identity = inSbbMode ? layer + "_" + docId : docId;
        for (WhiteboardView whiteboard : whiteboards) {
            // The first matching board wins.
            if (identity.equals(whiteboard.getDocId()) && page == whiteboard.getPage()) {
                return whiteboard;
            }
        }
        return null;
    }

    private void putShapes(String docId, int page, String layer, List<LPShapeModel> models) {
        WhiteboardView whiteboard = getWhiteboard(docId, page, layer);
        // A message for a page that no board shows is dropped without notice.
        if (whiteboard == null || models == null) {
            return;
        }
        // A board that has not been laid out has width 0, so the last size given to
        // setWhiteboardWidthAndHeight scales the points instead. If neither is set, every point
        // collapses to 0.
        int width = whiteboard.getWidth() > 0 ? whiteboard.getWidth() : whiteboardWidth;
        int height = whiteboard.getHeight() > 0 ? whiteboard.getHeight() : whiteboardHeight;
        for (LPShapeModel model : models) {
            // A shape with an id already on the board replaces the old one, so a re-sent or grown
            // stroke takes its place.
            whiteboard.putShape(LPShapeConverter.getShapeFromModel(model, width, height));
        }
    }

    @Override
    public void updateShapeInfo(LPResRoomShapeSingleModel singleModel) {
        // The single shape is wrapped in a one-element list so it takes the same path as the list
        // messages.
        putShapes(singleModel.docId, singleModel.page, singleModel.layer, Arrays.asList(singleModel.shape));
    }

    @Override
    public void deleteShape(LPResRoomShapeDelModel delModel) {
        WhiteboardView whiteboard = getWhiteboard(delModel.docId, delModel.page, delModel.layer);
        if (whiteboard != null) {
            // shapeId may hold several ids separated by commas; "a,b" removes both. An id not on
            // the board changes nothing.
            for (String shapeId : delModel.shapeId.split(",")) {
                whiteboard.removeShape(shapeId);
            }
        }
    }

    @Override
    public void deleteAllShape(LPResRoomShapeDelModel delModel) {
        WhiteboardView whiteboard = getWhiteboard(delModel.docId, delModel.page, delModel.layer);
        if (whiteboard != null) {
            // Every shape on the matched board goes, whoever drew it.
            whiteboard.clearShapes();
        }
    }

    @Override
    public void drawAllShape(LPResRoomShapeMultipleModel multipleModel) {
        putShapes(multipleModel.docId, multipleModel.page, multipleModel.layer, multipleModel.shapeList);
    }

    @Override
    public void updateShape(LPResRoomShapeMultipleModel multipleModel) {
        // As with drawAllShape, shapes are only added or replaced by id. Shapes missing from the
        // list stay on the board.
        putShapes(multipleModel.docId, multipleModel.page, multipleModel.layer, multipleModel.shapeList);
    }

    @Override
    public void appendShape(LPResRoomShapeSingleModel singleModel) {
        // The message's shape replaces the board's shape with the same id as a whole.
        updateShapeInfo(singleModel);
    }
}
