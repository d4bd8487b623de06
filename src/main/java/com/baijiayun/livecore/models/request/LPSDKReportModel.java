/*
 * Report fields mapped to snake_case keys; the constructor fills only platform and device, and the
 * room and user fields are left for the caller to set before sending.
 */
package com.baijiayun.livecore.models.request;

import android.content.Context;
import com.google.gson.annotations.SerializedName;

/**
 * The SDK report a room sends once it is entered.
 */
public class LPSDKReportModel {
    @SerializedName("sdk_name")
    public String sdkName;
    @SerializedName("sdk_version")
    public String sdkVersion;
    @SerializedName("partner_id")
    public String partnerId;
    @SerializedName("room_id")
    public String roomId;
    @SerializedName("room_type")
    public int roomType;
    @SerializedName("webrtc_type")
    public int webrtcType;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("user_role")
    public int userRole;
    @SerializedName("user_group")
    public int userGroup;
    public String platform;
    public String device;

    /**
     * Sets platform to "android" and device to Build.MODEL, the device's model string; the other
     * fields stay null or 0.
     */
    public LPSDKReportModel(Context context) {
        this.platform = "android";
        this.device = android.os.Build.MODEL;
    }
}
