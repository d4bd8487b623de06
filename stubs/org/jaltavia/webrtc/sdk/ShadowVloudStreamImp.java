/*
 * Robolectric shadow for VloudStreamImp's native methods. Each one calls VloudCore with the
 * stream's handle, read from the real object through getNativeHandle. Paired natives share one
 * VloudCore method that takes a flag: preview and unpreview, publish and unpublish, subscribe and
 * unsubscribe, and starting and stopping status. nativeRegisterObserver wraps the stream's own
 * handle in a NativeObserverHold through ShadowVloudClient.hold. isScreencast, layoutMode, length
 * and unpublish's enable are not passed on. nativeReplaceVideoTrack turns video on for a non-zero
 * source handle and off for zero.
 */
package org.jaltavia.webrtc.sdk;

import com.baijiayun.VideoSink;

import java.util.ArrayList;

import org.jaltavia.webrtc.sdk.bean.VloudStreamConfig;
import org.jaltavia.webrtc.sdk.video.VideoSinkSet;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import vloudcore.VloudCore;

/**
 * Part of the media core stand-in (stubs/vloudcore/VloudCore): VloudStreamImp's native methods, each doing what its
 * native name says, on the stream the Java object holds (its native pointer). Natives not listed here do nothing.
 */
@Implements(VloudStreamImp.class)
public class ShadowVloudStreamImp {
    @RealObject
    private VloudStreamImp real;

    private long stream() {
        return real.getNativeHandle();
    }

    @Implementation
    protected static long nativeCreate(VloudStreamConfig config) {
        return VloudCore.nativeCreateStream(config);
    }

    @Implementation
    protected static long nativeCreateVideoSource(boolean isScreencast) {
        return VloudCore.nativeCreateVideoSource();
    }

    @Implementation
    protected void nativeCache(long handle) {
        VloudCore.nativeCache(handle, real);
    }

    @Implementation
    protected NativeObserverHold nativeRegisterObserver(VloudStreamObserver observer) {
        VloudCore.nativeRegisterObserver(stream(), observer);
        return ShadowVloudClient.hold(stream());
    }

    @Implementation
    protected void nativeUnRegisterObserver() {
        VloudCore.nativeUnRegisterObserver(stream());
    }

    @Implementation
    protected String nativeGetStreamId() {
        return VloudCore.nativeGetStreamId(stream());
    }

    @Implementation
    protected String nativeGetUserId() {
        return VloudCore.nativeGetUserId(stream());
    }

    @Implementation
    protected String nativeGetRoomId() {
        return VloudCore.nativeGetRoomId(stream());
    }

    @Implementation
    protected boolean nativeIsLocal() {
        return VloudCore.nativeIsLocal(stream());
    }

    @Implementation
    protected VloudStreamConfig nativeGetConfig() {
        return VloudCore.nativeGetConfig(stream());
    }

    @Implementation
    protected void nativeSetConfig(VloudStreamConfig config) {
        VloudCore.nativeSetConfig(stream(), config);
    }

    @Implementation
    protected void nativeSetVideoInfos(ArrayList<VloudStreamConfig.VideoInfo> videoInfos, int layoutMode) {
        VloudCore.nativeSetVideoInfos(stream(), videoInfos);
    }

    @Implementation
    protected void nativeSetVideoSource(long sourceHandle) {
        VloudCore.nativeSetVideoSource(stream(), sourceHandle);
    }

    @Implementation
    protected long nativeAddVideoSink(VideoSink sink) {
        return VloudCore.nativeAddVideoSink(stream(), (VideoSinkSet) sink);
    }

    @Implementation
    protected void nativeRemoveVideoSink(long handle) {
        VloudCore.nativeRemoveVideoSink(stream(), handle);
    }

    @Implementation
    protected void nativePreview() {
        VloudCore.nativePreview(stream(), true);
    }

    @Implementation
    protected void nativeUnPreview() {
        VloudCore.nativePreview(stream(), false);
    }

    @Implementation
    protected void nativePublish() {
        VloudCore.nativePublish(stream(), true);
    }

    @Implementation
    protected void nativeUnPublish(boolean enable) {
        VloudCore.nativePublish(stream(), false);
    }

    @Implementation
    protected void nativeSubscribe() {
        VloudCore.nativeSubscribe(stream(), true);
    }

    @Implementation
    protected void nativeUnSubscribe() {
        VloudCore.nativeSubscribe(stream(), false);
    }

    @Implementation
    protected void nativeRelease() {
        VloudCore.nativeRelease(stream());
    }

    @Implementation
    protected void nativeEnableVideo(boolean enable) {
        VloudCore.nativeEnableVideo(stream(), enable);
    }

    @Implementation
    protected void nativeEnableAudio(boolean enable) {
        VloudCore.nativeEnableAudio(stream(), enable);
    }

    @Implementation
    protected void nativeEnableAudioTrack(boolean enable) {
        VloudCore.nativeEnableAudioTrack(stream(), enable);
    }

    @Implementation
    protected void nativeEnableVideoTrack(boolean enable) {
        VloudCore.nativeEnableVideoTrack(stream(), enable);
    }

    @Implementation
    protected void nativeReplaceAudioTrack(boolean enable) {
        VloudCore.nativeReplaceAudioTrack(stream(), enable);
    }

    @Implementation
    protected void nativeReplaceVideoTrack(long sourceHandle) {
        VloudCore.nativeEnableVideo(stream(), sourceHandle != 0L);
    }

    @Implementation
    protected void nativeToggleVideoStream(int index) {
        VloudCore.nativeToggleVideoStream(stream(), index);
    }

    @Implementation
    protected void nativeStartGetStatus() {
        VloudCore.nativeGetStatus(stream(), true);
    }

    @Implementation
    protected void nativeStopGetStatus() {
        VloudCore.nativeGetStatus(stream(), false);
    }

    @Implementation
    protected boolean nativeHasVideo() {
        return VloudCore.nativeHasVideo(stream());
    }

    @Implementation
    protected boolean nativeHasAudio() {
        return VloudCore.nativeHasAudio(stream());
    }

    @Implementation
    protected boolean nativeIsVideoEnable() {
        return VloudCore.nativeIsVideoEnable(stream());
    }

    @Implementation
    protected boolean nativeIsAudioEnable() {
        return VloudCore.nativeIsAudioEnable(stream());
    }

    @Implementation
    protected boolean nativeSendSEIMsg(byte[] data, int length) {
        return VloudCore.nativeSendSEIMsg(stream(), data);
    }

    @Implementation
    protected int nativeGetRecordVolume() {
        return VloudCore.nativeGetRecordVolume(stream());
    }

    @Implementation
    protected void nativeSetRecordVolume(int volume) {
        VloudCore.nativeSetRecordVolume(stream(), volume);
    }
}
