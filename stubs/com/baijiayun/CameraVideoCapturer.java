package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's CameraVideoCapturer, with the fork's zoom, torch, focus and orientation members.
 */
public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraDisconnected();

        void onCameraFreezed(String errorDescription);

        void onCameraOpening(String cameraName);

        void onFirstFrameAvailable();

        void onCameraClosed();
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    void switchCamera(CameraSwitchHandler switchEventsHandler);

    int setCameraFocusPosition(int x, int y);

    void setForceOrientation(int orientation);

    void setZoom(int zoom);

    int enableCameraAutoFocus(boolean enable);

    boolean enableTorch(boolean enable);

    float getCameraZoomMaxRatio();

    boolean isAutoFocusEnable();

    boolean isCameraTorchSupported();

    boolean isCameraZoomSupported();
}
