/*
 * Adds selection on top of CommonAdapter. Each row wraps a download entry in a CheckableWrapper
 * whose checked flag records whether the row is selected. Row checkboxes share
 * checkChangedListener, which finds the box's holder through the box's tag, stores the flag in the
 * wrapper and tells the SelectionChangedListener whether every row is now checked. Bulk methods
 * set or clear every flag and then refresh the whole list. getCheckedItems and removeCheckedItems
 * read the flags, and subclasses decide through addDownloadItems which entries become rows.
 */
package com.nj.baijiayun.module_download.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.module_download.bean.CheckableWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CommonDownloadAdapter<V extends RecyclerView.ViewHolder> extends CommonAdapter<CheckableWrapper<DownloadItem>, V> {
    protected CompoundButton.OnCheckedChangeListener checkChangedListener = (buttonView, isChecked) -> {
        onItemCheckedChanged(buttonView, isChecked);
    };
    protected boolean editMode = false;
    protected ItemLongClickListener<CheckableWrapper<DownloadItem>> longClickListener;
    private SelectionChangedListener selectionListener;

    public CommonDownloadAdapter(Context context) {
        super(context);
    }

    /**
     * An unchecked event already means not every row is checked, so the scan is skipped. Otherwise
     * every wrapper is walked, including the flag just stored; an empty list yields true.
     */
    private boolean isAllChecked(boolean isChecked) {
        if (!isChecked) {
            return false;
        }
        for (CheckableWrapper<DownloadItem> item : getItems()) {
            if (!item.isChecked()) {
                return false;
            }
        }
        return true;
    }

    private void onItemCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The subclasses' holder constructors set each checkbox's tag to its holder, which is how
        // a box finds its row.
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) buttonView.getTag();
        int position = holder.getAdapterPosition();
        // With no adapter position the flag is not stored, but the selection listener is still
        // notified.
        if (position >= 0) {
            getItem(position).setChecked(isChecked);
        }
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(isAllChecked(isChecked));
        }
    }

    public abstract void addDownloadItems(List<DownloadItem> list, boolean clear);

    public void toggleItem(int position) {
        // The position must be in range, because getItem returns null otherwise.
        CheckableWrapper<DownloadItem> item = getItem(position);
        item.setChecked(!item.isChecked());
        notifyItemChanged(position);
    }

    protected void uncheckAll() {
        for (CheckableWrapper<DownloadItem> item :
                getItems()) {
            item.setChecked(false);
        }
    }

    public List<DownloadItem> getCheckedItems() {
        List<DownloadItem> result = new ArrayList<>();
        for (CheckableWrapper<DownloadItem> t : getItems()) {
            if (t.isChecked()) {
                result.add(t.getItem());
            }
        }
        return result;
    }

    public void setOnItemLongClickListener(ItemLongClickListener<CheckableWrapper<DownloadItem>> listener) {
        this.longClickListener = listener;
    }

    public void setSelectionChangedListener(SelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    public void setAllChecked(boolean isChecked) {
        for (CheckableWrapper<DownloadItem> item : getItems()) {
            item.setChecked(isChecked);
        }
        // Unlike selectAll, this also reports the new value to the selection listener.
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(isChecked);
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (CheckableWrapper<DownloadItem> item : getItems()) {
            item.setChecked(true);
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Entering or leaving edit mode always starts with nothing checked. The full refresh lets
        // bindItem show or hide every checkbox.
        uncheckAll();
        notifyDataSetChanged();
    }

    @NonNull
    protected <T> CheckableWrapper<T> wrap(T t) {
        // New wrappers start unchecked, so freshly added rows are never selected.
        CheckableWrapper<T> wrapper = new CheckableWrapper<>();
        wrapper.setChecked(false);
        wrapper.setItem(t);
        return wrapper;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean removeCheckedItems() {
        // Removing through the iterator avoids the ConcurrentModificationException that removal
        // inside a for-each loop would raise.
        Iterator<CheckableWrapper<DownloadItem>> iterator = getItems().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isChecked()) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
        // Returns true when no rows remain, for example after every row was checked and removed.
        return getItems().isEmpty();
    }

    public interface SelectionChangedListener {
        void onSelectionChanged(boolean selectAll);
    }

    public interface ItemLongClickListener<I> {
        boolean onItemLongClick(int position, View v, I item);
    }
}
