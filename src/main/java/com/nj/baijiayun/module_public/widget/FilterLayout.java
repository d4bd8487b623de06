/*
 * Drop-down menu whose content is a FilterView created in the constructor. A selection closes the
 * menu before it is passed on to the caller's callback.
 */
package com.nj.baijiayun.module_public.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nj.baijiayun.module_common.widget.FilterView;
import com.nj.baijiayun.module_common.widget.dropdownmenu.DropDownView;

import java.util.List;

public class FilterLayout extends DropDownView {


    private FilterView filterView;


    public FilterLayout(Context context) {
        this(context, null, 0);
    }

    public FilterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        filterView = new FilterView(context);
        setContentView(filterView);
    }

    public FilterView getFilterView() {
        return filterView;
    }

    /**
     * The caller's callback is wrapped rather than set directly, so the menu closes on every
     * selection. It closes even when the callback is null, in which case nothing else happens.
     */
    public void setCallBack(FilterView.CallBack callBack) {
        filterView.setCallBack(new FilterView.CallBack() {
           @Override
           public void onSelected(List<Integer> selectIds) {
              closeMenu();
              if(callBack!=null){
                  callBack.onSelected(selectIds);
              }
           }
       });
    }

    public void setData(List<FilterView.FilterItem> data) {
        filterView.setData(data);
    }
}
