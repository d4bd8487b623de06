/*
 * Backs the course list tab's filter menu. getFilterData starts two independent requests on the
 * injected module ApiService, one for classify options and one for course types. Each success
 * hands its inner list straight to the view. Neither request waits on the other, so the menu may
 * receive the types before the classifies. Each subscription is registered with the base presenter
 * as it starts.
 */
package com.nj.baijiayun.module_main.mvp.presenter;

import com.nj.baijiayun.module_common.base.ApiObserver;
import com.nj.baijiayun.module_main.api.ApiService;
import com.nj.baijiayun.module_main.bean.res.CourseClassifyResponse;
import com.nj.baijiayun.module_main.bean.res.CourseTypeResponse;
import com.nj.baijiayun.module_main.mvp.contract.SelectCourseContract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Fetches the options of the course list's filter menu: the classifies and the course types.
 */
public class CourseClassifyPresenter extends SelectCourseContract.SelectCoursePresenter {
    private final ApiService mainService;

    @Inject
    public CourseClassifyPresenter(ApiService mainService) {
        this.mainService = mainService;
    }

    /**
     * A failed request leaves the menu with the options it had.
     */
    @Override
    public void getFilterData() {
        submitRequest(mainService.getCourseClassify(), new ApiObserver<CourseClassifyResponse>() {
            @Override
            public void onSuccess(CourseClassifyResponse res) {
                // The response's inner list is passed on unchanged, so an empty list reaches the
                // view as it is.
                view.showClassifyData(res.getData().getList());
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to the base presenter's addSubscribe, the same as for
                // the course type request below.
                addSubscribe(d);
            }

            @Override
            public void onPreRequest() {
            }

            @Override
            public void onComplete() {
            }
        });
        submitRequest(mainService.getCourseTypeConfig(), new ApiObserver<CourseTypeResponse>() {
            @Override
            public void onSuccess(CourseTypeResponse res) {
                view.showCourseTypes(res.getData().getList());
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onPreRequest() {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
