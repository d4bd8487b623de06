package com.nj.baijiayun.module_course.bean.wx;

import com.google.gson.annotations.SerializedName;

/**
 * The homework of a lesson. id 0 means the lesson has none.
 */
public class HomeWorkBean {
    private int id;
    @SerializedName("homework_name")
    private String homeworkName;
    /**
     * 1 once the student has handed the homework in.
     */
    @SerializedName("is_submit")
    private int isSubmit;

    public String getHomeworkName() {
        return homeworkName;
    }

    public boolean needShowHomeWork() {
        return id > 0;
    }

    /**
     * Handed in: the student can look at it.
     */
    public boolean isShowLook() {
        return needShowHomeWork() && isSubmit == 1;
    }

    /**
     * Not handed in yet: the student can hand it in.
     */
    public boolean isShowSubmit() {
        return needShowHomeWork() && isSubmit == 0;
    }
}
