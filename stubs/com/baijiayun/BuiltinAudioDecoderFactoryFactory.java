package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's BuiltinAudioDecoderFactoryFactory: a handle for the media core's audio decoders.
 */
public class BuiltinAudioDecoderFactoryFactory {
    public long createNativeAudioDecoderFactory() {
        return NativeHandles.register(this);
    }
}
