package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The room's answer about students' drawing: the change made (model) and the numbers of all the
 * students who may draw now.
 */
public class LPResRoomStudentDrawingAuthModel extends LPResRoomModel {
    public LPReRoomStudentAuthModel model;
    @SerializedName("user_number_list")
    public List<String> userNumberList;
}
