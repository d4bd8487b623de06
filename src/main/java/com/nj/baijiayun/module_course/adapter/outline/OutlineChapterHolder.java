/*
 * Binds a chapter title row of the course outline and, on a tap, lets ExpandHelper open or close
 * that chapter's rows in the adapter that last bound this holder.
 */
package com.nj.baijiayun.module_course.adapter.outline;

import android.view.ViewGroup;

import com.nj.baijiayun.annotation.RegisterHolder;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.wx.ChapterBean;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;
import com.nj.baijiayun.refresh.recycleview.ExpandHelper;

/**
 * A chapter row of the course outline. A tap opens its sections as rows below it, or closes them
 * again.
 */
@RegisterHolder
public class OutlineChapterHolder extends BaseViewHolder<ChapterBean> {
    /**
     * Set in bindData, which runs before any tap, so the click listener has an adapter to act on.
     */
    private BaseMultipleTypeRvAdapter outlineAdapter;

    public OutlineChapterHolder(ViewGroup parent) {
        super(parent);
        // The position is read at tap time, not bind time, because opening chapters above shifts
        // this row.
        getConvertView().setOnClickListener(v -> ExpandHelper.toggle(outlineAdapter, getBindingAdapterPosition()));
    }

    @Override
    public int bindLayout() {
        return R.layout.course_item_outline_chapter;
    }

    @Override
    public void bindData(ChapterBean model, int position, BaseRecyclerAdapter adapter) {
        // The cast requires the outline to use a BaseMultipleTypeRvAdapter.
        outlineAdapter = (BaseMultipleTypeRvAdapter) adapter;
        setText(R.id.tv_title, model.getTitle());
    }

    @Override
    public boolean isNeedClickRootItemViewInHolder() {
        return true;
    }
}
