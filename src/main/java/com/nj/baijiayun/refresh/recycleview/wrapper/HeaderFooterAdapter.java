/*
 * Wraps an inner RecyclerView adapter and puts header rows before its rows. The current size of
 * the header list is the offset every method uses. getItemViewType, onCreateViewHolder and
 * onBindViewHolder pass positions past the headers to the inner adapter with the offset taken off.
 * The observer registered in setInner adds the offset back when the inner adapter reports changes.
 * Headers change only through this class, which notifies at the header's own index.
 */
package com.nj.baijiayun.refresh.recycleview.wrapper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views above the rows of an inner adapter. Header i is at position i; the inner
 * adapter's position p is at headers + p, and its changes are passed on at that offset.
 * <p>
 * Every header row is a frame that the header view is put into when the row is bound, so a
 * header can be removed and added again freely.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * All header rows share this one view type, so a recycled header frame may be bound to any
     * header position; the bind step puts the right view into it.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private final List<View> headers = new ArrayList<>();
    private RecyclerView.Adapter inner;

    /**
     * Reads headers.size() at each notification, so inner changes shift by the header count at
     * that moment: with 2 headers, an inner insert at 0 becomes an insert at 2.
     */
    private final RecyclerView.AdapterDataObserver innerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(headers.size() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(headers.size() + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(headers.size() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(headers.size() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Moves are passed on one item at a time: with 1 header, moving 2 items from 3 to 6
            // notifies 4→7, then 5→8.
            for (int i = 0; i < itemCount; i++) {
                notifyItemMoved(headers.size() + fromPosition + i, headers.size() + toPosition + i);
            }
        }
    };

    public HeaderFooterAdapter(RecyclerView.Adapter inner) {
        setInner(inner);
    }

    /**
     * Replaces the inner adapter.
     */
    void setInner(RecyclerView.Adapter inner) {
        // Detaches from the previous inner adapter first, so its later changes stop reaching this
        // wrapper.
        if (this.inner != null) {
            this.inner.unregisterAdapterDataObserver(innerObserver);
        }
        this.inner = inner;
        if (inner != null) {
            inner.registerAdapterDataObserver(innerObserver);
        }
        // Every position past the headers may now differ, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public List<View> getHeaders() {
        return headers;
    }

    /**
     * With no headers this asks for index -1, and ArrayList throws IndexOutOfBoundsException.
     */
    public View getLastHeader() {
        return headers.get(headers.size() - 1);
    }

    public void addHeader(View header) {
        headers.add(header);
        notifyItemInserted(headers.size() - 1);
    }

    public void removeHeader(View header) {
        int index = headers.indexOf(header);
        if (index >= 0) {
            headers.remove(index);
            notifyItemRemoved(index);
        }
    }

    private int innerCount() {
        return inner == null ? 0 : inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + innerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER;
        }
        return inner.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, so an empty anonymous subclass wraps the frame.
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < headers.size()) {
            ViewGroup frame = (ViewGroup) holder.itemView;
            View header = headers.get(position);
            // A view can have only one parent. The frame drops whatever header it held before it
            // was recycled, and the header leaves any earlier parent before it is added here.
            if (header.getParent() != frame) {
                frame.removeAllViews();
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                frame.addView(header);
            }
            return;
        }
        inner.onBindViewHolder(holder, position - headers.size());
    }
}
