package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPQuizModel {
    @SerializedName("quiz_id")
    public String quizId;
    public String title;
}
