package com.nj.baijiayun.module_main.bean;

/**
 * One course type of the filter menu: its id is what the course list filters by.
 */
public class CourseTypeBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
