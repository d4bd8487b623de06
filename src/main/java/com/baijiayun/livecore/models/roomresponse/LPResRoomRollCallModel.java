/*
 * The roll_call message; its duration mirrors the one requestRollCall sends.
 */
package com.baijiayun.livecore.models.roomresponse;

public class LPResRoomRollCallModel extends LPResRoomModel {
    public int duration;
}
