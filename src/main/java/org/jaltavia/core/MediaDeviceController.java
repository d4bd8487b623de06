/*
 * Routes camera and audio device requests to whichever real-time engine was last passed to
 * setEngine, so callers use one DeviceControl interface for either engine. setEngine records the
 * engine type and keeps either the BrtcEngine itself or the device manager taken from the
 * TrtcAdapter. Each other method checks that type together with a non-null handle, then forwards
 * the call, translating enum values where the two engines differ. Until setEngine supplies a known
 * adapter, each method does nothing and returns its neutral value (0, false or an empty result).
 */
package org.jaltavia.core;

import com.baijiayun.CameraEnumerationAndroid;
import com.tencent.liteav.device.TXDeviceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jaltavia.core.engine.EngineFactory;
import org.jaltavia.sdk.adapter.BaseRTCAdapter;
import org.jaltavia.sdk.adapter.trtc.TrtcAdapter;
import org.jaltavia.sdk.adapter.vloudcore.BrtcEngine;

public class MediaDeviceController implements DeviceControl {

    /**
     * Handle taken from the TrtcAdapter in setEngine; it is used only while engineType is TRTC.
     */
    private TXDeviceManager trtcDeviceManager;
    /**
     * Engine called directly while engineType is BRTC.
     */
    private BrtcEngine brtcEngine;
    /**
     * Starts as BRTC, but with brtcEngine still null every BRTC branch is skipped until setEngine
     * supplies an engine.
     */
    private EngineFactory.EngineType engineType = EngineFactory.EngineType.BRTC;

    /**
     * Picks the engine by runtime type. The handle of the engine not chosen keeps its old value,
     * and only the engineType check stops it from being used.
     */
    public void setEngine(BaseRTCAdapter baseRTCAdapter) {
        if (baseRTCAdapter instanceof TrtcAdapter) {
            engineType = EngineFactory.EngineType.TRTC;
            TrtcAdapter trtcAdapter = (TrtcAdapter) baseRTCAdapter;
            trtcDeviceManager = trtcAdapter.getDeviceManagerInstance();
        } else if (baseRTCAdapter instanceof BrtcEngine) {
            engineType = EngineFactory.EngineType.BRTC;
            brtcEngine = (BrtcEngine) baseRTCAdapter;
        } else {
            // An unknown adapter clears all state, so every method falls through to its default
            // return.
            engineType = null;
            trtcDeviceManager = null;
            brtcEngine = null;
        }
    }

    // 设置音频模式
    @Override
    public int setAudioMode(BrtcTypes.AudioMode audioMode) {
        if (engineType == EngineFactory.EngineType.BRTC && brtcEngine != null) {
            brtcEngine.setAudioMode(audioMode);
            return 0;
        }
        // TRTC uses its own route enum. Any mode other than earpiece, including speakerphone, maps
        // to the speakerphone route.
        if (engineType == EngineFactory.EngineType.TRTC && trtcDeviceManager != null) {
            //使用扬声器播放
            TXDeviceManager.TXAudioRoute route = TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone;
            if (audioMode == BrtcTypes.AudioMode.BRTCAudioModeSpeakerphone) {
                route = TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone;
            } else if (audioMode == BrtcTypes.AudioMode.BRTCAudioModeEarpiece) {
                //使用听筒播放
                route = TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece;
            }
            // Returns TRTC's own status code, whereas the BRTC branch above always reports 0.
            return trtcDeviceManager.setAudioRoute(route);
        }
        return 0;
    }

    // 设置通话音量类型
    @Override
    public int setVolumeType(BrtcTypes.VolumeType volumeType) {
        if (engineType == EngineFactory.EngineType.BRTC && brtcEngine != null) {
            brtcEngine.setSystemVolumeType(volumeType);
            return 0;
        }
        if (engineType == EngineFactory.EngineType.TRTC && trtcDeviceManager != null) {
            // Auto is the fallback for any volume type not matched below.
            TXDeviceManager.TXSystemVolumeType txSystemVolumeType = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeAuto;
            if (volumeType == BrtcTypes.VolumeType.BRTCSystemVolumeTypeAuto) {
                txSystemVolumeType = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeAuto;
            } else if (volumeType == BrtcTypes.VolumeType.BRTCSystemVolumeTypeMedia) {
                txSystemVolumeType = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeMedia;
            } else if (volumeType == BrtcTypes.VolumeType.BRTCSystemVolumeTypeVOIP) {
                txSystemVolumeType = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeVOIP;
            }
            return trtcDeviceManager.setSystemVolumeType(txSystemVolumeType);
        }
        return 0;
    }

    // 获取摄像头id列表
    @Override
    public String[] getCameraIds() {
        // Only BRTC exposes a camera list, so under TRTC this returns an empty array.
        if (engineType == EngineFactory.EngineType.BRTC && brtcEngine != null) {
            return brtcEngine.getCameraList();
        }
        return new String[0];
    }

    /**
     * 获取指定摄像头可支持的分辨率
     */
    @Override
    public List<BrtcTypes.Size2> getCameraResolutions(String cameraId) {
        if (engineType == EngineFactory.EngineType.BRTC && brtcEngine != null) {
            // Each capture format contributes only its width and height, in the engine's order,
            // and duplicates are kept.
            List<CameraEnumerationAndroid.CaptureFormat> captureList = brtcEngine.getCaptureFormats(cameraId);
            List<BrtcTypes.Size2> result = new ArrayList<>();
            for (CameraEnumerationAndroid.CaptureFormat item : captureList) {
                result.add(new BrtcTypes.Size2(item.width, item.height));
            }
            return result;
        }
        // Under TRTC, or with no engine set, the result is an empty immutable list.
        return Collections.emptyList();
    }

    // 是否开启自动对焦
    @Override
    public int enableCameraAutoFocus(boolean enabled) {
        if (engineType == EngineFactory.EngineType.BRTC && brtcEngine != null) {
            return brtcEngine.enableAutoFocus(enabled);
        }
        if (engineType == EngineFactory.EngineType.TRTC && trtcDeviceManager != null) {
            return trtcDeviceManager.enableCameraAutoFocus(enabled);
        }
        return 0;
    }

    // 是否打开闪光灯
    @Override
    public boolean enableCameraTorch(boolean enabled) {
        if (engineType == EngineFactory.EngineType.BRTC && brtcEngine != null) {
            // Torch and autofocus return each engine's own result. With no engine set, torch
            // reports false and autofocus reports 0.
            return brtcEngine.enableTorch(enabled);
        }
        if (engineType == EngineFactory.EngineType.TRTC && trtcDeviceManager != null) {
            return trtcDeviceManager.enableCameraTorch(enabled);
        }
        return false;
    }

    @Override
    public float getCameraZoomMaxRatio() {
        if (engineType == EngineFactory.EngineType.BRTC && brtcEngine != null) {
            // For BRTC, the value of getCameraZoom is what gets returned as the maximum ratio.
            return brtcEngine.getCameraZoom();
        }
        if (engineType == EngineFactory.EngineType.TRTC && trtcDeviceManager != null) {
            return trtcDeviceManager.getCameraZoomMaxRatio();
        }

        return 0;
    }

    @Override
    public boolean isAutoFocusEnabled() {
        if (engineType == EngineFactory.EngineType.BRTC && brtcEngine != null) {
            return brtcEngine.isAutoFocusEnabled();
        }
        if (engineType == EngineFactory.EngineType.TRTC && trtcDeviceManager != null) {
            return trtcDeviceManager.isAutoFocusEnabled();
        }
        return false;
    }

    @Override
    public boolean isFrontCamera() {
        if (engineType == EngineFactory.EngineType.BRTC && brtcEngine != null) {
            return brtcEngine.isFrontCamera();
        }
        if (engineType == EngineFactory.EngineType.TRTC && trtcDeviceManager != null) {
            return trtcDeviceManager.isFrontCamera();
        }
        return false;
    }

    // 设置摄像头对焦位置
    @Override
    public int setCameraFocusPosition(int x, int y) {
        if (engineType == EngineFactory.EngineType.BRTC && brtcEngine != null) {
            return brtcEngine.setCameraFocus(x, y);
        }
        if (engineType == EngineFactory.EngineType.TRTC && trtcDeviceManager != null) {
            return trtcDeviceManager.setCameraFocusPosition(x, y);

        }
        return 0;
    }

    @Override
    public int setCameraZoomRatio(float zoomRatio) {
        if (engineType == EngineFactory.EngineType.BRTC && brtcEngine != null) {
            // BRTC takes an integer zoom, so the ratio is truncated, for example 2.7 becomes 2.
            // The method then returns 1 instead of an engine status.
            brtcEngine.setZoom((int) zoomRatio);
            return 1;
        }
        if (engineType == EngineFactory.EngineType.TRTC && trtcDeviceManager != null) {
            return trtcDeviceManager.setCameraZoomRatio(zoomRatio);
        }

        return 0;
    }

    @Override
    public void setForceOrientation(int orientation) {
        // Only BRTC supports forcing orientation; under TRTC this call has no effect.
        if (engineType == EngineFactory.EngineType.BRTC && brtcEngine != null) {
            brtcEngine.setForceOrientation(orientation);
        }
    }

    // 切换前后置摄像头
    @Override
    public int switchCamera(boolean frontCamera) {
        // The requested facing is passed to whichever engine is set, and its status is returned
        // unchanged.
        if (engineType == EngineFactory.EngineType.BRTC && brtcEngine != null) {
            return brtcEngine.switchCameraFacing(frontCamera);
        }
        if (engineType == EngineFactory.EngineType.TRTC && trtcDeviceManager != null) {
            return trtcDeviceManager.switchCamera(frontCamera);
        }
        return 0;
    }
}
