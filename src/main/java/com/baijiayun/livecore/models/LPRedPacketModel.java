/*
 * A red packet's id, amount and duration as plain integers.
 */
package com.baijiayun.livecore.models;

public class LPRedPacketModel {
    public String id;
    public int amount;
    public int duration;
}
