package com.nj.baijiayun.module_common.helper;

import com.nj.baijiayun.refresh.smartrv.NxRefreshView;

/**
 * Ends the refresh and load-more of a list.
 */
public class RefreshHelper {

    /**
     * Stops both indicators; loadMoreEnable decides whether pulling up loads another page.
     */
    public static void finishLoad(boolean loadMoreEnable, NxRefreshView refreshView) {
        refreshView.finishRefresh();
        refreshView.finishLoadMore(true);
        refreshView.setLoadMoreEnable(loadMoreEnable);
    }
}
