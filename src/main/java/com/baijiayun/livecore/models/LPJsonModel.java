package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.JsonObject;

/**
 * A room message whose payload stays JSON: data, and the user id it is addressed to.
 */
public class LPJsonModel extends LPResRoomModel {
    public JsonObject data;
    public String to;
}
