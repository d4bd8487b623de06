/*
 * Holds the int progress of an export report task.
 */
package com.baijiayun.livecore.models.roomresponse;

public class LPExpReportProgressModel {
    public int progress;
}
