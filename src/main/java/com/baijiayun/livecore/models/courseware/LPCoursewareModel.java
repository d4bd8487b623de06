package com.baijiayun.livecore.models.courseware;

import com.baijiayun.livecore.models.LPUploadDocumentUserModel;
import com.google.gson.annotations.SerializedName;

/**
 * A file of the room's courseware list; {@code coursewareType} says which kind, {@code bindSource}
 * 0 when it was uploaded in the room (1 when bound to it from outside), sizes in bytes, times in
 * milliseconds.
 */
public class LPCoursewareModel {

    public LPCoursewareType coursewareType;
    @SerializedName("bind_source")
    public int bindSource;
    public String name;
    public String ext;
    public long size;
    @SerializedName("last_modified")
    public long lastModified;
    @SerializedName("user")
    public LPUploadDocumentUserModel userModel;

    public enum LPCoursewareType {
        DOC, MEDIA
    }
}
