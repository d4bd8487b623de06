package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

/**
 * Writes MyCourseListFragment's own injected field: the presenter of its MyCourseActivity.
 */
public final class MyCourseListFragment_MembersInjector {

    private MyCourseListFragment_MembersInjector() {
    }

    public static void injectPresenter(MyCourseListFragment instance, MyCourseContract.Presenter presenter) {
        instance.coursePresenter = presenter;
    }
}
