/*
 * Declares the whiteboard shape contract: requests to add, append, update, laser-update, erase and
 * fetch shapes, plus LPShapeReceiverListener, whose callbacks deliver shape changes coming from
 * the room. Most requests come as a pair, one form taking an extra sync flag. Single shapes travel
 * as a single model, batches as a multiple model, and erasures as a delete model.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;

/**
 * The whiteboard shapes of a room: requests to the room server and the receivers of its shape
 * messages.
 */
public interface ShapeVM {

    void bdsRepaintShape(String imgUrl, int page, float ratio);

    void destroy();

    void eraseAllShape(LPResRoomShapeDelModel delModel);

    void eraseAllShape(LPResRoomShapeDelModel delModel, boolean syncOn);

    void eraseShape(LPResRoomShapeDelModel delModel);

    void eraseShape(LPResRoomShapeDelModel delModel, boolean syncOn);

    /**
     * The short form names only a document and page; the long form adds a layer and a sync flag.
     */
    void requestPageAllShape(String docId, int page);

    /**
     * The shapes of a page's layer (a small blackboard's: a user number).
     */
    void requestPageAllShape(String docId, int page, String layer, boolean syncOn);

    void requestShapeAdd(LPResRoomShapeSingleModel singleModel, int syncStrokeId);

    void requestShapeAdd(LPResRoomShapeSingleModel singleModel, int syncStrokeId, boolean syncOn);

    void requestShapeAppend(LPResRoomShapeSingleModel singleModel);

    void requestShapeAppend(LPResRoomShapeSingleModel singleModel, boolean syncOn);

    void requestShapeLaserUpdate(LPResRoomShapeSingleModel laserShape);

    void requestShapeLaserUpdate(LPResRoomShapeSingleModel laserShape, boolean syncOn);

    void requestShapeUpdate(LPResRoomShapeMultipleModel updateModel);

    void requestShapeUpdate(LPResRoomShapeMultipleModel updateModel, boolean sync);

    void requestShapeUpdate(LPResRoomShapeSingleModel updateModel);

    void requestShapeUpdate(LPResRoomShapeSingleModel updateModel, boolean sync);

    /**
     * Each callback takes the same model kind as the matching request: single models for
     * updateShapeInfo and appendShape, multiple models for drawAllShape and updateShape, and
     * delete models for both deletions.
     */
    interface LPShapeReceiverListener {

        void updateShapeInfo(LPResRoomShapeSingleModel singleModel);

        void deleteShape(LPResRoomShapeDelModel delModel);

        void deleteAllShape(LPResRoomShapeDelModel delModel);

        void drawAllShape(LPResRoomShapeMultipleModel multipleModel);

        void updateShape(LPResRoomShapeMultipleModel multipleModel);

        void appendShape(LPResRoomShapeSingleModel singleModel);
    }
}
