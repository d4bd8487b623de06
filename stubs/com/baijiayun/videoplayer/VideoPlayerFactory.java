/*
 * Stand-in for the video player SDK's player factory (the SDK is not available).
 */
package com.baijiayun.videoplayer;

import android.content.Context;

/**
 * Stand-in for the video player SDK's player factory (the SDK is not available). The player it
 * builds keeps the options and the video it was given, but has no decoder: play() leaves it
 * stopped, so isPlaying() stays false and position and duration stay 0.
 */
public class VideoPlayerFactory {

    public static class Builder {
        private Context context;
        private boolean supportLooping;
        private boolean supportBackgroundAudio;
        private boolean supportBreakPointPlay;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSupportLooping(boolean supportLooping) {
            this.supportLooping = supportLooping;
            return this;
        }

        public Builder setSupportBackgroundAudio(boolean supportBackgroundAudio) {
            this.supportBackgroundAudio = supportBackgroundAudio;
            return this;
        }

        public Builder setSupportBreakPointPlay(boolean supportBreakPointPlay) {
            this.supportBreakPointPlay = supportBreakPointPlay;
            return this;
        }

        public IBJYVideoPlayer build() {
            return new UnavailablePlayer(context, supportLooping, supportBackgroundAudio, supportBreakPointPlay);
        }
    }

    /**
     * A player without a decoder. It remembers what it was asked to play so views can show it.
     */
    public static class UnavailablePlayer implements IBJYVideoPlayer {
        final Context context;
        final boolean supportLooping;
        final boolean supportBackgroundAudio;
        final boolean supportBreakPointPlay;
        private Object videoDownloadInfo;

        UnavailablePlayer(Context context, boolean supportLooping, boolean supportBackgroundAudio,
                          boolean supportBreakPointPlay) {
            this.context = context;
            this.supportLooping = supportLooping;
            this.supportBackgroundAudio = supportBackgroundAudio;
            this.supportBreakPointPlay = supportBreakPointPlay;
        }

        @Override
        public void setupLocalVideoWithDownloadModel(Object videoDownloadInfo) {
            this.videoDownloadInfo = videoDownloadInfo;
        }

        /** The video last set up, or null. */
        public Object getVideoDownloadInfo() {
            return videoDownloadInfo;
        }

        @Override
        public void play() {
            // no decoder: playback cannot start
        }

        @Override
        public void pause() {
        }

        @Override
        public void stop() {
        }

        @Override
        public void release() {
            videoDownloadInfo = null;
        }

        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public int getCurrentPosition() {
            return 0;
        }

        @Override
        public int getDuration() {
            return 0;
        }
    }
}
