package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's JniCommon: reference counts on the stand-in handles.
 */
public class JniCommon {
    public static void nativeAddRef(long refCountedPointer) {
        NativeHandles.addRef(refCountedPointer);
    }

    public static void nativeReleaseRef(long refCountedPointer) {
        NativeHandles.release(refCountedPointer);
    }
}
