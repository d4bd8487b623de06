/*
 * Holds the task_id of an export report task.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPExpReportTaskModel {
    @SerializedName("task_id")
    public String taskId;
}
