package com.nj.baijiayun.module_common.temple;

import com.nj.baijiayun.module_common.mvp.BaseView;

import java.util.List;

/**
 * A view showing a list that BaseListPresenter loads page by page.
 */
public interface BaseListView extends BaseView {

    /**
     * A refresh replaces the list with data; otherwise data is appended.
     */
    void dataSuccess(List data, boolean isRefresh);

    /**
     * Ends a running refresh or load-more; loadMoreEnable tells whether another page may follow.
     */
    void loadFinish(boolean loadMoreEnable);

    /**
     * The first page could not be loaded.
     */
    void showErrorDataView();
}
