package com.nj.baijiayun.module_main.bean;

import androidx.annotation.DrawableRes;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * A shortcut on the home tab: its title, its icon and the route a tap opens.
 */
public class EntranceBean {
    private final String title;
    @DrawableRes
    private final int icon;
    private final String path;

    public EntranceBean(String title, @DrawableRes int icon, String path) {
        this.title = title;
        this.icon = icon;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public void tryJump() {
        ARouter.getInstance().build(path).navigation();
    }
}
