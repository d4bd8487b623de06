package com.nj.baijiayun.module_course.ui.wx.search;

import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;

import java.util.List;

/**
 * View and presenter of the course search.
 */
public interface CourseSearchContract {

    interface View extends BaseView {
        /**
         * The courses found for keyword; an empty list shows the empty state.
         */
        void showResult(List<PublicCourseBean> courses, String keyword);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Looks the keyword up in the course catalogue (its first page).
         */
        public abstract void search(String keyword);
    }
}
