package com.nj.baijiayun.module_main.menu;

import android.view.View;
import android.widget.FrameLayout;

import com.nj.baijiayun.module_common.widget.FilterView;
import com.nj.baijiayun.module_common.widget.dropdownmenu.MenuAdapter;
import com.nj.baijiayun.module_main.bean.CourseTypeBean;
import com.nj.baijiayun.module_main.filter.CourseFilter;
import com.nj.baijiayun.module_public.bean.PublicAttrClassifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter menus of the course list: the course type and the VIP-only switch. Each confirmed
 * choice updates one CourseFilter, which is handed to the listener whole.
 */
public class CourseFilterMenu {
    private static final int MENU_COURSE_TYPE = 0;
    private static final int MENU_VIP = 1;
    private static final int VIP_ONLY_ID = 1;

    private final CourseFilter filter = new CourseFilter();
    private final List<FilterView.FilterItem> courseTypeItems = new ArrayList<>();
    /**
     * Kept as delivered: the classify bean exposes no option fields yet, so no menu lists them.
     */
    private final List<PublicAttrClassifyBean> classifyData = new ArrayList<>();
    private FilterView courseTypeView;
    private FilterView vipView;

    public MenuAdapter createMenuAdapter(OnFilterListener listener) {
        return new MenuAdapter() {
            @Override
            public int getMenuCount() {
                return 2;
            }

            @Override
            public String getMenuTitle(int position) {
                return position == MENU_COURSE_TYPE ? "课程类型" : "会员";
            }

            @Override
            public View getView(int position, FrameLayout parentContainer) {
                if (position == MENU_COURSE_TYPE) {
                    if (courseTypeView == null) {
                        courseTypeView = new FilterView(parentContainer.getContext());
                        courseTypeView.setData(courseTypeItems);
                        // The first picked type filters; none picked means all types (0).
                        courseTypeView.setCallBack(ids -> {
                            filter.setCourseType(ids.isEmpty() ? 0 : ids.get(0));
                            listener.onFilter(filter);
                        });
                    }
                    return courseTypeView;
                }
                if (vipView == null) {
                    vipView = new FilterView(parentContainer.getContext());
                    List<FilterView.FilterItem> items = new ArrayList<>();
                    items.add(new FilterView.FilterItem(VIP_ONLY_ID, "只看会员课程"));
                    vipView.setData(items);
                    vipView.setCallBack(ids -> {
                        if (ids.contains(VIP_ONLY_ID)) {
                            filter.enable();
                        } else {
                            filter.disable();
                        }
                        listener.onFilter(filter);
                    });
                }
                return vipView;
            }
        };
    }

    public void setClassifyData(List<PublicAttrClassifyBean> data) {
        classifyData.clear();
        if (data != null) {
            classifyData.addAll(data);
        }
    }

    /**
     * Replaces the course type options; a shown panel is refilled, which clears its ticks.
     */
    public void setCourseTypeData(List<CourseTypeBean> data) {
        courseTypeItems.clear();
        if (data != null) {
            for (CourseTypeBean type : data) {
                courseTypeItems.add(new FilterView.FilterItem(type.getId(), type.getName()));
            }
        }
        if (courseTypeView != null) {
            courseTypeView.setData(courseTypeItems);
        }
    }

    public interface OnFilterListener {
        void onFilter(CourseFilter filter);
    }
}
