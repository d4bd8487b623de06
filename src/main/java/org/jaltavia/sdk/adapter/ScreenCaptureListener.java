package org.jaltavia.sdk.adapter;

import android.os.Bundle;

/**
 * What a screen capture reports: started, stopped (with a reason) or failed (no permission, refused, no projection).
 */
public interface ScreenCaptureListener {
    void onScreenCaptureStarted();

    void onScreenCaptureStoped(int reason);

    void onError(int errCode, String errMsg, Bundle extraInfo);
}
