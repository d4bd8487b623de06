package com.baijiayun.livecore.models;

import java.util.List;

public class LPPlayerViewUpdateModel {
    public String action;
    public List<PlayerPosition> all;
    public String from;

    public static class PlayerPosition {
        public String id;
    }
}
