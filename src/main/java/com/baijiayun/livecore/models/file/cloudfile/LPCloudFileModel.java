/*
 * Cloud disk entry that Gson reads from snake_case keys, with getters that return the public
 * fields as they are; the extension is read through getFExt, and files and directories share one
 * shape, told apart by isDirectory.
 */
package com.baijiayun.livecore.models.file.cloudfile;

import com.baijiayun.livecore.context.LPConstants;
import com.google.gson.annotations.SerializedName;

/**
 * A file or directory of the cloud disk. {@code searchKey} is set on a listing made by a search:
 * the text searched for.
 */
public class LPCloudFileModel {
    public String fid;
    public String name;
    public String ext;
    public long size;
    @SerializedName("is_dir")
    public boolean isDirectory;
    @SerializedName("is_public")
    public boolean isPublicFile;
    /**
     * An unknown file_type name makes Gson set null here, so callers of getFileType must handle
     * null.
     */
    @SerializedName("file_type")
    public LPConstants.LPFileType fileType;
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("search_key")
    public String searchKey;

    public String getName() {
        return name;
    }

    public String getFExt() {
        return ext;
    }

    public long getSize() {
        return size;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public boolean isPublicFile() {
        return isPublicFile;
    }

    public LPConstants.LPFileType getFileType() {
        return fileType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getSearchKey() {
        return searchKey;
    }
}
