/*
 * Checks publishing and playback through a room's recorder and player, running on the RTC engine,
 * with a scripted remote peer from the media core and Robolectric's clock and windows. Camera and
 * microphone permission is granted before each test, and views are shown in a real Activity so
 * their renderers attach. The local await moves the shadow clock on each time it polls, so
 * statistics and frame ticks that run by that clock keep coming while a condition is awaited.
 * Results are read from view-model observables, the peer's counts of received frames and the
 * frames each view has rendered.
 */
package com.baijiayun.livecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.baijiayun.SurfaceViewRenderer;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon.DualStreamType;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.impl.AspectRatioSurfaceView;
import com.baijiayun.livecore.wrapper.impl.LPCameraView;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;

import org.jaltavia.RtcEngineTest;
import org.jaltavia.core.BRTCRootEngine;
import org.jaltavia.webrtc.sdk.VloudClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import io.reactivex.observers.TestObserver;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.concurrent.CopyOnWriteArrayList;

import vloudcore.VloudCore;

/**
 * The room's media through LiveRoom's recorder and player, over the RTC engine on the media core
 * stand-in (one engine per process: the student's; the room's scripted peer publishes a camera
 * stream and receives what the student publishes).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomMediaTest extends LiveRoomClientsTest {
    /**
     * The scripted peer's id, used as the media id the player plays.
     */
    private static final String PEER = VloudCore.SCRIPTED_PEER;

    /** Waits for done with the clock running (the engine's statistics and the media core's ticks go by it). */
    public static void await(BooleanSupplier done) {
        // Each poll moves the clock 10 ms before done is tested, so a wait of 50 polls moves it
        // 500 ms.
        com.nj.baijiayun.ServerTest.await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            return done.getAsBoolean();
        });
    }

    /** A view shown in a window, as a screen shows it. */
    private static <T extends AspectRatioSurfaceView> T shown(T view) {
        // setup takes the Activity through create, start and resume, so the view is in a resumed
        // window.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        return view;
    }

    /** Frames a view has shown. */
    private static long frames(AspectRatioSurfaceView view) {
        // A canvas whose view is not a SurfaceViewRenderer counts as 0 frames, so a view that
        // never got a renderer reads as showing nothing.
        return view.getCanvas().getView() instanceof SurfaceViewRenderer ? ((SurfaceViewRenderer) view.getCanvas().getView()).getFramesRendered() : 0;
    }

    private static VloudCore.ScriptedPeer peer(LiveRoomImpl room) {
        // The peer is looked up by the room id as a string, so clients of the same room get the
        // peer for the same key.
        return VloudCore.scriptedPeer(String.valueOf(room.getRoomInfo().roomId));
    }

    /** The user allowed the camera and microphone (without them the engine captures nothing). */
    @Before
    public void allowCameraAndMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void studentPublishesMicThenCameraTheTeacherSeesItsMediaStateThePeerItsFramesUntilItLeaves() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        // onStage runs before any publishing, so the student's media follows an agreed speak
        // request.
        onStage(teacher, student);
        String me = student.getCurrentUser().getUserId();
        VloudCore.ScriptedPeer peer = peer(student);
        List<IMediaModel> states = new CopyOnWriteArrayList<>();
        // Only the student's speak-response states are kept, and the last one is the media state
        // the teacher sees now.
        teacher.getSpeakQueueVM().getObservableOfSpeakResponse().filter(state -> state.getUser().getUserId().equals(me)).subscribe(states::add);
        List<BJYRtcEventObserver.LocalStreamStats> stats = new CopyOnWriteArrayList<>();
        LPRecorder recorder = student.getRecorder();
        recorder.getObservableOfUpPacketLossRate().subscribe(stats::add);
        recorder.setPreview(shown(new LPCameraView(RuntimeEnvironment.getApplication())));
        recorder.publish();

        recorder.attachAudio();
        // Waits for audio on, the peer receiving, and at least two statistics reports from the
        // recorder.
        await(() -> !states.isEmpty() && states.get(states.size() - 1).isAudioOn() && peer.isReceivingFrom(me) && stats.size() > 1);
        assertFalse(states.get(states.size() - 1).isVideoOn());
        assertEquals("the microphone alone sends no camera frames", 0, peer.framesReceivedFrom(me));
        recorder.attachVideo();
        // Turning video on makes the peer count frames; more than five shows they keep flowing.
        await(() -> states.get(states.size() - 1).isVideoOn() && peer.framesReceivedFrom(me) > 5);

        recorder.detachAudio();
        await(() -> !states.get(states.size() - 1).isAudioOn());
        // Turning the microphone off leaves the video on.
        assertEquals(true, states.get(states.size() - 1).isVideoOn());

        student.quitRoom();
        // After the student leaves, the peer stops receiving from it.
        await(() -> !peer.isReceivingFrom(me));
    }

    @Test
    public void playsThePeersVideoMutedSmallAndUntilItLeaves() {
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        LPPlayer player = student.getPlayer();
        List<String> events = new CopyOnWriteArrayList<>();
        List<List<BJYRtcEventObserver.RemoteStreamStats>> stats = new CopyOnWriteArrayList<>();
        player.getObservableOfDownLinkLossRate().subscribe(stats::add);
        // Only video success and close are recorded, as strings tagged with the media id, so the
        // waits below can look for them.
        player.addPlayerListener(new LPPlayerListener() {
            @Override
            public void onReadyToPlay(String mediaId) {
            }

            @Override
            public void onPlayAudioSuccess(String mediaId) {
            }

            @Override
            public void onPlayVideoSuccess(String mediaId) {
                events.add("video:" + mediaId);
            }

            @Override
            public void onPlayClose(String mediaId) {
                events.add("close:" + mediaId);
            }

            @Override
            public void onStreamConnectionChange(String mediaId, boolean connectSuccess) {
            }
        });
        LPVideoView view = shown(new LPVideoView(RuntimeEnvironment.getApplication()));
        player.playVideo(PEER, view);
        // The wait needs all three: the listener's success, more than five rendered frames and the
        // player's own playing flag.
        await(() -> events.contains("video:" + PEER) && frames(view) > 5 && player.isVideoPlaying(PEER));
        // Downlink statistics then report a video bitrate above zero for the peer's uid.
        await(() -> stats.stream().flatMap(List::stream).anyMatch(each -> PEER.equals(each.uid) && each.receivedVideoBitrate > 0));

        player.muteRemoteVideo(PEER, true);
        // The frame count at the moment of muting.
        long muted = frames(view);
        // Five statistics reports give frames time to arrive if the mute had no effect.
        await(() -> stats.size() > 4);
        // One extra frame is allowed, for a frame already on its way.
        assertTrue("a muted video shows no more frames", frames(view) <= muted + 1);
        player.muteRemoteVideo(PEER, false);
        await(() -> frames(view) > muted + 5);

        player.setRemoteVideoStreamType(PEER, DualStreamType.VIDEO_STREAM_LOW);
        // The low stream shows up as a received bitrate under 10000 in the latest report.
        await(() -> stats.get(stats.size() - 1).stream().anyMatch(each -> PEER.equals(each.uid) && each.receivedVideoBitrate < 10000));

        // The peer leaves, which must close the player.
        peer(student).leave();
        try {
            await(() -> events.contains("close:" + PEER));
            assertFalse(player.isVideoPlaying(PEER));
        } finally {
            // The peer re-enters in finally, so later tests in the process find it even when the
            // wait fails.
            peer(student).enter();
        }
    }

    @Test
    public void switchCameraBeautyDefinitionAndStatsOfTheStreamSent() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LPRecorder recorder = teacher.getRecorder();
        List<BJYRtcEventObserver.LocalStreamStats> stats = new CopyOnWriteArrayList<>();
        recorder.getObservableOfUpPacketLossRate().subscribe(stats::add);
        recorder.setPreview(shown(new LPCameraView(RuntimeEnvironment.getApplication())));
        recorder.publish();
        recorder.attachVideo();
        // A sent video bitrate above zero confirms that the camera stream is going out.
        await(() -> stats.stream().anyMatch(each -> each.videoBitrateSent > 0));

        String me = teacher.getCurrentUser().getUserId();
        recorder.setCaptureVideoDefinition(LPConstants.LPResolutionType._720);
        // At the 720 definition the peer receives frames 1280 pixels wide.
        await(() -> peer(teacher).frameWidthFrom(me) == 1280);

        // The process-wide shared engine, the one the recorder drives.
        BRTCRootEngine engine = BRTCRootEngine.sharedInstance(RuntimeEnvironment.getApplication());
        recorder.switchCamera();
        await(() -> !engine.getDeviceControl().isFrontCamera());
        recorder.setBeautyLevel(0.6f);
        recorder.setWhitenessLevel(0.3f);
        // The checks read the beauty level back from VloudClient's getVolume and the whiteness
        // level from getGain.
        assertEquals(0.6f, VloudClient.getInstance().getVolume(), 0.001);
        assertEquals(0.3f, VloudClient.getInstance().getGain(), 0.001);
    }

    @Test
    public void sharesTheScreenOnceTheSystemConsents() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        String me = teacher.getCurrentUser().getUserId();
        LPRecorder recorder = teacher.getRecorder();
        // startScreenCapture with null returns true before any consent is given.
        assertTrue(recorder.startScreenCapture(null));
        // Consent comes after the call, so frames can reach the peer only once it is given.
        RtcEngineTest.systemConsentsToScreenCapture();
        await(() -> peer(teacher).framesReceivedFrom(me) > 0);

        recorder.stopScreenCapture();
        await(() -> !peer(teacher).isReceivingFrom(me));
        // Stopping also clears the recorder's sharing flag.
        assertFalse(recorder.isScreenSharing());
    }

    @Test
    public void theStudentSeesThePlayersTheTeacherRemoves() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        List<LPPlayerViewUpdateModel> updates = new CopyOnWriteArrayList<>();
        // The student subscribes before the teacher sends anything.
        student.getMediaVM().getObservableOfPlayerViewUpdate().subscribe(updates::add);
        LPPlayerViewUpdateModel update = new LPPlayerViewUpdateModel();
        // Only the action is set here; the update the student gets carries the teacher's id in
        // from.
        update.action = LPConstants.LPPlayerAction.REMOVE;
        teacher.getGlobalViewModel().requestPlayerViewUpdate(update);
        await(() -> !updates.isEmpty());
        assertEquals(LPConstants.LPPlayerAction.REMOVE, updates.get(0).action);
        assertEquals(teacher.getCurrentUser().getUserId(), updates.get(0).from);
    }

    @Test
    public void aStudentWhoReconnectedStillHearsThePlayerUpdates() {
        LiveRoomImpl teacher = enter("LIVE101T", "");
        LiveRoomImpl student = enter("LIVE101A", "Li Ming");
        // getMediaVM is called before the reconnect, so the view model exists when the connection
        // is replaced.
        student.getMediaVM();
        LiveSDKEnterRoomTest.Launch again = new LiveSDKEnterRoomTest.Launch();
        student.reconnect(again);
        // Blocks until the reconnect has finished entering the room again.
        again.await();
        // Subscribed after the reconnect; the update must still reach this view model.
        TestObserver<LPPlayerViewUpdateModel> updates = student.getMediaVM().getObservableOfPlayerViewUpdate().test();
        teacher.getGlobalViewModel().requestPlayerViewUpdate(new LPPlayerViewUpdateModel());
        // Exactly one update arrives: the default one the teacher sent.
        await(() -> updates.values().size() == 1);
    }
}
