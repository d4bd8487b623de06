package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants;

public interface IUserModel {
    String getUserId();

    String getNumber();

    String getName();

    String getAvatar();

    LPConstants.LPUserType getType();

    int getGroup();

    /**
     * The kind of device the user is in the room from (null when the server did not say).
     */
    default LPConstants.LPEndType getEndType() {
        return null;
    }
}
