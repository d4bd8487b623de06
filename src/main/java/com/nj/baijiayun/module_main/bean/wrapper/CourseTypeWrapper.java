package com.nj.baijiayun.module_main.bean.wrapper;

import com.google.gson.annotations.SerializedName;
import com.nj.baijiayun.module_main.bean.CourseTypeBean;

import java.util.List;

/**
 * The course_type config: the course types offered by the course list's filter menu.
 */
public class CourseTypeWrapper {
    @SerializedName("course_type")
    private List<CourseTypeBean> list;

    public List<CourseTypeBean> getList() {
        return list;
    }
}
