package com.nj.baijiayun.module_course.bean.wx;

import java.util.List;

/**
 * A chapter of a course outline with its lessons.
 */
public class ChapterBean {
    private int id;
    private String title;
    private List<SectionBean> child;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<SectionBean> getChild() {
        return child;
    }
}
