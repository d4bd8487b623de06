package com.nj.baijiayun.module_course.bean.wx;

import com.nj.baijiayun.refresh.recycleview.ExpandHelper;

import java.util.List;

/**
 * A chapter of a course outline with its lessons, which the outline opens below it.
 */
public class ChapterBean implements ExpandHelper.Expandable {
    private int id;
    private String title;
    private List<SectionBean> child;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public List<SectionBean> getChild() {
        return child;
    }
}
