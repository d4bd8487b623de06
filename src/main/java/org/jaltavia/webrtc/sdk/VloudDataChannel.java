package org.jaltavia.webrtc.sdk;

import android.content.Context;

/**
 * A message channel to the media service for an app and channel key (telemetry: events and stats). The media core
 * makes it (VloudDataChannelImp); create returns null when the core is not loaded.
 */
public abstract class VloudDataChannel {
    public static VloudDataChannel create(String appId, String channelKey, Context context) {
        VloudClient.init(context);
        if (!com.baijiayun.NativeLibrary.isLoaded()) {
            return null;
        }
        return nativeCreateChannel(appId, channelKey);
    }

    public static void release(VloudDataChannel channel) {
        if (channel != null) {
            nativeReleaseChannel(channel);
        }
    }

    public abstract void close();

    public abstract void connect();

    public abstract void send(String cmd);

    public abstract void setObserver(VloudDataChannelObserver observer);

    private static native VloudDataChannel nativeCreateChannel(String appId, String channelKey);

    private static native void nativeReleaseChannel(VloudDataChannel channel);
}
