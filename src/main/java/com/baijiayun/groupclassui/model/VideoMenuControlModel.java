package com.baijiayun.groupclassui.model;

import com.baijiayun.groupclassui.window.video.VideoWindow;

/**
 * What ShowVideoMenu carries: the video window whose menu opens and where (screen pixels).
 * The empty model closes the open menu.
 */
public class VideoMenuControlModel {
    private final VideoWindow videoWindow;
    private final int currX;
    private final int currY;
    private final boolean isShow;

    public VideoMenuControlModel() {
        this(null, 0, 0, false);
    }

    public VideoMenuControlModel(VideoWindow videoWindow, int currX, int currY, boolean isShow) {
        this.videoWindow = videoWindow;
        this.currX = currX;
        this.currY = currY;
        this.isShow = isShow;
    }

    public VideoWindow getVideoWindow() {
        return videoWindow;
    }

    public int getCurrX() {
        return currX;
    }

    public int getCurrY() {
        return currY;
    }

    public boolean isShow() {
        return isShow;
    }
}
