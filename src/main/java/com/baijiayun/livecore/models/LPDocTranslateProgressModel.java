package com.baijiayun.livecore.models;

/**
 * How the conversion of an uploaded document (file id {@code fid}) went; a failure has its error type (-1: the
 * server's reply could not be read) and a message.
 */
public class LPDocTranslateProgressModel {
    public String fid;
    public int errorType;
    public String errMsg;

    public LPDocTranslateProgressModel(int errorType, String errMsg) {
        this.errorType = errorType;
        this.errMsg = errMsg;
    }
}
