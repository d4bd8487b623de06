package org.jaltavia.core;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

import org.jaltavia.b.stats.RtcStatistics;

/**
 * Room, stream and device events of the engine. Every callback arrives on the engine's worker thread or the main
 * thread; NullBRTCListener is the listener in place until the app sets its own.
 */
public interface BRTCListener {
    void onLocalAudioMuted(boolean value);

    void onLocalVideoMuted(boolean value);

    void onUserMuteChanged(String uid, boolean mute);

    void onConnectionLost();

    void onConnectionRecovery();

    void onEnterRoom(long elapsed);

    void onError(int errCode, String errMsg, Bundle extInfo);

    void onExitRoom(int rsn);

    void onFirstAudioFrame(String userId);

    void onFirstVideoFrame(String userId, int streamType, int width, int height);

    void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed);

    void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message);

    void onRecvSEIMsg(String userId, byte[] message);

    void onRemoteUserEnterRoom(String uid);

    void onRemoteUserLeaveRoom(String uid, int reason);

    void onScreenCapturePaused();

    void onScreenCaptureResumed();

    void onScreenCaptureStarted();

    void onScreenCaptureStoped(int reason);

    void onSendFirstLocalAudioFrame();

    void onSendFirstLocalVideoFrame(int streamType);

    void onStatistics(RtcStatistics statistics);

    void onSwitchRole(int errCode, String errMsg);

    void onTryToReconnect();

    void onUserAudioAvailable(String userId, boolean available);

    void onUserSubStreamAvailable(String userId, boolean available);

    void onUserVideoAvailable(String userId, boolean available);

    void onUserVoiceVolume(ArrayList<BrtcTypes.StringIntPair> volumes, int totalVolume);

    /**
     * Receives one picture of a user's stream (null when none could be taken).
     */
    interface SnapshotCallback {
        void onSnapshot(String userId, Bitmap bitmap);
    }

    /**
     * Processes each captured frame before it is encoded. The BRTC backend hands VideoFrame2 frames to
     * onProcessFrame, the third-party backend BRTCVideoFrame frames to onProcessVideoFrame.
     */
    interface VideoProcessListener {
        void onGLContextCreated();

        void onGLContextDestroy();

        default void onProcessFrame(VideoFrame2 input, VideoFrame2 output) {
        }

        default void onProcessVideoFrame(BRTCVideoFrame input, BRTCVideoFrame output) {
        }
    }

    /**
     * Raw audio: width carries the sample rate and height the channel count.
     */
    interface AudioFrameListener {
        default void onCapturedFrame(BrtcTypes.Frame frame) {
        }

        default void onPlayoutFrame(BrtcTypes.Frame frame) {
        }

        default void onMixedFrame(BrtcTypes.Frame frame) {
        }

        default void onCapturedRawAudioFrame(BrtcTypes.Frame frame) {
        }

        default void onLocalProcessedAudioFrame(BrtcTypes.Frame frame) {
        }
    }
}
