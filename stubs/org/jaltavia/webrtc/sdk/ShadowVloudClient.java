package org.jaltavia.webrtc.sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import vloudcore.VloudCore;

/**
 * Part of the media core stand-in (stubs/vloudcore/VloudCore): VloudClient's static native methods. Creating a client
 * gives the core the observer the Java code registers; the core's handle is the last (here the only) one returned.
 */
@Implements(VloudClient.class)
public class ShadowVloudClient {
    @Implementation
    protected static NativeObserverHold nativeCreate(String path, VloudClientObserver observer) {
        return hold(VloudCore.nativeCreateClient(observer, VloudSDKConfig.getAudioController()));
    }

    @Implementation
    protected static void nativeDestroy(VloudClient vloudClient) {
        VloudCore.nativeDestroy(((VloudClientImp) vloudClient).getNativeClientHandle());
    }

    static NativeObserverHold hold(long handle) {
        try {
            java.lang.reflect.Constructor<NativeObserverHold> constructor = NativeObserverHold.class.getDeclaredConstructor(Long[].class);
            constructor.setAccessible(true);
            return constructor.newInstance((Object) new Long[] {handle});
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
