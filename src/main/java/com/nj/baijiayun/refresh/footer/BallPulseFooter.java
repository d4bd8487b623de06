package com.nj.baijiayun.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The load-more footer with three pulsing balls, SmartRefreshLayout's own under the app's package.
 */
public class BallPulseFooter extends com.scwang.smart.refresh.footer.BallPulseFooter {

    public BallPulseFooter(Context context) {
        super(context);
    }

    public BallPulseFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
