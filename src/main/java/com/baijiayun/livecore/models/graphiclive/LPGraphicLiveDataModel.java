package com.baijiayun.livecore.models.graphiclive;

import java.util.List;

/**
 * A page of the room's graphic live posts (pages count from 1, the latest last).
 */
public class LPGraphicLiveDataModel {
    public int page;
    public List<LPGraphicLiveContentModel> list;
}
