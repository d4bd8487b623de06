package com.nj.baijiayun.module_common.temple;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_common.base.BaseFragment;
import com.nj.baijiayun.module_common.helper.RefreshHelper;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;
import com.nj.baijiayun.refresh.smartrv.NxRefreshView;
import com.nj.baijiayun.refresh.smartrv.RefreshListenerWrapper;
import com.nj.baijiayun.refresh.smartrv.SmartRefreshChain;

import java.util.List;

/**
 * A list screen: the layout of getContentLayoutId (a title bar, filters...) on top, and below it
 * a pull-to-refresh list of createAdapter's adapter, filled page by page by the presenter. The
 * first page loads when the fragment is first shown; pulling down reloads it, pulling up loads
 * the next one.
 */
public abstract class BaseListFragment<P extends BaseListPresenter> extends BaseFragment<P>
        implements BaseListView {

    private NxRefreshView refreshView;
    private BaseMultipleTypeRvAdapter adapter;

    public abstract BaseMultipleTypeRvAdapter createAdapter();

    /**
     * The layout above the list; 0 for none.
     */
    protected int getContentLayoutId() {
        return 0;
    }

    protected void onItemClick(BaseViewHolder holder, int position, View view, Object item) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The status view covers only the list, so the top layout stays usable.
        rootView.removeView(statusView);
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        if (getContentLayoutId() != 0) {
            View top = inflater.inflate(getContentLayoutId(), column, false);
            column.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        column.addView(statusView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        refreshView = new NxRefreshView(inflater.getContext());
        statusView.addView(refreshView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    protected void initView(View mContextView) {
        adapter = createAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        refreshView.setAdapter(adapter);
    }

    @Override
    public void registerListener() {
        refreshView.setRefreshListener(new RefreshListenerWrapper() {
            @Override
            public void onRefresh(SmartRefreshChain chain) {
                mPresenter.loadList(true);
            }

            @Override
            public void onLoadMore(SmartRefreshChain chain) {
                mPresenter.loadList(false);
            }
        });
        statusView.setOnRetryClickListener(v -> loadData());
    }

    @Override
    public void loadData() {
        showLoadView();
        mPresenter.loadList(true);
    }

    public BaseMultipleTypeRvAdapter getAdapter() {
        return adapter;
    }

    /**
     * The list itself.
     */
    public RecyclerView getRefreshView() {
        return refreshView.getRecyclerView();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void dataSuccess(List data, boolean isRefresh) {
        adapter.addAll(data, isRefresh);
        if (adapter.getItemCount() == 0) {
            showNoDataView();
        } else {
            showContentView();
        }
    }

    @Override
    public void loadFinish(boolean loadMoreEnable) {
        RefreshHelper.finishLoad(loadMoreEnable, refreshView);
    }

    /**
     * Items already shown stay; only an empty list is covered by the error state.
     */
    @Override
    public void showErrorDataView() {
        if (adapter.getItemCount() == 0) {
            super.showErrorDataView();
        } else {
            showContentView();
        }
    }
}
