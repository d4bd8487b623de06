package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A small blackboard published (operate 1), taken back or closed by the teacher; {@code duration}
 * in seconds, 0 for no limit; {@code toUserList} when it is not for everyone.
 */
public class LPSnippetPublishModel {
    public String id;
    @SerializedName("to_all")
    public boolean toAll;
    public int duration;
    public int operate;
    public LPUserModel from;
    @SerializedName("to_user_list")
    public List<User> toUserList;

    public static class User {
        @SerializedName("user_id")
        public String userId;
        public String number;

        public User(String userId, String number) {
            this.userId = userId;
            this.number = number;
        }
    }
}
