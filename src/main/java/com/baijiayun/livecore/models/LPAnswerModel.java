/*
 * Holds one answer sheet read from JSON: its options, start time and duration, and the counts of
 * submitting, participating and correct users. The judgement flag and description are private,
 * read through isJudgement and getDescription.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPAnswerModel {
    public String id;
    @SerializedName("user_id")
    public String userId;
    public List<LPAnswerSheetOptionModel> options;
    public long duration;
    @SerializedName("time_start")
    public long timeStart;
    @SerializedName("user_submit_count")
    public int userSubmitCount;
    @SerializedName("user_participate_count")
    public int userParticipateCount;
    @SerializedName("user_correct_count")
    public int userCorrectCount;
    @SerializedName("is_show_answer")
    public boolean isShowAnswer;

    private boolean isJudgement;
    private String description;

    public boolean isJudgement() {
        return isJudgement;
    }

    /**
     * Takes the judgement flag itself: true marks the sheet as a judgement question.
     */
    public void setType(boolean isJudgement) {
        this.isJudgement = isJudgement;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
