package com.baijiayun.livecore.viewmodels;

/**
 * The room's cloud files: paging, folders and search.
 */
public interface CloudFileVM {

    void requestCloudFileAll();

    void onRefresh();

    void loadNextPage(String keyword);

    void requestSearchFile(String keyword, boolean fromFirstPage);

    void requestBackDirRecord(int position);
}
