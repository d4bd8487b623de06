package com.nj.baijiayun.refresh.smartrv;

/**
 * The refresh controls of a list view, each returning the chain so calls can follow each other.
 */
public interface SmartRefreshChain {

    SmartRefreshChain finishRefresh();

    SmartRefreshChain finishLoadMore(boolean success);

    SmartRefreshChain autoRefresh();

    /**
     * True once every page is loaded: load-more stops until it is set back to false.
     */
    SmartRefreshChain setNoMoreData(boolean noMoreData);

    SmartRefreshChain setRefreshListener(RefreshListenerWrapper listener);
}
