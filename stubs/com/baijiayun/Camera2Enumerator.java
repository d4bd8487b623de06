package com.baijiayun;

import android.content.Context;

/**
 * Stand-in for the WebRTC fork's Camera2Enumerator: the same two synthetic cameras as Camera1Enumerator.
 */
public class Camera2Enumerator extends Camera1Enumerator {
    public Camera2Enumerator(Context context) {
        super(true);
    }

    public static boolean isSupported(Context context) {
        return true;
    }
}
