/*
 * Shapes of one document page and layer, carried by shape_update and shape_all_res;
 * requestShapeUpdate also wraps a single shape into this form before sending it.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPShapeModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPResRoomShapeMultipleModel extends LPResRoomModel {
    @SerializedName("shape_list")
    public List<LPShapeModel> shapeList;
    @SerializedName("doc_id")
    public String docId;
    public int page;
    @SerializedName("user_id")
    public String userId;
    public String layer;
}
