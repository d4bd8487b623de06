package com.baijiayun.groupclassui.model;

import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.Objects;

/**
 * A user taking part in a small blackboard, as the teacher's list shows it: not handed in yet,
 * handed in, or handed in and looked at. Two entries are the same when their users' numbers are.
 */
public class SbbStatusModel {

    public enum SbbStatus {
        NORMAL, COMMIT, READ
    }

    public IUserModel user;
    public SbbStatus sbbStatus;

    public SbbStatusModel(IUserModel user) {
        this(user, SbbStatus.NORMAL);
    }

    public SbbStatusModel(IUserModel user, SbbStatus sbbStatus) {
        this.user = user;
        this.sbbStatus = sbbStatus;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SbbStatusModel && Objects.equals(user.getNumber(), ((SbbStatusModel) o).user.getNumber());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(user.getNumber());
    }
}
