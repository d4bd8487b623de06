/*
 * Extends BaseListPresenter over CourseListRes with setters for the attribute, sort order, vip and
 * course type filters, which CourseListPresenter keeps and sends on each page request.
 */
package com.nj.baijiayun.module_public.di.subcomponent;

import com.nj.baijiayun.module_common.temple.BaseListPresenter;
import com.nj.baijiayun.module_public.bean.response.CourseListRes;

public interface CourseListContract {
    abstract class Presenter extends BaseListPresenter<CourseListRes> {
        public abstract void setAttrValId(String attrValId);

        public abstract void setOrderBy(int orderBy);
        public abstract void setVip(int vip);
        public abstract void setCourseType(int courseType);

    }
}
