package com.baijiayun.bjyrtcsdk.Stream;

import com.baijiayun.bjyrtcsdk.Common.Errors;

/**
 * What a local stream reports: it plays, a camera switch finished, capture started or stopped, an error.
 */
public interface LocalStreamObserver {
    void played();

    void afterSwitch(boolean isFrontCamera);

    void videoCaptureStart();

    void videoCaptureStop();

    void error(Errors error);
}
