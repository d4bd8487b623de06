package com.baijiayun;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the WebRTC fork's Camera1Enumerator. A desktop has no camera: this reports one front camera ("0")
 * and one back camera ("1"), each with three capture formats, and their capturers produce synthetic frames.
 */
public class Camera1Enumerator implements CameraEnumerator {
    static final String FRONT = "0";
    static final String BACK = "1";

    public Camera1Enumerator() {
        this(true);
    }

    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        return new String[] {FRONT, BACK};
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return FRONT.equals(deviceName);
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        return BACK.equals(deviceName);
    }

    @Override
    public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName) {
        return Arrays.asList(new CameraEnumerationAndroid.CaptureFormat(320, 240, 5, 30),
                new CameraEnumerationAndroid.CaptureFormat(640, 480, 5, 30),
                new CameraEnumerationAndroid.CaptureFormat(1280, 720, 5, 30));
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Camera2Capturer(this, deviceName, eventsHandler);
    }
}
