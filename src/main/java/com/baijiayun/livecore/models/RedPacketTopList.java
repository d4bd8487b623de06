/*
 * Wraps a list of user models for the red packet top list.
 */
package com.baijiayun.livecore.models;

import java.util.List;

public class RedPacketTopList {
    public List<LPUserModel> list;
}
