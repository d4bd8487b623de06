package com.nj.baijiayun.module_download;

import dagger.Module;

/**
 * The download module's activity injectors for AppModule. Its screens (MyDownloadActivity hosting
 * MyDownloadFragment, DownloadingListActivity, DownloadedListActivity) are plain activities that
 * take nothing from the graph, so it binds nothing.
 */
@Module
public abstract class DownloadActivityModule {
}
