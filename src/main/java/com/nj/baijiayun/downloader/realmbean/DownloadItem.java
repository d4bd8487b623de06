/*
 * Realm table for one file in the download store: Downloader reads rows by userId and
 * downloadClassification, hands out detached copies and deletes rows by itemId.
 */
package com.nj.baijiayun.downloader.realmbean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One downloaded or downloading file. status: 1 downloaded, 2 downloading, 3 waiting, 4 paused.
 */
public class DownloadItem extends RealmObject {
    /**
     * As the primary key, itemId allows at most one row per id, and Downloader.delete removes each
     * item by matching this value.
     */
    @PrimaryKey
    private String itemId;
    private String userId;
    /**
     * Name of the Downloader.DownloadType the file was downloaded as.
     */
    private String downloadClassification;
    /**
     * Link to a DownloadFolder row; DownloadFolder.equals compares folderId, so detached copies of
     * items can be grouped by their folder.
     */
    private DownloadFolder folder;
    private String fileName;
    private int fileType;
    private String filePath;
    private int status;
    private int progress;
    private long speed;
    private long downloadedSize;
    private long totalSize;
    private long downloadTime;
    private String extraInfo;
    private long updateAt;

    public String getItemId() {
        return itemId;
    }

    public DownloadFolder getFolder() {
        return folder;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The same value as getStatus.
     */
    public int getDownloadStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Bytes per second while downloading.
     */
    public long getSpeed() {
        return speed;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadTime() {
        return downloadTime;
    }
}
