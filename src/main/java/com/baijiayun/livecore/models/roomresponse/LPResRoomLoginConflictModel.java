package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.context.LPConstants;
import com.google.gson.annotations.SerializedName;

public class LPResRoomLoginConflictModel extends LPResRoomModel {
    @SerializedName("user_id")
    public String userId;
    /** The end (PC, phone, web) the newer login came from. */
    @SerializedName("end_type")
    public LPConstants.LPEndType conflictEndType;
}
