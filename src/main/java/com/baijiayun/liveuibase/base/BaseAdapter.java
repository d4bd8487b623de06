/*
 * Feeds a list view from a list of items that share one row layout, reusing rows. getView inflates
 * the layout only when the list view offers no row to reuse, wraps it in a ViewHolder, and passes
 * the holder, item and position to the subclass's convert. The list is kept by reference, not
 * copied; setNewData replaces it and makes the list view redraw.
 */
package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are one layout: a subclass fills each row in convert. A null list is an empty one.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> mData;
    private final int layoutId;

    public BaseAdapter(Context context, int layoutId, List<T> data) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    public abstract void convert(ViewHolder helper, T item, int position);

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row gets its holder back through its tag, which ViewHolder's constructor set,
        // so every row this adapter receives must be one it made.
        ViewHolder holder = convertView == null
                ? new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false))
                : (ViewHolder) convertView.getTag();
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
