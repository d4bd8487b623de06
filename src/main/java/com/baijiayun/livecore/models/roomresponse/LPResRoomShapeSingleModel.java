/*
 * One shape with its document, page, layer and user, as shape_add, shape_laser and shape_append
 * carry it, plain or in the s_ form.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPShapeModel;
import com.google.gson.annotations.SerializedName;

public class LPResRoomShapeSingleModel extends LPResRoomModel {
    public LPShapeModel shape;
    @SerializedName("doc_id")
    public String docId;
    public int page;
    @SerializedName("user_id")
    public String userId;
    public String layer;
}
