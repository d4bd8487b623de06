package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * A class switch: class_type -1 none, 0 in class, 1 out of class; class_id the class.
 */
public class LPResRoomClassSwitchModel extends LPResRoomModel {
    @SerializedName("class_type")
    public int classType;
    @SerializedName("class_id")
    public String classId;
}
