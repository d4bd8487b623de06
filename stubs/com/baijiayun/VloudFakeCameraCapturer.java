package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's VloudFakeCameraCapturer: the camera a stream holds while no camera may be opened
 * (no permission). It is the front camera of the synthetic enumerator and produces synthetic frames like the others.
 */
public class VloudFakeCameraCapturer extends Camera2Capturer {
    public VloudFakeCameraCapturer() {
        super(new Camera1Enumerator(), Camera1Enumerator.FRONT, null);
    }
}
