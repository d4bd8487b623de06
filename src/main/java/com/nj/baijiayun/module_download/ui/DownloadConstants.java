/*
 * Holds shared download settings: an enabled flag and the download types, playback and video, that
 * the download list observes.
 */
package com.nj.baijiayun.module_download.ui;

import com.nj.baijiayun.downloader.Downloader;

public class DownloadConstants {

    public static final boolean FLAG_ENABLED = true;

    public static final Downloader.DownloadType[] SUPPORTED_TYPES;

    static {
        SUPPORTED_TYPES = new Downloader.DownloadType[]{Downloader.DownloadType.TYPE_PLAY_BACK, Downloader.DownloadType.TYPE_VIDEO};
    }

}
