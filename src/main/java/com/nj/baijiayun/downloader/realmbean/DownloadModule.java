package com.nj.baijiayun.downloader.realmbean;

import io.realm.annotations.RealmModule;

/**
 * The tables of the download store, given to RealmConfiguration.Builder.modules by RealmManager.
 */
@RealmModule(library = true, classes = {DownloadItem.class, DownloadFolder.class})
public class DownloadModule {
}
