package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_common.base.BaseFragment;
import com.nj.baijiayun.module_course.R;

import javax.inject.Inject;

/**
 * A list of MyCourseActivity. Its base presenter does nothing; the work goes through the
 * activity's presenter, coursePresenter.
 */
public class MyCourseListFragment extends BaseFragment {

    @Inject
    MyCourseContract.Presenter coursePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_my_course_list;
    }
}
