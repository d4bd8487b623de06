/*
 * Turns device-orientation sensor readings into a quarter-turn video rotation and notifies a
 * RotationListener when that rotation changes. onOrientationChanged buckets each reading, reports
 * only on a bucket change and refreshes the cached display rotation. checkDisplayRotation can be
 * called separately: it compares the display's current rotation with the cache and, on a
 * difference, re-sends the sensor-derived rotation.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.content.Context;
import android.util.Log;
import android.view.OrientationEventListener;

import org.jaltavia.core.BrtcTypes;
import org.jaltavia.webrtc.sdk.util.DisplayUtils;

public class DisplayOrientationDetector extends OrientationEventListener {
    private RotationListener rotationListener;
    private int displayRotation = 0;
    private static final String TAG = "DisplayOrientationDetec";
    private BrtcTypes.Rotation rotation = BrtcTypes.Rotation.BRTCVideoRotation_0;
    private final Context context;

    public DisplayOrientationDetector(Context context) {
        super(context);
        this.context = context;
    }

    private int getDisplayRotation() {
        return DisplayUtils.getDisplayRotation(context);
    }

    /**
     * Buckets degrees into quarter turns in the opposite direction: (45,135] gives 270, (135,225]
     * gives 180, (225,315] gives 90, and everything else, including 0 to 45 and above 315, gives
     * 0. Example: 100 degrees yields BRTCVideoRotation_270.
     */
    private BrtcTypes.Rotation rotationFromOrientation(int orientation) {
        BrtcTypes.Rotation currentRotation = BrtcTypes.Rotation.BRTCVideoRotation_0;
        if (45 < orientation
                && orientation <= 135) {
            currentRotation = BrtcTypes.Rotation.BRTCVideoRotation_270;
        } else if (135 < orientation
                && orientation <= 225) {
            currentRotation = BrtcTypes.Rotation.BRTCVideoRotation_180;
        } else if (225 < orientation
                && orientation <= 315) {
            currentRotation = BrtcTypes.Rotation.BRTCVideoRotation_90;
        }
        return currentRotation;
    }

    public void checkDisplayRotation() {
        final int newRotation = getDisplayRotation();
        if (displayRotation != newRotation) {
            Log.d(TAG, "-----Display rotation changed from " + displayRotation
                    + " to " + newRotation);
            displayRotation = newRotation;
            if (rotationListener != null) {
                rotationListener.onRotationChanged(rotation);
            }
        }
    }

    public void setRotationListener(RotationListener rotationListener) {
        this.rotationListener = rotationListener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Skips readings the sensor reports as unknown, such as when the device lies flat, so they
        // never reset the rotation.
        if(orientation == OrientationEventListener.ORIENTATION_UNKNOWN){
            return;
        }
        BrtcTypes.Rotation current = rotationFromOrientation(orientation);
        if (rotation != current) {
            // Refreshing the cached display rotation here means a later checkDisplayRotation
            // reports only a display change it has not already seen at this point.
            displayRotation = getDisplayRotation();
            Log.d(TAG, "-----onOrientationChanged, orientation = " + orientation
                    + ", BRTCVideoRotation changed from " + rotation
                    + " to " + current
                    + ", current display rotation: " + displayRotation);
            rotation = current;
            if (rotationListener != null) {
                rotationListener.onRotationChanged(rotation);
            }
        }
    }
}
