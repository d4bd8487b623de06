package com.nj.baijiayun.module_course.ui.wx.learnCalendar;

import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_course.bean.wx.CalendarCourseBean;

import java.util.List;

/**
 * View and presenter of the study calendar.
 */
public interface LearnCalendarContract {

    interface View extends BaseView {
        /**
         * The days (yyyy-MM-dd) of month (yyyy-MM) that have live lessons.
         */
        void showLessonDays(String month, List<String> days);

        void showLiveLessons(List<CalendarCourseBean> lessons);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadLessonDays(String month);

        /**
         * The live lessons of the day that starts at dayStart (seconds).
         */
        public abstract void loadLiveLessons(long dayStart);

        public abstract void playLesson(CalendarCourseBean lesson);
    }
}
