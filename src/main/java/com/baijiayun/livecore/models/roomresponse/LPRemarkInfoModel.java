/*
 * Holds one remark string; null when the reply lacks it.
 */
package com.baijiayun.livecore.models.roomresponse;

public class LPRemarkInfoModel {
    public String remark;
}
