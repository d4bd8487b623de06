/*
 * Collects course filter values: a sort order, an attribute value id, keywords, a course type and
 * an on or off flag. The int fields start at 0 and the String fields start as null until set.
 */
package com.nj.baijiayun.module_main.filter;

/**
 * 筛选器  字段实体
 */
public class CourseFilter {
    private int orderBy;
    private String attrValId;
    private String keyWords;
    private int courseType;
    /**
     * Has no setter; only enable() and disable() write it, so it holds 0 or 1 and starts at 0,
     * meaning off until enable() is called.
     */
    private int enabled;

    public String getAttrValId() {
        return attrValId;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getEnabled() {
        return enabled;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setAttrValId(String attrValId) {
        this.attrValId = attrValId;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Sets the flag to 1; calling it again leaves the value unchanged.
     */
    public void enable() {
        enabled = 1;
    }

    /**
     * Sets the flag back to 0, the same value a new instance starts with.
     */
    public void disable() {
        enabled = 0;
    }
}
