/*
 * Gson model pairing a tutor id with a list of user ids.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPStudyRoomTutorModel {
    @SerializedName("tutor_id")
    public String tutorId;
    @SerializedName("user_ids")
    public List<String> userIds;
}
