package com.baijiayun.livecore.models;

/**
 * What a study-room user re-enters the room with when its mode moves into or out of tutoring:
 * the join code.
 */
public class LPStudyReEnterInfo {
    public String code;
}
