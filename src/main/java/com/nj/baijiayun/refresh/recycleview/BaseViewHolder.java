package com.nj.baijiayun.refresh.recycleview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row with helpers that find and set its views by id.
 * <p>
 * A holder class shows one model type T: it names its layout in bindLayout and fills it in
 * bindData. Such a holder is built with the parent the row goes into; its convert view (itemView)
 * is a frame around the inflated layout that carries the layout parameters the parent gave the
 * layout's root, so it can be added to that parent as it is.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * The model last bound to this row by its adapter.
     */
    T clickModel;

    /**
     * A row whose view the adapter has already inflated.
     */
    BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent) {
        super(new FrameLayout(parent.getContext()));
        View content = LayoutInflater.from(parent.getContext()).inflate(bindLayout(), parent, false);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        itemView.setLayoutParams(params);
        ((FrameLayout) itemView).addView(content, new FrameLayout.LayoutParams(params.width, params.height));
    }

    /**
     * The layout the holder inflates for its row.
     */
    public int bindLayout() {
        return 0;
    }

    /**
     * Shows model in the row. adapter is the adapter binding it, or null when the holder is bound
     * by hand.
     */
    public void bindData(T model, int position, BaseRecyclerAdapter adapter) {
    }

    /**
     * True when the holder handles taps on its whole row itself; the adapter then leaves the row's
     * click listener alone and does not report item clicks for it.
     */
    public boolean isNeedClickRootItemViewInHolder() {
        return false;
    }

    public T getClickModel() {
        return clickModel;
    }

    public View getConvertView() {
        return itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    /**
     * Shows the view, or hides it without keeping its space.
     */
    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public void setOnTouchListener(int viewId, View.OnTouchListener listener) {
        getView(viewId).setOnTouchListener(listener);
    }
}
