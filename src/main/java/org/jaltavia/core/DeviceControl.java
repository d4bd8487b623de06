/*
 * Camera and audio-device operations: listing camera ids and resolutions, focus, zoom, torch and
 * autofocus control, switching between front and back cameras, forcing orientation, and selecting
 * audio mode and volume type.
 */
package org.jaltavia.core;

import java.util.List;

import org.jaltavia.core.BrtcTypes.AudioMode;
import org.jaltavia.core.BrtcTypes.Size2;
import org.jaltavia.core.BrtcTypes.VolumeType;

public interface DeviceControl {
    String[] getCameraIds();

    List<Size2> getCameraResolutions(String cameraId);

    int setCameraFocusPosition(int x, int y);

    int setCameraZoomRatio(float ratio);

    boolean enableCameraTorch(boolean enabled);

    int enableCameraAutoFocus(boolean enabled);

    int switchCamera(boolean front);

    float getCameraZoomMaxRatio();

    boolean isFrontCamera();

    boolean isAutoFocusEnabled();

    void setForceOrientation(int mode);

    int setAudioMode(AudioMode mode);

    int setVolumeType(VolumeType type);
}
