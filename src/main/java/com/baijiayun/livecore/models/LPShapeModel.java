package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.google.gson.annotations.SerializedName;

public class LPShapeModel {
    public String id;
    public String number;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("stroke_style")
    public String strokeStyle;
    @SerializedName("dash_type")
    public int dashType;
    /**
     * Of a stroke sent in parts: the part's index, and whether it is the last.
     */
    public int index;
    @SerializedName("is_end")
    public boolean isEnd;

    @SerializedName("type")
    private LPConstants.ShapeType shapeType;

    public LPConstants.ShapeType getShapeType() {
        return shapeType;
    }

    public void setShapeType(LPConstants.ShapeType shapeType) {
        this.shapeType = shapeType;
    }
}
