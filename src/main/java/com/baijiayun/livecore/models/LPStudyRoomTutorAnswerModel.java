package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPStudyRoomTutorAnswerModel {
    @SerializedName("question_id")
    public String questionId;
    public String content;
}
