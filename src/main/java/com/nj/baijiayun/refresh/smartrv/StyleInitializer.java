package com.nj.baijiayun.refresh.smartrv;

import android.view.View;

/**
 * Gives a refresh layout the app's look (header, footer, colours).
 */
public interface StyleInitializer {

    void initStyle(View view);
}
