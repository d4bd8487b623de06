/*
 * One entry of a question thread: its text, sender and time.
 */
package com.baijiayun.livecore.models;

public class LPQuestionPullListItem {
    public String content;
    public LPUserModel from;
    public long time;
}
