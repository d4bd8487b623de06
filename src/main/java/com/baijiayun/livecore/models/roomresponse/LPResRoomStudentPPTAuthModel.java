/*
 * A user number and auth flag, sent as the model of student_ppt_auth.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomStudentPPTAuthModel {
    @SerializedName("user_number")
    public String userNumber;
    public boolean auth;
}
