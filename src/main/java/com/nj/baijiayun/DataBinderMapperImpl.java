/*
 * Data-binding mapper for the app module that owns no layouts itself. Its layout tables are empty,
 * so it never builds a binding and instead names three library mappers through
 * collectDependencies. It also translates the ten BR ids into their variable names.
 */
package com.nj.baijiayun;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final SparseIntArray layoutIdLookup = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.baijiayun.live.ui.DataBinderMapperImpl());
        result.add(new com.baijiayun.liveuibase.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key and the table is empty, so the tag check
        // never runs and null is returned for every layout id.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty view array returns null before views[0] is touched.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The map is empty, so every tag, null or not, maps to 0.
        Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids 0 to 9 map to names; any other id yields null from SparseArray.get.
        String tmpVal = BrIdHolder.brIds.get(localId);
        return tmpVal;
    }

    private static class BrIdHolder {
        /**
         * The initial capacity of 10 matches the ten entries added below.
         */
        static final SparseArray<String> brIds = new SparseArray<String>(10);
        static {
            brIds.put(0, "_all");
            brIds.put(1, "adapter");
            brIds.put(2, "checkUnique");
            brIds.put(3, "errorFragment");
            brIds.put(4, "errorModel");
            brIds.put(5, "handsupViewModel");
            brIds.put(6, "message");
            brIds.put(7, "pptviewmodel");
            brIds.put(8, "user");
            brIds.put(9, "viewmodel");
        }
    }

    private static class LayoutIdHolder {
        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }
}
