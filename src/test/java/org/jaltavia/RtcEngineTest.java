/*
 * Exercises BRTCRootEngine's public calls against the VloudCore media core, whose scripted peer
 * joins each room, publishes, counts the frames it receives from the user, and can leave. Before
 * each test a shared engine is taken with the Events listener set; after it, exitRoom and
 * destroyInstance tear it down. Room names come from a static counter, so no two tests in one run
 * share a room. Events records callbacks as text lines plus statistics objects that tests poll.
 * canvas, frames and settled supply views and frame counts to compare.
 */
package org.jaltavia;

import static com.nj.baijiayun.ServerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.baijiayun.SurfaceViewRenderer;

import org.jaltavia.core.DeviceControl;
import org.jaltavia.core.MusicPlayback;
import org.jaltavia.core.VideoFrame2;
import org.jaltavia.core.engine.EngineFactory;
import org.jaltavia.sdk.adapter.AdapterParams;
import org.jaltavia.sdk.adapter.BRTCAdaptCanvas;
import org.jaltavia.sdk.adapter.vloudcore.BRTCScreenCapture;
import org.jaltavia.sdk.adapter.worker.WorkerThreadHolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicInteger;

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
import java.util.concurrent.CountDownLatch;

import vloudcore.VloudCore;

/** The RTC engine's jobs through BRTCRootEngine, on the BRTC backend over the media core stand-in (stubs/vloudcore). */
@RunWith(RobolectricTestRunner.class)
public class RtcEngineTest {
    private static final AtomicInteger ROOMS = new AtomicInteger();
    /**
     * JUnit builds one instance per test, so each test takes the next number, giving room-1,
     * room-2 and so on.
     */
    private final String room = "room-" + ROOMS.incrementAndGet();
    private static final String USER = "student-1";
    /**
     * The peer id the core scripts into each room.
     */
    private static final String PEER = VloudCore.SCRIPTED_PEER;
    private final Events events = new Events();
    private BRTCRootEngine engine;

    /** What the engine reported, as "event:args" lines. */
    static class Events implements BRTCListener {
        /**
         * Callbacks arrive on engine threads while the test thread polls, hence copy-on-write
         * lists.
         */
        final List<String> lines = new CopyOnWriteArrayList<>();
        final List<RtcStatistics> statistics = new CopyOnWriteArrayList<>();

        void add(String line) {
            lines.add(line);
        }

        boolean has(String line) {
            return lines.contains(line);
        }

        void await(String line) {
            // Qualified in full because this member named await hides the static import inside
            // Events.
            com.nj.baijiayun.ServerTest.await(() -> has(line));
        }

        @Override public void onLocalAudioMuted(boolean value) { add("localAudioMuted:" + value); }
        @Override public void onLocalVideoMuted(boolean value) { add("localVideoMuted:" + value); }
        @Override public void onUserMuteChanged(String uid, boolean mute) { add("userMute:" + uid + ":" + mute); }
        @Override public void onConnectionLost() { add("connectionLost"); }
        @Override public void onConnectionRecovery() { add("connectionRecovery"); }
        /**
         * A negative elapsed time is recorded as a failed join, so tests can assert that no
         * "enterRoom" line appears.
         */
        @Override public void onEnterRoom(long elapsed) { add(elapsed >= 0 ? "enterRoom" : "enterRoomFailed"); }
        /**
         * Only the code is kept; for example, a forged token yields "error:-3320".
         */
        @Override public void onError(int errCode, String errMsg, Bundle extInfo) { add("error:" + errCode); }
        @Override public void onExitRoom(int rsn) { add("exitRoom"); }
        @Override public void onFirstAudioFrame(String userId) { add("firstAudio:" + userId); }
        @Override public void onFirstVideoFrame(String userId, int streamType, int width, int height) { add("firstVideo:" + userId + ":" + width + "x" + height); }
        @Override public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) { add("missCmd:" + userId); }
        /**
         * Bytes are decoded with the default charset, so "hello" on command 1 from the peer gives
         * "cmd:<peer>:1:hello".
         */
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
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The listener is set before any call, so no event is missed.
        engine = BRTCRootEngine.sharedInstance(app);
        engine.setListener(events);
    }

    @After
    public void destroyEngine() {
        // exitRoom runs even for tests that never joined, and destroyInstance makes the next test
        // get a new engine.
        engine.exitRoom();
        BRTCRootEngine.destroyInstance();
    }

    private void join() {
        // The core issues a token for this exact room and user. A forged string is refused, as the
        // first test shows.
        engine.joinRoom(new BrtcTypes.BrtcParams("app-1", room, USER, VloudCore.issueToken(room, USER)));
        // Blocks until the join is confirmed.
        events.await("enterRoom");
    }

    /** A canvas in a shown activity, and the renderer the engine puts in it. */
    private static BRTCAdaptCanvas canvas() {
        // The activity is set up so the frame is attached to a window before the engine adds its
        // renderer.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        return new BRTCAdaptCanvas(activity, frame);
    }

    private static long frames(BRTCAdaptCanvas canvas) {
        // Returns 0 until the engine has placed a SurfaceViewRenderer in the canvas. Waiting for a
        // count above n therefore also waits for the renderer.
        return canvas.getView() instanceof SurfaceViewRenderer ? ((SurfaceViewRenderer) canvas.getView()).getFramesRendered() : 0;
    }

    /** Waits until a count stops moving (nothing more arrives) and returns it. */
    private static long settled(java.util.function.LongSupplier count) {
        long before;
        long after = count.getAsLong();
        // Polls every 300 ms and returns once two reads in a row match. For reads 40, 43, 43 it
        // returns 43 after two sleeps. A count that never stops moving keeps it looping.
        do {
            before = after;
            sleep(300);
            after = count.getAsLong();
        } while (after != before);
        return after;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private RtcStatistics awaitStatistics(java.util.function.Predicate<RtcStatistics> matching) {
        // One-slot array so the lambda can hand out the first matching report. Every recorded
        // report is rescanned on each poll.
        RtcStatistics[] found = new RtcStatistics[1];
        await(() -> {
            for (RtcStatistics statistics : events.statistics) {
                if (matching.test(statistics)) {
                    found[0] = statistics;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void joiningSeesTheScriptedPeerEnterAndPublish() {
        engine.joinRoom(new BrtcTypes.BrtcParams("app-1", room, USER, "forged"));
        // The test expects this error code and no enterRoom; the same engine then joins with a
        // valid token.
        events.await("error:-3320");
        assertFalse(events.has("enterRoom"));

        join();
        events.await("userEnter:" + PEER);
        events.await("video:" + PEER + ":true");
        assertTrue(events.has("audio:" + PEER + ":true"));
    }

    @Test
    public void leavingBeforeTheJoinIsConfirmedLeavesTheRoom() {
        // The worker is busy while the user joins and leaves at once, so both run before the core confirms the join.
        CountDownLatch busy = new CountDownLatch(1);
        // Posting this task occupies the worker thread until countDown, so joinRoom and exitRoom
        // are both queued before either runs.
        WorkerThreadHolder.getInstance().getHandler().post(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        engine.joinRoom(new BrtcTypes.BrtcParams("app-1", room, USER, VloudCore.issueToken(room, USER)));
        engine.exitRoom();
        busy.countDown();

        events.await("exitRoom");
        // Extra time for a late confirmation to show up as enterRoom, which must not happen.
        sleep(500);
        assertFalse(events.has("enterRoom"));
    }

    @Test
    public void theSmallStreamTurnsOffWithoutParams() {
        join();
        engine.startLocalPreview(true, canvas());
        // Stream type 0 is reported once the first camera frame is sent.
        events.await("firstLocalVideo:0");
        // Turning the small stream off with null parameters must return 0.
        assertEquals(0, engine.enableEncSmallVideoStream(false, null));
    }

    @Test
    public void publishingCameraAndMicrophoneReachesThePeerWithRealCounters() {
        join();
        BRTCAdaptCanvas preview = canvas();
        engine.startLocalPreview(true, preview);
        // The first declared audio quality.
        engine.startLocalAudio(BrtcTypes.AudioQuality.values()[0]);
        events.await("firstLocalVideo:0");
        VloudCore.ScriptedPeer peer = VloudCore.scriptedPeer(room);
        // Both the peer's received count and the local preview must pass 10 frames.
        await(() -> peer.framesReceivedFrom(USER) > 10 && frames(preview) > 10);

        RtcStatistics sending = awaitStatistics(s -> s.sendBytes > 0 && !s.localInfos.isEmpty() && s.localInfos.get(0).frameRate > 0);
        // The sent width is 640, unlike the peer's 320×240 stream.
        assertEquals(640, sending.localInfos.get(0).width);
        long sent = sending.sendBytes;
        // A later report with more bytes shows the counters grow rather than repeat one value.
        awaitStatistics(s -> s.sendBytes > sent);
    }

    @Test
    public void thePeersVideoPlaysIntoAViewAtTheChosenLayer() {
        join();
        events.await("video:" + PEER + ":true");
        BRTCAdaptCanvas view = canvas();
        engine.startRemoteView(PEER, BrtcTypes.StreamType.BRTCVideoStreamTypeBig, view);
        // The peer's big layer arrives at 320×240.
        events.await("firstVideo:" + PEER + ":320x240");
        await(() -> frames(view) > 10);
        awaitStatistics(s -> s.receiveBytes > 0 && !s.remoteInfos.isEmpty() && s.remoteInfos.get(0).width == 320);

        // The small layer arrives at width 160, and switching back restores 320.
        assertEquals(0, engine.setRemoteVideoStreamType(PEER, BrtcTypes.StreamType.BRTCVideoStreamTypeSmall));
        awaitStatistics(s -> !s.remoteInfos.isEmpty() && s.remoteInfos.get(0).width == 160);
        engine.setRemoteVideoStreamType(PEER, BrtcTypes.StreamType.BRTCVideoStreamTypeBig);
        awaitStatistics(s -> !s.remoteInfos.isEmpty() && s.remoteInfos.get(0).width == 320);
    }

    @Test
    public void mutingStopsFramesBothWaysAndUnmutingResumesThem() {
        join();
        engine.startLocalPreview(true, canvas());
        VloudCore.ScriptedPeer peer = VloudCore.scriptedPeer(room);
        await(() -> peer.framesReceivedFrom(USER) > 0);

        engine.muteLocalVideo(true);
        events.await("localVideoMuted:true");
        // settled absorbs frames still in flight when muting takes effect. After that, another 300
        // ms must add none.
        long whileMuted = settled(() -> peer.framesReceivedFrom(USER));
        sleep(300);
        assertEquals("a disabled track sends no frames", whileMuted, peer.framesReceivedFrom(USER));
        engine.muteLocalVideo(false);
        await(() -> peer.framesReceivedFrom(USER) > whileMuted);

        BRTCAdaptCanvas view = canvas();
        engine.startRemoteView(PEER, BrtcTypes.StreamType.BRTCVideoStreamTypeBig, view);
        await(() -> frames(view) > 0);
        engine.muteRemoteVideoStream(PEER, true);
        // The same check for the remote direction, using the view's rendered count.
        long remoteMuted = settled(() -> frames(view));
        sleep(300);
        assertEquals(remoteMuted, frames(view));
        engine.muteRemoteVideoStream(PEER, false);
        await(() -> frames(view) > remoteMuted);
    }

    @Test
    public void cameraAndAudioRouteSwitch() {
        engine.startLocalPreview(true, canvas());
        DeviceControl devices = engine.getDeviceControl();
        // Two camera ids appear once preview starts, and the front one is in use.
        await(() -> devices.getCameraIds().length == 2);
        assertTrue(devices.isFrontCamera());
        // The torch is refused on the front camera and accepted after switching to the back one.
        assertFalse("the front camera has no torch", devices.enableCameraTorch(true));
        assertEquals(0, devices.switchCamera(false));
        await(() -> !devices.isFrontCamera());
        assertTrue(devices.enableCameraTorch(true));

        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Here route 1 leaves the speakerphone off and route 0 turns it on, observed through
        // AudioManager.
        engine.setAudioRoute(1);
        await(() -> !audio.isSpeakerphoneOn());
        engine.setAudioRoute(0);
        await(audio::isSpeakerphoneOn);
    }

    @Test
    public void beautyLevelsWhitenTheCapturedFrames() {
        int[] luma = {-1};
        engine.setLocalVideoProcessListener(0, 0, new BRTCListener.VideoProcessListener() {
            @Override public void onGLContextCreated() { }
            @Override public void onGLContextDestroy() { }

            @Override
            public void onProcessFrame(VideoFrame2 input, VideoFrame2 output) {
                // Reads the byte at index 1 of the input frame, masked to 0–255.
                luma[0] = input.data.get(1) & 0xFF;
            }
        });
        engine.startLocalPreview(true, canvas());
        // Captured frames give 0 at that byte. Level 0.8 gives 51, and level 0 returns it to 0.
        await(() -> luma[0] == 0);
        engine.getBeautyControl().setWhitenessLevel(0.8f);
        await(() -> luma[0] == 51);
        engine.getBeautyControl().setWhitenessLevel(0f);
        await(() -> luma[0] == 0);
    }

    /** A WAV file of the given length (16-bit mono, 8 kHz). */
    private static String wav(int millis) throws IOException {
        // Bytes = 8000 samples/s × 2 bytes × millis / 1000, so 1500 ms gives 24000. The product
        // stays within int for lengths up to about 134 s.
        int data = 8000 * 2 * millis / 1000;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // A standard 44-byte WAV header: RIFF size 36 + data, a 16-byte fmt chunk, PCM format 1,
        // one channel, 8000 Hz, byte rate 16000, block align 2, 16 bits per sample, then the data
        // size.
        header.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        // A fixed name, so each call overwrites the previous file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "music.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            // The samples are all zero, which is silence.
            out.write(new byte[data]);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void musicPlaysPausesSeeksAndCompletes() throws IOException {
        String path = wav(1500);
        MusicPlayback music = engine.getMusicPlayback();
        music.setMusicObserver(7, new MusicPlayback.PlayCallback() {
            @Override public void onStart(int id, int errCode) { events.add("musicStart:" + id + ":" + errCode); }
            @Override public void onPlayProgress(int id, long curPtsMS, long durationMS) { events.add("musicProgress:" + id); }
            @Override public void onComplete(int id, int errCode) { events.add("musicComplete:" + id); }
        });
        // The duration comes from the header: 24000 bytes at 16000 bytes/s is 1500 ms.
        assertEquals(1500, music.getMusicDurationInMS(path));
        // A missing file fails at once and is reported to the observer with error -1.
        assertFalse(music.startMusic(new MusicPlayback.MusicParams(7, path + ".missing")));
        events.await("musicStart:7:-1");

        assertTrue(music.startMusic(new MusicPlayback.MusicParams(7, path)));
        events.await("musicStart:7:0");
        music.pausePlayMusic(7);
        // While paused, the position must not move over 200 ms.
        long paused = music.getMusicCurrentPosInMS(7);
        sleep(200);
        assertEquals(paused, music.getMusicCurrentPosInMS(7));
        music.seekMusicToPosInMS(7, 1000);
        // The seek is applied immediately, even while paused.
        assertEquals(1000, music.getMusicCurrentPosInMS(7));
        music.resumePlayMusic(7);
        // Playback resumes at 1000 ms and runs the remaining 500 ms to completion.
        events.await("musicComplete:7");
    }

    @Test
    public void customCommandsWithinTheLimitsReachThePeerAndComeBack() {
        join();
        // Ids 0 and 11 and a 1001-byte payload are refused; id 1 with five bytes is accepted.
        assertFalse(engine.sendCustomCmdMsg(0, new byte[1], true, true));
        assertFalse(engine.sendCustomCmdMsg(11, new byte[1], true, true));
        assertFalse(engine.sendCustomCmdMsg(1, new byte[1001], true, true));
        assertTrue(engine.sendCustomCmdMsg(1, "hello".getBytes(), true, true));
        events.await("cmd:" + PEER + ":1:hello");

        // The "hello" above is counted as the first. The loop sends until a send is refused, and
        // 30 in total must be accepted, as long as the loop finishes within the second.
        int accepted = 1;
        while (engine.sendCustomCmdMsg(2, new byte[10], true, true)) {
            accepted++;
        }
        assertEquals("30 commands a second", 30, accepted);
    }

    @Test
    public void whenThePeerLeavesItsStreamEnds() {
        join();
        events.await("video:" + PEER + ":true");
        BRTCAdaptCanvas view = canvas();
        engine.startRemoteView(PEER, BrtcTypes.StreamType.BRTCVideoStreamTypeBig, view);
        await(() -> frames(view) > 0);

        // Leaving must first report the video as gone and then the user as gone; afterwards the
        // view's count must stop.
        VloudCore.scriptedPeer(room).leave();
        events.await("video:" + PEER + ":false");
        events.await("userLeave:" + PEER);
        long last = settled(() -> frames(view));
        sleep(300);
        assertEquals(last, frames(view));
    }

    @Test
    public void screenSharingStartsOnceTheSystemConsents() {
        join();
        BrtcTypes.VideoEncParams params = new BrtcTypes.VideoEncParams();
        // Capture waits for consent: the engine starts its assistant activity, and nothing is sent
        // until that activity gets a result.
        engine.startScreenCaptureWithView(2, null, params, null);
        systemConsentsToScreenCapture();
        events.await("screenStarted");
        VloudCore.ScriptedPeer peer = VloudCore.scriptedPeer(room);
        await(() -> peer.framesReceivedFrom(USER) > 0);

        engine.stopScreenCapture();
        events.await("screenStopped");
    }

    /** The engine's assistant activity asks for the screen, and the system's consent dialog answers "allow". */
    public static void systemConsentsToScreenCapture() {
        Intent[] request = new Intent[1];
        // Assigning inside the lambda keeps the Intent, because each getNextStartedActivity call
        // removes it from the queue.
        await(() -> (request[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        BRTCScreenCapture.BRTCScreenCaptureActivity assistant =
                Robolectric.buildActivity(BRTCScreenCapture.BRTCScreenCaptureActivity.class, request[0]).setup().get();
        // The assistant must have made its capture object before the result is delivered.
        await(() -> assistant.mScreenCapture != null);
        // The result is delivered directly, with RESULT_OK and an empty data Intent, in place of
        // the system dialog.
        assistant.onActivityResult(BRTCScreenCapture.REQUEST_CODE_SCREEN_CAPTURE, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void theThirdPartyBackendCannotRunHere() {
        // LiteAVSDK_TRTC ships Android .so files only: making its backend fails to load them on this JVM.
        AdapterParams params = new AdapterParams(RuntimeEnvironment.getApplication());
        // Throwable is caught because a load failure is an Error, not an Exception. String.valueOf
        // gives "null" as the message if create succeeded.
        Throwable failure = null;
        try {
            EngineFactory.create(params, EngineFactory.EngineType.TRTC);
        } catch (Throwable e) {
            failure = e;
        }
        assertTrue(String.valueOf(failure), failure instanceof LinkageError);
    }
}
