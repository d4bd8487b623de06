/*
 * Applies one shared look to a refresh view. A SmartRefreshLayout gets a water-drop header, a
 * ball-pulse footer in scale style, refresh and load-more both enabled, and black as its primary
 * color. Any other view is left untouched.
 */
package com.nj.baijiayun.refresh.smartrv.style;

import android.content.Context;
import android.view.View;

import com.nj.baijiayun.refresh.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.nj.baijiayun.refresh.footer.BallPulseFooter;
import com.nj.baijiayun.refresh.header.WaterDropHeader;
import com.nj.baijiayun.refresh.smartrv.StyleInitializer;

public class DefaultStyleInitializer implements StyleInitializer {
    @Override
    public void initStyle(View view) {
        //初始化统一风格
        if (view instanceof SmartRefreshLayout) {
            Context context = view.getContext();
            SmartRefreshLayout smartRefreshLayout = ((SmartRefreshLayout) view);
            smartRefreshLayout.setRefreshHeader(new WaterDropHeader(view.getContext()));
            smartRefreshLayout.setRefreshFooter(new BallPulseFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setPrimaryColorsId(android.R.color.black);
        }
    }
}
