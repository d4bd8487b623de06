package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The state of small blackboard {@code id}: who takes part and who has handed in, whether it is
 * running ({@code timeStart} in seconds since the epoch, {@code duration} in seconds); for a
 * participate or submit notice, {@code from} is the student.
 */
public class LPSnippetPullResModel {
    public String id;
    public LPUserModel from;
    @SerializedName("user_participated_list")
    public List<LPUserModel> userParticipatedList;
    @SerializedName("user_submitted_list")
    public List<LPUserModel> userSubmittedList;
    @SerializedName("is_teacher_in_publish_status")
    public boolean isTeacherInPublishStatus;
    @SerializedName("is_active")
    public boolean isActive;
    public int duration;
    @SerializedName("time_start")
    public long timeStart;
    /** Whether more participants follow this pull's. */
    @SerializedName("has_more")
    public boolean hasMore;
}
