/*
 * Runs the learning page's requests for one course through CourseService: loading its detail,
 * posting a course comment and starting a section. Each request shows the loading view first and
 * closes it on both success and failure. Failures show as a toast of the exception message.
 * courseId comes from the activity's intent through MyLearnedCourseDetailModule and is 0 when
 * absent.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.base.ApiObserver;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_course.api.CourseService;
import com.nj.baijiayun.module_course.bean.response.MyLearnedDetailResponse;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.CourseDetailView;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Presenter of the learning page of the joined course courseId.
 */
public class MyLearnedCourseDetailPresenter extends MyLearnedCourseDetailContract.Presenter {
    /**
     * Comment type of a course.
     */
    private static final int COMMENT_TYPE_COURSE = 1;
    private final int courseId;
    private final int courseStatus;
    private final CourseService courseService;

    @Inject
    MyLearnedCourseDetailPresenter(@Named("courseId") int courseId, @Named("courseStatus") int courseStatus,
                                   CourseService courseService) {
        this.courseId = courseId;
        this.courseStatus = courseStatus;
        this.courseService = courseService;
    }

    @Override
    public void loadDetail() {
        view.showLoadV();
        // The subscription is registered with the base presenter through addSubscribe as soon as
        // it starts, before any result arrives.
        submitRequest(courseService.getMyLearnedDetail(courseId), new ApiObserver<MyLearnedDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(MyLearnedDetailResponse response) {
                view.closeLoadV();
                view.showDetail(response.getData());
            }

            @Override
            public void onFail(Exception e) {
                view.closeLoadV();
                view.showToastMsg(e.getMessage());
            }
        });
    }

    @Override
    public void postComment(int grade, String content) {
        view.showLoadV();
        // The comment is sent for courseId with type COMMENT_TYPE_COURSE (1). grade and content
        // are passed as given, with no check here.
        submitRequest(courseService.postComment(grade, content, courseId, COMMENT_TYPE_COURSE), new ApiObserver<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                view.closeLoadV();
                // On success the presenter shows a toast, then posts courseId as an Integer on the
                // bus key "comment_status_success". A listener must use that same key and type to
                // receive it.
                view.showToastMsg("评价成功");
                // The course's comment page, where it is open, loads again.
                LiveDataBus.get().with("comment_status_success", Integer.class).postValue(courseId);
            }

            @Override
            public void onFail(Exception e) {
                view.closeLoadV();
                view.showToastMsg(e.getMessage());
            }
        });
    }

    @Override
    public void playSection(int sectionId, int courseType) {
        // Playing is shared with the course detail screen: this presenter, its view and the
        // service are handed to CourseDetailView.playLiveSection, which does the work.
        CourseDetailView.playLiveSection(this, view, courseService, sectionId, courseType);
    }
}
