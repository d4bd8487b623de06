package com.baijiayun.livecore.utils;

import com.baijiayun.livecore.models.LPKVModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The broadcast keys that always reach the broadcast observers (besides the partner's custom
 * keys): the ones the room asks the cache for or sends but does not handle itself.
 */
public class LPBroadcastWhiteListUtil {

    private static final String[] KEYS = {"answer_start", "study_room_layout", "presenter_uplink_loss_rate"};

    public static List<LPKVModel> getList() {
        List<LPKVModel> list = new ArrayList<>();
        for (String key : KEYS) {
            list.add(new LPKVModel(key, "*"));
        }
        return list;
    }
}
