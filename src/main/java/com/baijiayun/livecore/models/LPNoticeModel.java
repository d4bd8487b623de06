/*
 * A room notice implementing IAnnouncementModel: the interface getters return content and link,
 * while the sticky flag and group number stay public fields only.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.google.gson.annotations.SerializedName;

/**
 * An announcement (notice) of the room.
 */
public class LPNoticeModel implements IAnnouncementModel {
    public String content;
    public String link;
    @SerializedName("is_sticky")
    public boolean isSticky;
    public int group;

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getLink() {
        return link;
    }
}
