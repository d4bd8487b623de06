/*
 * Holds the name and user type of a file's uploader, read from user_name and user_type; the two
 * getters return the fields unchanged.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.google.gson.annotations.SerializedName;

/**
 * Who uploaded a file.
 */
public class LPUploadDocumentUserModel {
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_type")
    public LPConstants.LPUserType userType;

    public String getUserName() {
        return userName;
    }

    public LPConstants.LPUserType getUserType() {
        return userType;
    }
}
