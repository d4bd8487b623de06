/*
 * Homework file entry read by Gson, with one plain getter per field; the fields are public too, so
 * the getters add no checks or copies.
 */
package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livecore.models.LPUploadDocumentUserModel;
import com.google.gson.annotations.SerializedName;

/**
 * A homework file of the room: {@code bindSource} 0 when uploaded in the room, size in bytes,
 * time in milliseconds.
 */
public class LPHomeworkModel {
    @SerializedName("homework_id")
    public String homeworkId;
    public String name;
    public String fext;
    /**
     * A missing is_anim key leaves false, as for any absent boolean here.
     */
    @SerializedName("is_anim")
    public boolean isAnim;
    public long size;
    /**
     * Null when the reply has no user object; getUserModel returns that null.
     */
    @SerializedName("user")
    public LPUploadDocumentUserModel userModel;
    @SerializedName("last_modified")
    public long lastModifiedTime;
    @SerializedName("can_preview")
    public boolean canPreview;
    /**
     * A missing bind_source leaves 0, which reads the same as an upload made in the room.
     */
    @SerializedName("bind_source")
    public int bindSource;

    public String getHomeworkId() {
        return homeworkId;
    }

    public String getName() {
        return name;
    }

    public String getFext() {
        return fext;
    }

    public boolean isAnim() {
        return isAnim;
    }

    public long getSize() {
        return size;
    }

    public LPUploadDocumentUserModel getUserModel() {
        return userModel;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public boolean isCanPreview() {
        return canPreview;
    }

    public int getBindSource() {
        return bindSource;
    }
}
