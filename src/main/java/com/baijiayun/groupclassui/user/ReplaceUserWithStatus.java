package com.baijiayun.groupclassui.user;

import com.baijiayun.livecore.models.imodels.IUserModel;

/**
 * A user to take a seat while every seat is taken (EventCode.UserWhenFullActiveAdd), with the
 * list the user was picked from (the hands-up list for an apply).
 */
public class ReplaceUserWithStatus {
    public final IUserModel user;
    public final UserStatus status;

    public ReplaceUserWithStatus(IUserModel user, UserStatus status) {
        this.user = user;
        this.status = status;
    }
}
