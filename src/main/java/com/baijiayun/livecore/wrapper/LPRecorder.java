package com.baijiayun.livecore.wrapper;

import android.view.View;

import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;

import io.reactivex.Flowable;
import io.reactivex.Observable;

/**
 * The local media of the room: publishing, camera and microphone, over the RTC engine.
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

    /**
     * Shares the screen instead of the camera (preview may be null); true when it started.
     */
    boolean startScreenCapture(View preview);

    void stopScreenCapture();

    float getBeautyLevel();

    void setBeautyLevel(float beautyLevel);

    float getWhitenessLevel();

    void setWhitenessLevel(float whitenessLevel);

    /**
     * Captures at this definition; an error (not null) when the room does not allow it.
     */
    LPError setCaptureVideoDefinition(LPConstants.LPResolutionType definition);

    LPConstants.LPResolutionType getVideoDefinition();

    /**
     * The highest definition the room allows (the partner config's), or null when it names none.
     */
    LPConstants.LPResolutionType getMaxVideoDefinition();

    /**
     * True while the front camera is the one captured.
     */
    boolean getCameraOrientation();

    LPConstants.LPLinkType getLinkType();

    /**
     * The transport the sent streams are to take (TCP or UDP); told to getObservableOfLinkType.
     */
    void setLinkType(LPConstants.LPLinkType linkType);

    /**
     * The figures of the stream sent, as the engine reports them.
     */
    Flowable<BJYRtcEventObserver.LocalStreamStats> getObservableOfUpPacketLossRate();

    Observable<Boolean> getObservableOfCameraOn();

    Observable<Boolean> getObservableOfMicOn();

    /**
     * The screen share started or stopped.
     */
    Observable<LPConstants.LPScreenShareState> getObservableOfScreenShareState();

    Observable<LPConstants.LPLinkType> getObservableOfLinkType();

    Flowable<LPConstants.VolumeLevel> getObservableOfVolume();
}
