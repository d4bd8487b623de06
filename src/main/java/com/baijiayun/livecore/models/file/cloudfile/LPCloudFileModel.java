package com.baijiayun.livecore.models.file.cloudfile;

public class LPCloudFileModel {
    public String fid;
    public String name;
    public String ext;
    public long size;
}
