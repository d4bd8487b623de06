/*
 * String keys for named configuration entries: loss-rate, send-frame-rate and render-interval
 * thresholds, a quality upload interval, Opus redundancy, Android device allow and block lists,
 * default microphone and speaker volumes, feature switches and an "extend" entry. The class holds
 * only constants and cannot be created.
 */
package org.jaltavia.core;

public class BrtcConfigKeys {
    /**
     * Each key's value is its constant name in lower case, so one can be derived from the other.
     */
    public static final String VIDEO_LOSS_RATE_THRESHOLD = "video_loss_rate_threshold";
    public static final String AUDIO_LOSS_RATE_THRESHOLD = "audio_loss_rate_threshold";
    public static final String SEND_FRAME_RATE_THRESHOLD = "send_frame_rate_threshold";
    public static final String VIDEO_FRAME_RENDER_INTERVAL_THRESHOLD = "video_frame_render_interval_threshold";
    public static final String AUDIO_FRAME_RENDER_INTERVAL_THRESHOLD = "audio_frame_render_interval_threshold";
    public static final String MEET_CALL_QUALITY_UPLOAD_RATE_INTERVAL = "meet_call_quality_upload_rate_interval";
    public static final String AUDIO_OPUS_ENCODE_REDUNDANCY = "audio_opus_encode_redundancy";
    public static final String ANDROID_DAAEC_BLACKLIST = "android_daaec_blacklist";
    public static final String ANDROID_BUILTINAEC_WHITELIST = "android_builtinaec_whitelist";
    public static final String ANDROID_HARDWARE_ENCODE_BLACKLIST = "android_hardware_encode_blacklist";
    public static final String ANDROID_AUDIO_SOURCE_WHITELIST = "android_audio_source_whitelist";
    public static final String SDK_DEFAULT_MICROPHONE_VOLUME = "sdk_default_microphone_volume";
    public static final String SDK_DEFAULT_SPEAKER_VOLUME = "sdk_default_speaker_volume";
    public static final String SDK_TCC_ENABLED = "sdk_tcc_enabled";
    public static final String SDK_VIDEO_ADAPTION_ENABLED = "sdk_video_adaption_enabled";
    public static final String SDK_VIDEO_CAN_CLOSE_ENABLED = "sdk_video_can_close_enabled";
    public static final String SDK_AUDIO_ADAPTION_ENABLED = "sdk_audio_adaption_enabled";
    public static final String SDK_FEC_REDUNDANCY_ENABLED = "sdk_fec_redundancy_enabled";
    public static final String SDK_FEC_VERSION = "sdk_fec_version";
    public static final String SDK_SVC_ENABLED = "sdk_svc_enabled";
    public static final String SDK_VIDEO_SVC_MODE = "sdk_video_svc_mode";
    public static final String EXTEND = "extend";

    /**
     * Throwing here blocks instantiation even through reflection, so the class stays a pure holder
     * of constants.
     */
    private BrtcConfigKeys() {
        throw new IllegalStateException("BRTCConst class");
    }
}
