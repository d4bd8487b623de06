package com.baijiayun.livecore.models;

/**
 * A note of the study room shown to its users: title and text.
 */
public class LPStudyRoomNote {
    public String title;
    public String content;
}
