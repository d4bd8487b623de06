/*
 * Builds all of its content in code: a SmartRefreshLayout that fills this frame and holds a
 * RecyclerView with a vertical LinearLayoutManager. The enable switches and the getters reach the
 * layout and the list directly. Every SmartRefreshChain call goes through a SmartRefreshWrapper,
 * which is built last from this view and the layout.
 */
package com.nj.baijiayun.refresh.smartrv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.refresh.SmartRefreshLayout;
import com.nj.baijiayun.refresh.smartrv.style.DefaultStyleInitializer;
import com.nj.baijiayun.refresh.smartrv.style.SmartRefreshWrapper;

/**
 * A vertical RecyclerView inside a SmartRefreshLayout styled by DefaultStyleInitializer. The
 * chain calls go to the layout; listeners get this view as their chain.
 */
public class NxRefreshView extends FrameLayout implements SmartRefreshChain {
    private final SmartRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final SmartRefreshOperator operator;

    public NxRefreshView(Context context) {
        this(context, null);
    }

    public NxRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SmartRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list is set as the layout's content before DefaultStyleInitializer runs on the
        // layout.
        refreshLayout.setRefreshContent(recyclerView);
        new DefaultStyleInitializer().initStyle(refreshLayout);
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Created only after the layout is set up and added, and given this view as well as the
        // layout.
        operator = new SmartRefreshWrapper(this, refreshLayout);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setRefreshEnable(boolean enable) {
        refreshLayout.setEnableRefresh(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        refreshLayout.setEnableLoadMore(enable);
    }

    /**
     * Each chain method returns this view, not the operator, so chained calls keep going through
     * NxRefreshView.
     */
    @Override
    public SmartRefreshChain finishRefresh() {
        operator.finishRefresh();
        return this;
    }

    @Override
    public SmartRefreshChain finishLoadMore(boolean success) {
        operator.finishLoadMore(success);
        return this;
    }

    @Override
    public SmartRefreshChain autoRefresh() {
        operator.autoRefresh();
        return this;
    }

    @Override
    public SmartRefreshChain setNoMoreData(boolean noMoreData) {
        operator.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public SmartRefreshChain setRefreshListener(RefreshListenerWrapper listener) {
        // The listener is handed on to the operator; this view keeps no reference to it.
        operator.setRefreshListener(listener);
        return this;
    }
}
