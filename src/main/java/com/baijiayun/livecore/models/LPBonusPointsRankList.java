package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A bonus-points ranking of users or groups, and the points the asker has left to give.
 */
public class LPBonusPointsRankList {
    public LPConstants.BonusPointType type;
    @SerializedName("remain_points")
    public long remainPoints;
    @SerializedName("rank_list")
    public List<LPBonusPointsRank> rankList;

    public static class LPBonusPointsRank {
        public int rank;
        public String name;
        public long points;
        /**
         * A group's colour ("#RRGGBB"), in a groups' ranking.
         */
        public String color;
    }
}
