package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

/**
 * The timer broadcast: the timer cache is a timer model, a revoke one with neither start nor duration.
 */
public class LPTimerModel extends LPDataUserModel {
    public ValueBean value;

    public static class ValueBean {
        /**
         * ms since the epoch
         */
        @SerializedName("start_time")
        public long startTime;
        /**
         * seconds
         */
        public long duration;
    }
}
