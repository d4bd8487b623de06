/*
 * Drives the home tab. getHomeData optionally shows the loading layer, then fires the banner and
 * home page requests side by side. Only the home page outcome closes the loading layer. On success
 * it fills the list with channel titles and courses flattened by toItems; on failure it toasts the
 * error and ends the load. The failure callback captures the showLoading flag, so the error layer
 * appears on a first load or retry but not on pull-to-refresh.
 */
package com.nj.baijiayun.module_main.mvp.presenter;

import com.nj.baijiayun.module_common.base.ApiObserver;
import com.nj.baijiayun.module_main.api.ApiService;
import com.nj.baijiayun.module_main.bean.res.HomeBannerResponse;
import com.nj.baijiayun.module_main.bean.res.HomePageResponse;
import com.nj.baijiayun.module_main.bean.wx.HomeDataWrapperBean;
import com.nj.baijiayun.module_main.mvp.contract.HomeContract;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the home tab: the banner and the recommended channels, each from its own request.
 */
public class HomePresenter extends HomeContract.HomeBasePresenter {
    private final ApiService mainService;
    private final com.nj.baijiayun.module_public.service.ApiService publicService;

    @Inject
    public HomePresenter(ApiService mainService, com.nj.baijiayun.module_public.service.ApiService publicService) {
        this.mainService = mainService;
        this.publicService = publicService;
    }

    @Override
    public void getHomeData(boolean showLoading) {
        if (showLoading) {
            // A pull-to-refresh leaves the layer off, which matches the showLoading=false branch
            // in onFail.
            view.showLoadV();
        }
        // A failed banner leaves the header hidden; the channel request reports the error.
        submitRequest(mainService.getHomeBanner(), new ApiObserver<HomeBannerResponse>() {
            @Override
            public void onSuccess(HomeBannerResponse res) {
                view.showBanner(res.getData());
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onPreRequest() {
            }

            @Override
            public void onComplete() {
            }
        });
        submitRequest(mainService.getHomePage(), new ApiObserver<HomePageResponse>() {
            @Override
            public void onSuccess(HomePageResponse res) {
                view.closeLoadV();
                // showContentView also removes an error layer left by an earlier failed load, so a
                // successful retry uncovers the list.
                view.showContentView();
                view.showHomeData(toItems(res.getData()));
            }

            /**
             * A failed first load or retry shows the error state, whose tap retries; a failed
             * pull-to-refresh keeps the list that is shown.
             */
            @Override
            public void onFail(Exception e) {
                view.closeLoadV();
                view.showToastMsg(e.getMessage());
                // Reports the failed load to the list view whether or not the loading layer was
                // shown.
                view.loadFinish(false);
                if (showLoading) {
                    view.showErrorDataView();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onPreRequest() {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Flattens the channels into list items: each channel's title row, then its courses.
     */
    private List<Object> toItems(List<HomeDataWrapperBean> channels) {
        // For example, two channels, the first with a title and courses A and B and the second
        // with no title and course C, give [title1, A, B, C]. A null channel list gives an empty
        // list, which replaces whatever the view showed.
        List<Object> items = new ArrayList<>();
        if (channels == null) {
            return items;
        }
        for (HomeDataWrapperBean channel : channels) {
            if (channel.getChannelInfo() != null) {
                items.add(channel.getChannelInfo());
            }
            if (channel.getList() != null) {
                items.addAll(channel.getList());
            }
        }
        return items;
    }
}
