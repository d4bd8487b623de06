/*
 * Graphic live settings of the room info: host avatar url, host nickname and an int status.
 */
package com.baijiayun.livecore.models.launch;

import com.google.gson.annotations.SerializedName;

public class LPGraphicLiveConfig {
    @SerializedName("host_avatar_url")
    public String hostAvatarUrl;
    @SerializedName("host_nickname")
    public String hostNickname;
    public int status;
}
