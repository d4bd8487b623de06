/*
 * Adapts raw audio callbacks from the custom-audio layer into BrtcTypes.Frame objects and forwards
 * captured, playout and mixed audio to a single AudioFrameListener set through setListener. Each
 * callback packs the audio format into the frame's video-shaped fields: width carries the sample
 * rate and height the channel count, so 48000 Hz stereo arrives as width 48000, height 2.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import org.jaltavia.core.BRTCListener;
import org.jaltavia.core.BrtcTypes;
import org.jaltavia.webrtc.sdk.VloudCustomAudioImp;

public class AudioFrameForwarder implements VloudCustomAudioImp.AudioFrameCallback {
    /**
     * Null until setListener is called, and while it is null every callback returns without
     * allocating a frame, so the audio is dropped.
     */
    private BRTCListener.AudioFrameListener listener = null;

    @Override
    public void onCapturedFrame(byte[] bytes, int bytesPerSample, int sampleRate, int numberOfChannels, long captureTimestamp) {
        if (null != listener) {
            BrtcTypes.Frame captureFrame = new BrtcTypes.Frame();
            // The frame holds the caller's byte array itself, not a copy.
            captureFrame.data = bytes;
            captureFrame.width = sampleRate;
            captureFrame.height = numberOfChannels;
            captureFrame.timestampUs = captureTimestamp;
            listener.onCapturedFrame(captureFrame);
        }
    }

    @Override
    public void onPlayoutFrame(byte[] bytes, int bytesPerSample, int sampleRate, int numberOfChannels, long playoutTimestamp) {
        if (null != listener) {
            BrtcTypes.Frame playoutFrame = new BrtcTypes.Frame();
            playoutFrame.data = bytes;
            playoutFrame.width = sampleRate;
            playoutFrame.height = numberOfChannels;
            playoutFrame.timestampUs = playoutTimestamp;
            listener.onPlayoutFrame(playoutFrame);
        }
    }

    @Override
    public void onMixedFrame(byte[] bytes, int bytesPerSample, int sampleRate, int numberOfChannels, long mixTimestamp) {
        if (null != listener) {
            BrtcTypes.Frame mixFrame = new BrtcTypes.Frame();
            mixFrame.data = bytes;
            mixFrame.width = sampleRate;
            mixFrame.height = numberOfChannels;
            mixFrame.timestampUs = mixTimestamp;
            listener.onMixedFrame(mixFrame);
        }
    }

    public BRTCListener.AudioFrameListener getListener() {
        return listener;
    }

    public void setListener(BRTCListener.AudioFrameListener listener) {
        this.listener = listener;
    }
}
