package com.nj.baijiayun.module_course.ui.wx.search;

import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;

/**
 * View and presenter of the course search.
 */
public interface CourseSearchContract {

    interface View extends BaseView {
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
