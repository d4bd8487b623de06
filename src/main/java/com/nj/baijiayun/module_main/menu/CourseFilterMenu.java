package com.nj.baijiayun.module_main.menu;

import android.text.TextUtils;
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
 * The filter menus of the course list: the course type, the classify (attribute values), the
 * VIP-only switch and the sort order. Each confirmed choice updates one CourseFilter, which is
 * handed to the listener whole.
 */
public class CourseFilterMenu {
    private static final int MENU_COURSE_TYPE = 0;
    private static final int MENU_CLASSIFY = 1;
    private static final int MENU_VIP = 2;
    private static final int MENU_ORDER = 3;
    private static final int VIP_ONLY_ID = 1;
    private static final int ORDER_BY_SALES = 1;
    private static final int ORDER_BY_PRICE = 2;

    private final CourseFilter filter = new CourseFilter();
    private final List<FilterView.FilterItem> courseTypeItems = new ArrayList<>();
    /**
     * The values of every attribute group, in the groups' order.
     */
    private final List<FilterView.FilterItem> classifyItems = new ArrayList<>();
    private FilterView courseTypeView;
    private FilterView classifyView;
    private FilterView vipView;
    private FilterView orderView;

    public MenuAdapter createMenuAdapter(OnFilterListener listener) {
        return new MenuAdapter() {
            @Override
            public int getMenuCount() {
                return 4;
            }

            @Override
            public String getMenuTitle(int position) {
                return position == MENU_COURSE_TYPE ? "课程类型" : position == MENU_CLASSIFY ? "分类" : position == MENU_VIP ? "会员" : "排序";
            }

            @Override
            public View getView(int position, FrameLayout parentContainer) {
                if (position == MENU_COURSE_TYPE) {
                    if (courseTypeView == null) {
                        // One type is picked at a time; none picked means all types (0).
                        courseTypeView = createView(parentContainer, courseTypeItems, ids -> {
                            filter.setCourseType(ids.isEmpty() ? 0 : ids.get(0));
                            listener.onFilter(filter);
                        });
                        courseTypeView.setSingleChoice(true);
                    }
                    return courseTypeView;
                }
                if (position == MENU_CLASSIFY) {
                    if (classifyView == null) {
                        // Every picked value filters, sent as a comma list; none picked means all.
                        classifyView = createView(parentContainer, classifyItems, ids -> {
                            filter.setAttrValId(TextUtils.join(",", ids));
                            listener.onFilter(filter);
                        });
                    }
                    return classifyView;
                }
                if (position == MENU_ORDER) {
                    if (orderView == null) {
                        List<FilterView.FilterItem> items = new ArrayList<>();
                        items.add(new FilterView.FilterItem(ORDER_BY_SALES, "报名最多"));
                        items.add(new FilterView.FilterItem(ORDER_BY_PRICE, "价格最低"));
                        // One order is picked at a time; none picked means the default order (0).
                        orderView = createView(parentContainer, items, ids -> {
                            filter.setOrderBy(ids.isEmpty() ? 0 : ids.get(0));
                            listener.onFilter(filter);
                        });
                        orderView.setSingleChoice(true);
                    }
                    return orderView;
                }
                if (vipView == null) {
                    List<FilterView.FilterItem> items = new ArrayList<>();
                    items.add(new FilterView.FilterItem(VIP_ONLY_ID, "只看会员课程"));
                    vipView = createView(parentContainer, items, ids -> {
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

    private static FilterView createView(FrameLayout parentContainer, List<FilterView.FilterItem> items, FilterView.CallBack callBack) {
        FilterView view = new FilterView(parentContainer.getContext());
        view.setData(items);
        view.setCallBack(callBack);
        return view;
    }

    /**
     * Replaces the classify options with the values of every group; a shown panel is refilled,
     * which clears its ticks.
     */
    public void setClassifyData(List<PublicAttrClassifyBean> data) {
        classifyItems.clear();
        if (data != null) {
            for (PublicAttrClassifyBean group : data) {
                if (group.getChild() != null) {
                    for (PublicAttrClassifyBean value : group.getChild()) {
                        classifyItems.add(new FilterView.FilterItem(value.getId(), value.getName()));
                    }
                }
            }
        }
        if (classifyView != null) {
            classifyView.setData(classifyItems);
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
