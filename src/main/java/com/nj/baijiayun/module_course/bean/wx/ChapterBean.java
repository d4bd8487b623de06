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

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public List<SectionBean> getChild() {
        return child;
    }
}
