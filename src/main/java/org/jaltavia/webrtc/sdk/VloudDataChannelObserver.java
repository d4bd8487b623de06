package org.jaltavia.webrtc.sdk;

/**
 * What a data channel reports: its state and the messages that arrive.
 */
public interface VloudDataChannelObserver {
    void onStateChange(int state);

    void onMessage(String message);
}
