package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.helper.ToolbarHelper;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.wx.MyLearnedDetailWrapperBean;
import com.nj.baijiayun.module_course.bean.wx.SectionBean;
import com.nj.baijiayun.module_course.ui.CourseViewHelper;
import com.nj.baijiayun.module_public.helper.ClickUtils;
import com.nj.baijiayun.processor.OutlineAdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;
import com.nj.baijiayun.refresh.recycleview.ExpandHelper;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 课程学习: the learning page of a joined course, opened with the extras "courseId" and
 * "courseStatus": its homework above its chapters, the first chapter open. A recorded lesson
 * plays in the player; a live one enters its room. The toolbar's icon opens the comment form.
 */
public class MyLearnedCourseDetailActivity extends BaseAppActivity<MyLearnedCourseDetailContract.Presenter>
        implements MyLearnedCourseDetailContract.View {

    @Inject
    @Named("courseId")
    int courseId;

    @Inject
    @Named("courseStatus")
    int courseStatus;

    private BaseMultipleTypeRvAdapter outlineAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_my_learned_detail;
    }

    @Override
    protected void initViews(Bundle state) {
        setPageTitle("课程学习");
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        outlineAdapter = OutlineAdapterFactory.create(this);
        recyclerView.setAdapter(outlineAdapter);
    }

    @Override
    protected void bindListeners() {
        outlineAdapter.setOnItemClickListener(this::onSectionItemClick);
        ToolbarHelper.setRightIcon(getToolBar(), R.drawable.course_ic_comment, v -> showCommentDialog());
    }

    /**
     * The student grades the course and writes a comment on it.
     */
    private void showCommentDialog() {
        View form = getLayoutInflater().inflate(R.layout.course_dialog_comment, null);
        new AlertDialog.Builder(this)
                .setTitle("评价课程")
                .setView(form)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", (dialog, which) -> mPresenter.postComment(
                        (int) ((RatingBar) form.findViewById(R.id.rb_grade)).getRating(),
                        ((EditText) form.findViewById(R.id.et_content)).getText().toString().trim()))
                .show();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter.loadDetail();
    }

    private void onSectionItemClick(BaseViewHolder holder, int position, View view, Object object) {
        if (!(object instanceof SectionBean)) {
            return;
        }
        SectionBean section = (SectionBean) object;
        if (CourseViewHelper.isReplayCourseType(section.getCourseType())) {
            ClickUtils.openSection(section.getId(), section.getPeriodsTitle());
        } else if (CourseViewHelper.isLiveCourseType(section.getCourseType())) {
            mPresenter.playSection(section.getId(), section.getCourseType());
        }
    }

    @Override
    public void showDetail(MyLearnedDetailWrapperBean detail) {
        setPageTitle(detail.getCourse().getTitle());
        CourseViewHelper.bindHomeWork(detail.getHomework(), findViewById(R.id.ll_homework));
        outlineAdapter.addAll(detail.getChapters() == null ? new ArrayList<>() : new ArrayList<>(detail.getChapters()), true);
        if (outlineAdapter.getItemCount() > 0) {
            ExpandHelper.expand(outlineAdapter, 0);
        }
    }
}
