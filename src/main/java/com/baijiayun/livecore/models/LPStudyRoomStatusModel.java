/*
 * Holds a study room's mode and the start time sent with it.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.google.gson.annotations.SerializedName;

public class LPStudyRoomStatusModel {
    public LPConstants.StudyRoomMode status;
    @SerializedName("start_time")
    public long startTime;
}
