package com.nj.baijiayun.module_main.bean;

import com.nj.baijiayun.module_public.bean.PublicAttrClassifyBean;

import java.util.List;

/**
 * The classify options of the course list's filter menu.
 */
public class CourseClassifyWrapperBean {
    private List<PublicAttrClassifyBean> list;

    public List<PublicAttrClassifyBean> getList() {
        return list;
    }
}
