/*
 * Wraps the allow_upload flag for homework uploads; the only constructor requires the value.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPAllowUploadHomeworkModel {
    @SerializedName("allow_upload")
    public boolean allowUpload;

    public LPAllowUploadHomeworkModel(boolean allowUpload) {
        this.allowUpload = allowUpload;
    }
}
