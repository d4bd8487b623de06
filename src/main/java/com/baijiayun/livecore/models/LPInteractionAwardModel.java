package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.Map;

public class LPInteractionAwardModel {
    public AwardValue value;
    @SerializedName("is_from_cache")
    public transient boolean isFromCache;

    public static class AwardValue {
        public String type;
        /**
         * The award's type (its config key).
         */
        @SerializedName("key")
        public String awardType;
        /**
         * The number of the user awarded, "-1" for several.
         */
        public String to;
        @SerializedName("record")
        public java.util.Map<String, LPAwardUserInfo> recordAward;
        /**
         * The room's whole award record (its recordAward).
         */
        @SerializedName("record_all")
        public AwardValue recordAwardAll;

        public java.util.Map<String, LPAwardUserInfo> getRecordAward() {
            return recordAward;
        }
    }
}
