package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's SdpObserver.
 */
public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
