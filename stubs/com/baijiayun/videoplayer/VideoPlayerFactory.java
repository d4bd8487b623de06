/*
 * Stand-in for the video player SDK's player factory (the SDK is not available).
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the video player SDK's player factory (the SDK is not available). The player it
 * builds renders nothing, but keeps the state a player has: the video set up (a local file, or a
 * video id and token, fetched from the video service), playing or paused, the position advancing
 * with the clock while playing, the duration, the share buffered and completion, and reports them
 * to its listeners on the main thread. There is no decoder: a file plays as if
 * {@link StandInPlayer#BYTES_PER_SECOND} of it were one second. The video service is the school's
 * stand-in server (system property school.api.baseUrl), which serves files/{video_id}?token=.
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
            return new StandInPlayer(context, supportLooping, supportBackgroundAudio, supportBreakPointPlay);
        }
    }

    /** A player without a decoder or a surface; see the class comment. */
    public static class StandInPlayer implements IBJYVideoPlayer {
        public static final int BYTES_PER_SECOND = 1024;
        private static final long TICK_MILLIS = 200;

        final Context context;
        final boolean supportLooping;
        final boolean supportBackgroundAudio;
        final boolean supportBreakPointPlay;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<OnPlayerListener> listeners = new CopyOnWriteArrayList<>();
        private final Runnable tick = this::tick;
        private Object video;
        private long totalBytes;
        private volatile long bufferedBytes;
        private int position;
        private boolean playing;
        private long lastTick;
        /** Counts set-ups, so a fetch of an earlier video stops reporting. */
        private int generation;

        StandInPlayer(Context context, boolean supportLooping, boolean supportBackgroundAudio,
                      boolean supportBreakPointPlay) {
            this.context = context;
            this.supportLooping = supportLooping;
            this.supportBackgroundAudio = supportBackgroundAudio;
            this.supportBreakPointPlay = supportBreakPointPlay;
        }

        @Override
        public void setupLocalVideoWithDownloadModel(Object videoDownloadInfo) {
            reset(videoDownloadInfo);
            totalBytes = ((File) videoDownloadInfo).length();
            bufferedBytes = totalBytes;
            report();
        }

        @Override
        public void setupOnlineVideoWithId(long videoId, String token) {
            reset(videoId);
            int setup = generation;
            String url = System.getProperty("school.api.baseUrl") + "files/" + videoId + "?token=" + token;
            new Thread(() -> fetch(url, setup), "stand-in-player-fetch").start();
        }

        /** Reads the video from the service, reporting the share buffered as it arrives. */
        private void fetch(String url, int setup) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != 200) {
                    throw new IOException("video service answered " + connection.getResponseCode());
                }
                long length = connection.getContentLengthLong();
                handler.post(() -> totalBytes = setup == generation ? length : totalBytes);
                byte[] buffer = new byte[BYTES_PER_SECOND];
                try (InputStream in = connection.getInputStream()) {
                    for (int n; (n = in.read(buffer)) > 0 && setup == generation; ) {
                        long read = n;
                        handler.post(() -> {
                            if (setup == generation) {
                                bufferedBytes += read;
                                report();
                            }
                        });
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private void reset(Object video) {
            generation++;
            handler.removeCallbacks(tick);
            this.video = video;
            playing = false;
            position = 0;
            totalBytes = 0;
            bufferedBytes = 0;
        }

        @Override
        public void play() {
            if (video != null && !playing) {
                playing = true;
                lastTick = SystemClock.uptimeMillis();
                handler.postDelayed(tick, TICK_MILLIS);
            }
        }

        /** Advances the position by the time passed, up to what is buffered; at the end completes. */
        private void tick() {
            long now = SystemClock.uptimeMillis();
            int buffered = (int) (bufferedBytes * 1000 / BYTES_PER_SECOND);
            position = Math.min(buffered, position + (int) (now - lastTick));
            lastTick = now;
            if (totalBytes > 0 && position >= getDuration()) {
                position = 0;
                playing = supportLooping;
                for (OnPlayerListener listener : listeners) {
                    listener.onComplete();
                }
            }
            report();
            if (playing) {
                handler.postDelayed(tick, TICK_MILLIS);
            }
        }

        private void report() {
            for (OnPlayerListener listener : listeners) {
                listener.onBuffering(getBufferedPercentage());
                listener.onProgress(position, getDuration());
            }
        }

        @Override
        public void pause() {
            playing = false;
            handler.removeCallbacks(tick);
        }

        @Override
        public void stop() {
            pause();
            position = 0;
            report();
        }

        @Override
        public void release() {
            reset(null);
            listeners.clear();
        }

        @Override
        public void seek(int position) {
            this.position = Math.max(0, Math.min(position, getDuration()));
            report();
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public int getCurrentPosition() {
            return position;
        }

        @Override
        public int getDuration() {
            return (int) (totalBytes * 1000 / BYTES_PER_SECOND);
        }

        @Override
        public int getBufferedPercentage() {
            return totalBytes == 0 ? 0 : (int) (bufferedBytes * 100 / totalBytes);
        }

        @Override
        public void addOnPlayerListener(OnPlayerListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeOnPlayerListener(OnPlayerListener listener) {
            listeners.remove(listener);
        }
    }
}
