/*
 * Fetches the study calendar's data for its view: a month's lesson days and a day's live lessons.
 * Each comes from a course-service request whose Disposable is registered with addSubscribe, and a
 * failure is shown as a toast of its message. Playing a lesson reuses the detail page's static
 * playLiveSection with this presenter and its view.
 */
package com.nj.baijiayun.module_course.ui.wx.learnCalendar;

import com.nj.baijiayun.module_common.base.ApiObserver;
import com.nj.baijiayun.module_course.api.CourseService;
import com.nj.baijiayun.module_course.bean.response.CalendarCourseResponse;
import com.nj.baijiayun.module_course.bean.response.CalendarResponse;
import com.nj.baijiayun.module_course.bean.wx.CalendarCourseBean;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.CourseDetailView;
import com.nj.baijiayun.module_public.service.ApiService;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Presenter of the study calendar: the live lessons of the student by date.
 */
public class LearnCalendarPresenter extends LearnCalendarContract.Presenter {
    private final CourseService courseService;
    private final ApiService publicService;

    @Inject
    LearnCalendarPresenter(CourseService courseService, ApiService publicService) {
        this.courseService = courseService;
        this.publicService = publicService;
    }

    @Override
    public void loadLessonDays(String month) {
        submitRequest(courseService.getStudySchedule(month), new ApiObserver<CalendarResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(CalendarResponse response) {
                // The requested month is passed back along with the days, so the view can drop an
                // answer for a month it has already left.
                view.showLessonDays(month, response.getData());
            }

            @Override
            public void onFail(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }

    @Override
    public void loadLiveLessons(long dayStart) {
        // dayStart is the day's local midnight in seconds, as selectDay computes it.
        submitRequest(courseService.getLiveCalendar(dayStart), new ApiObserver<CalendarCourseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(CalendarCourseResponse response) {
                view.showLiveLessons(response.getData());
            }

            @Override
            public void onFail(Exception e) {
                view.showToastMsg(e.getMessage());
            }
        });
    }

    @Override
    public void playLesson(CalendarCourseBean lesson) {
        // Only the lesson's id and course type are passed on; the room request, the loading view
        // and playback follow the detail page's path.
        CourseDetailView.playLiveSection(this, view, courseService, lesson.getId(), lesson.getCourseType());
    }
}
