/*
 * Adapts a SmartRefreshLayout to the chainable refresh operator. Each operation forwards to the
 * layout and returns this wrapper, so calls can be chained. Refresh and load-more callbacks
 * receive the parent chain instead of the wrapper.
 */
package com.nj.baijiayun.refresh.smartrv.style;

import android.view.View;

import androidx.annotation.NonNull;

import com.nj.baijiayun.refresh.SmartRefreshLayout;
import com.nj.baijiayun.refresh.smartrv.RefreshListenerWrapper;
import com.nj.baijiayun.refresh.smartrv.SmartRefreshChain;
import com.nj.baijiayun.refresh.smartrv.SmartRefreshOperator;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshWrapper implements SmartRefreshOperator {

    /**
     * The chain handed to listener callbacks, so handlers act on the outer chain rather than on
     * this wrapper.
     */
    private SmartRefreshChain parent;
    private SmartRefreshLayout layout;

    public SmartRefreshWrapper(SmartRefreshChain parent, View view) {
        this.parent = parent;
        // The cast throws ClassCastException unless the view is a SmartRefreshLayout, so callers
        // must pass one.
        this.layout = (SmartRefreshLayout) view;
    }

    @Override
    public SmartRefreshChain finishRefresh() {
        layout.finishRefresh();
        return this;
    }

    @Override
    public SmartRefreshChain finishLoadMore(boolean success) {
        layout.finishLoadMore(success);
        return this;
    }

    @Override
    public SmartRefreshChain autoRefresh() {
        layout.autoRefresh();
        return this;
    }

    @Override
    public SmartRefreshChain setNoMoreData(boolean b) {
        layout.setNoMoreData(b);
        return this;
    }

    @Override
    public SmartRefreshChain setRefreshListener(RefreshListenerWrapper listener) {
        // A single combined listener carries both callbacks and replaces any listener set on the
        // layout before. The listener is captured, so it must not be null when the layout fires an
        // event.
        layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                listener.onRefresh(parent);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                listener.onLoadMore(parent);
            }
        });
        return this;
    }
}
