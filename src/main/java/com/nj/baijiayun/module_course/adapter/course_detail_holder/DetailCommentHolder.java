package com.nj.baijiayun.module_course.adapter.course_detail_holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.ui.fragment.CourseCommentFragment;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeViewHolder;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;

/**
 * The comments of the course detail page: a CourseCommentFragment of the page, placed in this
 * holder's container once the container is on screen.
 */
public class DetailCommentHolder extends BaseMultipleTypeViewHolder<Integer> {

    private final FragmentActivity activity;
    private final CourseCommentFragment commentFragment = new CourseCommentFragment();
    private int courseId;

    public DetailCommentHolder(ViewGroup parent, FragmentActivity activity) {
        super(parent);
        this.activity = activity;
    }

    /**
     * The fragment manager finds the container by id in the page, so the fragment is added only
     * once the container is attached.
     */
    private void showComments() {
        if (commentFragment.isAdded()) {
            commentFragment.setCourseIdAndLoad(courseId);
            return;
        }
        View container = getView(R.id.fl_comment);
        if (!container.isAttachedToWindow()) {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    v.post(() -> showComments());
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_comment, commentFragment)
                .commitNowAllowingStateLoss();
        commentFragment.setCourseIdAndLoad(courseId);
    }

    @Override
    public int bindLayout() {
        return R.layout.course_layout_detail_wx_comment;
    }

    @Override
    public void bindData(Integer model, int position, BaseRecyclerAdapter adapter) {
        courseId = model;
        showComments();
    }
}
