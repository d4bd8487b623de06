package com.baijiayun.livecore.models.graphiclive;

import com.google.gson.JsonObject;
import java.util.List;

public class LPGraphicLiveDataModel {
    public int page;
    public List<JsonObject> list;
}
