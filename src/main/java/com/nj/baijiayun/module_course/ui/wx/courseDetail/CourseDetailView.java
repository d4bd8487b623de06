/*
 * Loads a course's outline for the detail page and starts live lessons from it. Both loaders send
 * a course-service request for the injected course id and register its Disposable through
 * addSubscribe. On success they hand the view a new list of outline rows; on failure they show the
 * error's message as a toast. playSection and the static playLiveSection share one path: show a
 * loading view and ask for the lesson's room code. Then they close the loading view and either
 * pass the room to VideoPlayHelper or toast the error.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_common.base.ApiObserver;
import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_course.api.CourseService;
import com.nj.baijiayun.module_course.bean.response.OutLineResponse;
import com.nj.baijiayun.module_course.bean.response.SystemCourseListResponse;
import com.nj.baijiayun.module_public.helper.videoplay.VideoPlayHelper;
import com.nj.baijiayun.module_public.helper.videoplay.response.RoomCodeResponse;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Presenter of the course detail page's outline: the chapters of a course, or the courses of a
 * system course, and playing a live lesson from it.
 */
public class CourseDetailView extends CourseCollectContract.Presenter {
    private final CourseService courseService;
    private final int courseId;

    /**
     * Dagger supplies the service and the course id, and the id stays fixed for the presenter's
     * life, so every load asks about the same course.
     */
    @Inject
    CourseDetailView(CourseService courseService, int courseId) {
        this.courseService = courseService;
        this.courseId = courseId;
    }

    @Override
    public void loadOutline() {
        submitRequest(courseService.getCourseOutline(courseId), new ApiObserver<OutLineResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(OutLineResponse response) {
                // The rows are copied into a new ArrayList, so the view gets a list of its own
                // rather than the response's.
                view.setOutLineData(new ArrayList<>(response.getData()));
            }

            @Override
            public void onFail(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }

    @Override
    public void loadSystemCourseOutline() {
        submitRequest(courseService.getSystemCourseList(courseId), new ApiObserver<SystemCourseListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(SystemCourseListResponse response) {
                // System-course rows go through the same setOutLineData as chapters, so one list
                // on the view shows either kind of outline.
                view.setOutLineData(new ArrayList<>(response.getData()));
            }

            @Override
            public void onFail(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }

    /**
     * Asks for the lesson's room and plays it.
     */
    @Override
    public void playSection(int sectionId, int courseType) {
        playLiveSection(this, view, courseService, sectionId, courseType);
    }

    /**
     * Asks for a live lesson's room for the screen of presenter and plays it; the detail page and
     * the learning page both start lessons so.
     */
    public static void playLiveSection(BasePresenter<?> presenter, BaseView view, CourseService courseService,
                                       int sectionId, int courseType) {
        view.showLoadV();
        // The room code is requested by the section id as a string, and the request runs on
        // whichever presenter is passed in, so its Disposable joins that presenter's
        // subscriptions.
        presenter.submitRequest(courseService.getRoomCode(String.valueOf(sectionId)), new ApiObserver<RoomCodeResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                presenter.addSubscribe(d);
            }

            @Override
            public void onSuccess(RoomCodeResponse response) {
                // The success and failure handlers both close the loading view opened above before
                // doing anything else.
                view.closeLoadV();
                VideoPlayHelper.play(response.getData(), courseType);
            }

            @Override
            public void onFail(Exception e) {
                view.closeLoadV();
                view.showToastMsg(e.getMessage());
            }
        });
    }
}
