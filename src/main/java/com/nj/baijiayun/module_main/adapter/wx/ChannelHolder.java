/*
 * Recycler list row that shows a ChannelInfoBean's name in the title view of the channel item
 * layout, with no click handling of its own.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.view.ViewGroup;

import com.nj.baijiayun.annotations.HolderRegister;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.wx.ChannelInfoBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

@HolderRegister
public class ChannelHolder extends BaseRecyclerHolder<ChannelInfoBean> {
    public ChannelHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_channel;
    }

    @Override
    public void bindData(ChannelInfoBean model, int position, BaseRecyclerAdapter adapter) {
        // Only the name is bound, so any other view in the layout is left untouched here.
        setText(R.id.tv_title, model.getName());
    }
}
