/*
 * Cloud video play message: sender id and url.
 */
package com.baijiayun.livecore.models.broadcast;

import com.google.gson.annotations.SerializedName;

public class LPPlayCloudVideoModel {
    @SerializedName("from_id")
    public String fromId;
    public String url;
    /**
     * Transient, so Gson skips it both ways despite the key.
     */
    @SerializedName("is_from_broadcast_cache")
    public transient boolean isFromBroadcastCache;
}
