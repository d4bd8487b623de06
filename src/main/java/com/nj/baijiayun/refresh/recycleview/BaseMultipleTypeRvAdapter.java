package com.nj.baijiayun.refresh.recycleview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * A list of items of several types, each shown by the holder registered for its type. The
 * subclass (an adapter factory's) gives every item its view type and makes the holder for a view
 * type; the holder binds the item itself.
 */
public abstract class BaseMultipleTypeRvAdapter extends BaseRecyclerAdapter<Object> {
    private Object tag;

    public BaseMultipleTypeRvAdapter(Context context) {
        super(context);
    }

    @Override
    public abstract int getItemViewType(int position);

    @NonNull
    @Override
    public abstract BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * Not used: every holder inflates its own layout.
     */
    @Override
    protected int attachLayoutRes() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindViewAndData(BaseViewHolder holder, Object item, int position) {
        holder.bindData(item, position, this);
    }

    /**
     * Marks the adapter with a value of the caller's choosing, such as what kind of list it holds.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }
}
