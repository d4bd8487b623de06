package com.baijiayun.livecore.models;

/**
 * Entering a room by its join code and the user's name.
 */
public class LPJoinCodeEnterRoomModel {
    public String joinCode;
    public String userName;

    public LPJoinCodeEnterRoomModel(String joinCode, String userName) {
        this.joinCode = joinCode;
        this.userName = userName;
    }
}
