package com.baijiayun.livecore.models;

/**
 * The size and offset of the whiteboard a shape was drawn on, which its coordinates are relative
 * to, and how the stroke is sent: {@code hasAppend} 1 when more parts of it follow, {@code isEnd}
 * on the last part, {@code dashType} the line style.
 */
public class LPWhiteboardViewInfo {
    public int viewWidth;
    public int viewHeight;
    public int offsetWidth;
    public int offsetHeight;
    public int dashType;
    public int hasAppend;
    public boolean isEnd;
}
