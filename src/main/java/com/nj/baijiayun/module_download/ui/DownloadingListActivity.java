/*
 * Shows every observed download whose status is not 1, refreshed each time the Downloader
 * observation emits a list. onCreate creates the adapter before subscribing, so showItems always
 * finds it set. An error from the observation is only logged.
 */
package com.nj.baijiayun.module_download.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.downloader.Downloader;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_download.R;
import com.nj.baijiayun.module_download.adapter.DownloadingListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the unfinished downloads (status other than 1), updated while the page is open.
 */
public class DownloadingListActivity extends AppCompatActivity {
    private DownloadingListAdapter adapter;

    private void showItems(List<DownloadItem> items) {
        List<DownloadItem> downloading = new ArrayList<>();
        for (DownloadItem item : items) {
            // Any status other than 1 counts as unfinished, so a status value this page has never
            // seen still shows here.
            if (item.getDownloadStatus() != 1) {
                downloading.add(item);
            }
        }
        // The filtered list is rebuilt from scratch on every emission and passed on whole.
        adapter.addDownloadItems(downloading, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_activity_download_list);
        setTitle(R.string.download_downloading_title);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new DownloadingListAdapter(this);
        recyclerView.setAdapter(adapter);
        // The observation ends by itself when this page is destroyed.
        Downloader.with(this, DownloadConstants.SUPPORTED_TYPES).observe()
                .subscribe(items -> showItems(items), ex -> Logger.error(ex));
    }
}
