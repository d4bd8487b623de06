package com.baijiayun.livecore.models;

/**
 * A chat message.
 */
public class LPMessageModel {
    public String id;
    public String content;
    public LPUserModel from;
    public String to;
    public long time;
}
