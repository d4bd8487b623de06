package com.baijiayun.livecore.models;

public class LPUploadDocModel {
    public String fid;
    public String name;
    public String ext;
    /**
     * An uploaded chat image: its address and size in pixels.
     */
    public String url;
    public int width;
    public int height;
}
