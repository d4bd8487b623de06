/*
 * Owns one camera enumerator and one video capturer and hands the capturer out through
 * getVideoCapturer. With camera permission, that call runs openCamera. openCamera builds an
 * enumerator (a pre-selected API first, else Camera2 when supported, else Camera1) and picks a
 * device matching the requested facing. It then creates the capturer with an events handler that
 * relays to the CameraStateListener and records the device's deduplicated, area-sorted sizes for
 * getClosestSize. Without permission, getVideoCapturer returns a VloudFakeCameraCapturer instead.
 * setPreSelection and setFacing only affect the next capturer creation, and camera error, close or
 * disconnect events drop the enumerator.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.baijiayun.Camera1Enumerator;
import com.baijiayun.Camera2Enumerator;
import com.baijiayun.CameraEnumerationAndroid;
import com.baijiayun.CameraEnumerator;
import com.baijiayun.CameraVideoCapturer;
import com.baijiayun.Logging;
import com.baijiayun.Size;
import com.baijiayun.VideoCapturer;
import com.baijiayun.VloudFakeCameraCapturer;
import com.baijiayun.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraCaptureWrapper {
    /**
     * Requested camera direction; each constant has a fixed id and display name, and toString
     * returns the name used in log lines.
     */
    public enum Facing {
        FRONT(0, "FRONT"),
        BACK(1, "BACK");
        private int id;
        private String type;
        Facing(int id, String type) {
            this.id = id;
            this.type = type;
        }
        public int getId() {
            return id;
        }
        @Override
        public String toString() {
            return type;
        }
    }

    /**
     * Receives camera lifecycle events from the capturer's events handler and from the switch
     * handler; each event is skipped while no listener is set.
     */
    public interface CameraStateListener {

        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);

        void onCameraClosed();

        void onCameraDisconnected();

        void onCameraError(String errorDescription);

        void onCameraFreezed(String errorDescription);

        void onFirstFrameAvailable();
    }

    private CameraEnumerator enumerator;
    private CameraVideoCapturer capturer;
    private static final String TAG = "CameraCaptureWrapper";
    /**
     * Supported formats of the opened device, rebuilt on each real open; after deduplication and
     * sorting, sizes mirrors it one-to-one, and getClosestSize chooses from sizes.
     */
    private List<CameraEnumerationAndroid.CaptureFormat> formats = new ArrayList<>();
    private List<Size> sizes = new ArrayList<>();
    /**
     * Starts as FRONT; setFacing changes it, and a completed camera switch overwrites it with the
     * direction reported by the switch, which enableTorch relies on.
     */
    private Facing facing = Facing.FRONT;
    private Context context;
    private String preSelectedApi;
    private boolean preSelectedToTexture;
    private boolean fake = false;

    public CameraCaptureWrapper(Context context) {
        this.context = context;
    }

    /**
     * Orders formats by ascending pixel area with an in-place exchange sort: position i is
     * compared with every later k and swapped when larger. Example with areas [6, 2, 4]: i=0 swaps
     * with k=1 giving [2, 6, 4], then i=1 swaps with k=2 giving [2, 4, 6].
     */
    private void sortFormatsByArea() {
        int i = 0;
        while (i < formats.size()) {
            int j = i + 1;
            for (int k = j; k < formats.size(); k ++ ) {
                if (formats.get(i).width * formats.get(i).height > formats.get(k).width * formats.get(k).height) {
                    CameraEnumerationAndroid.CaptureFormat format = formats.get(i);
                    formats.set(i, formats.get(k));
                    formats.set(k, format);
                }
            }
            i = j;
        }
    }

    /**
     * Does real work only when there is no capturer or the current one is fake; otherwise it keeps
     * the existing capturer and returns true. It returns false without touching the capturer when
     * permission is missing, no enumerator can be built, or no device is listed.
     */
    private boolean openCamera() {
        if (null == capturer || capturer instanceof VloudFakeCameraCapturer) {
            if (!hasCameraPermission(context)) {
                Logging.report(Logging.Severity.LS_ERROR, TAG, "Failed to create camera capture because insufficient permissions");
                return false;
            }

            // A pre-selected API that fails to build an enumerator only logs a warning, and
            // ensureEnumerator below then supplies the default choice.
            if (preSelectedApi != null && !preSelectedApi.equals("")) {
                boolean result = initPreSelectedEnumerator();
                if (!result) {
                    LogUtil.w(TAG, "Prepare selection camera: " + preSelectedApi + "(toTexture: " + preSelectedToTexture + ") is not support, Use the default creation method");
                }
            }

            //1 如果不存在摄像头对象enumerator，新建enumerator
            if (!ensureEnumerator()) {
                LogUtil.w(TAG, "Failed to create camera capture because CameraEnumerator is null object");
                return false;
            }

            //2 无法利用enumerator获取到设备名列表（即相机列表），此时返回
            if (enumerator.getDeviceNames().length == 0) {
                LogUtil.e(TAG, "Failed to create camera capture because not found any camera device name");
                return false;
            }

            LogUtil.i(TAG, "Create camera capture with facing " + facing.toString());
            //3 有相机列表，选定前/后置
            String deviceName = "";
            String [] deviceNames = enumerator.getDeviceNames();
            for (String name : deviceNames) {
                // Takes the first device whose facing matches; if none does, deviceName stays
                // empty and the first listed device is used, so a back-only device asked for FRONT
                // opens its back camera while facing still reads FRONT.
                if ((facing == Facing.FRONT && enumerator.isFrontFacing(name)) || (facing == Facing.BACK && enumerator.isBackFacing(name))) {
                    deviceName = name;
                    break;
                }
            }

            if (deviceName.isEmpty()) {
                //没有匹配到对应的设备名(即，没有用户指定的前/后置设备)，选第1个
                LogUtil.w(TAG, "Not found camera device name by facing(" + facing.toString() + "), use the first one");
                deviceName = deviceNames[0];
            }

            //4 打开设备（即相机）
            LogUtil.i(TAG, "Select camera (" + deviceName + "), facing: " + facing.toString());
            // The handler reads stateListener at the moment each event fires, so a listener set
            // after opening still receives events.
            capturer = enumerator.createCapturer(deviceName, new CameraVideoCapturer.CameraEventsHandler() {
                @Override
                public void onCameraOpening(String s) {

                }

                @Override
                public void onFirstFrameAvailable() {
                    if (stateListener != null) {
                        stateListener.onFirstFrameAvailable();
                    }
                }

                @Override
                public void onCameraError(String s) {
                    // Clearing the enumerator makes getDeviceNames and getSupportedFormats return
                    // empty results, and makes the next openCamera pass build a fresh enumerator.
                    enumerator = null;
                    if (stateListener != null) {
                        stateListener.onCameraError(s);
                    }
                }

                @Override
                public void onCameraDisconnected() {
                    enumerator = null;
                    if (stateListener != null) {
                        stateListener.onCameraDisconnected();
                    }
                }

                @Override
                public void onCameraClosed() {
                    enumerator = null;
                    if (stateListener != null) {
                        stateListener.onCameraClosed();
                    }
                }

                @Override
                public void onCameraFreezed(String s) {
                    if (stateListener != null) {
                        stateListener.onCameraFreezed(s);
                    }
                }
            });

            //5 记录设备支持的格式，去重、按面积排序后生成size列表
            formats.clear();
            sizes.clear();
            for (CameraEnumerationAndroid.CaptureFormat format: enumerator.getSupportedFormats(deviceName)) {
                formats.add(format);
            }
            removeDuplicateFormats();
            sortFormatsByArea();
            buildSupportedSizes();
        }

        return null != capturer;
    }

    private CameraStateListener stateListener;

    /**
     * Keeps any existing enumerator, including one made by a pre-selection; only when none exists
     * does it choose Camera2 if supported, otherwise Camera1 with its constructor flag set to
     * true.
     */
    private boolean ensureEnumerator() {
        if (enumerator == null) {
            if (Camera2Enumerator.isSupported(context)) {
                enumerator = new Camera2Enumerator(context);
                LogUtil.i(TAG, "Use Camera2 API.");
            } else {
                enumerator = new Camera1Enumerator(true);
                LogUtil.i(TAG, "Does not support Camera2 API, use Camera1 instead");
            }
        }
        return null != enumerator;
    }

    private final CameraVideoCapturer.CameraSwitchHandler switchHandler = new CameraVideoCapturer.CameraSwitchHandler() {
        @Override
        public void onCameraSwitchDone(boolean b) {
            // Updating facing from the switch result keeps getFacing and enableTorch in line with
            // the camera reported by the switch.
            facing = b ? Facing.FRONT : Facing.BACK;
            if (stateListener != null) {
                stateListener.onCameraSwitchDone(b);
            }
        }

        @Override
        public void onCameraSwitchError(String s) {
            if (stateListener != null) {
                stateListener.onCameraSwitchError(s);
            }
        }
    };

    public int setFocusPosition(int x, int y) {
        return null == capturer ? 0 : capturer.setCameraFocusPosition(x, y);
    }

    public void setForceOrientation(int orientation) {
        if (null != capturer) {
            capturer.setForceOrientation(orientation);
        }
    }

    public void setZoom(int zoom) {
        if (null != capturer) {
            capturer.setZoom(zoom);
        }
    }

    /**
     * Appends one Size per format in the current format order and logs each frame-rate range; it
     * does not clear sizes, which is why openCamera clears it first.
     */
    private List<Size> buildSupportedSizes() {
        if (null != formats && !formats.isEmpty()) {
            for (int i =0; i < formats.size(); i ++) {
                Size size = new Size(formats.get(i).width, formats.get(i).height);
                LogUtil.i(TAG, "Camera size: [" + size.width + "x" + size.height + ", fps range: [" + formats.get(i).framerate.min + "~" + formats.get(i).framerate.max + "]");
                sizes.add(size);
            }
        }

        return sizes;
    }

    public static boolean hasCameraPermission(Context context) {
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
    }

    public static boolean hasAudioPermission(Context context) {
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Matches the pre-selected name case-insensitively against camera1 and camera2; only camera1
     * uses the toTexture flag. Any other name leaves the enumerator null, so the call returns
     * false. If an enumerator already exists, it is kept and true is returned regardless of the
     * pre-selection.
     */
    private boolean initPreSelectedEnumerator() {
        //指定了摄像头选型(仅能在创建摄像头时生效)，用户在外部指定的相机api型号与toTexture的方式，优先级更高
        //判断之前，已经存在其他enumerator对象，无法指定创建规则，只能按之前方式使用
        if (null == enumerator) {
            if (preSelectedApi.equalsIgnoreCase("camera1")) {
                enumerator = new Camera1Enumerator(preSelectedToTexture);
                LogUtil.i(TAG, "PreSelection Use Camera1 API.(toTexture: " + preSelectedToTexture + ")");
            } else if (preSelectedApi.equalsIgnoreCase("camera2")) {
                enumerator = new Camera2Enumerator(context);
                LogUtil.i(TAG, "PreSelection Use Camera2 API.");
            } else {
                LogUtil.i(TAG, "PreSelection Use " + preSelectedApi + " API is not support");
            }
        }
        return (null != enumerator);
    }

    /**
     * Removes formats whose size equals an earlier entry, counting a rotated size as equal, so the
     * first occurrence survives. Example: [640x480, 480x640, 1280x720] becomes [640x480,
     * 1280x720]. After each removal, it rescans the whole list recursively before the outer loop
     * continues.
     */
    private void removeDuplicateFormats() {
        int i = 0;
        while (i < formats.size()) {
            int j = i + 1;
            for (int k = j; k < formats.size(); k ++ ) {
                if ((formats.get(i).width == formats.get(k).width && formats.get(i).height == formats.get(k).height) || (formats.get(i).width == formats.get(k).height && formats.get(i).height == formats.get(k).width)) {
                    formats.remove(k);
                    //删除元素后，重新遍历整个列表
                    removeDuplicateFormats();
                }
            }
            i = j;
        }
    }

    /**
     * Disposes the capturer but keeps the reference, so getVideoCapturer does not reopen a camera
     * until dispose clears it.
     */
    public synchronized void disposeCapturer() {
        if (null != capturer) {
            capturer.dispose();
        }
    }

    /**
     * Clears enumerator, capturer and listener after disposal, so a later getVideoCapturer opens a
     * new camera and events from the old capturer reach no listener.
     */
    public synchronized void dispose() {
        LogUtil.i(TAG, "dispose CameraCaptureWrapper");
        disposeCapturer();
        enumerator = null;
        capturer = null;
        stateListener = null;
    }

    public int enableAutoFocus(boolean y) {
        int result = null != capturer ? capturer.enableCameraAutoFocus(y) : 0;
        return result;
    }

    public boolean enableTorch(boolean y) {
        //判断是否为前置
        if (facing == Facing.FRONT || null == capturer) {
            return false;
        }

        return capturer.enableTorch(y);
    }

    /**
     * Returns true as soon as the switch is requested; the outcome is reported through
     * switchHandler.
     */
    public boolean switchCamera() {
        if (null != capturer) {
            capturer.switchCamera(switchHandler);
            return true;
        }
        return false;
    }

    /**
     * With permission, a missing or fake capturer triggers openCamera, so a fake from an earlier
     * call without permission is replaced once permission is granted. If opening fails, the
     * previous value (null or fake) is returned. Without permission, a new fake capturer replaces
     * whatever was held.
     */
    public VideoCapturer getVideoCapturer() {
        if (hasCameraPermission(context)) {
            if (capturer == null || capturer instanceof VloudFakeCameraCapturer) openCamera();
            fake = capturer instanceof VloudFakeCameraCapturer;
        } else {
            capturer = new VloudFakeCameraCapturer();
            fake = true;
        }
        return capturer;
    }

    public Facing getFacing() {
        return facing;
    }

    public String[] getDeviceNames() {
        return null != enumerator ? enumerator.getDeviceNames() : new String[0];
    }

    public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName) {
        // Queries the enumerator directly, so the list is neither deduplicated nor sorted; an
        // empty name or a missing enumerator yields an empty list.
        return null == enumerator || deviceName.isEmpty() ? Collections.<CameraEnumerationAndroid.CaptureFormat>emptyList() : enumerator.getSupportedFormats(deviceName);
    }

    public float getMaxZoomRatio() {
        return null != capturer ? capturer.getCameraZoomMaxRatio() : 0;
    }

    public Size getClosestSize(int width, int height) {
        // Falls back to the requested size unchanged when no sizes were recorded, for example
        // before a real camera was opened.
        return sizes.isEmpty() ? new Size(width, height) : CameraEnumerationAndroid.getClosestSupportedSize(sizes, width, height);
    }

    public boolean isAutoFocusEnabled() {
        return null != capturer && capturer.isAutoFocusEnable();
    }

    public boolean isFake() {
        return fake;
    }

    public boolean isTorchSupported() {
        return null != capturer && capturer.isCameraTorchSupported();
    }

    public boolean isZoomSupported() {
        return null != capturer && capturer.isCameraZoomSupported();
    }

    public void setStateListener(CameraStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * 提供允许用户指定摄像头选型的接口(仅能在创建摄像头/视频采集设备时生效)
     * @param api Camera1、Camera2
     * @param toTexture 使用 Camera1 时是否采集到纹理
     */
    public void setPreSelection(String api, boolean toTexture) {
        // Read only by openCamera, and used only while no enumerator exists, so it must be set
        // before the first getVideoCapturer call.
        preSelectedApi = api;
        preSelectedToTexture = toTexture;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }
}
