package com.nj.baijiayun.refresh.smartrv.style;

import android.view.View;

import androidx.annotation.NonNull;

import com.nj.baijiayun.refresh.SmartRefreshLayout;
import com.nj.baijiayun.refresh.b.i_2;
import com.nj.baijiayun.refresh.d.e_2;
import com.nj.baijiayun.refresh.smartrv.RefreshListenerWrapper;
import com.nj.baijiayun.refresh.smartrv.SmartRefreshChain;
import com.nj.baijiayun.refresh.smartrv.SmartRefreshOperator;

/**
 * Forwards chain calls to one SmartRefreshLayout and returns itself so calls can be chained.
 */
public class SmartRefreshWrapper implements SmartRefreshOperator {

    private SmartRefreshChain parent;
    private SmartRefreshLayout layout;

    /**
     * The view must be a SmartRefreshLayout; any other view throws ClassCastException here, at
     * construction.
     */
    public SmartRefreshWrapper(SmartRefreshChain parent, View view) {
        this.parent = parent;
        this.layout = (SmartRefreshLayout) view;
    }

    @Override
    public SmartRefreshChain finishRefresh() {
        layout.c();
        return this;
    }

    @Override
    public SmartRefreshChain finishLoadMore(boolean success) {
        layout.d(success);
        return this;
    }

    @Override
    public SmartRefreshChain autoRefresh() {
        layout.e();
        return this;
    }

    @Override
    public SmartRefreshChain setNoMoreData(boolean b) {
        layout.f(b);
        return this;
    }

    @Override
    public SmartRefreshChain setRefreshListener(RefreshListenerWrapper listener) {
        // Both callbacks hand the parent chain to the listener, not this wrapper or the layout.
        layout.S(new e_2() {
            @Override
            public void h(@NonNull i_2 refreshLayout) {
                listener.onRefresh(parent);
            }

            @Override
            public void r(@NonNull i_2 refreshLayout) {
                listener.onLoadMore(parent);
            }
        });
        return this;
    }
}
