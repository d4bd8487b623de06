package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

/**
 * A request for the next {@code count} participants of small blackboard {@code id} after the one
 * numbered {@code cursor}, among the users that are active.
 */
public class LPSnippetPullReqModel {
    public String id;
    public int count;
    public String cursor;
    @SerializedName("actived_user")
    public String[] activedUser;

    public LPSnippetPullReqModel(String id) {
        this.id = id;
    }
}
