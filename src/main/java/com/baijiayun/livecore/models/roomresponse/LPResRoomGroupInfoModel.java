package com.baijiayun.livecore.models.roomresponse;

/**
 * The room's groups as the room server sends them.
 */
public class LPResRoomGroupInfoModel extends LPResRoomModel {

    public static class GroupItem {
        public int id;
        public String name;
        public String color;

        public GroupItem(int id) {
            this.id = id;
        }
    }
}
