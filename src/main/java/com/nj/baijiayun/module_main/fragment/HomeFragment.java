/*
 * Home screen: a pull-to-refresh list whose header is a banner, followed by items from one
 * multi-type adapter. initView wraps that adapter in a header adapter and adds the banner view
 * hidden. The home presenter later fills the banner through showBanner, which reveals it, and
 * fills the list through showHomeData. Pull-to-refresh and the retry button request home data
 * again, and load-more starts disabled. A second injected course-list presenter is attached and
 * released alongside the base presenter and reports through dataSuccess and loadFinish.
 */
package com.nj.baijiayun.module_main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.base.BaseFragment;
import com.nj.baijiayun.module_common.helper.RefreshHelper;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.adapter.wx.NewBannerWxHolder;
import com.nj.baijiayun.module_main.bean.NewBannerBean;
import com.nj.baijiayun.module_main.bean.WxBannerItemBean;
import com.nj.baijiayun.module_main.mvp.contract.HomeContract;
import com.nj.baijiayun.module_public.helper.ClickUtils;
import com.nj.baijiayun.module_public.helper.AdapterHelper;
import com.nj.baijiayun.module_public.constants.CommentApi;
import com.nj.baijiayun.module_public.di.subcomponent.CourseListContract;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.SpaceItemDecoration;
import com.nj.baijiayun.refresh.recycleview.wrapper.HeaderWrapperAdapter;
import com.nj.baijiayun.refresh.smartrv.NxRefreshView;
import com.nj.baijiayun.refresh.smartrv.RefreshListenerWrapper;
import com.nj.baijiayun.refresh.smartrv.SmartRefreshChain;

import java.util.List;

import javax.inject.Inject;

public class HomeFragment extends BaseFragment<HomeContract.HomeBasePresenter> implements HomeContract.HomeView {
    /**
     * Wraps the banner header view, which stays hidden until showBanner binds data, so no empty
     * banner area shows before the first response.
     */
    private NewBannerWxHolder bannerHolder;
    /**
     * Inner adapter that holds all list items; the wrapper only puts the banner header in front of
     * them.
     */
    private BaseMultipleTypeRvAdapter adapter;

    private RelativeLayout searchLayout;
    private NxRefreshView refreshLayout;

    /**
     * Public so the members injector can assign it directly.
     */
    @Inject public CourseListContract.Presenter coursePresenter;
    
    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_home;
    }

    @Override
    protected void initView(View mContextView) {
        getRootLayout().setBackground(null);
        refreshLayout = mContextView.findViewById(R.id.refreshLayout);
        searchLayout = mContextView.findViewById(R.id.rel_search);

        HeaderWrapperAdapter rvAdapter = new HeaderWrapperAdapter();
        adapter = AdapterFactory.create(getContext());
        
        rvAdapter.setInnerAdapter(adapter);
        // The banner holder is built against the recycler view as its parent before its view is
        // added as a header.
        bannerHolder = new NewBannerWxHolder(refreshLayout.getRecyclerView());
        bannerHolder.getConvertView().setVisibility(View.GONE);
        rvAdapter.addHeaderView(bannerHolder.getConvertView());
        refreshLayout.setAdapter(rvAdapter);
        refreshLayout.getRecyclerView().addItemDecoration(SpaceItemDecoration.create().setSpace(10).setShowEdge(false));

        AdapterHelper.bindAdapter(this, adapter);
    }

    @Override
    public void processLogic(@Nullable Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        // The first load and a retry pass true, while pull-to-refresh passes false.
        mPresenter.getHomeData(true);
    }

    @Override
    public void registerListener() {
        searchLayout.setOnClickListener(v -> ARouter.getInstance().build("/course/search").navigation());

        // statusView may be null, so the retry listener is set only when it exists.
        if (null != this.statusView) {
            this.statusView.setOnRetryClickListener(view -> onRetryClick(view));
        }
        // Only refresh is enabled at the start; dataSuccess later turns load-more on.
        refreshLayout.setLoadMoreEnable(false);
        refreshLayout.setRefreshEnable(true);
        refreshLayout.setRefreshListener(new RefreshListenerWrapper() {
            @Override
            public void onRefresh(SmartRefreshChain nxRefreshLayout) {
                mPresenter.getHomeData(false);
            }

            @Override
            public void onLoadMore(SmartRefreshChain nxRefreshLayout) {
            }
        });
        getRootLayout().findViewById(R.id.iv_msg).setOnClickListener(v -> {
            // Rapid repeat taps are dropped before the message web page opens.
            if (ClickUtils.isFastClick()) return;
            ClickUtils.jumpToWeb(CommentApi.getMessageUrl());
        });
    }

    private void onRetryClick(View view) {
        mPresenter.getHomeData(true);
    }

    @Override
    public void showHomeData(List<Object> bannerData) {
        adapter.addAll(bannerData, true);
        // Ends the refresh with load-more passed as false.
        RefreshHelper.finishLoad(false, refreshLayout);
    }

    @Override
    public void showBanner(List<NewBannerBean> bannerData) {
        // The banner list is wrapped in a WxBannerItemBean and bound at position 0 with a null
        // third argument; the view is made visible only after binding.
        WxBannerItemBean bean = new WxBannerItemBean();
        bean.setData(bannerData);
        bannerHolder.bindData(bean, 0, null);
        bannerHolder.getConvertView().setVisibility(View.VISIBLE);
    }

    @Override
    public void dataSuccess(List data, boolean isRefresh) {
        // Any course-list result turns both refresh and load-more on, replacing the load-more-off
        // state set in registerListener.
        adapter.addAll(data, isRefresh);
        refreshLayout.setLoadMoreEnable(true);
        refreshLayout.setRefreshEnable(true);
    }

    @Override
    public void releasePresenter() {
        super.releasePresenter();
        coursePresenter.dropView();
    }

    @Override
    public void attachPresenter() {
        super.attachPresenter();
        coursePresenter.takeView(this);
    }

    @Override
    public void loadFinish(boolean loadMoreEnable) {
        RefreshHelper.finishLoad(loadMoreEnable, refreshLayout);
    }

    @Override
    public void initData() {
    }
}
