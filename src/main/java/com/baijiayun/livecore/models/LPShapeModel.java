package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.google.gson.annotations.SerializedName;

import java.util.List;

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
    /**
     * The shape's points, each a share (0 to 1) of the board's width and height; its stroke width
     * and text in pixels of the board it was drawn on, and the role of the user who drew it.
     */
    public List<Point> points;
    @SerializedName("line_width")
    public float lineWidth;
    public String text;
    @SerializedName("font_size")
    public int fontSize;
    @SerializedName("user_role")
    public LPConstants.LPUserType userRole;

    public static class Point {
        public float x;
        public float y;
    }

    @SerializedName("type")
    private LPConstants.ShapeType shapeType;

    public LPConstants.ShapeType getShapeType() {
        return shapeType;
    }

    public void setShapeType(LPConstants.ShapeType shapeType) {
        this.shapeType = shapeType;
    }
}
