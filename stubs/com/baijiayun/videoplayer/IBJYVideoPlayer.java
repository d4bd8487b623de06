/*
 * Stand-in for the video player SDK's player interface (the SDK is not available).
 */
package com.baijiayun.videoplayer;

/**
 * Stand-in for the video player SDK's player interface (the SDK is not available): the members
 * the app and the stand-in views call. The one implementation, built by
 * {@link VideoPlayerFactory}, keeps the playing state but renders nothing.
 */
public interface IBJYVideoPlayer {

    /**
     * Sets up playback of a downloaded video; the argument is the download info the app's
     * downloader hands over (the file).
     */
    void setupLocalVideoWithDownloadModel(Object videoDownloadInfo);

    /** Sets up playback of a video of the video service by its id and the play token issued for it. */
    void setupOnlineVideoWithId(long videoId, String token);

    void play();

    void pause();

    void stop();

    void release();

    /** Moves to a position in milliseconds. */
    void seek(int position);

    boolean isPlaying();

    /** Position in milliseconds. */
    int getCurrentPosition();

    /** Duration in milliseconds. */
    int getDuration();

    /** The share of the video buffered, 0..100. */
    int getBufferedPercentage();

    void addOnPlayerListener(OnPlayerListener listener);

    void removeOnPlayerListener(OnPlayerListener listener);

    /** What a player reports while it plays, on the main thread. */
    interface OnPlayerListener {
        void onProgress(int position, int duration);

        void onBuffering(int percentage);

        void onComplete();
    }
}
