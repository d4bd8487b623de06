/*
 * Stand-in for the video player SDK's player interface (the SDK is not available).
 */
package com.baijiayun.videoplayer;

/**
 * Stand-in for the video player SDK's player interface (the SDK is not available): only the
 * members the app calls. The one implementation, built by {@link VideoPlayerFactory}, cannot
 * play anything.
 */
public interface IBJYVideoPlayer {

    /**
     * Sets up playback of a downloaded video; the argument is the download info the app's
     * downloader hands over.
     */
    void setupLocalVideoWithDownloadModel(Object videoDownloadInfo);

    void play();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    /** Position in milliseconds. */
    int getCurrentPosition();

    /** Duration in milliseconds. */
    int getDuration();
}
