/*
 * One main-screen notice: its content text and a link string.
 */
package com.baijiayun.livecore.models.broadcast;

public class LPMainScreenNoticeModel {
    public String content;
    public String link;
}
