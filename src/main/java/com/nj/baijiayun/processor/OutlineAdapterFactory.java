package com.nj.baijiayun.processor;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.holder.PublicCourseHolder;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

/**
 * Adapter factory of the course outline: the holders marked {@code @RegisterHolder}, each showing
 * the items of its model type (written as the annotation processor would generate it).
 */
public final class OutlineAdapterFactory {
    private static final int TYPE_COURSE = 0;

    private OutlineAdapterFactory() {
    }

    public static BaseMultipleTypeRvAdapter create(Context context) {
        return new BaseMultipleTypeRvAdapter(context) {
            @Override
            public int getItemViewType(int position) {
                Object item = getItem(position);
                if (item instanceof PublicCourseBean) {
                    return TYPE_COURSE;
                }
                throw new IllegalArgumentException("no holder registered for " + item.getClass().getName());
            }

            @NonNull
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PublicCourseHolder(parent);
            }
        };
    }
}
