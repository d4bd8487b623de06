package com.nj.baijiayun.module_main.bean;

import java.util.List;

/**
 * Carries the banner slides to the home tab's banner header.
 */
public class WxBannerItemBean {
    private List<NewBannerBean> data;

    public List<NewBannerBean> getData() {
        return data;
    }

    public void setData(List<NewBannerBean> data) {
        this.data = data;
    }
}
