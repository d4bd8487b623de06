package com.nj.baijiayun.module_course.ui.wx.search;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_course.R;

/**
 * 搜索课程: searching the course catalogue.
 */
@Route(path = "/course/search")
public class CourseSearchActivity extends BaseAppActivity<CourseSearchContract.Presenter> implements CourseSearchContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_blank;
    }

    @Override
    protected void initViews(Bundle state) {
        setPageTitle("搜索课程");
    }
}
