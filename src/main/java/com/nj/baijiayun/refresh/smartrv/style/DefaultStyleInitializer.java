package com.nj.baijiayun.refresh.smartrv.style;

import android.content.Context;
import android.view.View;

import com.nj.baijiayun.refresh.SmartRefreshLayout;
import com.nj.baijiayun.refresh.c.c_2;
import com.nj.baijiayun.refresh.footer.BallPulseFooter;
import com.nj.baijiayun.refresh.header.WaterDropHeader;
import com.nj.baijiayun.refresh.smartrv.StyleInitializer;

/**
 * Applies the shared header, footer and settings only to SmartRefreshLayout views; any other view
 * type passes through unchanged.
 */
public class DefaultStyleInitializer implements StyleInitializer {
    @Override
    public void initStyle(View view) {
        //初始化统一风格
        if (view instanceof SmartRefreshLayout) {
            Context context = view.getContext();
            SmartRefreshLayout smartRefreshLayout = ((SmartRefreshLayout) view);
            smartRefreshLayout.c0(new WaterDropHeader(view.getContext()));
            smartRefreshLayout.d0(new BallPulseFooter(context).t(c_2.Scale));
            smartRefreshLayout.j(true);
            smartRefreshLayout.u(true);
            smartRefreshLayout.s(android.R.color.black);
        }
    }
}
