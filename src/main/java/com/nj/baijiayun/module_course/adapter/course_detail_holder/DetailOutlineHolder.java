/*
 * Shows a course outline in a nested vertical list whose adapter comes from OutlineAdapterFactory
 * and is also exposed to the owner. bindData ignores null or empty lists. Otherwise it tags the
 * adapter for section lists, or adds a spacing decoration when the first element is a course. It
 * then loads the model into the adapter and expands position 0 when CourseViewHelper sees a
 * chapter list.
 */
package com.nj.baijiayun.module_course.adapter.course_detail_holder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.ui.CourseViewHelper;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.processor.OutlineAdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeViewHolder;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.ExpandHelper;
import com.nj.baijiayun.refresh.recycleview.SpaceItemDecoration;

import java.util.List;

public class DetailOutlineHolder extends BaseMultipleTypeViewHolder<List<Object>> {

    /**
     * Created once per holder and reused across binds, so every bind feeds data into the same
     * adapter instance.
     */
    public final BaseMultipleTypeRvAdapter outlineAdapter;

    public DetailOutlineHolder(ViewGroup parent) {
        super(parent);
        RecyclerView rv = (RecyclerView) getView(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        outlineAdapter = OutlineAdapterFactory.create(getContext());
        rv.setAdapter(outlineAdapter);
        // With nested scrolling off, the outer detail list scrolls the whole page instead of the
        // inner list scrolling separately.
        rv.setNestedScrollingEnabled(false);
    }

    @Override
    public int bindLayout() {
        return R.layout.course_layout_detail_wx_outline;
    }

    public BaseMultipleTypeRvAdapter getOutlineAdapter() {
        return outlineAdapter;
    }

    @Override
    public void bindData(List<Object> model, int position, BaseRecyclerAdapter adapter) {
        if (model != null && model.size() > 0) {
            // The section check is delegated to CourseViewHelper; the course branch is chosen only
            // by the type of the first element.
            if (CourseViewHelper.isSectionList(model)) {
                outlineAdapter.setTag(true);
            } else if (model.get(0) instanceof PublicCourseBean) {
                RecyclerView rv = (RecyclerView) getView(R.id.rv);
                // Course entries get a divider between items but none after the last one, added
                // once: a reload binds again.
                if (rv.getItemDecorationCount() == 0) rv.addItemDecoration(SpaceItemDecoration.create().setShowDivider(true).setShowLastDivider(false).setSpace(15));
            }
            outlineAdapter.addAll(model, true);
            if (CourseViewHelper.isChapterList(model)) {
                // Expanding position 0 shows the first chapter's children as soon as the outline
                // appears.
                ExpandHelper.expand(outlineAdapter, 0);
            }
        }
    }
}
