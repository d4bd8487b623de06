/*
 * Shows one tab's joined courses. processLogic asks the shared coursePresenter to load the type
 * read in initParams and passes the fragment itself as the ListView; the presenter answers through
 * showCourses. A long press on a row opens a confirm dialog whose delete button calls removeCourse
 * with the same type and list, so this tab reloads afterwards. A tap on a row starts
 * MyLearnedCourseDetailActivity with the extras that activity's module reads.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_common.base.BaseFragment;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.wx.MyCourseBean;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailActivity;
import com.nj.baijiayun.module_public.constants.CourseTypes;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

import java.util.List;

import javax.inject.Inject;

/**
 * A list of MyCourseActivity: the joined courses of the course type in its "type" argument. Its
 * base presenter does nothing; the work goes through the activity's presenter, coursePresenter.
 * A tap opens the course's learning page; a long press offers to remove the course.
 */
public class MyCourseListFragment extends BaseFragment implements MyCourseContract.ListView {

    @Inject
    MyCourseContract.Presenter coursePresenter;
    private int type;
    private View emptyView;
    private BaseRecyclerAdapter<MyCourseBean> adapter;

    public static MyCourseListFragment newInstance(int type) {
        MyCourseListFragment fragment = new MyCourseListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_my_course_list;
    }

    @Override
    public void initParams(Bundle arguments) {
        // Without arguments the tab falls back to type 0, the list of every type.
        type = arguments == null ? 0 : arguments.getInt("type");
    }

    @Override
    protected void initView(View mContextView) {
        emptyView = mContextView.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = mContextView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseRecyclerAdapter<MyCourseBean>(getContext()) {
            @Override
            protected int attachLayoutRes() {
                return R.layout.course_item_my_course;
            }

            @Override
            protected void bindViewAndData(BaseViewHolder holder, MyCourseBean course, int position) {
                holder.setText(R.id.tv_title, course.getTitle());
                holder.setText(R.id.tv_type, CourseTypes.getCourseTypeName(course.getCourseType()));
                // The listener is set again on each bind, so a recycled row always removes the
                // course it currently shows, not one it showed before.
                holder.itemView.setOnLongClickListener(v -> {
                    confirmRemove(course);
                    return true;
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // The extra keys must match "courseId" and "courseStatus" in MyLearnedCourseDetailModule;
        // a mismatch makes that page read 0.
        adapter.setOnItemClickListener((holder, position, view, course) -> startActivity(
                new Intent(getActivity(), MyLearnedCourseDetailActivity.class)
                        .putExtra("courseId", course.getId())
                        .putExtra("courseStatus", course.getCourseStatus())));
    }

    @Override
    public void processLogic(@Nullable Bundle savedInstanceState) {
        // This runs after the views and the adapter exist, because the presenter's answer goes
        // straight to showCourses and the adapter.
        coursePresenter.loadCourses(type, this);
    }

    private void confirmRemove(MyCourseBean course) {
        // The cancel button has no listener, so it only closes the dialog. Nothing is sent until
        // 删除 is pressed.
        new AlertDialog.Builder(requireContext())
                .setMessage("确定删除《" + course.getTitle() + "》吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> coursePresenter.removeCourse(course.getId(), type, this))
                .show();
    }

    @Override
    public void showCourses(List<MyCourseBean> courses) {
        // The empty hint follows the list just received: it shows for 0 courses and is hidden
        // otherwise.
        adapter.addAll(courses, true);
        emptyView.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
