package org.jaltavia.webrtc.sdk.video;

/**
 * Told when RenderControl's beauty settings change: smoothing (volume), whitening (gain) and whether beauty is on.
 */
public interface VideoSizeListener {
    void onVolumeChanged(float volume);

    void onGainChanged(float gain);

    void onEnabledChanged(boolean enabled);
}
