package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.Map;

public class LPInteractionAwardModel {
    public AwardValue value;
    @SerializedName("is_from_cache")
    public transient boolean isFromCache;

    public static class AwardValue {
        public String type;
        public String key;
        /** The number of the user awarded. */
        public String to;
        @SerializedName("record")
        public java.util.Map<String, LPAwardUserInfo> recordAward;

        public java.util.Map<String, LPAwardUserInfo> getRecordAward() {
            return recordAward;
        }
    }
}
