package com.baijiayun.liveuibase.base;

import android.util.SparseArray;
import android.view.View;

/**
 * Query that keeps the views it has found by id; clearRefCache() forgets them (after the content
 * view's children change).
 */
public class QueryPlus extends Query {

    private final SparseArray<View> viewRefCache = new SparseArray<>();

    private QueryPlus(View view) {
        super(view);
    }

    public static QueryPlus with(View view) {
        return new QueryPlus(view);
    }

    @Override
    public QueryPlus id(int id) {
        View cached = viewRefCache.get(id);
        if (cached != null) {
            view = cached;
        } else {
            super.id(id);
            viewRefCache.put(id, view);
        }
        return this;
    }

    public void clearRefCache() {
        viewRefCache.clear();
    }
}
