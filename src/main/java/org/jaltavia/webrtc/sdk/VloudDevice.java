/*
 * Answers native queries about the device and build through @CalledByNative getters. Each getter
 * returns a fixed string, Build fields, a helper-class lookup or a JavaAudioDeviceModule
 * capability check. Lookups that can throw are wrapped so native code receives an empty string or
 * 0 instead of an exception. The optional channel only affects getSdkVersion.
 */
package org.jaltavia.webrtc.sdk;

import android.content.Context;
import android.os.Build;

import com.baijiayun.CalledByNative;
import com.baijiayun.audio.JavaAudioDeviceModule;

import org.jaltavia.webrtc.sdk.util.ChannelUtils;
import org.jaltavia.webrtc.sdk.util.DeviceUtils;
import org.jaltavia.webrtc.sdk.util.NetworkInfoProvider;

import java.util.UUID;

public class VloudDevice {

    private Context context;
    private final String channel;

    public VloudDevice(Context context) {
        this.context = context;
        // The one-argument constructor stores an empty channel, which getSdkVersion treats as
        // having no prefix.
        channel = "";
    }

    public VloudDevice(Context context, String channel) {
        this.context = context;
        this.channel = channel;
    }

    @CalledByNative
    String getDeviceModel() {
        // Joins manufacturer, model, OS release and API level. For example, MANUFACTURER X, MODEL
        // Y, RELEASE 13 and SDK_INT 33 give X_Y/Android_13(33).
        return Build.MANUFACTURER + "_" + Build.MODEL + "/Android_" + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
    }

    @CalledByNative
    String getDeviceId() {
        return "";
    }

    @CalledByNative
    String getUuid() {
        // A fresh random UUID is generated on each call, so repeated calls give different values.
        return UUID.randomUUID().toString();
    }

    @CalledByNative
    String getRole() {
        return "anchor";
    }

    @CalledByNative
    String getAppId() {
        return "";
    }

    @CalledByNative
    String getAppName() {
        return "";
    }

    @CalledByNative
    String getChannelName() {
        try {
            return ChannelUtils.getChannelName(context);
        } catch (Exception e) {
            return "";
        }
    }

    @CalledByNative
    String getOsName() {
        return "Android";
    }

    @CalledByNative
    int getNetworkType() {
        try {
            return DeviceUtils.getNetworkType(context);
        } catch (Exception e) {
            return 0;
        }
    }

    @CalledByNative
    String getSerialNumber() {
        return "";
    }

    @CalledByNative
    int getBatteryLevel() {
        try {
            return NetworkInfoProvider.getInstance(context).getBatteryLevel();
        } catch (Exception e) {
            return 0;
        }
    }

    @CalledByNative
    int getCpuCoreCount() {
        try {
            return DeviceUtils.getCpuCoreCount();
        } catch (Exception e) {
            return 0;
        }
    }

    @CalledByNative
    int getDeviceLevel() {
        try {
            return DeviceUtils.getDeviceLevel();
        } catch (Exception e) {
            return 0;
        }
    }

    @CalledByNative
    boolean isAcousticEchoCancelerSupported() {
        return JavaAudioDeviceModule.isBuiltInAcousticEchoCancelerSupported();
    }

    @CalledByNative
    boolean isAutomaticGainControlSupported() {
        return JavaAudioDeviceModule.isBuiltInAutomaticGainControlSupported();
    }

    @CalledByNative
    boolean isNoiseSuppressorSupported() {
        return JavaAudioDeviceModule.isBuiltInNoiseSuppressorSupported();
    }

    @CalledByNative
    String getSdkVersion() {
        try {
            // With the empty default channel this returns just 2.6.3005; with channel abc it
            // returns abc__2.6.3005.
            return channel.isEmpty() ? "2.6.3005" : channel + "__" + "2.6.3005";
        } catch (Exception e) {
            return "";
        }
    }
}
