package org.jaltavia.webrtc.sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import vloudcore.VloudCore;

/**
 * Part of the media core stand-in (stubs/vloudcore/VloudCore): a user's streams as the client receives them.
 */
@Implements(VloudUser.class)
public class ShadowVloudUser {
    @Implementation
    protected VloudStream[] nativeGetStreams(long nativeHandle) {
        return VloudCore.nativeGetStreams(nativeHandle);
    }

    @Implementation
    protected VloudStream nativeGetStreamById(long nativeHandle, String streamId) {
        for (VloudStream stream : VloudCore.nativeGetStreams(nativeHandle)) {
            if (stream.getUserId().equals(streamId)) {
                return stream;
            }
        }
        return null;
    }
}
