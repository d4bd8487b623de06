package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;

import java.util.List;

/**
 * The outline part of the course detail page: loading the lessons (or the courses of a system
 * course) and playing a live lesson.
 */
public interface CourseCollectContract {

    interface View extends BaseView {
        void setOutLineData(List<Object> data);

        PublicCourseBean getCourseBean();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadOutline();

        public abstract void loadSystemCourseOutline();

        public abstract void playSection(int sectionId, int courseType);
    }
}
