/*
 * Lets the data-binding runtime turn the error panel's inflated view into its binding: the layout
 * id is first mapped to a local number, then the view's tag is checked before the binding is
 * built. The lookups between tags, layout ids and variable names cover only this layout and its
 * variables; other ids give null or 0, and collectDependencies adds the base adapters' mapper.
 */
package com.baijiayun.liveuibase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.databinding.UibaseFragmentErrorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's one data-bound layout (the enter-room error panel) to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_UIBASEFRAGMENTERROR = 1;
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uibase_fragment_error, LAYOUT_UIBASEFRAGMENTERROR);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray gives 0 for an id it lacks, so any other layout falls through to null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A bound layout's root carries its tag; without one the view cannot be checked.
                throw new RuntimeException("view must have a tag");
            }
            if (localizedLayoutId == LAYOUT_UIBASEFRAGMENTERROR) {
                // Only this exact tag is accepted; any other tag on this layout throws.
                if ("layout/uibase_fragment_error_0".equals(tag)) {
                    return new UibaseFragmentErrorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for uibase_fragment_error is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here binds several root views, so this returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag, or one not in the table, gives 0.
        Integer tmpVal = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only the three ids put in InnerBrLookup have names; others give null.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // The base adapters' mapper is returned as a dependency, so its layouts and ids are looked
        // up too.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(3);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.errorFragment, "errorFragment");
            sKeys.put(BR.errorModel, "errorModel");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(1);

        static {
            sKeys.put("layout/uibase_fragment_error_0", R.layout.uibase_fragment_error);
        }
    }
}
