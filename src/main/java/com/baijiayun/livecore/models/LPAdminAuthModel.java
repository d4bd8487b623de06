/*
 * Holds the seven permission flags read from the room server's JSON under their snake_case names,
 * plus a local cache marker. equals and hashCode use only the seven flags, so two models differing
 * only in isCache are equal and hash alike.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * An assistant's permissions; equal when the permissions are.
 */
public class LPAdminAuthModel {
    @SerializedName("document_upload")
    public boolean documentUpload;
    public boolean painter;
    @SerializedName("forbid_chat")
    public boolean forbidChat;
    @SerializedName("kick_out")
    public boolean kickOut;
    @SerializedName("cloud_record")
    public boolean cloudRecord;
    @SerializedName("class_start")
    public boolean classStart;
    public boolean answer;
    /**
     * transient keeps Gson from reading or writing this field despite the name annotation, so it
     * holds only what code sets.
     */
    @SerializedName("is_cache")
    public transient boolean isCache;

    /**
     * The live UI's name for the start/end class permission.
     */
    public boolean getClassStartEnd() {
        return classStart;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null.
        if (!(o instanceof LPAdminAuthModel)) {
            return false;
        }
        LPAdminAuthModel other = (LPAdminAuthModel) o;
        return documentUpload == other.documentUpload && painter == other.painter && forbidChat == other.forbidChat
                && kickOut == other.kickOut && cloudRecord == other.cloudRecord && classStart == other.classStart
                && answer == other.answer;
    }

    @Override
    public int hashCode() {
        return Objects.hash(documentUpload, painter, forbidChat, kickOut, cloudRecord, classStart, answer);
    }
}
