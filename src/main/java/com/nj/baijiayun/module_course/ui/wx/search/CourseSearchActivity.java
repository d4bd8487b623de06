/*
 * Runs a course search from the text box. The search button and any editor action call search(),
 * which passes a non-empty trimmed keyword to the presenter. showResult replaces both the courses
 * list and the adapter's titles from the same result, keeping them index for index. A tap on a row
 * routes to "/course/detail" with the id of the course at that index.
 */
package com.nj.baijiayun.module_course.ui.wx.search;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.adapter.CourseSearchAdapter;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索课程: searching the course catalogue. The titles found show with the keyword highlighted;
 * a tap opens that course's detail.
 */
@Route(path = "/course/search")
public class CourseSearchActivity extends BaseAppActivity<CourseSearchContract.Presenter> implements CourseSearchContract.View {
    private EditText searchEdit;
    private View emptyView;
    private CourseSearchAdapter adapter;
    /**
     * The courses found, in the order of their titles in the adapter.
     */
    private final List<PublicCourseBean> courses = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_search;
    }

    @Override
    protected void initViews(Bundle state) {
        setPageTitle("搜索课程");
        searchEdit = findViewById(R.id.et_search);
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseSearchAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        // Returning true consumes every editor action, whatever its actionId, so each one runs a
        // search.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        // The adapter only knows titles, so the id is looked up in courses by position. This
        // relies on showResult keeping both lists in the same order.
        adapter.setOnItemClickListener((holder, position, view, title) -> ARouter.getInstance().build("/course/detail")
                .withInt("courseId", courses.get(position).getId())
                .navigation());
    }

    /**
     * An empty keyword is not looked up.
     */
    private void search() {
        // Trimming first means a keyword of spaces only, such as "   ", becomes empty and sends no
        // request.
        String keyword = searchEdit.getText().toString().trim();
        if (!keyword.isEmpty()) {
            mPresenter.search(keyword);
        }
    }

    @Override
    public void showResult(List<PublicCourseBean> result, String keyword) {
        courses.clear();
        List<String> titles = new ArrayList<>();
        // A null result counts as no courses: both lists end empty and the empty hint shows.
        if (result != null) {
            courses.addAll(result);
            for (PublicCourseBean course : result) {
                titles.add(course.getTitle());
            }
        }
        emptyView.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
        // The keyword is set before the titles are handed over, so the new rows are bound with the
        // keyword of this search.
        adapter.setSearchKeyWord(keyword);
        adapter.addAll(titles, true);
    }
}
