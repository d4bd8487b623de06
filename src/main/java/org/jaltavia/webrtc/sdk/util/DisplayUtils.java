/*
 * Maps the default display's Surface rotation constant to degrees through a switch. ROTATION_0 and
 * any value outside the three listed turns both fall to the default of 0, so callers always get
 * one of four values.
 */
package org.jaltavia.webrtc.sdk.util;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

/**
 * The display's rotation in degrees (0, 90, 180, 270).
 */
public class DisplayUtils {
    public static int getDisplayRotation(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (manager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
