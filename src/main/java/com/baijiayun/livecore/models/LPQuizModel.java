package com.baijiayun.livecore.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A quiz of the room: its id, title and questions (as the teacher saved them); with its detail,
 * the solutions the students submitted.
 */
public class LPQuizModel {
    @SerializedName("quiz_id")
    public String quizId;
    public String title;
    public JsonArray questions;
    public List<Solution> solutions;

    public static class Solution {
        @SerializedName("user_number")
        public String userNumber;
        @SerializedName("user_name")
        public String userName;
        public JsonElement solution;
    }
}
