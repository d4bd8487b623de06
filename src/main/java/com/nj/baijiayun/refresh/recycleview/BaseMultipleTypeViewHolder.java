package com.nj.baijiayun.refresh.recycleview;

import android.view.ViewGroup;

/**
 * BaseViewHolder under another name: a holder that inflates its own layout, as the rows of a
 * BaseMultipleTypeRvAdapter do.
 */
public class BaseMultipleTypeViewHolder<T> extends BaseViewHolder<T> {

    public BaseMultipleTypeViewHolder(ViewGroup parent) {
        super(parent);
    }
}
