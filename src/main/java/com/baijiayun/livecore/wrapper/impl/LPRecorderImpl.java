/*
 * Holds the local media state: camera and microphone as behavior subjects that give their current
 * value, the publishing and screen-share flags, camera side, beauty levels and definition. Attach
 * and detach calls change the state at once, put the engine call behind the manager's inRoom, then
 * call sendMediaState, which reports to the room server only while publishing. Beauty and
 * definition go to the engine directly. The manager feeds the engine's volume and statistics
 * reports to onVolume and onStatistics, which turn them into levels and local figures.
 */
package com.baijiayun.livecore.wrapper.impl;

import android.view.View;

import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.wrapper.LPRecorder;

import org.jaltavia.b.stats.RtcStatistics;
import org.jaltavia.core.BRTCView;
import org.jaltavia.core.BrtcTypes;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import com.baijiayun.livecore.viewmodels.debug.IDebugLink;

/**
 * The recorder over the RTC engine: attaching the camera previews and sends it, attaching the
 * microphone sends it. Each change of what is sent while publishing is told to the room as the
 * user's media state (a speak response of the user, on stage, with its audio and video flags).
 */
class LPRecorderImpl implements LPRecorder, IDebugLink {

    private final LPSDKContext sdkContext;
    private final LPAVManagerImpl manager;
    /**
     * Both start false; their current value is what isVideoAttached and isAudioAttached return,
     * and a subscriber gets it on subscribing.
     */
    private final BehaviorSubject<Boolean> cameraOn = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> micOn = BehaviorSubject.createDefault(false);
    /**
     * A subscriber hears only the starts and stops after it subscribes.
     */
    private final PublishSubject<LPConstants.LPScreenShareState> screenShareState = PublishSubject.create();
    /** The camera's debug display turned on / off (this build has no debug link: it stays as it is). */
    private final PublishSubject<Boolean> debugStateUI = PublishSubject.create();
    private final PublishProcessor<BJYRtcEventObserver.LocalStreamStats> upStats = PublishProcessor.create();
    private final PublishProcessor<LPConstants.VolumeLevel> volume = PublishProcessor.create();
    private boolean publishing;
    private boolean screenSharing;
    private final BehaviorSubject<LPConstants.LPLinkType> linkType = BehaviorSubject.createDefault(LPConstants.LPLinkType.UDP);
    /**
     * Starts with the front camera; switchCamera flips it and attachVideo passes it to the engine.
     */
    private boolean frontCamera = true;
    private float beautyLevel;
    private float whitenessLevel;
    /**
     * Starts at _360; only a definition that passes setCaptureVideoDefinition replaces it.
     */
    private LPConstants.LPResolutionType videoDefinition = LPConstants.LPResolutionType._360;
    /**
     * Only an AspectRatioSurfaceView here gives the engine a canvas.
     */
    private View preview;

    LPRecorderImpl(LPSDKContext sdkContext, LPAVManagerImpl manager) {
        this.sdkContext = sdkContext;
        this.manager = manager;
    }

    /**
     * A voice volume of 0 to 100 as a level.
     */
    static LPConstants.VolumeLevel volumeLevel(int volume) {
        LPConstants.VolumeLevel[] levels = LPConstants.VolumeLevel.values();
        // With n levels the index is volume times n over 100, rounded up, capped at the last:
        // volume 0 gives the first level, any volume from 1 up to 100/n gives the second, and 100
        // gives n, capped to n - 1.
        return levels[Math.min(levels.length - 1, (volume * levels.length + 99) / 100)];
    }

    private BRTCView canvas() {
        // Null with no preview or a preview of another view type; the engine then gets a null
        // canvas.
        return preview instanceof AspectRatioSurfaceView ? ((AspectRatioSurfaceView) preview).getCanvas() : null;
    }

    private void sendMediaState() {
        // Outside publishing the room hears nothing; publish sends the state then.
        if (!publishing) {
            return;
        }
        // The user is reported as agreed to speak, with the current microphone and camera flags.
        LPMediaModel state = new LPMediaModel(sdkContext.getCurrentUser(), LPMediaModel.SPEAK_AGREE, isAudioAttached(), isVideoAttached());
        state.mediaId = sdkContext.getCurrentUser().getUserId();
        sdkContext.getRoomServer().requestSpeakResponse(state);
    }

    @Override
    public boolean isPublishing() {
        return publishing;
    }

    @Override
    public void publish() {
        publishing = true;
        // The empty action only makes the manager join the room's media if it has not yet.
        manager.inRoom(engine -> { });
        // publishing is set first, or sendMediaState would return without reporting.
        sendMediaState();
    }

    @Override
    public void stopPublishing() {
        // The detaches report each step while publishing is still true, then one more state goes
        // out before the flag clears, so the room hears the final off state.
        detachAVideo();
        stopScreenCapture();
        sendMediaState();
        publishing = false;
    }

    @Override
    public void setPreview(View preview) {
        this.preview = preview;
        // A preview set after the camera was attached is added to the engine; canvas() is read
        // again when the action runs.
        if (isVideoAttached() && canvas() != null) {
            manager.inRoom(engine -> engine.addLocalPreview(canvas()));
        }
    }

    @Override
    public boolean isAudioAttached() {
        return micOn.getValue();
    }

    @Override
    public boolean isVideoAttached() {
        return cameraOn.getValue();
    }

    @Override
    public void attachAudio() {
        // Unlike detachAudio this is not guarded: attaching again emits true again and starts
        // audio again.
        micOn.onNext(true);
        manager.inRoom(engine -> engine.startLocalAudio(BrtcTypes.AudioQuality.BRTCAudioQualityDefault));
        sendMediaState();
    }

    @Override
    public void detachAudio() {
        // Detaching when not attached does nothing and sends no state.
        if (isAudioAttached()) {
            micOn.onNext(false);
            manager.inRoom(engine -> engine.stopLocalAudio());
            sendMediaState();
        }
    }

    @Override
    public void attachVideo() {
        cameraOn.onNext(true);
        // canvas() and frontCamera are read when the action runs, so a preview set while waiting
        // for the room is the one used.
        manager.inRoom(engine -> engine.startLocalPreview(frontCamera, canvas()));
        sendMediaState();
    }

    @Override
    public void detachVideo() {
        if (isVideoAttached()) {
            cameraOn.onNext(false);
            manager.inRoom(engine -> engine.stopLocalPreview());
            sendMediaState();
        }
    }

    @Override
    public void attachAVideo() {
        // Video first, then audio; each sends its own state while publishing.
        attachVideo();
        attachAudio();
    }

    @Override
    public void detachAVideo() {
        detachAudio();
        detachVideo();
    }

    @Override
    public void switchCamera() {
        frontCamera = !frontCamera;
        // frontCamera is read when the action runs, so actions still waiting for the room all use
        // the latest side.
        manager.inRoom(engine -> engine.getDeviceControl().switchCamera(frontCamera));
    }

    @Override
    public boolean isScreenSharing() {
        return screenSharing;
    }

    @Override
    public boolean startScreenCapture(View preview) {
        screenSharing = true;
        // The canvas comes from the view given here, not from setPreview's preview.
        BRTCView canvas = preview instanceof AspectRatioSurfaceView ? ((AspectRatioSurfaceView) preview).getCanvas() : null;
        manager.inRoom(engine -> engine.startScreenCaptureWithView(BrtcTypes.StreamType.BRTCVideoStreamTypeSub.getValue(),
                canvas, new BrtcTypes.VideoEncParams(), null));
        // START is emitted at once, before the engine has started if it still waits for the room.
        screenShareState.onNext(LPConstants.LPScreenShareState.START);
        // The result is true in every case.
        return true;
    }

    @Override
    public void stopScreenCapture() {
        // Stopping when not sharing does nothing and emits no STOP.
        if (screenSharing) {
            screenSharing = false;
            manager.inRoom(engine -> engine.stopScreenCapture());
            screenShareState.onNext(LPConstants.LPScreenShareState.STOP);
        }
    }

    @Override
    public float getBeautyLevel() {
        return beautyLevel;
    }

    @Override
    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
        // Goes to the engine at once, creating it if needed, without waiting for the room.
        manager.engine().getBeautyControl().setBeautyLevel(beautyLevel);
    }

    @Override
    public float getWhitenessLevel() {
        return whitenessLevel;
    }

    @Override
    public void setWhitenessLevel(float whitenessLevel) {
        this.whitenessLevel = whitenessLevel;
        manager.engine().getBeautyControl().setWhitenessLevel(whitenessLevel);
    }

    /**
     * The encoder's size for a definition (_360 is the engine's default size).
     */
    private static BrtcTypes.VideoEncParams encoderParams(LPConstants.LPResolutionType definition) {
        BrtcTypes.VideoEncParams params = new BrtcTypes.VideoEncParams();
        switch (definition) {
            case LOW:
                params.width = 320;
                params.height = 240;
                break;
            case HIGH:
                params.width = 640;
                params.height = 480;
                break;
            case _360:
                params.width = 640;
                params.height = 360;
                break;
            case _720:
                params.width = 1280;
                params.height = 720;
                break;
            case _1080:
                params.width = 1920;
                params.height = 1080;
                break;
            default:
                break;
        }
        // One kbps per 768 pixels: 640 by 360 gives 300, 1280 by 720 gives 1200, 1920 by 1080
        // gives 2700.
        params.bitrateKbps = params.width * params.height / 768;
        return params;
    }

    /**
     * A definition above the room's highest (by its size) is refused.
     */
    @Override
    public LPError setCaptureVideoDefinition(LPConstants.LPResolutionType definition) {
        BrtcTypes.VideoEncParams params = encoderParams(definition);
        LPConstants.LPResolutionType max = getMaxVideoDefinition();
        // Definitions are compared by area: with a maximum of _360 (230400 pixels), HIGH at 640 by
        // 480 (307200) is refused although both are 640 wide; with no maximum any definition is
        // taken.
        if (max != null && params.width * params.height > encoderParams(max).width * encoderParams(max).height) {
            // On refusal the stored definition and the engine stay as they were.
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY, "The room does not allow this definition");
        }
        videoDefinition = definition;
        // The encoder is set directly, not through inRoom.
        manager.engine().setVideoEncoderParam(params);
        return null;
    }

    @Override
    public LPConstants.LPResolutionType getVideoDefinition() {
        return videoDefinition;
    }

    @Override
    public LPConstants.LPResolutionType getMaxVideoDefinition() {
        // May be null, in which case setCaptureVideoDefinition allows any definition.
        return sdkContext.getPartnerConfig().maxVideoDefinition;
    }

    @Override
    public boolean getCameraOrientation() {
        return frontCamera;
    }

    @Override
    public Flowable<BJYRtcEventObserver.LocalStreamStats> getObservableOfUpPacketLossRate() {
        return upStats;
    }

    @Override
    public Observable<Boolean> getObservableOfCameraOn() {
        return cameraOn;
    }

    @Override
    public Observable<Boolean> getObservableOfMicOn() {
        return micOn;
    }

    @Override
    public LPConstants.LPLinkType getLinkType() {
        return linkType.getValue();
    }

    @Override
    public void setLinkType(LPConstants.LPLinkType linkType) {
        this.linkType.onNext(linkType);
    }

    @Override
    public Observable<LPConstants.LPScreenShareState> getObservableOfScreenShareState() {
        return screenShareState;
    }

    @Override
    public Observable<LPConstants.LPLinkType> getObservableOfLinkType() {
        return linkType;
    }

    @Override
    public Flowable<LPConstants.VolumeLevel> getObservableOfVolume() {
        return volume;
    }

    void onVolume(int value) {
        volume.onNext(volumeLevel(value));
    }

    /**
     * The figures of the streams sent: the camera stream's video, the audio, the session's loss.
     */
    void onStatistics(RtcStatistics statistics) {
        BJYRtcEventObserver.LocalStreamStats stats = new BJYRtcEventObserver.LocalStreamStats();
        for (RtcStatistics.LocalStatistics local : statistics.localInfos) {
            // The sub stream is the screen share, so only the other entries' bitrates are summed;
            // several such entries add up.
            if (local.streamType != BrtcTypes.StreamType.BRTCVideoStreamTypeSub.getValue()) {
                stats.videoBitrateSent += local.videoBitrate;
                stats.audioBitrateSent += local.audioBitrate;
            }
        }
        // The session's upload loss stands for both video and audio.
        stats.videoPacketsLostRateSent = statistics.upLoss;
        stats.audioPacketsLostRateSent = statistics.upLoss;
        // Nothing is sent when no local stream is reported.
        if (!statistics.localInfos.isEmpty()) {
            upStats.onNext(stats);
        }
    }

    @Override
    public Observable<Boolean> getObservableDebugStateUI() {
        return debugStateUI;
    }
}
