package com.nj.baijiayun.module_course.adapter.outline;

import android.view.ViewGroup;

import com.nj.baijiayun.annotation.RegisterHolder;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.wx.SectionBean;
import com.nj.baijiayun.module_public.constants.CourseTypes;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

/**
 * A lesson row of the course outline: its title, its kind and whether it is free to try. A tap
 * goes to the outline's item click listener.
 */
@RegisterHolder
public class OutlineSectionHolder extends BaseViewHolder<SectionBean> {

    public OutlineSectionHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.course_item_outline_section;
    }

    @Override
    public void bindData(SectionBean model, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_title, model.getPeriodsTitle());
        setText(R.id.tv_type, CourseTypes.getCourseTypeName(model.getCourseType()));
        setVisible(R.id.tv_try_see, model.isCanTrySee());
    }
}
