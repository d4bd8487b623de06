/*
 * Binds PublicTeacherBean items to rows of the public_item_simple_teacher layout. attachLayoutRes
 * names the row layout, and bindViewAndData loads the avatar and sets the name and level texts of
 * each row.
 */
package com.nj.baijiayun.module_public.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nj.baijiayun.imageloader.loader.ImageLoader;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.bean.PublicTeacherBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

/**
 * Small teacher cards: round avatar, name and level.
 */
public class SimpleTeacherInfoAdapter extends BaseRecyclerAdapter<PublicTeacherBean> {

    public SimpleTeacherInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.public_item_simple_teacher;
    }

    @Override
    protected void bindViewAndData(BaseViewHolder holder, PublicTeacherBean item, int position) {
        // asCircle crops the avatar to a circle before it goes into iv_head. The cast needs
        // iv_head to be an ImageView in the row layout.
        ImageLoader.with(holder.getContext())
                .load(item.getAvatar())
                .asCircle()
                .into((ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_level, item.getLevelName());
    }
}
