/*
 * Shows a course's teachers as a horizontal strip of cards; tapping a card opens that teacher's
 * detail page with a back flag. Each bindData call installs a new layout manager and a new
 * SimpleTeacherInfoAdapter filled with the model, so the strip holds only the latest teachers. The
 * spacing decoration is added only on the first bind. setMarginTop lets the owner push the whole
 * block down by an amount in dp.
 */
package com.nj.baijiayun.module_course.adapter.course_detail_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.basic.utils.DensityUtils;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.adapter.SimpleTeacherInfoAdapter;
import com.nj.baijiayun.module_public.bean.PublicTeacherBean;
import com.nj.baijiayun.module_public.constants.CommentApi;
import com.nj.baijiayun.module_public.helper.ClickUtils;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeViewHolder;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;
import com.nj.baijiayun.refresh.recycleview.SpaceItemDecoration;

import java.text.MessageFormat;
import java.util.List;

public class DetailTeacherHolder extends BaseMultipleTypeViewHolder<List<PublicTeacherBean>> {

    public DetailTeacherHolder(ViewGroup parent) {
        super(parent);

    }

    @Override
    public int bindLayout() {
        return R.layout.course_layout_detail_wx_teacher;
    }

    /**
     * The top value is in dp and converted to pixels. The cast requires the holder's root view to
     * carry LinearLayout params; any other params type throws ClassCastException.
     */
    public void setMarginTop(int top) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getConvertView().getLayoutParams();
        params.topMargin = DensityUtils.dpToPxInt(top);
        // Setting the params back is what makes the view lay out again with the new margin.
        getConvertView().setLayoutParams(params);
    }

    @Override
    public void bindData(List<PublicTeacherBean> model, int position, BaseRecyclerAdapter adapter) {
        RecyclerView rv = (RecyclerView) getView(R.id.rv);
        // Nested scrolling is off so horizontal swipes stay inside the strip while the page itself
        // scrolls vertically.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Cards are spaced 35 apart with no divider line; the spacing is added on the first bind only.
        if (rv.getItemDecorationCount() == 0) rv.addItemDecoration(SpaceItemDecoration.create().setSpace(35).setShowDivider(false).setDividerHeight(0));
        BaseRecyclerAdapter<PublicTeacherBean> teacherAdapter = new SimpleTeacherInfoAdapter(getContext());
        teacherAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<PublicTeacherBean>() {
            @Override
            public void onItemClick(BaseViewHolder holders, int position, View view, PublicTeacherBean bean) {
                // For a teacher whose id is 12, the URL becomes the teacher detail URL followed by
                // ?id=12&back=1.
                String url = MessageFormat.format("{0}?id={1}&back=1", CommentApi.getTeacherDetailUrl(), bean.getTeacherId());
                ClickUtils.openUrlWithBack(url);
            }
        });
        rv.setAdapter(teacherAdapter);
        // A fresh adapter is made on every bind, so previously bound teachers never carry over
        // into this list.
        teacherAdapter.addAll(model);
    }

}
