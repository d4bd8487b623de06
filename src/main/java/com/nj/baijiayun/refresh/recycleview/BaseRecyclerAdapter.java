/*
 * Keeps the items in one list that drives the item count, binding and click reports.
 * onBindViewHolder stores the item on the holder and wires the row click unless the holder handles
 * the root click itself, then hands the row to bindViewAndData. addAll changes the list and sends
 * the matching change notice, so the RecyclerView stays in step.
 */
package com.nj.baijiayun.refresh.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of T shown with one row layout: subclasses name the layout in attachLayoutRes and fill a
 * row in bindViewAndData. A tap on a row is reported to the item click listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    /**
     * Package-private so subclasses in this package can reach it; changing it directly skips the
     * change notices that addAll sends.
     */
    final List<T> items = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(BaseViewHolder holder, int position, View view, T item);
    }

    protected abstract int attachLayoutRes();

    protected abstract void bindViewAndData(BaseViewHolder holder, T item, int position);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without being attached, so the row takes the parent's layout
        // params.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(attachLayoutRes(), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        T item = items.get(position);
        holder.clickModel = item;
        if (!holder.isNeedClickRootItemViewInHolder()) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time rather than at bind time, so it stays right
                // after rows are inserted above. NO_POSITION, as for a row being removed, reports
                // nothing. The listener is also read at click time, so one set after binding still
                // applies, while item is the one captured when the row was bound.
                int currentPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder, currentPosition, v, item);
                }
            });
        }
        bindViewAndData(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        // A position outside 0 to getItemCount() − 1 throws IndexOutOfBoundsException from the
        // list.
        return items.get(position);
    }

    /**
     * Appends the items.
     */
    public void addAll(List<T> list) {
        addAll(list, false);
    }

    /**
     * With isRefresh the items replace the current ones; otherwise they are appended.
     */
    public void addAll(List<T> list, boolean isRefresh) {
        if (isRefresh) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            // Example: with 10 items, appending 5 notifies start 10 and count 5, rows 10 to 14; an
            // empty list notifies a range of zero.
            int start = items.size();
            items.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
