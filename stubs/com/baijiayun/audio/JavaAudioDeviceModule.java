/*
 * Builds a module that does not read a microphone through Android's AudioRecord, as WebRTC's
 * module does; instead, while recording is enabled, a daemon timer hands the samples callback a
 * synthesized 10 ms chunk of 16-bit mono PCM every 10 ms, and the speaker settings are only
 * stored.
 */
package com.baijiayun.audio;

import com.baijiayun.NativeHandles;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for the WebRTC fork's JavaAudioDeviceModule. A desktop has no microphone: while recording is enabled the
 * module produces 10 ms of 16-bit mono PCM (a quiet tone, silence while muted, scaled by the microphone volume)
 * every 10 ms and hands it to the samples callback; it keeps the speaker settings. No hardware effects exist here.
 */
public class JavaAudioDeviceModule implements AudioDeviceModule {
    public static class AudioSamples {
        private final int audioFormat;
        private final int channelCount;
        private final int sampleRate;
        private final byte[] data;

        public AudioSamples(int audioFormat, int channelCount, int sampleRate, byte[] data) {
            this.audioFormat = audioFormat;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.data = data;
        }

        public int getAudioFormat() {
            return audioFormat;
        }

        public int getChannelCount() {
            return channelCount;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public byte[] getData() {
            return data;
        }
    }

    public interface SamplesReadyCallback {
        void onWebRtcAudioRecordSamplesReady(AudioSamples samples);
    }

    public interface AudioRecordErrorCallback {
        void onWebRtcAudioRecordError(String errorMessage);
    }

    public interface AudioTrackErrorCallback {
        void onWebRtcAudioTrackError(String errorMessage);
    }

    public interface AudioRecordStateCallback {
        void onWebRtcAudioRecordStart();

        void onWebRtcAudioRecordStop();
    }

    public interface AudioTrackStateCallback {
        void onWebRtcAudioTrackStart();

        void onWebRtcAudioTrackStop();
    }

    public static class Builder {
        private int audioSource;
        private int outputSampleRate = -1;
        private SamplesReadyCallback samplesReadyCallback;
        private AudioRecordStateCallback audioRecordStateCallback;

        public Builder setAudioSource(int audioSource) {
            this.audioSource = audioSource;
            return this;
        }

        public Builder setOutputSampleRate(int outputSampleRate) {
            this.outputSampleRate = outputSampleRate;
            return this;
        }

        public Builder setSamplesReadyCallback(SamplesReadyCallback callback) {
            this.samplesReadyCallback = callback;
            return this;
        }

        /**
         * The error and track-state callbacks are ignored here, so no error and no playout start
         * or stop is ever reported, unlike WebRTC's module.
         */
        public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback callback) {
            return this;
        }

        public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback callback) {
            return this;
        }

        public Builder setAudioTrackStateCallback(AudioTrackStateCallback callback) {
            return this;
        }

        public Builder setAudioRecordStateCallback(AudioRecordStateCallback callback) {
            this.audioRecordStateCallback = callback;
            return this;
        }

        public Builder setUseHardwareAcousticEchoCanceler(boolean use) {
            return this;
        }

        public Builder setUseHardwareNoiseSuppressor(boolean use) {
            return this;
        }

        public Builder setUseHardwareAutomaticGainControl(boolean use) {
            return this;
        }

        public AudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule(this);
        }
    }

    private static final int SAMPLE_RATE = 48000;
    private static final int MAX_VOLUME = 255;
    private final long nativePointer;
    private final int sampleRate;
    private final SamplesReadyCallback samplesReadyCallback;
    private final AudioRecordStateCallback recordStateCallback;
    private Timer recordTimer;
    private volatile boolean microphoneMute;
    private volatile boolean speakerMute;
    private volatile int microphoneVolume = MAX_VOLUME;
    private volatile int speakerVolume = MAX_VOLUME;
    private volatile boolean speakerPhoneOn = true;
    private volatile int systemVolumeType;
    private long samplesProduced;

    private JavaAudioDeviceModule(Builder builder) {
        this.sampleRate = builder.outputSampleRate > 0 ? builder.outputSampleRate : SAMPLE_RATE;
        this.samplesReadyCallback = builder.samplesReadyCallback;
        this.recordStateCallback = builder.audioRecordStateCallback;
        this.nativePointer = NativeHandles.register(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * These report false whatever the device has, whereas WebRTC's versions query the platform's
     * audio effects.
     */
    public static boolean isBuiltInAcousticEchoCancelerSupported() {
        return false;
    }

    public static boolean isBuiltInAutomaticGainControlSupported() {
        return false;
    }

    public static boolean isBuiltInNoiseSuppressorSupported() {
        return false;
    }

    @Override
    public long getNativeAudioDeviceModulePointer() {
        return nativePointer;
    }

    @Override
    public synchronized void setAudioRecordEnable(boolean enable) {
        if (enable && recordTimer == null) {
            recordTimer = new Timer("audio-record", true);
            recordTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    recordChunk();
                }
            }, 0, 10);
            if (recordStateCallback != null) {
                recordStateCallback.onWebRtcAudioRecordStart();
            }
        } else if (!enable && recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
            if (recordStateCallback != null) {
                recordStateCallback.onWebRtcAudioRecordStop();
            }
        }
    }

    public synchronized boolean isRecording() {
        return recordTimer != null;
    }

    private void recordChunk() {
        // This chunk is a 440 Hz tone scaled by volume/255 rather than captured sound; at 48000 Hz
        // it holds 480 samples, or 960 bytes.
        int samples = sampleRate / 100;
        byte[] data = new byte[samples * 2];
        if (!microphoneMute) {
            for (int i = 0; i < samples; i++) {
                double t = (samplesProduced + i) / (double) sampleRate;
                short value = (short) (Math.sin(2 * Math.PI * 440 * t) * 3000 * microphoneVolume / MAX_VOLUME);
                data[2 * i] = (byte) value;
                data[2 * i + 1] = (byte) (value >> 8);
            }
        }
        samplesProduced += samples;
        if (samplesReadyCallback != null) {
            samplesReadyCallback.onWebRtcAudioRecordSamplesReady(
                    new AudioSamples(android.media.AudioFormat.ENCODING_PCM_16BIT, 1, sampleRate, data));
        }
    }

    @Override
    public void release() {
        setAudioRecordEnable(false);
        NativeHandles.release(nativePointer);
    }

    @Override
    public void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
    }

    @Override
    public void setSpeakerMute(boolean mute) {
        speakerMute = mute;
    }

    public boolean isSpeakerMute() {
        return speakerMute;
    }

    @Override
    public int getMicrophoneVolume() {
        return microphoneVolume;
    }

    @Override
    public void setMicrophoneVolume(int volume) {
        microphoneVolume = Math.max(0, Math.min(MAX_VOLUME, volume));
    }

    @Override
    public int getSpeakerVolume(boolean systemVolume) {
        return speakerVolume;
    }

    @Override
    public void setSpeakerVolume(int volume) {
        speakerVolume = Math.max(0, Math.min(MAX_VOLUME, volume));
    }

    @Override
    public void setSpeakerPhoneOn(boolean on) {
        speakerPhoneOn = on;
    }

    public boolean isSpeakerPhoneOn() {
        return speakerPhoneOn;
    }

    @Override
    public void setSystemVolumeType(int type) {
        systemVolumeType = type;
    }

    public int getSystemVolumeType() {
        return systemVolumeType;
    }
}
