/*
 * Holds one teacher's fields as Gson fills them from JSON; teacher_id and level_name come from
 * snake_case keys, and the other fields come from keys that match their names.
 */
package com.nj.baijiayun.module_public.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A teacher as the course lists and the course detail show it.
 */
public class PublicTeacherBean {
    /**
     * Stays 0 when the JSON has no teacher_id, because Gson leaves an absent int at its default.
     */
    @SerializedName("teacher_id")
    private int teacherId;
    private String name;
    private String avatar;
    private String introduction;
    @SerializedName("level_name")
    private String levelName;

    public int getTeacherId() {
        return teacherId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLevelName() {
        return levelName;
    }
}
