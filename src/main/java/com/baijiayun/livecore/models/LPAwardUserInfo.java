package com.baijiayun.livecore.models;

public class LPAwardUserInfo {
    public String name;
    public int count;
}
