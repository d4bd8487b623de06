package com.baijiayun.livecore.models;

/**
 * A download's progress: whether the whole body is written.
 */
public class LPDownloadProgressModel {

    private final boolean complete;

    public LPDownloadProgressModel(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
