/*
 * Shared value types and enums for the SDK layer: an immutable size, a raw frame, render, QoS and
 * encoder parameter bundles with defaults, room join parameters with validation, and enums
 * carrying integer ids. Apart from Size2, whose fields are final and which defines value equality,
 * the nested classes expose mutable public fields and do no copying. Some enums expose their id
 * through getValue or a lookup helper; others store an id with no accessor in this file.
 */
package org.jaltavia.core;

import android.view.View;

public class BrtcTypes {
    /**
     * A constant false flag.
     */
    public static final boolean DEBUG_ENABLED = false;

    /**
     * Immutable width and height pair, usable as a map key because equals and hashCode agree.
     */
    public static class Size2 {
        public final int width;
        public final int height;

        public Size2(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * A null argument fails the instanceof test, so equals(null) returns false.
         */
        public boolean equals(Object that) {
            if (!(that instanceof Size2)) {
                return false;
            }
            Size2 thatSize = (Size2) that;
            return this.width == thatSize.width && this.height == thatSize.height;
        }

        public int hashCode() {
            // Example: 2 x 3 gives (2*65497+3)*251+1 = 32880248; large sizes overflow and wrap in
            // int arithmetic, but equal sizes still hash equally.
            return (this.width * 65497 + this.height) * 251 + 1;
        }

        public String toString() {
            return this.width + " x " + this.height;
        }
    }


    /**
     * Raw frame buffer with its dimensions and a timestamp in microseconds; nothing checks that
     * the buffer length matches width and height.
     */
    public static class Frame {
        public byte[] data;
        public int width;
        public int height;
        public long timestampUs;
    }


    public static class RenderParams {
        public Rotation rotation;
        public FillMode fillMode;
        public MirrorType mirrorType;

        /**
         * Defaults are no rotation, fill mode and automatic mirroring.
         */
        public RenderParams() {
            this.rotation = Rotation.BRTCVideoRotation_0;
            this.fillMode = FillMode.BRTCVideoFillMode_Fill;
            this.mirrorType = MirrorType.BRTCVideoMirrorTypeAuto;
        }
    }

    public static class VideoViewHolder {
        public View view;
    }

    public static class StringIntPair {
        public String key;
        public int value;

        /**
         * The name and code arguments are stored as key and value.
         */
        public StringIntPair(String name, int code) {
            this.key = name;
            this.value = code;
        }
    }

    public static class QosParams {
        public QosPreference qosPreference;
        public int controlMode;

        public QosParams(QosPreference qosPreference, int controlMode) {
            this.qosPreference = qosPreference;
            this.controlMode = controlMode;
        }

        /**
         * Calls getValue on the preference, so a QosParams built with a null preference throws
         * NullPointerException here.
         */
        public String toString() {
            return "{ControlMode=" + this.controlMode + ", QosPref=" + this.qosPreference.getValue() + "}";
        }
    }

    public static class VideoEncParams {
        public int bitrateKbps;
        public int width;
        public int height;
        public int fps;
        public ResolutionMode resolutionMode;

        /**
         * Defaults describe 640 x 360 at 15 fps and 400 kbps with automatic resolution mode.
         */
        public VideoEncParams() {
            this.bitrateKbps = 400;
            this.width = 640;
            this.height = 360;
            this.fps = 15;
            this.resolutionMode = ResolutionMode.BRTCVideoResolutionModeAuto;
        }

        public boolean isValid() {
            // All four numbers must be positive; resolutionMode is not checked.
            return this.width > 0 && this.height > 0 && this.bitrateKbps > 0 && this.fps > 0;
        }

        public String toString() {
            return "(" + this.width + " x " + this.height + " @ " + this.fps + "fps, " +
                    this.bitrateKbps + " kbps, " + this.resolutionMode + ")";
        }
    }

    public static class BrtcParams {
        public String room;
        public String user;
        public String sign;
        public String app;
        public BrtcRole role;

        /**
         * This constructor fixes the role to anchor; the five-argument one takes the role as
         * given, including null.
         */
        public BrtcParams(String app, String room, String user, String sign) {
            this.role = BrtcRole.BRTCRoleAnchor;
            this.room = room;
            this.user = user;
            this.sign = sign;
            this.app = app;
        }

        /**
         * Checks run in the order app, room, sign, user, and the first empty or null field decides
         * the result, so the codes are not in ascending order of checking. Example: room empty and
         * sign null returns -3318, because room is checked before sign; 0 means every field is
         * present.
         */
        public int validate() {
            if (this.app == null || this.app.isEmpty()) {
                return -3317;
            }
            if (this.room == null || this.room.isEmpty()) {
                return -3318;
            }
            if (this.sign == null || this.sign.isEmpty()) {
                return -3320;
            }
            if (this.user == null || this.user.isEmpty()) {
                return -3319;
            }
            return 0;
        }

        public String toString() {
            return "BRTCParams:{app: " + this.app + ", room:" + this.room + ", user:"
                    + this.user + ", sign:" + this.sign + ", role:" + this.role + "}";
        }

        public BrtcParams(String app, String room, String user, String sign, BrtcRole role) {
            this.room = room;
            this.user = user;
            this.sign = sign;
            this.app = app;
            this.role = role;
        }
    }

    public enum BrtcRole {
        BRTCRoleAnchor,
        BRTCRoleAudience;
    }
    public enum MemberState {
        ACTIVE,
        EVICTED,
        CLOSED,
        REJOIN;
    }
    public enum ParticipantState {
        ACTIVE,
        TIMEOUT,
        EVICTED;
    }

    public enum GSensorMode {
        BRTC_GSENSOR_MODE_DISABLE,
        BRTC_GSENSOR_MODE_UIAUTOLAYOUT,
        BRTC_GSENSOR_MODE_UIFIXLAYOUT;
    }

    public enum LogLevel {
        BRTCLogLevelVerbose,
        BRTCLogLevelDebug,
        BRTCLogLevelInfo,
        BRTCLogLevelWarn,
        BRTCLogLevelError,
        BRTCLogLevelFatal,
        BRTCLogLevelNone;
    }

    public enum VolumeType {
        BRTCSystemVolumeTypeAuto(0),
        BRTCSystemVolumeTypeVOIP(1),
        BRTCSystemVolumeTypeMedia(2);

        private final int id;

        VolumeType(int id) {
            this.id = id;
        }

        public int getValue() {
            return this.id;
        }
    }

    public enum AudioMode {
        BRTCAudioModeSpeakerphone(0),
        BRTCAudioModeEarpiece(1);

        private final int id;

        AudioMode(int id) {
            this.id = id;
        }

        public int getValue() {
            return this.id;
        }
    }

    /**
     * Ids start at 1, so getValue differs from ordinal for every constant here.
     */
    public enum AudioQuality {
        BRTCAudioQualitySpeech(1),
        BRTCAudioQualityDefault(2),
        BRTCAudioQualityMusic(3);

        private int id;

        AudioQuality(int id) {
            this.id = id;
        }

        public int getValue() {
            return this.id;
        }
    }

    public enum QosPreference {
        BRTCVideoQosPreferenceSmooth(0),
        BRTCVideoQosPreferenceClear(1);

        private final int id;

        QosPreference(int id) {
            this.id = id;
        }

        public int getValue() {
            return this.id;
        }

        /**
         * Overloads the built-in valueOf(String) with a linear search by id; example: 1 gives
         * Clear, while 5 gives null, so callers must handle an unknown id.
         */
        public static QosPreference valueOf(int value) {
            for (QosPreference qosPreference : values()) {
                if (value == qosPreference.id) {
                    return qosPreference;
                }
            }
            return null;
        }
    }

    @Deprecated
    public enum QosControlMode {
        BRTCQosControlModeClient(0),
        BRTCQosControlModeServer(1);

        private int id;

        QosControlMode(int id) {
            this.id = id;
        }
    }

    @Deprecated
    public enum SnapshotSourceType {
        BRTCSnapshotSourceTypeStream(0),
        BRTCSnapshotSourceTypeView(1);

        private int id;

        SnapshotSourceType(int id) {
            this.id = id;
        }
    }

    public enum MirrorType {
        BRTCVideoMirrorTypeAuto(0),
        BRTCVideoMirrorTypeEnable(1),
        BRTCVideoMirrorTypeDisable(2);

        private int id;

        MirrorType(int id) {
            this.id = id;
        }
    }

    public enum Rotation {
        BRTCVideoRotation_0(0),
        BRTCVideoRotation_90(1),
        BRTCVideoRotation_180(2),
        BRTCVideoRotation_270(3);

        private int id;

        Rotation(int id) {
            this.id = id;
        }

        /**
         * Prints the angle in degrees instead of the constant name, e.g. BRTCVideoRotation_90
         * prints "90".
         */
        public String toString() {
            switch (this.id) {
                case 1:
                    return "90";
                case 2:
                    return "180";
                case 3:
                    return "270";
                case 0:
                default:
                    return "0";
            }
        }
    }

    public enum FillMode {
        BRTCVideoFillMode_Fill(0),
        BRTCVideoFillMode_Fit(1);

        private int id;

        FillMode(int id) {
            this.id = id;
        }
    }

    public enum StreamType {
        BRTCVideoStreamTypeBig(0),
        BRTCVideoStreamTypeSmall(1),
        BRTCVideoStreamTypeSub(2);

        private final int id;

        StreamType(int id) {
            this.id = id;
        }

        public static StreamType fromInt(int id) {
            // Clamps the argument to the ordinal range before indexing, so -1 maps to Big and 7
            // maps to Sub; this indexes by ordinal, which matches id only because the ids here
            // equal the ordinals.
            return values()[Math.min(BRTCVideoStreamTypeSub.ordinal(), Math.max(0, id))];
        }

        public int getValue() {
            return this.id;
        }
    }

    public enum ResolutionMode {
        BRTCVideoResolutionModeAuto,
        BRTCVideoResolutionModePortrait,
        BRTCVideoResolutionModeLandscape;
    }

    /**
     * Ids are non-contiguous, rising by two within each of three bands (1-7, 50-64, 100-114); no
     * lookup by id is defined here.
     */
    public enum VideoResolution {
        BRTC_VIDEO_RESOLUTION_120_120(1),
        BRTC_VIDEO_RESOLUTION_160_160(3),
        BRTC_VIDEO_RESOLUTION_270_270(5),
        BRTC_VIDEO_RESOLUTION_480_480(7),
        BRTC_VIDEO_RESOLUTION_160_120(50),
        BRTC_VIDEO_RESOLUTION_240_180(52),
        BRTC_VIDEO_RESOLUTION_280_210(54),
        BRTC_VIDEO_RESOLUTION_320_240(56),
        BRTC_VIDEO_RESOLUTION_400_300(58),
        BRTC_VIDEO_RESOLUTION_480_360(60),
        BRTC_VIDEO_RESOLUTION_640_480(62),
        BRTC_VIDEO_RESOLUTION_960_720(64),
        BRTC_VIDEO_RESOLUTION_160_90(100),
        BRTC_VIDEO_RESOLUTION_256_144(102),
        BRTC_VIDEO_RESOLUTION_320_180(104),
        BRTC_VIDEO_RESOLUTION_480_270(106),
        BRTC_VIDEO_RESOLUTION_640_360(108),
        BRTC_VIDEO_RESOLUTION_960_540(110),
        BRTC_VIDEO_RESOLUTION_1280_720(112),
        BRTC_VIDEO_RESOLUTION_1920_1080(114);

        private int id;

        VideoResolution(int id) {
            this.id = id;
        }
    }
}
