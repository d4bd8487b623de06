package com.nj.baijiayun.downloader.realmbean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The group a downloaded file belongs to, e.g. the course of a video.
 */
public class DownloadFolder extends RealmObject {
    @PrimaryKey
    private String folderId;
    private String folderName;

    public String getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    /**
     * Folders are grouped by id, so two copies of one stored folder are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadFolder)) {
            return false;
        }
        String otherId = ((DownloadFolder) o).folderId;
        return folderId == null ? otherId == null : folderId.equals(otherId);
    }

    @Override
    public int hashCode() {
        return folderId == null ? 0 : folderId.hashCode();
    }
}
