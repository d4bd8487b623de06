package com.nj.baijiayun.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh / load-more layout: SmartRefreshLayout 2.x under the app's package.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
