package com.baijiayun.liveuibase.base;

import android.os.Environment;

import java.io.File;

/**
 * States and constants the room UI's windows share.
 */
public class BaseUIConstant {

    /**
     * Where downloaded homework is kept (ends with a separator: file names are appended to it).
     */
    public static final String HOMEWORK_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "homework" + File.separator;

    /**
     * A view state (its android attribute) in which a colour state list shows its own colour.
     */
    public enum ResStateType {
        selected(android.R.attr.state_selected);

        public final int stateAttr;

        ResStateType(int stateAttr) {
            this.stateAttr = stateAttr;
        }
    }

    /**
     * Which drawing menu a colour or width choice comes from.
     */
    public enum SelectSrc {
        Brush, Marker, Graph, Text
    }

    public enum ListState {
        Requesting, Empty, NotEmpty
    }

    public enum UploadType {
        AnimDoc, StaticDoc, AnimCloudFile, StaticCloudFile, HomeWork, TransferFromChatImg
    }

    public enum FileUploadState {
        Uploading, UploadFailed, Translating, TranslateFailed, UploadSuccess
    }

    public enum HomeworkDownloadState {
        NotExit, Downloading, DownloadFailed, HasDownload
    }
}
