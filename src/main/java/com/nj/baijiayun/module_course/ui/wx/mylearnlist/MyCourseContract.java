package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_course.bean.wx.MyCourseBean;

import java.util.List;

/**
 * View and presenter of the list of courses the student has joined.
 */
public interface MyCourseContract {

    interface View extends BaseView {
    }

    /**
     * One tab of the list: the joined courses of one course type.
     */
    interface ListView {
        void showCourses(List<MyCourseBean> courses);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Loads the joined courses of type (0 for every type) into list.
         */
        public abstract void loadCourses(int type, ListView list);

        /**
         * Leaves the course, then loads the list of type again.
         */
        public abstract void removeCourse(int courseId, int type, ListView list);
    }
}
