/*
 * Carries one integer amount from a red packet result.
 */
package com.baijiayun.livecore.models;

public class RobRedPacketModel {
    public int amount;
}
