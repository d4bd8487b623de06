package com.nj.baijiayun.module_public.helper.videoplay;

import com.google.gson.annotations.SerializedName;

/**
 * A student's entry code for a live room, as appStudentRoomCode returns it.
 */
public class RoomCodeInfo {
    @SerializedName("room_code")
    private String roomCode;
    @SerializedName("user_name")
    private String userName;

    public String getRoomCode() {
        return roomCode;
    }

    public String getUserName() {
        return userName;
    }
}
