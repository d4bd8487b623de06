package com.nj.baijiayun.module_main.bean;

/**
 * One banner slide of the home tab: the image and the address a tap opens.
 */
public class NewBannerBean {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
