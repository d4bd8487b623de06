package com.baijiayun.livecore.models;

public class LPGroupItem {
    public int id;
    public String name;
    public String color;
}
