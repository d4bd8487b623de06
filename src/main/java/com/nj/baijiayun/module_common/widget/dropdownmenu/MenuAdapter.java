package com.nj.baijiayun.module_common.widget.dropdownmenu;

import android.view.View;
import android.widget.FrameLayout;

/**
 * The menus of a DropDownMenu: how many there are, the title of each tab and the panel each opens.
 */
public interface MenuAdapter {

    int getMenuCount();

    String getMenuTitle(int position);

    /**
     * The panel of menu position; parentContainer is where it will be shown.
     */
    View getView(int position, FrameLayout parentContainer);
}
