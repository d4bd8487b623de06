package com.baijiayun.livecore.models.graphiclive;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One post of the room's graphic live: its text (HTML), pictures and when it was posted ("yyyy-MM-dd HH:mm:ss").
 */
public class LPGraphicLiveContentModel {
    @SerializedName("graphic_id")
    public String graphicId;
    public String content;
    @SerializedName("image_urls")
    public List<String> imageUrls;
    @SerializedName("create_time")
    public String createTime;
}
