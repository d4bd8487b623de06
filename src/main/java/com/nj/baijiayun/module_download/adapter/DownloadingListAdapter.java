/*
 * Shows every given download entry without filtering by status. Each row has a name, a file-type
 * icon, a status line, a progress bar, downloaded and total size, and a checkbox in edit mode.
 * Rows come from download_recycler_item_downloading_item and use the same checkbox and long-click
 * wiring as the finished-downloads adapter. bindItem fills the name, icon and checkbox, then calls
 * bindDownloadStatus for the status-dependent text and byte counts, so each rebind refreshes them
 * from the entry.
 */
package com.nj.baijiayun.module_download.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.downloader.utils.FileSizeFormatter;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.module_download.R;
import com.nj.baijiayun.module_download.bean.CheckableWrapper;
import com.nj.baijiayun.module_download.utils.FileTypeIcons;

import java.util.ArrayList;
import java.util.List;

public class DownloadingListAdapter extends CommonDownloadAdapter<DownloadingListAdapter.DownloadingViewHolder> {

    public DownloadingListAdapter(Context context) {
        super(context);

    }

    @Override
    protected DownloadingViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the shared checkChangedListener, and the final holder reference lets
        // the long-click lambda read the adapter position at press time.
        final DownloadingViewHolder holder = new DownloadingViewHolder(inflater.inflate(R.layout.download_recycler_item_downloading_item, null), checkChangedListener);
        holder.itemView.setOnLongClickListener(v -> {
            return handleLongClick(holder, v);
        });

        return holder;

    }

    private boolean handleLongClick(final DownloadingViewHolder viewHolder, View v) {
        int position = viewHolder.getAdapterPosition();
        // When there is no position or no listener, returning true still marks the long press as
        // consumed.
        if (position >= 0 && longClickListener != null) {
            return longClickListener.onItemLongClick(position, v, getItem(position));
        }
        return true;
    }

    @Override
    public void addDownloadItems(List<DownloadItem> list, boolean clear) {
        List<CheckableWrapper<DownloadItem>> add = new ArrayList<>();
        for (DownloadItem item : list) {
            // Every entry is wrapped unchecked, whatever its status.
            add.add(wrap(item));
        }
        addAll(add, clear);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only delegates to the superclass; no extra setup is done on attach.
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    protected void bindItem(final DownloadingViewHolder holder, CheckableWrapper<DownloadItem> checkableWrapper, int position) {
        // Recycled holders get their box reset from the wrapper on each bind in edit mode, and
        // hidden otherwise.
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(checkableWrapper.isChecked());
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        DownloadItem item = checkableWrapper.getItem();
        holder.nameView.setText(item.getFileName());
        holder.thumbnail.setImageResource(FileTypeIcons.getIconRes(item.getFileType()));
        // Progress, status and sizes are refreshed on every bind, so a notifyItemChanged for a
        // position is enough to update them.
        bindDownloadStatus(holder, item);
    }


    private void bindDownloadStatus(DownloadingViewHolder holder, DownloadItem item) {
        // Statuses 2, 3 and 4 write the status text, any other clears it. Status 2 shows the
        // current speed through download_speed_format.
        switch (item.getStatus()) {
            case 2:
                // The speed is first formatted by FileSizeFormatter and then placed into the
                // download_speed_format string.
                holder.statusView.setText(context.getString(R.string.download_speed_format, FileSizeFormatter.formatSize(item.getSpeed())));
                break;
            case 4:
                holder.statusView.setText(R.string.download_pause);
                break;
            case 3:
                holder.statusView.setText(R.string.download_waiting);
                break;
            default:
                // Clearing the text matters because a recycled holder may still show an earlier
                // row's status.
                holder.statusView.setText("");
        }
        // The raw progress value is passed directly to the bar, so it must lie within the bar's
        // maximum.
        holder.progressBar.setProgress(item.getProgress());
        // Both byte counts go through the same formatter and are combined by down_size_format as
        // downloaded first, total second.
        holder.sizeView.setText(context.getString(R.string.down_size_format, FileSizeFormatter.formatSize(item.getDownloadedSize()), FileSizeFormatter.formatSize(item.getTotalSize())));
    }

    public static class DownloadingViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameView;
        TextView statusView;
        TextView sizeView;
        ProgressBar progressBar;
        CheckBox checkBox;

        public DownloadingViewHolder(View itemView, CompoundButton.OnCheckedChangeListener changeListener) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_type);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            sizeView = (TextView) itemView.findViewById(R.id.tv_download_size);
            statusView = (TextView) itemView.findViewById(R.id.tv_download_status);
            progressBar = itemView.findViewById(R.id.pb_download);
            checkBox = itemView.findViewById(R.id.cb_delete);
            // The tag links the box back to this holder so the shared listener can resolve the row
            // position.
            checkBox.setTag(this);
            checkBox.setOnCheckedChangeListener(changeListener);
        }
    }

}
