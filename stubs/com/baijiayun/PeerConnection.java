package com.baijiayun;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the WebRTC fork's PeerConnection. An offer names the tracks it sends and receives; once both
 * descriptions are set it gathers one loopback candidate, goes through ICE to CONNECTED, puts its local streams on
 * the in-process media bus and receives the stream the remote description names (a=msid) from it: the remote
 * tracks are fed by the bus's tracks, and a disabled track delivers nothing. Closing ends the remote tracks. Stats
 * read the frames and bytes that really arrived.
 */
public class PeerConnection {
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum KeyType { RSA, ECDSA }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        default void onSignalingChange(SignalingState newState) { }

        default void onIceConnectionChange(IceConnectionState newState) { }

        default void onConnectionChange(PeerConnectionState newState) { }

        default void onIceConnectionReceivingChange(boolean receiving) { }

        default void onIceGatheringChange(IceGatheringState newState) { }

        default void onIceCandidate(IceCandidate candidate) { }

        default void onIceCandidatesRemoved(IceCandidate[] candidates) { }

        default void onAddStream(MediaStream stream) { }

        default void onRemoveStream(MediaStream stream) { }

        default void onDataChannel(DataChannel dataChannel) { }

        default void onRenegotiationNeeded() { }

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) { }
    }

    private static final ExecutorService SIGNALING = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "signaling");
        thread.setDaemon(true);
        return thread;
    });

    private final Observer observer;
    private final List<MediaStream> localStreams = new CopyOnWriteArrayList<>();
    private final List<DataChannel> dataChannels = new CopyOnWriteArrayList<>();
    private final List<IceCandidate> remoteCandidates = new CopyOnWriteArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private MediaStream remoteStream;
    private boolean connected;
    private boolean closed;
    private long framesReceived;
    private long bytesReceived;

    /**
     * The configuration is ignored here, so no ICE servers or policies take effect, unlike WebRTC,
     * which applies them.
     */
    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    public void removeStream(MediaStream stream) {
        localStreams.remove(stream);
        MediaBus.unpublish(stream);
    }

    /**
     * The init argument is ignored, unlike WebRTC, which applies its ordering, retransmit and id
     * settings.
     */
    public DataChannel createDataChannel(String label, Object init) {
        DataChannel channel = new DataChannel(label);
        dataChannels.add(channel);
        return channel;
    }

    /**
     * Builds a minimal SDP with no ICE credentials, fingerprint or SSRC lines, which WebRTC's
     * descriptions carry.
     */
    private String describe(SessionDescription.Type type, MediaConstraints constraints) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(System.identityHashCode(this))
                .append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        boolean sendsAudio = false;
        boolean sendsVideo = false;
        for (MediaStream stream : localStreams) {
            sendsAudio |= !stream.audioTracks.isEmpty();
            sendsVideo |= !stream.videoTracks.isEmpty();
        }
        boolean receivesAudio = constraints != null && "true".equals(constraints.get("OfferToReceiveAudio"));
        boolean receivesVideo = constraints != null && "true".equals(constraints.get("OfferToReceiveVideo"));
        if (sendsAudio || receivesAudio) {
            sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:audio\r\na=rtpmap:111 opus/48000/2\r\n")
                    .append(sendsAudio ? "a=sendrecv\r\n" : "a=recvonly\r\n");
        }
        if (sendsVideo || receivesVideo) {
            sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96 98\r\na=mid:video\r\na=rtpmap:96 VP8/90000\r\na=rtpmap:98 H264/90000\r\n")
                    .append(sendsVideo ? "a=sendrecv\r\n" : "a=recvonly\r\n");
        }
        for (MediaStream stream : localStreams) {
            sdp.append("a=msid:").append(stream.getId()).append("\r\n");
        }
        return sdp.toString();
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        String sdp = describe(SessionDescription.Type.OFFER, constraints);
        SIGNALING.execute(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp)));
    }

    /**
     * Never fails here; WebRTC reports onCreateFailure when no remote offer has been set.
     */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        String sdp = describe(SessionDescription.Type.ANSWER, constraints);
        SIGNALING.execute(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp)));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        SIGNALING.execute(() -> {
            localDescription = sdp;
            observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            connectWhenReady();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        SIGNALING.execute(() -> {
            remoteDescription = sdp;
            observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            connectWhenReady();
        });
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    /**
     * Candidates are only stored and never used to connect, unlike WebRTC, which runs ICE checks
     * with them.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        return !closed && remoteCandidates.add(candidate);
    }

    private void connectWhenReady() {
        if (connected || closed || localDescription == null || remoteDescription == null) {
            return;
        }
        connected = true;
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceCandidate(new IceCandidate("video", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"));
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onConnectionChange(PeerConnectionState.CONNECTING);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        observer.onConnectionChange(PeerConnectionState.CONNECTED);
        for (MediaStream stream : localStreams) {
            MediaBus.publish(stream);
        }
        for (DataChannel channel : dataChannels) {
            MediaBus.pair(channel);
        }
        // Only the first a=msid line counts, so at most one remote stream arrives, where WebRTC
        // adds every stream signalled.
        String streamId = remoteStreamId();
        MediaStream source = streamId == null ? null : MediaBus.stream(streamId);
        if (source != null) {
            remoteStream = receive(streamId, source);
            List<MediaStream> streams = new ArrayList<>();
            streams.add(remoteStream);
            observer.onAddStream(remoteStream);
            // onAddTrack fires for video tracks only; WebRTC fires it for audio receivers as well.
            for (VideoTrack track : remoteStream.videoTracks) {
                observer.onAddTrack(new RtpReceiver(track), streams.toArray(new MediaStream[0]));
            }
        }
    }

    private String remoteStreamId() {
        for (String line : remoteDescription.description.split("\r\n")) {
            if (line.startsWith("a=msid:")) {
                return line.substring("a=msid:".length()).trim();
            }
        }
        return null;
    }

    private MediaStream receive(String streamId, MediaStream source) {
        MediaStream stream = new MediaStream(streamId);
        for (VideoTrack sourceTrack : source.videoTracks) {
            VideoTrack track = new VideoTrack(sourceTrack.id(), null);
            sourceTrack.addSink(frame -> {
                synchronized (this) {
                    framesReceived++;
                    bytesReceived += frame.getBuffer().getWidth() * frame.getBuffer().getHeight() * 3L / 2;
                }
                track.onFrame(frame);
            });
            stream.addTrack(track);
        }
        for (AudioTrack sourceTrack : source.audioTracks) {
            stream.addTrack(new AudioTrack(sourceTrack.id(), sourceTrack.getSource()));
        }
        return stream;
    }

    /**
     * One report of what arrived: frames and bytes received.
     */
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        // The track argument is ignored and one synthetic report returned, where WebRTC's legacy
        // stats give reports for the selected track.
        StatsReport report;
        synchronized (this) {
            report = new StatsReport("ssrc_recv", "ssrc", System.currentTimeMillis(), new StatsReport.Value[] {
                    new StatsReport.Value("framesDecoded", Long.toString(framesReceived)),
                    new StatsReport.Value("bytesReceived", Long.toString(bytesReceived))});
        }
        SIGNALING.execute(() -> statsObserver.onComplete(new StatsReport[] {report}));
        return true;
    }

    public IceConnectionState iceConnectionState() {
        // Derived from flags, so only NEW, CONNECTED or CLOSED appear, never CHECKING,
        // DISCONNECTED or FAILED, unlike WebRTC, which reports the live ICE state.
        return closed ? IceConnectionState.CLOSED : connected ? IceConnectionState.CONNECTED : IceConnectionState.NEW;
    }

    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        for (MediaStream stream : localStreams) {
            MediaBus.unpublish(stream);
        }
        if (remoteStream != null) {
            remoteStream.dispose();
        }
        for (DataChannel channel : dataChannels) {
            channel.close();
        }
        observer.onIceConnectionChange(IceConnectionState.CLOSED);
        observer.onConnectionChange(PeerConnectionState.CLOSED);
        observer.onSignalingChange(SignalingState.CLOSED);
    }

    public void dispose() {
        // Only closes here; WebRTC's dispose also disposes the local streams and frees its native
        // objects.
        close();
    }
}
