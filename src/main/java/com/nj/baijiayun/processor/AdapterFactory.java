/*
 * Builds a multi-type list adapter whose two overrides must agree. getItemViewType maps an item's
 * class to a view-type constant, and onCreateViewHolder maps that constant back to a holder, which
 * then binds the item through BaseMultipleTypeRvAdapter. Supporting another model takes a new
 * constant, a new instanceof check and a new case.
 */
package com.nj.baijiayun.processor;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.nj.baijiayun.module_main.adapter.wx.ChannelHolder;
import com.nj.baijiayun.module_main.adapter.wx.HomeCourseHolder;
import com.nj.baijiayun.module_main.adapter.wx.TeacherHolder;
import com.nj.baijiayun.module_main.bean.wx.ChannelInfoBean;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.bean.PublicTeacherBean;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

/**
 * Adapter factory of the default holder group: the holders marked {@code @HolderRegister} without
 * a group, each showing the items of its model type (written as the annotation processor would
 * generate it).
 */
public final class AdapterFactory {
    /**
     * View-type values; they only need to be distinct and the same in both overrides.
     */
    private static final int TYPE_HOME_COURSE = 0;
    private static final int TYPE_TEACHER = 1;
    private static final int TYPE_CHANNEL = 2;

    private AdapterFactory() {
    }

    public static BaseMultipleTypeRvAdapter create(Context context) {
        return new BaseMultipleTypeRvAdapter(context) {
            @Override
            public int getItemViewType(int position) {
                Object item = getItem(position);
                // The checks run in this order, so an item that is an instance of more than one
                // listed class takes the first match.
                if (item instanceof PublicCourseBean) {
                    return TYPE_HOME_COURSE;
                }
                if (item instanceof PublicTeacherBean) {
                    return TYPE_TEACHER;
                }
                if (item instanceof ChannelInfoBean) {
                    return TYPE_CHANNEL;
                }
                // Any other class fails here when the list asks for its type. A null item fails
                // every instanceof check and throws a NullPointerException at item.getClass().
                throw new IllegalArgumentException("no holder registered for " + item.getClass().getName());
            }

            @NonNull
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                switch (viewType) {
                    case TYPE_HOME_COURSE:
                        return new HomeCourseHolder(parent);
                    case TYPE_TEACHER:
                        return new TeacherHolder(parent);
                    // The default covers TYPE_CHANNEL, the only value left that getItemViewType
                    // can return.
                    default:
                        return new ChannelHolder(parent);
                }
            }
        };
    }
}
