/*
 * Shows the user's downloads as one list built from two groups: items still in progress, and
 * finished items grouped by folder. loadData reads the "type" argument and subscribes to the
 * downloader's observed item lists for the supported types. Each emission is grouped by
 * groupDownloadItems, then handed to the adapter by showDownloadItems. Edit mode is set from
 * outside through setEditMode; it shows the select-all and delete controls and turns folder clicks
 * into selection toggles. The subscription is disposed in onDestroy.
 */
package com.nj.baijiayun.module_download.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.downloader.Downloader;
import com.nj.baijiayun.downloader.realmbean.DownloadFolder;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_common.base.BaseFragment;
import com.nj.baijiayun.module_common.widget.SpaceItemDecoration;
import com.nj.baijiayun.module_download.R;
import com.nj.baijiayun.module_download.adapter.VideoDownloadAdapter;
import com.nj.baijiayun.module_download.bean.VideoWrapperBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDownloadFragment extends BaseFragment {
    private View lineView;
    private TextView selectAllView;
    private TextView deleteView;
    private RecyclerView recyclerView;
    private VideoDownloadAdapter adapter;
    /**
     * Subscription created by loadData, kept so onDestroy can dispose it and stop emissions from
     * reaching the views after the fragment is gone.
     */
    private Disposable loadDisposable;

    /**
     * May be set before initView creates the views; initView re-applies it once the adapter
     * exists.
     */
    private boolean inEditMode;
    /**
     * Tracks the selection state the adapter last reported; onSelectAllClicked reads it to choose
     * between selecting and clearing every row.
     */
    private boolean allSelected;
    /**
     * Download type taken from the fragment arguments and forwarded as the "type" extra to both
     * list activities.
     */
    private int type;

    /**
     * Compares each row's numeric adapter id, turned into a string, with the item's id, and
     * redraws every matching row in place. All rows are scanned for each item.
     */
    private void refreshItem(DownloadItem downloadItem) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (String.valueOf(adapter.getItemId(i)).equals(downloadItem.getItemId())) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Splits one emission into a wrapper: items with status 1 go into per-folder lists, and every
     * other status goes into the downloading list. For example, statuses [1, 0, 1] with items 1
     * and 3 in folder A give downloading [item2] and map {A: [item1, item3]}. Each item also
     * triggers refreshItem. Any exception thrown here reaches the error handler set in loadData.
     */
    private VideoWrapperBean groupDownloadItems(List<DownloadItem> downloadItems) throws Exception {
        Logger.debug("RealmResults " + "downloadItems changed ");
        VideoWrapperBean wrapperBean = new VideoWrapperBean();
        List<DownloadItem> downloadingItems = new ArrayList<>();
        wrapperBean.setDownloadingItems(downloadingItems);
        // HashMap keyed by folder, so grouping depends on DownloadFolder's equals and hashCode,
        // and the order of the entries is not defined.
        Map<DownloadFolder, List<DownloadItem>> downloadedMap = new HashMap<>();
        for (DownloadItem item : downloadItems) {
            if (item.getDownloadStatus() != 1) {
                downloadingItems.add(item);
            } else {
                List<DownloadItem> tmpList = downloadedMap.get(item.getFolder());
                // The first finished item of a folder creates that folder's list; later items
                // append to it.
                if (tmpList == null) {
                    tmpList = new ArrayList<>();
                    downloadedMap.put(item.getFolder(), tmpList);
                }
                tmpList.add(item);
            }
            refreshItem(item);
        }
        wrapperBean.setDownloadedItems(downloadedMap);
        return wrapperBean;
    }

    /**
     * An empty wrapper shows the empty view and does not call setData, so the adapter keeps its
     * previous data. Otherwise the adapter gets the new data and the status view switches to
     * content.
     */
    private void showDownloadItems(VideoWrapperBean videoWrapperBean) throws Exception {
        if (videoWrapperBean.isEmpty()) {
            showNoDataView();
            return;
        }
        adapter.setData(videoWrapperBean);
        statusView.showContent();
    }

    /**
     * Opens the in-progress list for the same download type.
     */
    private void startDownloadingList() {
        Intent intent = new Intent(getActivity(), DownloadingListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Called through the adapter's selection listener; the label offers cancel when everything is
     * selected and select-all otherwise.
     */
    private void setAllSelected(boolean isSelectedAll) {
        this.allSelected = isSelectedAll;
        selectAllView.setText(isSelectedAll ? R.string.down_cancel_all_select : R.string.down_all_select);
    }

    /**
     * Outside edit mode, opens the downloaded list of the clicked folder, passing its id as
     * "folder_id". In edit mode, the click only toggles that row's selection.
     */
    private void onFolderClicked(String videoId, int position) {
        if (!inEditMode) {
            Intent intent = new Intent(getActivity(), DownloadedListActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("folder_id", videoId);
            startActivity(intent);
        } else {
            adapter.toggleSelection(position);
        }
    }


    /**
     * Requests the opposite of the current state. allSelected is not changed here; it changes only
     * when the adapter's selection listener calls setAllSelected.
     */
    private void onSelectAllClicked(View v) {
        adapter.selectAll(!allSelected);
    }

    /**
     * Deletes the selected items through the downloader first, then removes them from the adapter.
     * A true result from removeSelectedItems switches to the empty view.
     */
    private void onDeleteClicked(View v) {
        Downloader.delete(adapter.getSelectedItems());
        if (adapter.removeSelectedItems()) {
            showNoDataView();
        }
    }

    /**
     * Shows the loading view, then subscribes; the first non-empty emission replaces it. The
     * fragment arguments must be set, since getArguments() is read without a null check. Errors
     * from grouping, display or the source are only logged.
     */
    @Override
    public void loadData() {
        showLoadView();
        Bundle arguments = getArguments();
        type = arguments.getInt("type");
        loadDisposable = Downloader.with(this, DownloadConstants.SUPPORTED_TYPES).observe()
                .map(items -> groupDownloadItems(items))
                .subscribe(wrapper -> showDownloadItems(wrapper), ex -> Logger.error(ex));
    }

    /**
     * Wires the adapter callbacks and the two edit-mode buttons to the handlers above.
     */
    @Override
    public void bindListeners() {
        adapter.setOnDownloadingClickListener(() -> startDownloadingList());
        adapter.setSelectionChangedListener(selected -> setAllSelected(selected));
        adapter.setOnFolderClickListener((videoId, position) -> onFolderClicked(videoId, position));
        selectAllView.setOnClickListener((view) -> onSelectAllClicked(view));
        deleteView.setOnClickListener((view) -> onDeleteClicked(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_fragment_my_download;
    }

    /**
     * Finds the views, sets up a vertical list with a spacing of 10 and no item animator, and
     * creates the adapter. If setEditMode ran before the views existed, the stored flag is applied
     * now.
     */
    @Override
    protected void initView(View mContextView) {
        lineView = mContextView.findViewById(R.id.line);
        selectAllView = mContextView.findViewById(R.id.tv_select_all);
        deleteView = mContextView.findViewById(R.id.tv_delete);
        recyclerView = mContextView.findViewById(R.id.recycler_view);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(getActivity(), LinearLayoutManager.VERTICAL)
                .setSpace(10);
        recyclerView.addItemDecoration(spaceItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new VideoDownloadAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        if (inEditMode) {
            setEditMode(true);
        }
    }

    /**
     * Disposes the download subscription so no later emission touches the destroyed views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    /**
     * Always stores the flag, but touches the views only once the adapter exists; earlier calls
     * are applied later by initView. The divider, delete and select-all views are shown or hidden
     * together.
     */
    public void setEditMode(boolean editMode) {
        inEditMode = editMode;
        if (adapter != null) {
            adapter.setEditMode(editMode);
            lineView.setVisibility(editMode ? View.VISIBLE : View.GONE);
            deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
            selectAllView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }
}
