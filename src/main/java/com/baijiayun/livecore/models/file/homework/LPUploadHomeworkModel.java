/*
 * Holds the homework_id that identifies an uploaded homework file.
 */
package com.baijiayun.livecore.models.file.homework;

import com.google.gson.annotations.SerializedName;

public class LPUploadHomeworkModel {
    @SerializedName("homework_id")
    public String homeworkId;
}
