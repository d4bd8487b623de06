package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.models.courseware.LPCoursewareModel;
import com.google.gson.annotations.SerializedName;

/**
 * The room's document list.
 */
public class LPDocListViewModel {

    /**
     * A document of the list.
     */
    public static class DocModel extends LPCoursewareModel {
        @SerializedName("ppt_url")
        public String pptUrl;
        @SerializedName("is_enable_record")
        public boolean isEnableRecord;
    }
}
