package com.nj.baijiayun.refresh.recycleview;

import android.view.ViewGroup;

/**
 * BaseViewHolder under another name: a holder that inflates its own layout.
 */
public class BaseRecyclerHolder<T> extends BaseViewHolder<T> {

    public BaseRecyclerHolder(ViewGroup parent) {
        super(parent);
    }
}
