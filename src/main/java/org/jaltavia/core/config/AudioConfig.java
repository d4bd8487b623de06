/*
 * Holds audio processing switches and codec settings as public mutable fields. By default all
 * processing is on except DTX, the codec is OPUS and the bitrate is DEFAULT_BITRATE.
 */
package org.jaltavia.core.config;

public class AudioConfig {
    public final static int DEFAULT_BITRATE = 32;

    /**
     * AEC 回声消除
     */
    public boolean aecEnabled = true;
    /**
     * NS 降噪（背景噪音）
     */
    public boolean nsEnabled = true;
    /**
     * AGC 自动增益
     */
    public boolean agcEnabled = true;
    /**
     * 高通滤波
     */
    public boolean highPassFilter = true;
    /**
     * 延迟无关的回声消除
     */
    public boolean delayAgnosticAec = true;
    /**
     * 语音间歇启用DTX
     */
    public boolean dtxEnabled = false;

    /**
     * 是否优先选择OPUS 编解码器
     */
    public boolean preferOpus = true;
    /**
     * AGC2 自动增益
     */
    public boolean agc2Enabled = true;
    /**
     * Gain in dB used with AGC2; 10 by default.
     */
    public int agc2GainDb = 10;
    //静音检测
    public boolean vadEnabled = true;
    /**
     * 音频编码，目前只支持OPUS
     */
    public AudioCodec codec = AudioCodec.OPUS;
    public int bitrate = DEFAULT_BITRATE;

    @Override
    public String toString() {
        // Produces text such as "OPUS, bps: 32, aec:true, ..."; DTX, VAD and preferOpus are left
        // out.
        return codec.name() + ", " +
                "bps: " + bitrate
                + ", aec:" + aecEnabled
                + ", ns:" + nsEnabled
                + ", agc:" + agcEnabled
                + ", highpass_filter:" + highPassFilter
                + ", delay_agnostic_aec:" + delayAgnosticAec
                + ", Agc2:" + agc2Enabled
                + ", agc2_gain_db:" + agc2GainDb;
    }

    /**
     * OPUS is the only value, so codec can only be OPUS or null.
     */
    public enum AudioCodec {
        OPUS
    }
}
