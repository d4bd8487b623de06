/*
 * Robolectric shadow for VloudClientImp's native methods. Each one reads the client's handle from
 * the real object through getNativeClientHandle, passes it and the remaining arguments to the
 * VloudCore method of the same name, and returns that method's result. nativeJoinRoom passes on
 * only the room config, and nativeGetMusicDurationInMS passes only the path, with no client
 * handle.
 */
package org.jaltavia.webrtc.sdk;

import org.jaltavia.webrtc.sdk.bean.JoinConfig;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import vloudcore.VloudCore;

/**
 * Part of the media core stand-in (stubs/vloudcore/VloudCore): VloudClientImp's native methods, each doing what its
 * native name says, on the client the Java object holds. Natives not listed here do nothing.
 */
@Implements(VloudClientImp.class)
public class ShadowVloudClientImp {
    @RealObject
    private VloudClientImp real;

    private long client() {
        return real.getNativeClientHandle();
    }

    @Implementation
    protected void nativeJoinRoom(JoinConfig room, int timeout, String clientName) {
        VloudCore.nativeJoinRoom(client(), room);
    }

    @Implementation
    protected void nativeLeaveRoom() {
        VloudCore.nativeLeaveRoom(client());
    }

    @Implementation
    protected void nativeAddStream(long nativeStreamHandle) {
        VloudCore.nativeAddStream(client(), nativeStreamHandle);
    }

    @Implementation
    protected void nativeRemoveStream(long nativeStreamHandle) {
        VloudCore.nativeRemoveStream(client(), nativeStreamHandle);
    }

    @Implementation
    protected void nativeSendMessage(int command, String data, String dstUuid) {
        VloudCore.nativeSendMessage(client(), command, data, dstUuid);
    }

    @Implementation
    protected void nativeSendCustomMessage(String type, String data) {
        VloudCore.nativeSendCustomMessage(client(), type, data);
    }

    @Implementation
    protected void nativeEvictUser(String userId) {
        VloudCore.nativeEvictUser(client(), userId);
    }

    @Implementation
    protected void nativeQueryUser(String[] userIds) {
        VloudCore.nativeQueryUser(client(), userIds);
    }

    @Implementation
    protected VloudUser nativeGetUser(String userId) {
        return VloudCore.nativeGetUser(client(), userId);
    }

    @Implementation
    protected boolean nativeStartPlayMusic(int id, String path, boolean publish) {
        return VloudCore.nativeStartPlayMusic(client(), id, path, publish);
    }

    @Implementation
    protected void nativeSetMusicObserver(int id, VloudMusicObserver observer) {
        VloudCore.nativeSetMusicObserver(client(), id, observer);
    }

    @Implementation
    protected void nativePausePlayMusic(int id) {
        VloudCore.nativePausePlayMusic(client(), id);
    }

    @Implementation
    protected void nativeResumePlayMusic(int id) {
        VloudCore.nativeResumePlayMusic(client(), id);
    }

    @Implementation
    protected void nativeStopPlayMusic(int id) {
        VloudCore.nativeStopPlayMusic(client(), id);
    }

    @Implementation
    protected void nativeSeekMusicToPosInMS(int id, int positionMs) {
        VloudCore.nativeSeekMusicToPosInMS(client(), id, positionMs);
    }

    @Implementation
    protected void nativeSetMusicSpeedRate(int id, float speed) {
        VloudCore.nativeSetMusicSpeedRate(client(), id, speed);
    }

    @Implementation
    protected void nativeSetMusicPitch(int id, float pitch) {
        VloudCore.nativeSetMusicPitch(client(), id, pitch);
    }

    @Implementation
    protected void nativeSetMusicPlayoutVolume(int id, int volume) {
        VloudCore.nativeSetMusicPlayoutVolume(client(), id, volume);
    }

    @Implementation
    protected void nativeSetMusicPublishVolume(int id, int volume) {
        VloudCore.nativeSetMusicPublishVolume(client(), id, volume);
    }

    @Implementation
    protected void nativeSetAllMusicVolume(int volume) {
        VloudCore.nativeSetAllMusicVolume(client(), volume);
    }

    @Implementation
    protected long nativeGetMusicCurrentPosInMS(int id) {
        return VloudCore.nativeGetMusicCurrentPosInMS(client(), id);
    }

    @Implementation
    protected long nativeGetMusicDurationInMS(String path) {
        return VloudCore.nativeGetMusicDurationInMS(path);
    }
}
