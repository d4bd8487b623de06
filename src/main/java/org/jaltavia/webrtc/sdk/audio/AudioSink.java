package org.jaltavia.webrtc.sdk.audio;

/**
 * Receives a stream's audio as 16-bit PCM.
 */
public interface AudioSink {
    void onData(byte[] audioData, int bitsPerSample, int sampleRate, int numberOfChannels, int numberOfFrames);
}
