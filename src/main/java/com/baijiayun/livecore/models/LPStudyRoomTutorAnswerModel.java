package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPStudyRoomTutorAnswerModel {
    @SerializedName("question_id")
    public String questionId;
    public String content;
    /**
     * 1: an answer to the question; 2: the tutor takes the asker to one-on-one tutoring, re-entering with studentCode.
     */
    @SerializedName("answer_type")
    public int answerType;
    @SerializedName("student_code")
    public String studentCode;
}
