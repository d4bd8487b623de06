package com.nj.baijiayun.refresh.smartrv;

/**
 * Pull-to-refresh and load-more callbacks. Each gets the chain of the view that fired it.
 */
public interface RefreshListenerWrapper {

    void onRefresh(SmartRefreshChain chain);

    void onLoadMore(SmartRefreshChain chain);
}
