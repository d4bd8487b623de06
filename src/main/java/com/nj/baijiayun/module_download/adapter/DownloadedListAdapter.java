/*
 * Lists only the download entries whose status equals 1. Each row shows a name, a file-type icon
 * and a formatted download time, with a checkbox only in edit mode. Rows are built from
 * download_recycler_item_video_item. Each holder connects its checkbox to the shared
 * checkChangedListener from CommonDownloadAdapter, and its row to a long-click handler that
 * forwards to longClickListener. addDownloadItems filters and wraps the entries, then passes them
 * to addAll, which chooses between a range insert and a full refresh.
 */
package com.nj.baijiayun.module_download.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.module_common.utils.DateUtils;
import com.nj.baijiayun.module_download.R;
import com.nj.baijiayun.module_download.bean.CheckableWrapper;
import com.nj.baijiayun.module_download.utils.FileTypeIcons;

import java.util.ArrayList;
import java.util.List;

public class DownloadedListAdapter extends CommonDownloadAdapter<DownloadedListAdapter.DownloadedViewHolder> {

    public DownloadedListAdapter(Context context) {
        super(context);
    }

    @Override
    protected DownloadedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final DownloadedViewHolder viewHolder = new DownloadedViewHolder(inflater.inflate(R.layout.download_recycler_item_video_item, null), checkChangedListener);
        // The holder reference is final, so the lambda reads the holder's current adapter position
        // when the long press happens, not the position at creation.
        viewHolder.itemView.setOnLongClickListener(v -> handleLongClick(viewHolder, v));

        return viewHolder;
    }

    private boolean handleLongClick(final DownloadedViewHolder viewHolder, View v) {
        int position = viewHolder.getAdapterPosition();
        // Without a valid position or a listener, the press still returns true, which tells
        // Android the long click was consumed.
        if (position >= 0 && longClickListener != null) {
            return longClickListener.onItemLongClick(position, v, getItem(position));
        }
        return true;
    }

    @Override
    public void addDownloadItems(List<DownloadItem> list, boolean clear) {

        List<CheckableWrapper<DownloadItem>> add = new ArrayList<>();
        for (DownloadItem item : list) {
            // Entries with any other status are skipped. With clear set and no matching entries,
            // the list ends up empty.
            if (item.getStatus() == 1) {
                add.add(wrap(item));
            }
        }
        addAll(add, clear);
    }

    @Override
    @NonNull
    protected <T> CheckableWrapper<T> wrap(T t) {
        CheckableWrapper<T> wrapper = new CheckableWrapper<>();
        wrapper.setChecked(false);
        wrapper.setItem(t);
        return wrapper;
    }

    @Override
    protected void bindItem(DownloadedViewHolder holder, CheckableWrapper<DownloadItem> checkableWrapper, int position) {
        // Holders are recycled, so in edit mode the box is reset from the wrapper on each bind.
        // Outside edit mode it is only hidden.
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(checkableWrapper.isChecked());
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        DownloadItem item = checkableWrapper.getItem();
        holder.nameView.setText(item.getFileName());
        // The icon is chosen from the entry's file type by FileTypeIcons.
        holder.thumbnail.setImageResource(FileTypeIcons.getIconRes(checkableWrapper.getItem().getFileType()));
        holder.timeView.setText(DateUtils.formatDate(item.getDownloadTime()));
    }


    public static class DownloadedViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameView;
        TextView timeView;
        CheckBox checkBox;

        public DownloadedViewHolder(View itemView, CompoundButton.OnCheckedChangeListener changeListener) {
            super(itemView);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.cb_delete);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.iv_type);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_download_time);
            // Tagging the box with its holder lets the shared listener find this row's adapter
            // position.
            checkBox.setTag(this);
            checkBox.setOnCheckedChangeListener(changeListener);
        }
    }
}
