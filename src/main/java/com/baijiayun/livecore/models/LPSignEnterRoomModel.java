package com.baijiayun.livecore.models;

/**
 * Entering a room by its id, the user and the sign the partner made for them.
 */
public class LPSignEnterRoomModel {
    public long roomId;
    public LPUserModel user;
    public String sign;

    public LPSignEnterRoomModel(long roomId, LPUserModel user, String sign) {
        this.roomId = roomId;
        this.user = user;
        this.sign = sign;
    }
}
