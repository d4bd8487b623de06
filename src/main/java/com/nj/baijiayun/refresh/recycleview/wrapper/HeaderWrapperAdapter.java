/*
 * Lets a HeaderFooterAdapter start with no inner adapter, so it shows only headers until
 * setInnerAdapter is called.
 */
package com.nj.baijiayun.refresh.recycleview.wrapper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * HeaderFooterAdapter made empty and given its inner adapter later.
 */
public class HeaderWrapperAdapter extends HeaderFooterAdapter {

    public HeaderWrapperAdapter() {
        super(null);
    }

    public void setInnerAdapter(RecyclerView.Adapter inner) {
        setInner(inner);
    }

    public void addHeaderView(View header) {
        addHeader(header);
    }
}
