package com.baijiayun.livecore.wrapper;

import android.view.View;

import com.baijiayun.livecore.context.LPConstants;

import io.reactivex.Flowable;
import io.reactivex.Observable;

/**
 * The local media of the room: publishing, camera and microphone. The media work (and the stream
 * statistics typed by the RTC engine) comes with the RTC engine and live media issue.
 */
public interface LPRecorder {

    boolean isPublishing();

    void publish();

    void stopPublishing();

    void setPreview(View preview);

    boolean isAudioAttached();

    boolean isVideoAttached();

    void attachAudio();

    void detachAudio();

    void attachVideo();

    void detachVideo();

    void attachAVideo();

    void detachAVideo();

    void switchCamera();

    boolean isScreenSharing();

    void stopScreenCapture();

    Observable<Boolean> getObservableOfCameraOn();

    Observable<Boolean> getObservableOfMicOn();

    Observable<LPConstants.LPLinkType> getObservableOfLinkType();

    Flowable<LPConstants.VolumeLevel> getObservableOfVolume();
}
