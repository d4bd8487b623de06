package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;

import java.util.List;

public class LPPlayerViewUpdateModel {
    public LPConstants.LPPlayerAction action;
    public List<PlayerPosition> all;
    public String from;

    public static class PlayerPosition {
        public String id;
        /**
         * Where the window stands on the board, as shares of the board's width and height.
         */
        public float x, y, width, height;
    }
}
