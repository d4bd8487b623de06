/*
 * Gson model carrying only the id of a published red packet.
 */
package com.baijiayun.livecore.models;

public class PublishRedPacketModel {
    public String id;
}
