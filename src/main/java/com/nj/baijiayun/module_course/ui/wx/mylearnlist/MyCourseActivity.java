package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_course.R;

/**
 * 我的学习: the courses the student has joined, shown by a MyCourseListFragment.
 */
@Route(path = "/course/my_course")
public class MyCourseActivity extends BaseAppActivity<MyCourseContract.Presenter> implements MyCourseContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_my_course;
    }

    @Override
    protected void initViews(Bundle state) {
        setPageTitle("我的学习");
        if (state == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, new MyCourseListFragment())
                    .commit();
        }
    }
}
