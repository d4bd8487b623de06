/*
 * Generic RecyclerView adapter that owns a mutable list of items and leaves holder creation and
 * binding to subclasses through createItemViewHolder and bindItem. Each created holder is stored
 * as its item view's tag and gets one shared click listener. That listener reads the tag back to
 * find the adapter position, then passes the position, view and item to the registered
 * OnItemClickListener. Mutating methods change the list first and then send the matching
 * RecyclerView notification, which keeps the list and the displayed rows in step.
 */
package com.nj.baijiayun.module_download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    protected final Context context;
    protected ItemClickListener internalClickListener;
    protected OnItemClickListener<T> itemClickListener;
    protected LayoutInflater inflater;

    protected List<T> items = new ArrayList<>();

    public CommonAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // One listener instance serves every row and reads the itemClickListener field at click
        // time, so setOnItemClickListener works whether it is called before or after holders
        // exist.
        this.internalClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, v, items.get(position));
                }
            }
        };
    }

    public void addAll(List<T> list) {
        addAll(list, false);
    }

    final void addItem(T item) {
        if (item != null) {
            items.add(item);
            // Null items are ignored, and the insert is reported at the new last index: adding to
            // a list of 3 reports position 3.
            notifyItemInserted(items.size() - 1);
        }
    }

    protected abstract void bindItem(V holder, T item, int position);

    protected final void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    protected abstract V createItemViewHolder(ViewGroup parent, int viewType);

    public final T getItem(int position) {
        // Out-of-range positions, including -1 from a holder with no position, return null instead
        // of throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final List<T> getItems() {
        // Returns the live backing list, not a copy. Changes made through it send no
        // notifications, so callers must notify the adapter themselves.
        return items;
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        T item = items.get(position);
        bindItem(holder, item, position);
    }

    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        V holder = createItemViewHolder(parent, viewType);
        if (holder != null) {
            // The tag is how ItemClickListener and the subclasses' checkbox listeners map a
            // clicked view back to its holder. A null holder gets neither the tag nor the
            // listener.
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(internalClickListener);
        }
        return holder;
    }

    public final void removeItem(T item) {
        if (items.contains(item)) {
            // The position is read before removal because removing shifts later items; only the
            // first equal element is removed.
            int position = items.indexOf(item);
            items.remove(item);
            notifyItemRemoved(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> clickListener) {
        this.itemClickListener = clickListener;
    }

    public void addAll(List<T> list, boolean clear) {
        // With clear, the whole data set changed, so a full refresh is sent even when the new list
        // is empty, which blanks the view. Without clear, only the appended range is announced:
        // adding 2 items to 5 reports positions 5 and 6.
        if (clear) {
            items.clear();
        }
        if (list != null && list.size() > 0) {
            int lastPos = items.size();
            items.addAll(list);
            if (!clear) {
                notifyItemRangeInserted(lastPos, list.size());
            } else {
                notifyDataSetChanged();
            }
        } else if (clear) {
            notifyDataSetChanged();
        }

    }

    protected final void removeItem(int position) {
        // Positions at or past the end are ignored; negative positions are not checked here.
        if (getItemCount() > position) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }


    public interface OnItemClickListener<T> {
        void onItemClick(int position, View view, T t);
    }

    public static class CommonViewHolder extends RecyclerView.ViewHolder {
        public CommonViewHolder(View itemView, HolderClickListener listener) {
            super(itemView);
            // The holder hands itself to the listener, so that listener's onClick resolves
            // positions through this holder.
            listener.bindHolder(this);
        }

        public static abstract class HolderClickListener implements View.OnClickListener {

            private CommonViewHolder holder;

            private void bindHolder(CommonViewHolder holder) {
                this.holder = holder;
            }


            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // getAdapterPosition returns NO_POSITION (-1) when the holder has no current
                // position, and such clicks are dropped.
                if (pos >= 0) {
                    onItemClick(pos, v);
                }
            }

            public abstract void onItemClick(int position, View view);
        }
    }

    /**
     * Resolves the clicked holder from the view's tag and reports its adapter position.
     */
    protected static abstract class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            if (holder != null) {
                int pos = holder.getAdapterPosition();
                if (pos >= 0) {
                    onItemClick(pos, v);
                }
            }
        }

        public abstract void onItemClick(int position, View view);
    }
}
