/*
 * One answer-sheet option read by Gson: its text, the is_right, is_correct and is_active flags,
 * and its selected count.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPAnswerSheetOptionModel {
    public String text;
    @SerializedName("is_right")
    public boolean isRight;
    @SerializedName("is_correct")
    public boolean isCorrect;
    @SerializedName("is_active")
    public boolean isActive;
    @SerializedName("selected_count")
    public int selectedCount;
}
