/*
 * Narrows every list the Downloader observation emits to one folder and hands it to an adapter
 * that holds the rows and their ticks. A tap either plays the file or ticks the row, depending on
 * the adapter's edit mode. setEditMode keeps the adapter, the edit label and the delete control in
 * step. Delete passes the ticked items to the Downloader first and only then drops them from the
 * adapter.
 */
package com.nj.baijiayun.module_download.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.downloader.Downloader;
import com.nj.baijiayun.downloader.realmbean.DownloadFolder;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_download.R;
import com.nj.baijiayun.module_download.adapter.DownloadedListAdapter;
import com.nj.baijiayun.sdk_player.ui.FullCanBackPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the finished downloads of the folder given as "folder_id"; a tap plays the file. Its edit
 * control (or a long press, which also ticks that row) switches to edit mode, where a tap ticks a
 * row and delete removes the ticked files through the Downloader.
 */
public class DownloadedListActivity extends AppCompatActivity {
    private DownloadedListAdapter adapter;
    /**
     * Null when the intent has no "folder_id"; it then matches items with no folder or with a
     * folder whose id is null.
     */
    private String folderId;
    private TextView editView;
    private View deleteView;

    private void showItems(List<DownloadItem> items) {
        List<DownloadItem> inFolder = new ArrayList<>();
        for (DownloadItem item : items) {
            DownloadFolder folder = item.getFolder();
            String id = folder == null ? null : folder.getFolderId();
            // Null-safe match: a folderId of "7" takes a folder id "7" but not a null id, while a
            // null folderId takes only null ids.
            if (folderId == null ? id == null : folderId.equals(id)) {
                inFolder.add(item);
            }
        }
        // The adapter keeps only the finished ones.
        adapter.addDownloadItems(inFolder, true);
    }

    private void play(DownloadItem item) {
        Intent intent = new Intent(this, FullCanBackPlayActivity.class);
        intent.putExtra("videoPath", item.getFilePath());
        startActivity(intent);
    }

    /**
     * Both the edit control and a long press go through here, so the label and the delete control
     * follow the adapter's mode.
     */
    private void setEditMode(boolean editMode) {
        adapter.setEditMode(editMode);
        editView.setText(editMode ? R.string.download_edit_done : R.string.download_edit);
        deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    private void onDeleteClicked(View v) {
        // Order matters: the checked items are read here, before removeCheckedItems drops them
        // from the adapter.
        Downloader.delete(adapter.getCheckedItems());
        adapter.removeCheckedItems();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_activity_download_list);
        folderId = getIntent().getStringExtra("folder_id");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new DownloadedListAdapter(this);
        adapter.setOnItemClickListener((position, view, wrapper) -> {
            if (adapter.isEditMode()) {
                adapter.toggleItem(position);
            } else {
                play(wrapper.getItem());
            }
        });
        adapter.setOnItemLongClickListener((position, view, wrapper) -> {
            if (!adapter.isEditMode()) {
                setEditMode(true);
                adapter.toggleItem(position);
            }
            return true;
        });
        editView = findViewById(R.id.tv_edit);
        editView.setVisibility(View.VISIBLE);
        editView.setOnClickListener(v -> setEditMode(!adapter.isEditMode()));
        deleteView = findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(v -> onDeleteClicked(v));
        // The adapter is attached after its listeners are set and before the observation below
        // starts feeding it.
        recyclerView.setAdapter(adapter);
        // The observation ends by itself when this page is destroyed.
        Downloader.with(this, DownloadConstants.SUPPORTED_TYPES).observe()
                .subscribe(items -> showItems(items), ex -> Logger.error(ex));
    }
}
