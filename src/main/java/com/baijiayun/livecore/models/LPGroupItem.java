package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import java.util.List;

/**
 * A group of the room with its online users.
 */
public class LPGroupItem {
    public int id;
    public String name;
    public String color;
    public LPResRoomGroupInfoModel.GroupItem groupItemModel;
    public List<LPUserModel> userModelList;
}
