package com.nj.baijiayun.module_course.ui.wx.learnCalendar;

import android.os.Bundle;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_course.R;

/**
 * 学习日历: the student's live lessons by date.
 */
public class LearnCalendarActivity extends BaseAppActivity<LearnCalendarContract.Presenter> implements LearnCalendarContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_blank;
    }

    @Override
    protected void initViews(Bundle state) {
        setPageTitle("学习日历");
    }
}
