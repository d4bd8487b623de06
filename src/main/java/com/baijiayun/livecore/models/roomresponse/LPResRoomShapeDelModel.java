/*
 * The shape_del or s_shape_del message: the shape to remove, located by document, page and layer.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomShapeDelModel extends LPResRoomModel {
    @SerializedName("shape_id")
    public String shapeId;
    @SerializedName("doc_id")
    public String docId;
    public int page;
    public String layer;
}
