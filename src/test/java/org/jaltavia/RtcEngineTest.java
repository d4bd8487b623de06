package org.jaltavia;

import static com.nj.baijiayun.ServerTest.await;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import org.jaltavia.b.stats.RtcStatistics;
import org.jaltavia.core.BRTCListener;
import org.jaltavia.core.BRTCRootEngine;
import org.jaltavia.core.BrtcTypes;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vloudcore.VloudCore;

/** The RTC engine's jobs through BRTCRootEngine, on the BRTC backend over the media core stand-in (stubs/vloudcore). */
@RunWith(RobolectricTestRunner.class)
public class RtcEngineTest {
    private static final String ROOM = "room-101";
    private static final String USER = "student-1";
    private static final String PEER = VloudCore.SCRIPTED_PEER;
    private final Events events = new Events();
    private BRTCRootEngine engine;

    /** What the engine reported, as "event:args" lines. */
    static class Events implements BRTCListener {
        final List<String> lines = new CopyOnWriteArrayList<>();
        final List<RtcStatistics> statistics = new CopyOnWriteArrayList<>();

        void add(String line) {
            lines.add(line);
        }

        boolean has(String line) {
            return lines.contains(line);
        }

        void await(String line) {
            com.nj.baijiayun.ServerTest.await(() -> has(line));
        }

        @Override public void onLocalAudioMuted(boolean value) { add("localAudioMuted:" + value); }
        @Override public void onLocalVideoMuted(boolean value) { add("localVideoMuted:" + value); }
        @Override public void onUserMuteChanged(String uid, boolean mute) { add("userMute:" + uid + ":" + mute); }
        @Override public void onConnectionLost() { add("connectionLost"); }
        @Override public void onConnectionRecovery() { add("connectionRecovery"); }
        @Override public void onEnterRoom(long elapsed) { add(elapsed >= 0 ? "enterRoom" : "enterRoomFailed"); }
        @Override public void onError(int errCode, String errMsg, Bundle extInfo) { add("error:" + errCode); }
        @Override public void onExitRoom(int rsn) { add("exitRoom"); }
        @Override public void onFirstAudioFrame(String userId) { add("firstAudio:" + userId); }
        @Override public void onFirstVideoFrame(String userId, int streamType, int width, int height) { add("firstVideo:" + userId + ":" + width + "x" + height); }
        @Override public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) { add("missCmd:" + userId); }
        @Override public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) { add("cmd:" + userId + ":" + cmdID + ":" + new String(message)); }
        @Override public void onRecvSEIMsg(String userId, byte[] message) { add("sei:" + userId); }
        @Override public void onRemoteUserEnterRoom(String uid) { add("userEnter:" + uid); }
        @Override public void onRemoteUserLeaveRoom(String uid, int reason) { add("userLeave:" + uid); }
        @Override public void onScreenCapturePaused() { add("screenPaused"); }
        @Override public void onScreenCaptureResumed() { add("screenResumed"); }
        @Override public void onScreenCaptureStarted() { add("screenStarted"); }
        @Override public void onScreenCaptureStoped(int reason) { add("screenStopped"); }
        @Override public void onSendFirstLocalAudioFrame() { add("firstLocalAudio"); }
        @Override public void onSendFirstLocalVideoFrame(int streamType) { add("firstLocalVideo:" + streamType); }
        @Override public void onStatistics(RtcStatistics stats) { statistics.add(stats); }
        @Override public void onSwitchRole(int errCode, String errMsg) { add("switchRole:" + errCode); }
        @Override public void onTryToReconnect() { add("reconnecting"); }
        @Override public void onUserAudioAvailable(String userId, boolean available) { add("audio:" + userId + ":" + available); }
        @Override public void onUserSubStreamAvailable(String userId, boolean available) { add("screen:" + userId + ":" + available); }
        @Override public void onUserVideoAvailable(String userId, boolean available) { add("video:" + userId + ":" + available); }
        @Override public void onUserVoiceVolume(ArrayList<BrtcTypes.StringIntPair> volumes, int totalVolume) { add("volume"); }
    }

    @Before
    public void createEngine() {
        Application app = RuntimeEnvironment.getApplication();
        engine = BRTCRootEngine.sharedInstance(app);
        engine.setListener(events);
    }

    @After
    public void destroyEngine() {
        engine.exitRoom();
        BRTCRootEngine.destroyInstance();
    }

    private void join() {
        engine.joinRoom(new BrtcTypes.BrtcParams("app-1", ROOM, USER, VloudCore.issueToken(ROOM, USER)));
        events.await("enterRoom");
    }

    @Test
    public void joiningSeesTheScriptedPeerEnterAndPublish() {
        join();
        events.await("userEnter:" + PEER);
        events.await("video:" + PEER + ":true");
        assertTrue(events.has("audio:" + PEER + ":true"));
    }
}
