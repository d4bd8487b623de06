package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import android.os.Bundle;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_course.R;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 课程学习: the learning page of a joined course, opened with the extras "courseId" and
 * "courseStatus".
 */
public class MyLearnedCourseDetailActivity extends BaseAppActivity<MyLearnedCourseDetailContract.Presenter>
        implements MyLearnedCourseDetailContract.View {

    @Inject
    @Named("courseId")
    int courseId;

    @Inject
    @Named("courseStatus")
    int courseStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_blank;
    }

    @Override
    protected void initViews(Bundle state) {
        setPageTitle("课程学习");
    }
}
