/*
 * Shows at most one laser pointer mark, for the document page set by setDocInfo, from room shape
 * messages. updateShapeInfo turns a message for that page into a shape scaled to this view and
 * restarts a delayed hide. The delete callbacks clear the mark at once, and messages carrying
 * several shapes are ignored. The laser field is shared by the message callbacks, the hide
 * runnable and onDraw.
 */
package com.baijiayun.livecore.ppt.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;

/**
 * The layer laser pointer marks show on, over the document (docId, page) they point at: the
 * laser listener of a shape view model (LPShapeViewModel.setLaserShapeListener). A mark of its
 * page shows until the next, or for 3 seconds after the last.
 */
public class LaserShapeLayer extends View implements ShapeVM.LPShapeReceiverListener {

    private static final long LASER_SHOWN_MILLIS = 3000;

    private String docId;
    private int page;
    private Shape laser;
    /**
     * Clears the mark and repaints. It is posted on the view, so it runs on the UI thread; the
     * delete callbacks also run it directly.
     */
    private final Runnable hideLaser = () -> {
        laser = null;
        invalidate();
    };

    public LaserShapeLayer(Context context) {
        super(context);
    }

    public void setDocInfo(String docId, int page) {
        this.docId = docId;
        this.page = page;
    }

    public String getDocId() {
        return docId;
    }

    public int getPage() {
        return page;
    }

    public Shape getLaserShape() {
        return laser;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (laser != null) {
            laser.draw(canvas);
        }
    }

    @Override
    public void updateShapeInfo(LPResRoomShapeSingleModel singleModel) {
        // Messages for another document or page are ignored. A null docId never matches, even when
        // this layer has no doc id set.
        if (singleModel.docId == null || !singleModel.docId.equals(docId) || singleModel.page != page) {
            return;
        }
        // The model's points are shares of the board, so they are scaled by this view's current
        // size. Before layout that size is 0, and every point lands at the origin.
        laser = LPShapeConverter.getShapeFromModel(singleModel.shape, getWidth(), getHeight());
        // The pending hide is removed first, so each new mark restarts the 3-second window. For
        // example, marks at 0 s and 2 s hide at 5 s, not at 3 s.
        removeCallbacks(hideLaser);
        postDelayed(hideLaser, LASER_SHOWN_MILLIS);
        invalidate();
    }

    @Override
    public void deleteShape(LPResRoomShapeDelModel delModel) {
        // Any deletion hides the mark, whatever its doc or page.
        hideLaser.run();
    }

    @Override
    public void deleteAllShape(LPResRoomShapeDelModel delModel) {
        hideLaser.run();
    }

    @Override
    public void drawAllShape(LPResRoomShapeMultipleModel multipleModel) {
    }

    @Override
    public void updateShape(LPResRoomShapeMultipleModel multipleModel) {
    }

    @Override
    public void appendShape(LPResRoomShapeSingleModel singleModel) {
    }
}
