package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's BuiltinAudioEncoderFactoryFactory: a handle for the media core's audio encoders.
 */
public class BuiltinAudioEncoderFactoryFactory {
    public long createNativeAudioEncoderFactory() {
        return NativeHandles.register(this);
    }
}
