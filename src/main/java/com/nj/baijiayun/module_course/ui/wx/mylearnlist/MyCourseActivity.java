/*
 * Hosts the joined-course tabs. TYPES decides the tab count and order, and the titles are built
 * from it in the same order. A ViewPager creates one MyCourseListFragment per position with that
 * position's type. CourseTabHelper ties the tab indicator to the pager, and the toolbar icon
 * routes to "/course/learn_calendar".
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.helper.ToolbarHelper;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.ui.CourseTabHelper;
import com.nj.baijiayun.module_public.constants.CourseTypes;

/**
 * 我的学习: the courses the student has joined, one tab per course type (the first tab holds
 * them all), each a MyCourseListFragment. The toolbar's icon opens the study calendar.
 */
@Route(path = "/course/my_course")
public class MyCourseActivity extends BaseAppActivity<MyCourseContract.Presenter> implements MyCourseContract.View {
    /**
     * The course types of the tabs; 0 asks for every type.
     */
    private static final int[] TYPES = {0, 2, 3, 4, 5, 8, 9};

    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_my_course;
    }

    @Override
    protected void initViews(Bundle state) {
        setPageTitle("我的学习");
        String[] titles = new String[TYPES.length];
        for (int i = 0; i < TYPES.length; i++) {
            // Titles keep the index order of TYPES, so tab i names the list of TYPES[i]; the 7
            // entries give 7 tabs. Type 0 gets the fixed title 全部, and every other type gets its
            // name from CourseTypes.
            titles[i] = TYPES[i] == 0 ? "全部" : CourseTypes.getCourseTypeName(TYPES[i]);
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab's fragment is resumed;
        // the others go no further than started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when no fragment exists yet for a
                // position and keeps the fragments it creates in the fragment manager. The type
                // therefore travels in the fragment's arguments, which survive recreation.
                return MyCourseListFragment.newInstance(TYPES[position]);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }
        });
        CourseTabHelper.initTabIndicator(this, findViewById(R.id.magic_indicator), viewPager, titles);
        ToolbarHelper.setRightIcon(getToolBar(), R.drawable.course_ic_calendar,
                v -> ARouter.getInstance().build("/course/learn_calendar").navigation());
    }
}
