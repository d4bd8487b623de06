package com.baijiayun.groupclassui.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list's layout manager that survives the adapter's count changing under a layout (the
 * chat's rows change as messages come): the inconsistency RecyclerView then throws is dropped and
 * the next layout catches up.
 */
public class LinearLayoutWrapManager extends LinearLayoutManager {

    public LinearLayoutWrapManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the next layout pass shows the rows as they are now
        }
    }
}
