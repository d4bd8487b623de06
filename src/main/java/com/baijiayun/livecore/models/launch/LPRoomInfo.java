/*
 * Room data of the enter-room reply as Gson fields: id, title, type, schedule, int and boolean
 * switches, and nested assistant permission and graphic live settings.
 */
package com.baijiayun.livecore.models.launch;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.google.gson.annotations.SerializedName;

/**
 * The entered room: start/end times in seconds, startTimets in ms.
 */
public class LPRoomInfo {
    @SerializedName("room_id")
    public long roomId;
    public String title;
    /**
     * Null when room_type names no LPRoomType constant.
     */
    @SerializedName("room_type")
    public LPConstants.LPRoomType roomType;
    @SerializedName("start_time")
    public long startTime;
    /**
     * With both times in seconds, endTime minus startTime is the scheduled length, e.g. 7200 -
     * 3600 = 3600 for an hour.
     */
    @SerializedName("end_time")
    public long endTime;
    @SerializedName("start_timets")
    public long startTimets;
    @SerializedName("new_group_live")
    public int newGroupLive;
    @SerializedName("is_long_term")
    public boolean isLongTerm;
    /**
     * The seats for students on stage (0: no limit).
     */
    @SerializedName("max_active_users")
    public int maxActiveUsers;
    @SerializedName("class_sub_type")
    public int classSubType;
    /**
     * Int codes here stay 0 when their keys are absent.
     */
    @SerializedName("web_rtctype")
    public int webRTCType;
    @SerializedName("record_signal")
    public int recordSignal;
    @SerializedName("auto_start_cloud_record")
    public int autoStartCloudRecord;
    @SerializedName("enable_pull_audio_only")
    public int enablePullAudioOnly;
    /**
     * Nested objects; null when the reply lacks them, as with graphicLiveConfig below.
     */
    @SerializedName("assistant_permission_detail")
    public LPAdminAuthModel assistantPermissionDetail;
    @SerializedName("graphic_live_config")
    public LPGraphicLiveConfig graphicLiveConfig;
    @SerializedName("is_mock_live")
    public boolean isMockLive;
    @SerializedName("is_push_live")
    public boolean isPushLive;
}
