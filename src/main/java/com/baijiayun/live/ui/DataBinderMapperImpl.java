/*
 * Maps layout resource ids and view tags to binding classes for one PPT-menu layout, which exists
 * in a default and two screen-width variants, and turns binding variable ids into names.
 * getDataBinder first converts the resource id to a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then picks the binding class by the root view's tag string, which
 * records the resource folder the view was inflated from. getLayoutId goes the other way, from a
 * tag back to the shared resource id. collectDependencies supplies two further mappers for layouts
 * this one does not list.
 */
package com.baijiayun.live.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.live.ui.databinding.BjyLayoutPptMenuBindingImpl;
import com.baijiayun.live.ui.databinding.BjyLayoutPptMenuBindingSw480dpImpl;
import com.baijiayun.live.ui.databinding.BjyLayoutPptMenuBindingSw600dpImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local key for the only layout handled here; it must stay positive because getDataBinder treats
   * 0 as "not one of mine".
   */
  private static final int LAYOUT_BJYLAYOUTPPTMENU = 1;

  /**
   * SparseIntArray.get returns 0 for any key that was never put, so every layout id other than
   * bjy_layout_ppt_menu maps to 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baijiayun.live.ui.R.layout.bjy_layout_ppt_menu, LAYOUT_BJYLAYOUTPPTMENU);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.baijiayun.liveuibase.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // SparseArray.get returns null for an id outside 0..9, so unknown ids give null rather than an
    // exception.
    return InnerBrLookup.sKeys.get(localizedId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: passing R.layout.bjy_layout_ppt_menu yields 1 and enters the switch; any other id
    // yields 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The variant is chosen only by the exact tag string, so a root view without a tag cannot be
      // matched and fails at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BJYLAYOUTPPTMENU: {
          // Each tag is the resource folder plus the layout name and the suffix _0; a view
          // inflated from layout-sw600dp gets the Sw600dp class.
          if ("layout/bjy_layout_ppt_menu_0".equals(tag)) {
            return new BjyLayoutPptMenuBindingImpl(component, view);
          }
          if ("layout-sw480dp/bjy_layout_ppt_menu_0".equals(tag)) {
            return new BjyLayoutPptMenuBindingSw480dpImpl(component, view);
          }
          if ("layout-sw600dp/bjy_layout_ppt_menu_0".equals(tag)) {
            return new BjyLayoutPptMenuBindingSw600dpImpl(component, view);
          }
          // A known layout with an unrecognised tag throws, unlike an unknown layout, which
          // returns null.
          throw new IllegalArgumentException("The tag for bjy_layout_ppt_menu is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper does not bind the given layoutId.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag missing from the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a multi-root form, so even a matched id only gets the tag check and then
    // returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class InnerBrLookup {
    /**
     * The key is the binding variable id; index 0 holds "_all" and the others follow in
     * alphabetical order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "checkUnique");
      sKeys.put(3, "errorFragment");
      sKeys.put(4, "errorModel");
      sKeys.put(5, "handsupViewModel");
      sKeys.put(6, "message");
      sKeys.put(7, "pptviewmodel");
      sKeys.put(8, "user");
      sKeys.put(9, "viewmodel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      int layoutResId = com.baijiayun.live.ui.R.layout.bjy_layout_ppt_menu;
      // All three tags map to one resource id because the variants share a layout name and differ
      // only by folder.
      sKeys.put("layout/bjy_layout_ppt_menu_0", layoutResId);
      sKeys.put("layout-sw480dp/bjy_layout_ppt_menu_0", layoutResId);
      sKeys.put("layout-sw600dp/bjy_layout_ppt_menu_0", layoutResId);
    }
  }
}
