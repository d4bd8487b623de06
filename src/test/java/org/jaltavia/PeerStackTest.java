/*
 * Streams a real camera LocalStream out through a peer connection made by the player's factory,
 * and receives it in a Subscriber. That subscriber's observer answers its offer with
 * MediaBus.answer and counts rendered frames. subscribe builds the whole chain and keeps the
 * player and camera in fields that dispose releases after each test. The tests check three things:
 * frames stop after close, ICE candidates are held while signalling is disconnected and handed out
 * once it connects, and a VideoPlayer screenshot can still read a frame its sender has released.
 */
package org.jaltavia;

import static com.nj.baijiayun.ServerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;

import com.baijiayun.JavaI420Buffer;
import com.baijiayun.MediaBus;
import com.baijiayun.MediaConstraints;
import com.baijiayun.PeerConnection;
import com.baijiayun.SdpObserver;
import com.baijiayun.SessionDescription;
import com.baijiayun.VideoFrame;
import com.baijiayun.bjyrtcsdk.Common.BJYRtcStats;
import com.baijiayun.bjyrtcsdk.Common.Configs;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.LivePlayer;
import com.baijiayun.bjyrtcsdk.Peer.Peer;
import com.baijiayun.bjyrtcsdk.Peer.Subscriber;
import com.baijiayun.bjyrtcsdk.Peer.SubscriberObserver;
import com.baijiayun.bjyrtcsdk.Stream.LocalStream;
import com.baijiayun.bjyrtcsdk.Stream.RemoteStream;
import com.baijiayun.bjyrtcsdk.VideoPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

/** The older peer-connection stack: a camera LocalStream received by a Subscriber over the fork stand-in's media bus. */
@RunWith(RobolectricTestRunner.class)
public class PeerStackTest {
    /** The other side a signalling server would connect: the camera stream sent by its own peer connection. */
    private static void send(LivePlayer player, LocalStream camera) {
        // The empty list gives no ICE servers. An anonymous Observer with no overrides compiles
        // only because every one of its methods has a default body.
        PeerConnection sender = player.getPeerConnectionFactory().createPeerConnection(new PeerConnection.RTCConfiguration(new ArrayList<>()), new PeerConnection.Observer() { });
        sender.addStream(camera.getMediaStream());
        // this is passed to both set calls, so their results reach the same empty handlers. A
        // failed offer or description shows up only as the frame count never rising.
        sender.createOffer(new SdpObserver() {
            @Override public void onCreateSuccess(SessionDescription offer) {
                sender.setLocalDescription(this, offer);
                sender.setRemoteDescription(this, MediaBus.answer(offer, "receiver"));
            }
            @Override public void onSetSuccess() { }
            @Override public void onCreateFailure(String error) { }
            @Override public void onSetFailure(String error) { }
        }, new MediaConstraints());
    }

    /**
     * Incremented on render threads, so it is atomic.
     */
    private final AtomicLong frames = new AtomicLong();
    /**
     * Observer callbacks arrive on other threads while the test thread reads the list, hence
     * copy-on-write.
     */
    private final List<JSONObject> candidates = new CopyOnWriteArrayList<>();
    private LivePlayer player;
    private LocalStream camera;

    /**
     * A subscriber of the camera stream, answered at once and rendering into the frame count; it knows the
     * signalling connection in the given state before it gathers candidates, and hands out what it would send.
     */
    private Subscriber subscribe(Configs.ConnectState signalling) {
        Application app = RuntimeEnvironment.getApplication();
        // LocalStream capture needs camera and microphone permission granted on the shadow
        // application.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        player = new LivePlayer(app);
        camera = new LocalStream(player, true, true, 15, 320, 240, Enums.CameraFacing.FRONT);
        // init must succeed, and capture must be running, before send, so the offer carries a live
        // video track.
        assertTrue(camera.init(false));
        await(camera::isVideoCapturing);
        send(player, camera);

        Peer.PeerParameters params = new Peer.PeerParameters();
        params.livePlayer = player;
        params.userId = "teacher";
        params.iceServers = new ArrayList<>();
        // The subscriber offers from the player's executor as soon as it is made, and its observer is set on that
        // executor too: the executor waits until both are queued, so the offer always finds the observer.
        CountDownLatch queued = new CountDownLatch(1);
        // This task holds the executor until the latch opens. The subscriber's offer task and the
        // observer registration both queue behind it.
        player.getExecutor().execute(() -> {
            try {
                queued.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        Subscriber subscriber = new Subscriber(params);
        // The state is set before candidate gathering begins, as the doc comment requires.
        subscriber.setConnectState(signalling);
        subscriber.addObserver(new SubscriberObserver() {
            @Override public void offer(JSONObject offer) {
                try {
                    SessionDescription sdp = new SessionDescription(SessionDescription.Type.OFFER, offer.getJSONObject("sdp").getString("sdp"));
                    // The offer's text is read from its sdp.sdp field, and the answer is returned
                    // wrapped as {"sdp": text}.
                    subscriber.receive(new JSONObject().put("sdp", MediaBus.answer(sdp, "ARDAMS").description));
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
            @Override public void iceCandidate(JSONObject candidate) { candidates.add(candidate); }
            @Override public void onStreamAvailable(String userId, RemoteStream stream) {
                // Each rendered frame bumps the shared count that the tests poll.
                stream.updateVideoRenderer(new VideoPlayer(frame -> frames.incrementAndGet()), false);
            }
            @Override public void onRemoteStreamReady(String userId, RemoteStream stream) { }
            @Override public void onRemoteStreamStats(BJYRtcStats.PeerStats stats) { }
            @Override public void onVideoFreeze(String userId, String senseType, boolean isFrozen) { }
            @Override public void onSetSwitchCount(int tier, String reason) { }
            @Override public void close(String userId) { }
            @Override public void errors(Errors error, String userId) { }
        });
        // Released only after addObserver, so the queued offer always finds an observer. Released
        // earlier, the offer could run unanswered.
        queued.countDown();
        return subscriber;
    }

    @After
    public void dispose() {
        // camera is null when subscribe never ran, as in the screenshot test, so there is nothing
        // to dispose. The stream is disposed before its player.
        if (camera != null) {
            camera.dispose();
            player.dispose();
        }
    }

    @Test
    public void aSubscriberReceivesTheCameraStreamUntilClosed() {
        Subscriber subscriber = subscribe(Configs.ConnectState.CONNECTED);
        // More than 10 frames shows a steady flow rather than a single frame.
        await(() -> frames.get() > 10);

        subscriber.close();
        await(() -> subscriber.getPeerState() == Peer.PEER_STATE.DISPOSED);
        // The snapshot is taken only after the state reaches DISPOSED. Then 300 ms must pass
        // without any frame being rendered.
        long afterClose = frames.get();
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertEquals(afterClose, frames.get());
    }

    @Test
    public void candidatesGatheredWhileSignallingIsDownAreSentOnceItIsUp() {
        Subscriber subscriber = subscribe(Configs.ConnectState.DISCONNECTED);
        await(() -> frames.get() > 0);
        // Frames are flowing, so the connection works, yet no candidate was handed out while
        // signalling was disconnected.
        assertTrue(candidates.isEmpty());

        subscriber.setConnectState(Configs.ConnectState.CONNECTED);
        // Switching to CONNECTED must hand out the held candidates.
        await(() -> !candidates.isEmpty());
        subscriber.close();
    }

    @Test
    public void aScreenshotReadsTheLastFrameAfterItsSenderReleasedIt() {
        // Counts retains minus releases, starting at 1 for the frame's own reference. toI420
        // asserts the count is positive, so the test passes only if onFrame retains the frame.
        int[] references = {1};
        VideoFrame.I420Buffer pixels = JavaI420Buffer.allocate(4, 2);
        VideoFrame frame = new VideoFrame(new VideoFrame.Buffer() {
            @Override public int getWidth() { return 4; }
            @Override public int getHeight() { return 2; }
            @Override public VideoFrame.I420Buffer toI420() {
                assertTrue("the frame is read after its last release", references[0] > 0);
                return pixels;
            }
            @Override public void retain() { references[0]++; }
            @Override public void release() { references[0]--; }
        }, 0, 0);
        VideoPlayer player = new VideoPlayer(rendered -> { });
        player.onFrame(frame);
        // The sender's release drops the count to 0 unless the player holds its own reference.
        frame.release();

        Bitmap[] screenshot = new Bitmap[1];
        // The result is read straight after the call, so the callback must run before
        // saveScreenshot returns. The width 4 comes from the 4×2 buffer.
        player.saveScreenshot(bitmap -> screenshot[0] = bitmap);
        assertEquals(4, screenshot[0].getWidth());
    }
}
