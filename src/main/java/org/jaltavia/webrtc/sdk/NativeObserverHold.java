/*
 * Carries handle values that native code supplies at construction.
 */
package org.jaltavia.webrtc.sdk;

import com.baijiayun.CalledByNative;

class NativeObserverHold {
    Long[] handles;

    @CalledByNative
    private NativeObserverHold(Long[] handles) {
        this.handles = handles;
    }
}
