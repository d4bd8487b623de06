package com.baijiayun.livecore.models;

import java.util.List;

public class LPAnswerRankModel {
    public String id;
    public List<LPUserAnswerDetail> list;
}
