package com.baijiayun.livecore.models;

public class LPUploadDocModel {
    public String fid;
    public String name;
    public String ext;
}
