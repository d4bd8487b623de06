/*
 * Holds the two collections the download page shows, each set on its own through a setter; isEmpty
 * reads both, so both must be set before it is called.
 */
package com.nj.baijiayun.module_download.bean;

import com.nj.baijiayun.downloader.realmbean.DownloadFolder;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;

import java.util.List;
import java.util.Map;

/**
 * The download page's data: unfinished items, and finished items grouped by folder.
 */
public class VideoWrapperBean {
    private List<DownloadItem> downloadingItems;
    private Map<DownloadFolder, List<DownloadItem>> downloadedItems;

    public List<DownloadItem> getDownloadingItems() {
        return downloadingItems;
    }

    public void setDownloadingItems(List<DownloadItem> downloadingItems) {
        this.downloadingItems = downloadingItems;
    }

    public Map<DownloadFolder, List<DownloadItem>> getDownloadedItems() {
        return downloadedItems;
    }

    public void setDownloadedItems(Map<DownloadFolder, List<DownloadItem>> downloadedItems) {
        this.downloadedItems = downloadedItems;
    }

    public boolean isEmpty() {
        // A null list or map throws here; true only when there is no unfinished item and no folder
        // entry at all.
        return downloadingItems.isEmpty() && downloadedItems.isEmpty();
    }
}
