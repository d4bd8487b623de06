/*
 * Keeps the camera's device name and its zoom, torch, focus and orientation settings in fields,
 * leaves frame timing to TimedCapturer, and calls the events handler when capture starts and when
 * it stops.
 */
package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's camera capturer (Camera2Capturer; Camera1Enumerator's capturers are the same): a
 * synthetic camera that produces frames on a timer, switches between the enumerator's front and back camera and
 * keeps its zoom, torch, focus and orientation settings. A back camera has a torch; zoom goes up to 4.
 */
public class Camera2Capturer extends TimedCapturer implements CameraVideoCapturer {
    private static final float MAX_ZOOM = 4f;
    private final CameraEnumerator enumerator;
    private final CameraEventsHandler eventsHandler;
    private String deviceName;
    private int zoom = 1;
    private boolean torch;
    private boolean autoFocus = true;
    private int forceOrientation = -1;
    private int captureRequestType;

    public Camera2Capturer(CameraEnumerator enumerator, String deviceName, CameraEventsHandler eventsHandler) {
        this.enumerator = enumerator;
        this.deviceName = deviceName;
        this.eventsHandler = eventsHandler;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        if (eventsHandler != null) {
            eventsHandler.onCameraOpening(deviceName);
        }
        super.startCapture(width, height, framerate);
    }

    @Override
    public synchronized void stopCapture() {
        boolean wasCapturing = isCapturing();
        super.stopCapture();
        if (wasCapturing && eventsHandler != null) {
            eventsHandler.onCameraClosed();
        }
    }

    @Override
    public void switchCamera(CameraSwitchHandler handler) {
        String[] names = enumerator.getDeviceNames();
        if (names.length < 2) {
            if (handler != null) {
                handler.onCameraSwitchError("No camera to switch to.");
            }
            return;
        }
        synchronized (this) {
            // WebRTC's capturer switches on its camera thread and reports later; this one switches
            // at once and calls the handler before returning.
            deviceName = enumerator.isFrontFacing(deviceName) ? names[1] : names[0];
            torch = false;
        }
        if (handler != null) {
            handler.onCameraSwitchDone(enumerator.isFrontFacing(deviceName));
        }
    }

    public synchronized String getDeviceName() {
        return deviceName;
    }

    public void setCaptureRequestType(int type) {
        captureRequestType = type;
    }

    public int getCaptureRequestType() {
        return captureRequestType;
    }

    @Override
    protected int getFrameRotation() {
        return forceOrientation < 0 ? 0 : forceOrientation;
    }

    @Override
    public int setCameraFocusPosition(int x, int y) {
        return autoFocus ? -1 : 0;
    }

    @Override
    public void setForceOrientation(int orientation) {
        forceOrientation = orientation;
    }

    @Override
    public void setZoom(int zoom) {
        this.zoom = (int) Math.max(1, Math.min(MAX_ZOOM, zoom));
    }

    public int getZoom() {
        return zoom;
    }

    @Override
    public int enableCameraAutoFocus(boolean enable) {
        autoFocus = enable;
        return 0;
    }

    @Override
    public synchronized boolean enableTorch(boolean enable) {
        if (!isCameraTorchSupported()) {
            return false;
        }
        torch = enable;
        return true;
    }

    public synchronized boolean isTorchOn() {
        return torch;
    }

    @Override
    public float getCameraZoomMaxRatio() {
        return MAX_ZOOM;
    }

    @Override
    public boolean isAutoFocusEnable() {
        return autoFocus;
    }

    @Override
    public synchronized boolean isCameraTorchSupported() {
        return enumerator.isBackFacing(deviceName);
    }

    @Override
    public boolean isCameraZoomSupported() {
        return true;
    }
}
