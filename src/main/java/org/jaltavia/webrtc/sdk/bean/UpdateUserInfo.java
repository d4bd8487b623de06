package org.jaltavia.webrtc.sdk.bean;

/**
 * A change to a user's info: the new name and extra data, and whether the others are told.
 */
public class UpdateUserInfo {
    public String userName;
    public String extraData;
    public boolean notify = true;

    public UpdateUserInfo(String userName, String extraData) {
        this.userName = userName;
        this.extraData = extraData;
    }
}
