package com.nj.baijiayun.module_main.bean.wx;

import com.google.gson.annotations.SerializedName;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;

import java.util.List;

/**
 * One recommended channel of the home page: its title and its courses.
 */
public class HomeDataWrapperBean {
    @SerializedName("channel_info")
    private ChannelInfoBean channelInfo;
    private List<PublicCourseBean> list;

    public ChannelInfoBean getChannelInfo() {
        return channelInfo;
    }

    public List<PublicCourseBean> getList() {
        return list;
    }
}
