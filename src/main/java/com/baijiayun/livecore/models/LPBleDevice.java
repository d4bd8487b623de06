package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPBleDevice {
    public String name;
    public String address;
    public int status;
    @SerializedName("is_active")
    public boolean isActive;
}
