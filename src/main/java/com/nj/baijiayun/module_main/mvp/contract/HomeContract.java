package com.nj.baijiayun.module_main.mvp.contract;

import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.temple.BaseListView;
import com.nj.baijiayun.module_main.bean.NewBannerBean;

import java.util.List;

/**
 * The home tab: a banner header above the recommended channels and their courses.
 */
public interface HomeContract {

    /**
     * Also the view of the tab's course list presenter, hence a list view.
     */
    interface HomeView extends BaseListView {
        /**
         * Replaces the list with the channel titles, each followed by its items.
         */
        void showHomeData(List<Object> data);

        void showBanner(List<NewBannerBean> bannerData);

        /**
         * Takes away the loading or error layer that covers the list.
         */
        void showContentView();
    }

    abstract class HomeBasePresenter extends BasePresenter<HomeView> {
        /**
         * Loads the banner and the recommended channels; showLoading is true for the first load and
         * for retry, false for pull-to-refresh.
         */
        public abstract void getHomeData(boolean showLoading);
    }
}
