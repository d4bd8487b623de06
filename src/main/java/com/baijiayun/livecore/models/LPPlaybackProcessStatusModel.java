package com.baijiayun.livecore.models;

public class LPPlaybackProcessStatusModel {
    public int status;
}
