/*
 * Lays out the download page for a RecyclerView. Position 0 is a summary row of unfinished
 * downloads when downloadingItems is non-empty, and every other position maps to folders at
 * position minus folderOffset(). setData fills both lists from a VideoWrapperBean. setEditMode,
 * toggleSelection and selectAll change the check states in folders, which getSelectedItems and
 * removeSelectedItems read and drop. Clicks leave through three listeners set by the host, and
 * each selection change reports whether every folder is checked.
 */
package com.nj.baijiayun.module_download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.downloader.realmbean.DownloadFolder;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.module_download.R;
import com.nj.baijiayun.module_download.bean.CheckableWrapper;
import com.nj.baijiayun.module_download.bean.VideoWrapperBean;
import com.nj.baijiayun.module_download.utils.FileTypeIcons;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The download page: one row for all unfinished downloads (when there are any), then one row per
 * folder of finished downloads. In edit mode folder rows can be checked and deleted.
 */
public class VideoDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the single summary row of unfinished downloads, which can only sit at position
     * 0.
     */
    private static final int TYPE_DOWNLOADING = 0;
    private static final int TYPE_FOLDER = 1;

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Only the first item and the size of this list are shown, in the summary row.
     */
    private final List<DownloadItem> downloadingItems = new ArrayList<>();
    /**
     * Each wrapper holds one folder's finished items. Binding, ids and clicks read the first item
     * of each list, so every list must hold at least one item.
     */
    private final List<CheckableWrapper<List<DownloadItem>>> folders = new ArrayList<>();
    /**
     * Decides whether the check boxes of folder rows show; row clicks go to folderClickListener in
     * either mode.
     */
    private boolean editMode;
    private OnDownloadingClickListener downloadingClickListener;
    private CommonDownloadAdapter.SelectionChangedListener selectionListener;
    private OnFolderClickListener folderClickListener;

    public VideoDownloadAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Worked example: with 2 unfinished downloads and 3 folders the offset is 1, the count is 4,
     * and position 3 maps to folders.get(2). With no unfinished downloads, position 3 would map to
     * folders.get(3).
     */
    private int folderOffset() {
        return downloadingItems.isEmpty() ? 0 : 1;
    }

    /**
     * With no folders the loop never runs, so the result is true.
     */
    private boolean isAllChecked() {
        for (CheckableWrapper<List<DownloadItem>> folder : folders) {
            if (!folder.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check states start cleared on every new data set.
     */
    public void setData(VideoWrapperBean wrapperBean) {
        // The bean's items are copied into this adapter's own lists, so later changes to the
        // bean's lists don't show until setData runs again.
        downloadingItems.clear();
        downloadingItems.addAll(wrapperBean.getDownloadingItems());
        folders.clear();
        // Folders follow the map's iteration order. The DownloadFolder key is not kept; the folder
        // is read back later from the first item's getFolder().
        for (Map.Entry<DownloadFolder, List<DownloadItem>> entry : wrapperBean.getDownloadedItems().entrySet()) {
            CheckableWrapper<List<DownloadItem>> wrapper = new CheckableWrapper<>();
            wrapper.setItem(entry.getValue());
            folders.add(wrapper);
        }
        notifyDataSetChanged();
    }

    /**
     * Turning edit mode either on or off clears every check, and selectionListener is not told.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        for (CheckableWrapper<List<DownloadItem>> folder : folders) {
            folder.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Only folder rows can be checked; the position of the unfinished row is ignored.
     */
    public void toggleSelection(int position) {
        // A position of -1 (RecyclerView.NO_POSITION from a detached holder) is below any offset,
        // so it reads as the summary row and is ignored here as well.
        if (getItemViewType(position) != TYPE_FOLDER) {
            return;
        }
        CheckableWrapper<List<DownloadItem>> folder = folders.get(position - folderOffset());
        folder.setChecked(!folder.isChecked());
        // Only this row is redrawn. The listener then hears whether all folders are checked; for
        // example, checking the last unchecked of 3 folders reports true.
        notifyItemChanged(position);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(isAllChecked());
        }
    }

    public void selectAll(boolean selected) {
        for (CheckableWrapper<List<DownloadItem>> folder : folders) {
            folder.setChecked(selected);
        }
        notifyDataSetChanged();
        // The listener gets selected itself, with no recount, so selectAll(true) reports true even
        // when there are no folders.
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selected);
        }
    }

    /**
     * Every item of every checked folder.
     */
    public List<DownloadItem> getSelectedItems() {
        // Items come in folder order, and within a folder in the order they were stored.
        List<DownloadItem> result = new ArrayList<>();
        for (CheckableWrapper<List<DownloadItem>> folder : folders) {
            if (folder.isChecked()) {
                result.addAll(folder.getItem());
            }
        }
        return result;
    }

    /**
     * Drops the checked folders; true when no row is left.
     */
    public boolean removeSelectedItems() {
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // inside a for-each loop would throw.
        Iterator<CheckableWrapper<List<DownloadItem>>> iterator = folders.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isChecked()) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
        // getItemCount includes the summary row, which is never removed here, so the result is
        // true only when there are no unfinished downloads and no folders left.
        return getItemCount() == 0;
    }

    public void setOnDownloadingClickListener(OnDownloadingClickListener listener) {
        this.downloadingClickListener = listener;
    }

    public void setSelectionChangedListener(CommonDownloadAdapter.SelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.folderClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return folderOffset() + folders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < folderOffset() ? TYPE_DOWNLOADING : TYPE_FOLDER;
    }

    /**
     * The unfinished row carries the id of the file downloading first, a folder row its folder's
     * id, so a changed item can be matched with the row showing it.
     */
    @Override
    public long getItemId(int position) {
        // Long.parseLong throws NumberFormatException for a null or non-numeric id, so both cases
        // end as RecyclerView.NO_ID.
        String id;
        if (getItemViewType(position) == TYPE_DOWNLOADING) {
            // The summary row's id follows whichever item is first, so it changes once that item
            // leaves the unfinished list.
            id = downloadingItems.get(0).getItemId();
        } else {
            DownloadFolder folder = folders.get(position - folderOffset()).getItem().get(0).getFolder();
            id = folder == null ? null : folder.getFolderId();
        }
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return RecyclerView.NO_ID;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Click listeners are attached once per holder here, not on each bind, so they read the
        // position from the holder when tapped.
        if (viewType == TYPE_DOWNLOADING) {
            View view = inflater.inflate(R.layout.download_item_video_downloading, parent, false);
            view.setOnClickListener(v -> {
                if (downloadingClickListener != null) {
                    downloadingClickListener.onDownloadingClick();
                }
            });
            return new DownloadingHolder(view);
        }
        FolderHolder holder = new FolderHolder(inflater.inflate(R.layout.download_item_video_folder, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition is -1 when the holder is no longer bound to a position; such taps
            // are dropped.
            int position = holder.getAdapterPosition();
            if (position >= 0 && folderClickListener != null) {
                DownloadFolder folder = folders.get(position - folderOffset()).getItem().get(0).getFolder();
                // The folder id is null when the first item has no folder.
                folderClickListener.onFolderClick(folder == null ? null : folder.getFolderId(), position);
            }
        });
        // The check box takes its own tap, which selects the row as a tap on the row does in edit mode.
        holder.checkBox.setOnClickListener(v -> toggleSelection(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DownloadingHolder) {
            DownloadingHolder downloadingHolder = (DownloadingHolder) holder;
            DownloadItem first = downloadingItems.get(0);
            downloadingHolder.nameView.setText(first.getFileName());
            downloadingHolder.countView.setText(context.getString(R.string.download_downloading_count, downloadingItems.size()));
            // The progress bar shows the first unfinished item only, while the count text shows
            // how many are unfinished.
            downloadingHolder.progressBar.setProgress(first.getProgress());
            return;
        }
        FolderHolder folderHolder = (FolderHolder) holder;
        CheckableWrapper<List<DownloadItem>> wrapper = folders.get(position - folderOffset());
        DownloadItem first = wrapper.getItem().get(0);
        DownloadFolder folder = first.getFolder();
        folderHolder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The checked state is set on every bind, even while the box is hidden, because holders
        // are reused across rows.
        folderHolder.checkBox.setChecked(wrapper.isChecked());
        folderHolder.thumbnail.setImageResource(FileTypeIcons.getIconRes(first.getFileType()));
        // A row whose first item has no folder is named after that file instead.
        folderHolder.nameView.setText(folder == null ? first.getFileName() : folder.getFolderName());
        folderHolder.countView.setText(context.getString(R.string.download_file_count, wrapper.getItem().size()));
    }

    public interface OnDownloadingClickListener {
        void onDownloadingClick();
    }

    /**
     * Receives the folder id of the tapped row (null when it has none) and the row's adapter
     * position.
     */
    public interface OnFolderClickListener {
        void onFolderClick(String videoId, int position);
    }

    /**
     * Summary row views, looked up once per holder.
     */
    static class DownloadingHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView countView;
        ProgressBar progressBar;

        DownloadingHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            countView = itemView.findViewById(R.id.tv_download_status);
            progressBar = itemView.findViewById(R.id.pb_download);
        }
    }

    /**
     * Folder row views, looked up once per holder; checkBox gets its own click listener in
     * onCreateViewHolder.
     */
    static class FolderHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        ImageView thumbnail;
        TextView nameView;
        TextView countView;

        FolderHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_delete);
            thumbnail = itemView.findViewById(R.id.iv_type);
            nameView = itemView.findViewById(R.id.tv_name);
            countView = itemView.findViewById(R.id.tv_download_size);
        }
    }
}
