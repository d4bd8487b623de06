package com.nj.baijiayun.module_main.bean.wx;

/**
 * A recommended channel on the home tab; its name is the title row above the channel's courses.
 */
public class ChannelInfoBean {
    private String name;

    public String getName() {
        return name;
    }
}
