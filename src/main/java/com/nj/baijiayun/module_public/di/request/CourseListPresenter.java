/*
 * Loads pages of courses for a list screen. The fields hold the current filters, getPageObservable
 * reads them each time a page is requested, and parseList pulls the item list out of each
 * response.
 */
package com.nj.baijiayun.module_public.di.request;

import com.nj.baijiayun.module_public.bean.response.CourseListRes;
import com.nj.baijiayun.module_public.di.subcomponent.CourseListContract;
import com.nj.baijiayun.module_public.service.ApiService;
import com.nj.baijiayun.module_public.temple.BaseListPageWrapperBean;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class CourseListPresenter extends CourseListContract.Presenter  {
    @Inject
    ApiService publicService;
    /**
     * keyword and grade have no setters in this class; they start as null and 0 and are sent like
     * that on every request.
     */
    String keyword;
    int courseType = 0;
    int grade = 0;
    String attrValId = "";
    int vip = 0;
    int orderBy = 0;

    @Inject
    public CourseListPresenter() {
    }

    /**
     * Filters are read at request time, so a setter called before the next page load changes that
     * request.
     */
    @Override
    public Observable<CourseListRes> getPageObservable(int page) {
        return publicService.getCourseList(courseType, grade, attrValId, vip, keyword, orderBy, page);
    }

    public void setAttrValId(String attrValId) {
        this.attrValId = attrValId;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    @Override
    public List parseList(CourseListRes result) {
        // Assumes the response data is a BaseListPageWrapperBean; any other type throws
        // ClassCastException.
        return ((BaseListPageWrapperBean) result.getData()).getList();
    }

}
