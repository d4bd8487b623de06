package com.nj.baijiayun.module_common.widget;

import android.content.Context;

/**
 * The list spacing of the refresh library, set up with a fixed orientation.
 */
public class SpaceItemDecoration extends com.nj.baijiayun.refresh.recycleview.SpaceItemDecoration {

    /**
     * orientation is RecyclerView.HORIZONTAL or RecyclerView.VERTICAL.
     */
    public SpaceItemDecoration(Context context, int orientation) {
        setOrientation(orientation);
    }

    @Override
    public SpaceItemDecoration setSpace(int spaceDp) {
        super.setSpace(spaceDp);
        return this;
    }
}
