package org.jaltavia.core;

/**
 * Background music mixed into the local audio: each piece is played under an id, with its own volumes, pitch and
 * speed; the ear monitor plays the local voice back.
 */
public interface MusicPlayback {
    class MusicParams {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;
        public boolean isShortFile;
        public long startTimeMS;
        public long endTimeMS;

        public MusicParams(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    interface PlayCallback {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    boolean startMusic(MusicParams musicParams);

    void setMusicObserver(int id, PlayCallback observer);

    void enableVoiceEarMonitor(boolean enable);

    long getMusicCurrentPosInMS(int id);

    long getMusicDurationInMS(String path);

    void pausePlayMusic(int id);

    void resumePlayMusic(int id);

    void seekMusicToPosInMS(int id, int pts);

    void setAllMusicVolume(int volume);

    void setMusicPitch(int id, float pitch);

    void setMusicPlayoutVolume(int id, int volume);

    void setMusicPublishVolume(int id, int volume);

    void setMusicSpeedRate(int id, float speedRate);

    void setVoiceEarMonitorVolume(int volume);

    void stopPlayMusic(int id);
}
