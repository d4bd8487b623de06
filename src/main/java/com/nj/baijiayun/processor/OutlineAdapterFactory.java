/*
 * Builds the outline list adapter in the same two-step way: getItemViewType turns a course,
 * chapter or section item into a view-type constant, and onCreateViewHolder turns the constant
 * into the matching holder. A course item here gets PublicCourseHolder, while AdapterFactory gives
 * the same class HomeCourseHolder. Each new model needs a constant, a check and a case that agree.
 */
package com.nj.baijiayun.processor;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.nj.baijiayun.module_course.adapter.outline.OutlineChapterHolder;
import com.nj.baijiayun.module_course.adapter.outline.OutlineSectionHolder;
import com.nj.baijiayun.module_course.bean.wx.ChapterBean;
import com.nj.baijiayun.module_course.bean.wx.SectionBean;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.holder.PublicCourseHolder;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

/**
 * Adapter factory of the course outline: the holders marked {@code @RegisterHolder}, each showing
 * the items of its model type (written as the annotation processor would generate it).
 */
public final class OutlineAdapterFactory {
    /**
     * Distinct values shared by the two overrides; they have no meaning outside this adapter.
     */
    private static final int TYPE_COURSE = 0;
    private static final int TYPE_CHAPTER = 1;
    private static final int TYPE_SECTION = 2;

    private OutlineAdapterFactory() {
    }

    public static BaseMultipleTypeRvAdapter create(Context context) {
        return new BaseMultipleTypeRvAdapter(context) {
            @Override
            public int getItemViewType(int position) {
                Object item = getItem(position);
                // The order of the checks settles an item that matches more than one class: the
                // first match wins.
                if (item instanceof PublicCourseBean) {
                    return TYPE_COURSE;
                }
                if (item instanceof ChapterBean) {
                    return TYPE_CHAPTER;
                }
                if (item instanceof SectionBean) {
                    return TYPE_SECTION;
                }
                // Any other class fails here; a null item reaches item.getClass() and throws a
                // NullPointerException instead.
                throw new IllegalArgumentException("no holder registered for " + item.getClass().getName());
            }

            @NonNull
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                switch (viewType) {
                    case TYPE_CHAPTER:
                        return new OutlineChapterHolder(parent);
                    case TYPE_SECTION:
                        return new OutlineSectionHolder(parent);
                    // The default stands for TYPE_COURSE, the only value not caught by the two
                    // cases above.
                    default:
                        return new PublicCourseHolder(parent);
                }
            }
        };
    }
}
