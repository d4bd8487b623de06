package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;

/**
 * View and presenter of the learning page of a joined course.
 */
public interface MyLearnedCourseDetailContract {

    interface View extends BaseView {
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
