package com.nj.baijiayun.module_common.temple;

import com.nj.baijiayun.module_common.base.ApiObserver;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_common.d.CommonConstants;
import com.nj.baijiayun.module_common.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Loads a list page by page (pages count from 1, CommonConstants.LIMIT items each). A subclass
 * gives the request of a page and the items of its response.
 */
public abstract class BaseListPresenter<T extends BaseResponse> extends BasePresenter<BaseListView> {
    private int page = 1;

    public abstract Observable<T> getPageObservable(int page);

    public abstract List parseList(T result);

    /**
     * Loads the first page again when isRefresh, the next page otherwise. A full page means more
     * may follow.
     */
    public void loadList(boolean isRefresh) {
        final int requestPage = isRefresh ? 1 : page + 1;
        request(getPageObservable(requestPage), new ApiObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(T result) {
                page = requestPage;
                List list = parseList(result);
                if (list == null) {
                    list = new ArrayList();
                }
                mView.dataSuccess(list, isRefresh);
                mView.loadFinish(list.size() >= CommonConstants.LIMIT);
            }

            @Override
            public void onFail(Exception e) {
                mView.showToastMsg(e.getMessage());
                // A failed next page may be asked for again; a failed first page may not.
                mView.loadFinish(!isRefresh);
                if (isRefresh) {
                    mView.showErrorDataView();
                }
            }
        });
    }
}
