package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants;

public interface IUserModel {
    String getUserId();

    String getNumber();

    String getName();

    String getAvatar();

    LPConstants.LPUserType getType();

    int getGroup();
}
