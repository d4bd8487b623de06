/*
 * Keeps, per user id, what is played for that user (the AUDIO_ONLY marker or a view) and which
 * users' video the engine has reported as there; a video starts only when both hold, so playVideo
 * and onVideoAvailable each call startVideo and whichever comes second starts it. Engine calls go
 * through the manager's inRoom, so they wait for the room's media. The manager passes engine
 * reports to the package-private on... methods, which feed the listeners and the volume and
 * statistics streams.
 */
package com.baijiayun.livecore.wrapper.impl;

import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;

import org.jaltavia.b.stats.RtcStatistics;
import org.jaltavia.core.BrtcTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The player over the RTC engine. A media id is the user id of the stream played. A video asked
 * before its user publishes starts when the engine tells that the user's video is there; the
 * user's video ending (or the user leaving) closes it.
 */
class LPPlayerImpl implements LPPlayer {

    /** What getChmUserStream holds for a user played as audio only. */
    private static final String AUDIO_ONLY = "audio";
    private static final BrtcTypes.StreamType BIG = BrtcTypes.StreamType.BRTCVideoStreamTypeBig;

    private final LPAVManagerImpl manager;
    /**
     * Starts at UDP; setLinkType only sets this subject, so a subscriber gets the current type at
     * once and each change after.
     */
    private final BehaviorSubject<LPConstants.LPLinkType> linkType = BehaviorSubject.createDefault(LPConstants.LPLinkType.UDP);
    /**
     * User id to the AUDIO_ONLY marker or the view given to playVideo; an entry stays until
     * playAVClose removes it.
     */
    private final Map<String, Object> userStreams = new ConcurrentHashMap<>();
    private final Set<String> videoAvailable = ConcurrentHashMap.newKeySet();
    private final List<LPPlayerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Publish processors keep no past value: a subscriber sees only reports made after it
     * subscribes.
     */
    private final PublishProcessor<List<BJYRtcEventObserver.RemoteStreamStats>> downStats = PublishProcessor.create();
    /**
     * One processor for all users' volumes, each paired with its user id; getObservableOfVolume
     * filters it per user.
     */
    private final PublishProcessor<Map.Entry<String, LPConstants.VolumeLevel>> volumes = PublishProcessor.create();

    LPPlayerImpl(LPAVManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public Map<String, Object> getChmUserStream() {
        return userStreams;
    }

    @Override
    public void playAudio(String mediaId) {
        // The entry is put before the room is entered, so getChmUserStream shows the user at once.
        userStreams.put(mediaId, AUDIO_ONLY);
        // Listeners hear of the audio only after the engine unmutes it, which may wait for the
        // room's media.
        manager.inRoom(engine -> {
            engine.muteRemoteAudio(mediaId, false);
            listeners.forEach(listener -> listener.onPlayAudioSuccess(mediaId));
        });
    }

    @Override
    public void playVideo(String mediaId, Object videoView) {
        userStreams.put(mediaId, videoView);
        // If the user's video is not yet reported, startVideo does nothing here and
        // onVideoAvailable starts it later.
        manager.inRoom(engine -> startVideo(mediaId));
    }

    private void startVideo(String mediaId) {
        Object view = userStreams.get(mediaId);
        // An audio-only entry, or a view that is not an AspectRatioSurfaceView, has no canvas;
        // until the engine reports the video, onVideoAvailable will call this again.
        if (view instanceof AspectRatioSurfaceView && videoAvailable.contains(mediaId)) {
            // Audio is unmuted too, so a video user is heard as well as seen.
            manager.engine().muteRemoteAudio(mediaId, false);
            manager.engine().startRemoteView(mediaId, BIG, ((AspectRatioSurfaceView) view).getCanvas());
            listeners.forEach(listener -> listener.onReadyToPlay(mediaId));
        }
    }

    @Override
    public void playAVClose(String mediaId) {
        // Closing a user not played does nothing and tells no listener.
        if (userStreams.remove(mediaId) != null) {
            manager.inRoom(engine -> {
                engine.stopRemoteView(mediaId, BIG);
                engine.muteRemoteAudio(mediaId, true);
            });
            // Listeners hear the close at once, even while the engine's stop still waits for the
            // room.
            listeners.forEach(listener -> listener.onPlayClose(mediaId));
        }
    }

    @Override
    public boolean isVideoPlaying(String mediaId) {
        // An audio-only user, or a video asked before its user publishes, is not playing.
        return userStreams.get(mediaId) instanceof AspectRatioSurfaceView && videoAvailable.contains(mediaId);
    }

    @Override
    public void muteRemoteAudio(String mediaId, boolean mute) {
        manager.inRoom(engine -> engine.muteRemoteAudio(mediaId, mute));
    }

    @Override
    public void muteRemoteVideo(String mediaId, boolean mute) {
        manager.inRoom(engine -> engine.muteRemoteVideoStream(mediaId, mute));
    }

    @Override
    public void setRemoteVideoStreamType(String mediaId, Defines.BJYRtcCommon.DualStreamType streamType) {
        // Any type other than VIDEO_STREAM_HIGH selects the small stream.
        BrtcTypes.StreamType type = streamType == Defines.BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH
                ? BIG : BrtcTypes.StreamType.BRTCVideoStreamTypeSmall;
        manager.inRoom(engine -> engine.setRemoteVideoStreamType(mediaId, type));
    }

    @Override
    public void addPlayerListener(LPPlayerListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removePlayerListener(LPPlayerListener listener) {
        listeners.remove(listener);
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
    public Observable<LPConstants.LPLinkType> getObservableOfLinkType() {
        return linkType;
    }

    @Override
    public Flowable<LPConstants.VolumeLevel> getObservableOfVolume(String mediaId) {
        // Each call makes a new filtered stream over the shared processor.
        return volumes.filter(volume -> volume.getKey().equals(mediaId)).map(Map.Entry::getValue);
    }

    @Override
    public Flowable<List<BJYRtcEventObserver.RemoteStreamStats>> getObservableOfDownLinkLossRate() {
        return downStats;
    }

    void onVideoAvailable(String userId, boolean available) {
        if (available) {
            videoAvailable.add(userId);
            // A view given earlier starts now; with no entry, or an audio-only entry, nothing
            // starts.
            startVideo(userId);
        } else if (videoAvailable.remove(userId) && userStreams.get(userId) instanceof AspectRatioSurfaceView) {
            playAVClose(userId);
        }
    }

    void onFirstVideoFrame(String userId) {
        // Every listener hears the first frame of any user, whether or not it is in
        // getChmUserStream.
        listeners.forEach(listener -> listener.onPlayVideoSuccess(userId));
    }

    void onVolume(String userId, int value) {
        volumes.onNext(new java.util.AbstractMap.SimpleEntry<>(userId, LPRecorderImpl.volumeLevel(value)));
    }

    /**
     * The figures of each remote stream received.
     */
    void onStatistics(RtcStatistics statistics) {
        // A new list each time, sent even when empty, so subscribers also hear that no stream is
        // received.
        List<BJYRtcEventObserver.RemoteStreamStats> list = new ArrayList<>();
        for (RtcStatistics.RemoteStatistics remote : statistics.remoteInfos) {
            BJYRtcEventObserver.RemoteStreamStats stats = new BJYRtcEventObserver.RemoteStreamStats();
            stats.uid = remote.userId;
            // The engine's one loss figure serves for both video and audio.
            stats.receivedVideoLostRate = remote.finalLoss;
            stats.receivedAudioLossRate = remote.finalLoss;
            stats.receivedVideoBitrate = remote.videoBitrate;
            stats.receivedAudioBitrate = remote.audioBitrate;
            list.add(stats);
        }
        downStats.onNext(list);
    }
}
