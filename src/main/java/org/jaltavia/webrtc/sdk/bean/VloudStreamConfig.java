/*
 * Holds a stream's settings in a mutable object whose setters return the object itself, so calls
 * can be chained. The defaults are audio and video on, 15 fps and camera video with no layers.
 * Layers are appended in call order to one list that the getter returns directly.
 */
package org.jaltavia.webrtc.sdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * What a stream carries: audio and/or video, the kind of video (camera, screen, custom), its rate and its layers
 * (one VideoInfo per layer, big first; the last is the size captured).
 */
public class VloudStreamConfig {
    public enum VideoStreamType {
        CAMERA,
        SCREEN,
        CUSTOM
    }

    /**
     * One layer's size and bitrate in kbps; the fields are final, so a layer cannot change after
     * it is built.
     */
    public static class VideoInfo {
        private final int width;
        private final int height;
        private final int bitrateKbps;

        public VideoInfo(int width, int height, int bitrateKbps) {
            this.width = width;
            this.height = height;
            this.bitrateKbps = bitrateKbps;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getBitrateKbps() {
            return bitrateKbps;
        }
    }

    private boolean audioEnabled = true;
    private boolean videoEnabled = true;
    private int fps = 15;
    private VideoStreamType videoStreamType = VideoStreamType.CAMERA;
    /**
     * addVideoInfo neither checks nor removes duplicates or nulls, so the list holds exactly what
     * was added, in that order.
     */
    private final List<VideoInfo> videoInfos = new ArrayList<>();

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public VloudStreamConfig setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        return this;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public VloudStreamConfig setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
        return this;
    }

    public int getFps() {
        return fps;
    }

    public VloudStreamConfig setFps(int fps) {
        this.fps = fps;
        return this;
    }

    public VideoStreamType getVideoStreamType() {
        return videoStreamType;
    }

    public VloudStreamConfig setVideoStreamType(VideoStreamType videoStreamType) {
        this.videoStreamType = videoStreamType;
        return this;
    }

    /**
     * Returns the live list, not a copy: adding to it or clearing it through this reference
     * changes this config.
     */
    public List<VideoInfo> getVideoInfos() {
        return videoInfos;
    }

    /**
     * Appends after any earlier layers, so the order of the calls is the order of the layers.
     */
    public VloudStreamConfig addVideoInfo(VideoInfo videoInfo) {
        videoInfos.add(videoInfo);
        return this;
    }
}
