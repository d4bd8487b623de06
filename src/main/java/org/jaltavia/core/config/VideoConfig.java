/*
 * Describes a video capture and encoding setup as public mutable fields: resolution, frame rate,
 * bitrate in kbps, output orientation and codec. The no-argument constructor gives 640x360 at 15
 * fps and 400 kbps with auto orientation. The other constructors store any non-positive bitrate as
 * -1. Two configs are compared through their toString output, which combines the resolution size,
 * frame rate, bitrate and orientation into one string.
 */
package org.jaltavia.core.config;

public class VideoConfig {

    public final static int DEFAULT_WIDTH = 640;
    public final static int DEFAULT_HEIGHT = 360;
    public final static int DEFAULT_BITRATE_KBPS = 400;

    /**
     * Shared preset instances. Their fields are public and mutable, so changing one changes every
     * config that holds it.
     */
    public static final Resolution RESOLUTION_120X120 = new Resolution(120, 120);
    public static final Resolution RESOLUTION_160X90 = new Resolution(160, 90);
    public static final Resolution RESOLUTION_160X120 = new Resolution(160, 120);
    public static final Resolution RESOLUTION_160X160 = new Resolution(160, 160);
    public static final Resolution RESOLUTION_256X144 = new Resolution(256, 144);
    public static final Resolution RESOLUTION_240X180 = new Resolution(240, 180);
    public static final Resolution RESOLUTION_320X240 = new Resolution(320, 240);
    public static final Resolution RESOLUTION_280X210 = new Resolution(280, 210);
    public static final Resolution RESOLUTION_270X270 = new Resolution(270, 270);
    /**
     * Same size as RESOLUTION_320X240 but a separate object; isSameAs treats configs using either
     * one as equal.
     */
    public static final Resolution RESOLUTION_320X240_2 = new Resolution(320, 240);
    public static final Resolution RESOLUTION_400X300 = new Resolution(400, 300);
    public static final Resolution RESOLUTION_480X270 = new Resolution(480, 270);
    public static final Resolution RESOLUTION_480X360 = new Resolution(480, 360);
    public static final Resolution RESOLUTION_480X480 = new Resolution(480, 480);
    public static final Resolution RESOLUTION_640X360 = new Resolution(640, 360);
    public static final Resolution RESOLUTION_640X480 = new Resolution(640, 480);
    public static final Resolution RESOLUTION_960X540 = new Resolution(960, 540);
    public static final Resolution RESOLUTION_960X720 = new Resolution(960, 720);
    public static final Resolution RESOLUTION_1280X720 = new Resolution(1280, 720);
    public static final Resolution RESOLUTION_1920X1080 = new Resolution(1920, 1080);

    /**
     * 设置视频采集帧率
     */
    public int frameRate;

    /**
     *     视频发送码率，单位是kbps
     */
    public int bitrateKbps;
    /**
     * 视频采集分辨率
     */
    public Resolution resolution;

    /**
     * 设置编码输出的方向
     */
    public OrientationMode orientationMode;
    /**
     * 视频编码
     */
    public VideoCodec videoCodec = VideoCodec.H264;

    public VideoConfig() {
        frameRate = FrameRate.FRAME_RATE_FPS_15.getValue();
        // Written as a literal; it equals DEFAULT_BITRATE_KBPS.
        bitrateKbps = 400;
        resolution = new Resolution();
        orientationMode = OrientationMode.ORIENTATION_MODE_AUTO;
    }

    /**
     * Compares printed forms, so resolution size, frame rate, bitrate and orientation decide the
     * result and videoCodec does not. Separate Resolution objects of equal size match.
     */
    public boolean isSameAs(VideoConfig config) {
        if (config == null) {
            return false;
        }
        return this.toString().equals(config.toString());
    }

    @Override
    public String toString() {
        // For example, the default config prints [640x360@15fps, 400kbps, ORIENTATION_MODE_AUTO].
        return "[" + resolution.width
                + "x" + resolution.height
                + "@" + frameRate
                + "fps, " + bitrateKbps
                + "kbps, " + orientationMode + "]";
    }

    @Deprecated
    public VideoConfig(int width,
                int height,
                int frameRate,
                int bitrateKbps,
                OrientationMode orientationMode) {
        resolution = new Resolution(width, height);
        this.frameRate = frameRate;
        // Zero or negative input is stored as -1; for example 0 becomes -1, while 800 stays 800.
        this.bitrateKbps = bitrateKbps <= 0 ? -1 : bitrateKbps;
        this.orientationMode = orientationMode;
    }

    public VideoConfig(Resolution resolution,
                       FrameRate frameRate,
                       int bitrateKbps,
                       OrientationMode orientationMode) {
        // The Resolution is kept by reference, so later changes to it show up in this config.
        this.resolution = resolution;
        // frameRate must be non-null; its enum value is stored as a plain int.
        this.frameRate = frameRate.getValue();
        this.bitrateKbps = bitrateKbps <= 0 ? -1 : bitrateKbps;
        this.orientationMode = orientationMode;
    }

    public static class Resolution {

        public int width;
        public int height;

        public Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * These defaults match DEFAULT_WIDTH and DEFAULT_HEIGHT.
         */
        public Resolution() {
            width = 640;
            height = 360;
        }
    }

    public enum OrientationMode {
        ORIENTATION_MODE_AUTO,
        ORIENTATION_MODE_PORTRAIT,
        ORIENTATION_MODE_LANDSACPE
    }

    /**
     * Limits the typed constructor to 5, 10, 15 or 30 fps, while the int field still accepts any
     * value.
     */
    public enum FrameRate {

        FRAME_RATE_FPS_5(5),
        FRAME_RATE_FPS_10(10),
        FRAME_RATE_FPS_15(15),
        FRAME_RATE_FPS_30(30);

        private final int value;

        FrameRate(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum VideoCodec {
        H264,
        VP8
    }
}
