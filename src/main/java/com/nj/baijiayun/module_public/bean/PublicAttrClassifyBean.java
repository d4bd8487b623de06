package com.nj.baijiayun.module_public.bean;

import java.util.List;

/**
 * One attribute group of the course filter, as the classify list of the course screen carries
 * it: its id and name and, in child, its values (each an id and a name); a course list is
 * filtered by the ids of values.
 */
public class PublicAttrClassifyBean {
    private int id;
    private String name;
    private List<PublicAttrClassifyBean> child;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<PublicAttrClassifyBean> getChild() {
        return child;
    }
}
