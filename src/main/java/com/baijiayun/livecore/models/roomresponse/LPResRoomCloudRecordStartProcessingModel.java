/*
 * Cloud record processing status code and a url string.
 */
package com.baijiayun.livecore.models.roomresponse;

public class LPResRoomCloudRecordStartProcessingModel extends LPResRoomModel {
    public int status;
    public String url;
}
