/*
 * Serves every tab of MyCourseActivity from one instance. Each call takes the tab's type and
 * ListView, so results go to the tab that asked, while toasts and the loading view go to the
 * activity. removeCourse deletes through deleteMyStudyCourse and, on success, chains into
 * loadCourses for the same tab.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_common.base.ApiObserver;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_course.api.CourseService;
import com.nj.baijiayun.module_course.bean.response.MyCourseResponse;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Presenter of the list of courses the student has joined.
 */
public class MyCoursePresenter extends MyCourseContract.Presenter {
    private final CourseService courseService;

    @Inject
    MyCoursePresenter(CourseService courseService) {
        this.courseService = courseService;
    }

    @Override
    public void loadCourses(int type, MyCourseContract.ListView list) {
        // Loading a list shows no loading view; only removeCourse shows one.
        submitRequest(courseService.getMyCourses(type), new ApiObserver<MyCourseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(MyCourseResponse response) {
                list.showCourses(response.getData());
            }

            @Override
            public void onFail(Exception e) {
                // A failure leaves the tab's current list untouched and only shows a toast on the
                // activity.
                view.showToastMsg(e.getMessage());
            }
        });
    }

    @Override
    public void removeCourse(int courseId, int type, MyCourseContract.ListView list) {
        view.showLoadV();
        submitRequest(courseService.deleteMyStudyCourse(courseId), new ApiObserver<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                view.closeLoadV();
                view.showToastMsg("删除成功");
                // Only the tab passed in reloads; the other tabs keep the rows they last received
                // until they load again.
                loadCourses(type, list);
            }

            @Override
            public void onFail(Exception e) {
                view.closeLoadV();
                view.showToastMsg(e.getMessage());
            }
        });
    }
}
