/*
 * Sends each search as one getCourseList request to ApiService with the keyword and fixed values
 * for the other arguments, and shows the loading view until it ends. On success the list inside
 * the response's data goes to the view together with the keyword it was searched with. On failure
 * the exception message is shown as a toast.
 */
package com.nj.baijiayun.module_course.ui.wx.search;

import com.nj.baijiayun.module_common.base.ApiObserver;
import com.nj.baijiayun.module_public.bean.response.CourseListRes;
import com.nj.baijiayun.module_public.service.ApiService;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Presenter of the course search: the catalogue's course list asked with keywords and no other
 * filter.
 */
public class CourseSearchPresenter extends CourseSearchContract.Presenter {
    private final ApiService publicService;

    @Inject
    CourseSearchPresenter(ApiService publicService) {
        this.publicService = publicService;
    }

    @Override
    public void search(String keyword) {
        view.showLoadV();
        submitRequest(publicService.getCourseList(0, 0, "", 0, keyword, 0, 1), new ApiObserver<CourseListRes>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(CourseListRes response) {
                view.closeLoadV();
                // The keyword captured for this request is passed back, so the highlight matches
                // these results even if the text box has changed since.
                view.showResult(response.getData().getList(), keyword);
            }

            @Override
            public void onFail(Exception e) {
                view.closeLoadV();
                view.showToastMsg(e.getMessage());
            }
        });
    }
}
