/*
 * Routes each native-named static call by its handle to the in-process client, stream or music
 * record. Room-level work such as joining, leaving, publishing, messages and stream updates is
 * queued on the single daemon "vloud-core" thread, so the observer callbacks it triggers come on
 * that thread after the call has returned. Flag setters and queries act at once on the calling
 * thread. A tick every second turns the frame and byte counters of each stream into frame-rate and
 * bitrate callbacks, resets those counters, and checks each playing music for its end.
 */
package vloudcore;

import com.baijiayun.CapturerObserver;
import com.baijiayun.JavaI420Buffer;
import com.baijiayun.VideoFrame;
import com.baijiayun.VideoSink;
import com.baijiayun.VideoSource;
import com.baijiayun.VloudFakeCameraCapturer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jaltavia.webrtc.sdk.VloudClientImp;
import org.jaltavia.webrtc.sdk.VloudClientObserver;
import org.jaltavia.webrtc.sdk.VloudMusicObserver;
import org.jaltavia.webrtc.sdk.VloudStream;
import org.jaltavia.webrtc.sdk.VloudStreamObserver;
import org.jaltavia.webrtc.sdk.VloudUser;
import org.jaltavia.webrtc.sdk.bean.JoinConfig;
import org.jaltavia.webrtc.sdk.audio.AudioController;
import org.jaltavia.webrtc.sdk.bean.VloudStreamConfig;
import org.jaltavia.webrtc.sdk.video.VideoSinkSet;

/**
 * Stand-in for the native media core ("vloud_so") behind VloudClient and VloudStream, which is Android-only. The
 * Shadow* classes beside VloudClient (stubs/org/jaltavia/webrtc/sdk) hand each native method, by its native name, to
 * this core; it calls back the observers the Java code registered, as the library does.
 *
 * It keeps the room side in process (one JVM holds one engine): rooms with their members, publish records (owner,
 * stream id, camera or screen, audio/video and mute flags) and subscriptions (big or small layer); a media bus that
 * carries each published stream's frames to the streams subscribed to it; counters for statistics; music playback.
 * Joining needs a token the room server issued (issueToken). Each room holds a scripted peer ("scripted-peer") that
 * publishes a synthetic 320x240 camera stream with audio, receives what others publish and echoes custom commands.
 */
public final class VloudCore {
    public static final String SCRIPTED_PEER = "scripted-peer";
    static final int ERR_INVALID_TOKEN = -3320;
    private static final VloudCore INSTANCE = new VloudCore();
    private static final int PEER_WIDTH = 320;
    private static final int PEER_HEIGHT = 240;
    private static final int PEER_FPS = 15;
    private static final int AUDIO_BYTES_PER_SECOND = 48000 * 2;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "vloud-core");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Long, Client> clients = new ConcurrentHashMap<>();
    private final Map<Long, Stream> streams = new ConcurrentHashMap<>();
    private final Map<String, Room> rooms = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private long lastTickNs = System.nanoTime();
    private boolean audioHooked;

    private VloudCore() {
        executor.scheduleAtFixedRate(() -> {
            try {
                tick();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    static VloudCore get() {
        return INSTANCE;
    }

    /**
     * True when the core answers the native methods (the Robolectric shadows are in place).
     */
    public static boolean isInPlace() {
        try {
            Method create = Class.forName("org.jaltavia.webrtc.sdk.VloudStreamImp").getDeclaredMethod("nativeCreateVideoSource", boolean.class);
            create.setAccessible(true);
            return (Long) create.invoke(null, false) != 0L;
        } catch (ReflectiveOperationException | LinkageError e) {
            return false;
        }
    }

    /**
     * The room server's token for a user in a room (made on first request, the same after).
     */
    public static String issueToken(String roomId, String userId) {
        return INSTANCE.tokens.computeIfAbsent(roomId + "/" + userId, key -> UUID.randomUUID().toString());
    }

    /**
     * The scripted peer of a room (the room is made if needed).
     */
    public static ScriptedPeer scriptedPeer(String roomId) {
        return INSTANCE.room(roomId).peer;
    }

    void run(Runnable task) {
        executor.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    Room room(String roomId) {
        return rooms.computeIfAbsent(roomId, Room::new);
    }

    // ------------------------------------------------------------------ reflection, as JNI does

    static Object construct(String className, Class<?>[] types, Object... args) {
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + className, e);
        }
    }

    static long longField(Object object, String name) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.getLong(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static VloudUser newUser(String userId, long handle) {
        Object info = construct("org.jaltavia.webrtc.sdk.VloudUser$UserInfo",
                new Class<?>[] {String.class, String.class, String.class, String.class}, userId, "", "", "publish");
        return (VloudUser) construct("org.jaltavia.webrtc.sdk.VloudUser",
                new Class<?>[] {String.class, long.class, info.getClass()}, userId, handle, info);
    }

    private static VloudClientImp.MessageInfo newMessage(String senderId, String text, String extra, int level) {
        return (VloudClientImp.MessageInfo) construct("org.jaltavia.webrtc.sdk.VloudClientImp$MessageInfo",
                new Class<?>[] {String.class, String.class, String.class, int.class, String.class, boolean.class, int.class},
                senderId, senderId, text, (int) (System.currentTimeMillis() / 1000), extra, false, level);
    }

    // ------------------------------------------------------------------ clients and rooms

    /**
     * One client (VloudClient): its observer, its user and room once joined, its music.
     */
    static final class Client {
        final long handle = com.baijiayun.NativeHandles.allocate();
        final VloudClientObserver observer;
        final Map<Integer, Music> music = new ConcurrentHashMap<>();
        final Map<Integer, VloudMusicObserver> musicObservers = new ConcurrentHashMap<>();
        String userId;
        Room room;

        Client(VloudClientObserver observer) {
            this.observer = observer;
        }
    }

    long createClient(VloudClientObserver observer, AudioController microphone) {
        Client client = new Client(observer);
        clients.put(client.handle, client);
        hookLocalAudio(microphone);
        return client.handle;
    }

    Client client(long handle) {
        return clients.get(handle);
    }

    void destroyClient(long handle) {
        Client client = clients.remove(handle);
        if (client != null) {
            run(() -> leave(client));
            for (Music music : client.music.values()) {
                music.stop();
            }
        }
    }

    /**
     * A room: its members (clients and the scripted peer), the streams published in it, and for each published
     * stream the streams the other members receive it through.
     */
    final class Room {
        final String id;
        final Map<String, Client> members = new ConcurrentHashMap<>();
        final List<Stream> published = new CopyOnWriteArrayList<>();
        final ScriptedPeer peer;

        Room(String id) {
            this.id = id;
            this.peer = new ScriptedPeer(this);
        }

        /**
         * Makes the stream a member receives a published stream through (a Java VloudStreamImp, as the core does).
         */
        Stream receiveStream(Client member, Stream source) {
            Stream proxy = new Stream(source.config, false);
            proxy.id = source.id;
            proxy.ownerId = source.ownerId;
            proxy.roomId = id;
            proxy.source = source;
            proxy.client = member;
            streams.put(proxy.handle, proxy);
            proxy.javaStream = (VloudStream) construct("org.jaltavia.webrtc.sdk.VloudStreamImp",
                    new Class<?>[] {long.class, String.class, String.class, String.class}, proxy.handle, source.id, id, source.ownerId);
            source.receivers.add(proxy);
            return proxy;
        }

        void publish(Stream stream) {
            if (published.contains(stream)) {
                return;
            }
            published.add(stream);
            for (Client member : members.values()) {
                if (member != stream.client) {
                    member.observer.onStreamAdded(receiveStream(member, stream).javaStream);
                }
            }
            peer.receive(stream);
        }

        void unpublish(Stream stream) {
            if (!published.remove(stream)) {
                return;
            }
            for (Stream receiver : stream.receivers) {
                receiver.ended = true;
                if (receiver.client != null && members.containsValue(receiver.client)) {
                    receiver.client.observer.onStreamRemoved(receiver.javaStream);
                }
            }
            stream.receivers.clear();
        }

        void updated(Stream stream) {
            for (Stream receiver : stream.receivers) {
                if (receiver.client != null) {
                    receiver.client.observer.onStreamUpdated(receiver.javaStream);
                }
            }
        }

        void memberLeft(String userId, Client except) {
            for (Client member : members.values()) {
                if (member != except) {
                    member.observer.onUserLeft(userId);
                }
            }
        }
    }

    void join(Client client, JoinConfig config) {
        client.observer.onConnecting();
        String token = tokens.get(config.roomId + "/" + config.userId);
        if (token == null || !token.equals(config.uSig)) {
            client.observer.onConnectError(ERR_INVALID_TOKEN, "invalid token for " + config.userId + " in " + config.roomId);
            return;
        }
        client.observer.onConnected();
        Room room = room(config.roomId);
        client.userId = config.userId;
        client.room = room;
        room.members.put(config.userId, client);
        room.peer.capture(true);
        client.observer.onRoomJoined(room.id);
        for (Client other : room.members.values()) {
            if (other != client) {
                other.observer.onUserJoined(room.id, newUser(config.userId, client.handle));
                client.observer.onUserJoined(room.id, newUser(other.userId, other.handle));
            }
        }
        if (room.peer.present) {
            client.observer.onUserJoined(room.id, newUser(SCRIPTED_PEER, room.peer.handle));
        }
        for (Stream stream : room.published) {
            if (stream.client != client) {
                client.observer.onStreamAdded(room.receiveStream(client, stream).javaStream);
            }
        }
        for (Stream stream : streams.values()) {
            if (stream.client == client && stream.local && stream.inRoom) {
                room.publish(stream);
            }
        }
    }

    void leave(Client client) {
        Room room = client.room;
        if (room == null) {
            return;
        }
        for (Stream stream : streams.values()) {
            if (stream.client == client && stream.local) {
                room.unpublish(stream);
            } else if (stream.client == client) {
                stream.ended = true;
            }
        }
        room.members.remove(client.userId);
        room.memberLeft(client.userId, client);
        client.room = null;
        room.peer.capture(!room.members.isEmpty());
    }

    void sendCommand(Client client, int command, String data, String toUserId) {
        Room room = client.room;
        if (room == null) {
            return;
        }
        for (Client member : room.members.values()) {
            if (member != client && (toUserId == null || toUserId.isEmpty() || toUserId.equals(member.userId))) {
                member.observer.onCustomMessageReceived(room.id, newMessage(client.userId, data, "", command));
            }
        }
        if (toUserId == null || toUserId.isEmpty() || SCRIPTED_PEER.equals(toUserId)) {
            room.peer.onCommand(client, command, data);
        }
    }

    void sendMessage(Client client, String type, String data) {
        Room room = client.room;
        if (room == null) {
            return;
        }
        for (Client member : room.members.values()) {
            if (member != client) {
                member.observer.onMessageReceived(room.id, newMessage(client.userId, data, type, 0));
            }
        }
    }

    void evict(Client client, String userId) {
        Room room = client.room;
        Client evicted = room == null ? null : room.members.get(userId);
        if (evicted != null) {
            evicted.observer.onUserEvicted(userId);
            leave(evicted);
        }
    }

    VloudUser user(Client client, String userId) {
        Room room = client.room;
        if (room == null) {
            return null;
        }
        Client member = room.members.get(userId);
        if (member != null) {
            return newUser(userId, member.handle);
        }
        return SCRIPTED_PEER.equals(userId) && room.peer.present ? newUser(userId, room.peer.handle) : null;
    }

    /**
     * Streams published by a user in the rooms the client is in, as the client receives them.
     */
    VloudStream[] streamsOf(long userHandle) {
        List<VloudStream> result = new ArrayList<>();
        for (Stream stream : streams.values()) {
            if (!stream.local && !stream.ended && stream.source != null
                    && (stream.source.client != null ? stream.source.client.handle == userHandle : stream.source.peer != null && stream.source.peer.handle == userHandle)) {
                result.add(stream.javaStream);
            }
        }
        return result.toArray(new VloudStream[0]);
    }

    // ------------------------------------------------------------------ streams and the media bus

    /**
     * A stream: a local one (made by VloudStream.create, or the scripted peer's) with its source, or the stream a
     * member receives a published stream through. It keeps its flags, its sinks and its counters.
     */
    final class Stream {
        final long handle = com.baijiayun.NativeHandles.allocate();
        final boolean local;
        final Map<Long, VideoSinkSet> sinkSets = new ConcurrentHashMap<>();
        final List<Stream> receivers = new CopyOnWriteArrayList<>();
        VloudStreamConfig config;
        VloudStream javaStream;
        VloudStreamObserver observer;
        String id;
        String ownerId;
        String roomId;
        Client client;
        ScriptedPeer peer;
        Stream source;
        VideoSource videoSource;
        final VideoSink sourceSink = this::onLocalFrame;
        boolean previewing;
        boolean publishing;
        boolean inRoom;
        boolean subscribed;
        boolean videoEnabled = true;
        boolean videoTrackEnabled = true;
        boolean audioEnabled;
        boolean audioMuted;
        boolean remoteAudioEnabled = true;
        boolean statusOn;
        boolean ended;
        boolean firstFrameDone;
        int layer;
        int recordVolume = 100;
        int width;
        long frames;
        long bytes;

        Stream(VloudStreamConfig config, boolean local) {
            this.config = config;
            this.local = local;
            this.audioEnabled = config != null && config.isAudioEnabled();
        }

        boolean isScreen() {
            return config != null && config.getVideoStreamType() == VloudStreamConfig.VideoStreamType.SCREEN;
        }

        boolean sendsVideo() {
            return inRoom && publishing && videoEnabled && !ended;
        }

        boolean sendsAudio() {
            return inRoom && publishing && audioEnabled && !audioMuted && !ended;
        }

        void setSource(VideoSource source) {
            if (videoSource != null) {
                videoSource.removeSink(sourceSink);
            }
            videoSource = source;
            if (source != null) {
                source.addSink(sourceSink);
            }
        }

        private void onLocalFrame(VideoFrame frame) {
            if (previewing) {
                deliver(frame, true);
            }
            publishFrame(this, frame);
        }

        void deliver(VideoFrame frame, boolean preview) {
            for (VideoSinkSet set : sinkSets.values()) {
                if (set.isPreview() == preview) {
                    set.onFrame(frame);
                }
            }
        }

        /**
         * A received frame: delivered while subscribed and receiving video, at the subscribed layer.
         */
        void receive(VideoFrame frame) {
            if (ended || !subscribed || !videoTrackEnabled) {
                return;
            }
            VideoFrame layered = layer == 1 ? halfSize(frame) : frame;
            count(layered);
            if (!firstFrameDone && observer != null) {
                firstFrameDone = true;
                observer.onFirstFrameSize(javaStream, System.currentTimeMillis(), layered.getRotatedWidth(), layered.getRotatedHeight());
            }
            deliver(layered, false);
        }

        void count(VideoFrame frame) {
            synchronized (this) {
                frames++;
                width = frame.getRotatedWidth();
                bytes += frame.getBuffer().getWidth() * frame.getBuffer().getHeight() * 3L / 2;
            }
        }

        synchronized void countAudio(long audioBytes) {
            bytes += audioBytes;
        }
    }

    private static VideoFrame halfSize(VideoFrame frame) {
        VideoFrame.Buffer buffer = frame.getBuffer();
        return new VideoFrame(JavaI420Buffer.allocate(Math.max(2, buffer.getWidth() / 2), Math.max(2, buffer.getHeight() / 2)),
                frame.getRotation(), frame.getTimestampNs());
    }

    long createStream(VloudStreamConfig config) {
        Stream stream = new Stream(config, true);
        streams.put(stream.handle, stream);
        return stream.handle;
    }

    Stream stream(long handle) {
        Stream stream = streams.get(handle);
        if (stream == null) {
            throw new IllegalStateException("no native stream " + handle);
        }
        return stream;
    }

    /**
     * A local stream's id: "camera-<n>" or "screen-<n>".
     */
    String streamId(Stream stream) {
        if (stream.id == null) {
            stream.id = (stream.isScreen() ? "screen-" : "camera-") + stream.handle;
        }
        return stream.id;
    }

    void releaseStream(Stream stream) {
        stream.setSource(null);
        stream.sinkSets.clear();
        stream.ended = true;
        if (stream.local && stream.client != null && stream.client.room != null) {
            Room room = stream.client.room;
            run(() -> room.unpublish(stream));
        }
        streams.remove(stream.handle);
    }

    /**
     * Adds a client's local stream to the room it is in (or will be in).
     */
    void addToRoom(Client client, Stream stream) {
        stream.client = client;
        stream.ownerId = client.userId;
        stream.inRoom = true;
        if (client.room != null) {
            client.room.publish(stream);
        }
    }

    void removeFromRoom(Client client, Stream stream) {
        stream.inRoom = false;
        if (client.room != null) {
            client.room.unpublish(stream);
        }
    }

    void publishFrame(Stream stream, VideoFrame frame) {
        if (!stream.sendsVideo()) {
            return;
        }
        stream.count(frame);
        if (!stream.firstFrameDone && stream.observer != null) {
            stream.firstFrameDone = true;
            stream.observer.onSendFirstLocalVideoFrame(0);
        }
        stream.deliver(frame, false);
        for (Stream receiver : stream.receivers) {
            receiver.receive(frame);
        }
        if (stream.client != null && stream.client.room != null) {
            stream.client.room.peer.count(stream, frame);
        }
    }

    /**
     * The microphone's samples (from the audio device module) count for every local stream that sends audio.
     */
    private synchronized void hookLocalAudio(AudioController microphone) {
        if (audioHooked) {
            return;
        }
        audioHooked = true;
        microphone.addAudioSink((data, bits, rate, channels, frameCount) -> {
            for (Stream stream : streams.values()) {
                if (stream.local && stream.client != null && stream.sendsAudio()) {
                    stream.countAudio(data.length);
                }
            }
        });
    }

    /**
     * Every second: received audio of the scripted peer, then each stream's frame rate and bitrate to its observer.
     */
    private void tick() {
        long now = System.nanoTime();
        double seconds = (now - lastTickNs) / 1e9;
        lastTickNs = now;
        for (Stream stream : streams.values()) {
            if (!stream.local && stream.subscribed && stream.remoteAudioEnabled && !stream.ended
                    && stream.source != null && stream.source.sendsAudio()) {
                stream.countAudio((long) (AUDIO_BYTES_PER_SECOND * seconds));
            }
            long frames;
            long bytes;
            synchronized (stream) {
                frames = stream.frames;
                bytes = stream.bytes;
                stream.frames = 0;
                stream.bytes = 0;
            }
            if (stream.statusOn && stream.observer != null && stream.javaStream != null && !stream.ended) {
                stream.observer.onFrameStats(stream.javaStream, System.currentTimeMillis(), (int) Math.round(frames / seconds), stream.width);
                stream.observer.onBitrateUpdate(stream.javaStream, (long) (bytes * 8 / seconds));
            }
        }
        for (Client client : clients.values()) {
            for (Music music : client.music.values()) {
                music.checkEnd();
            }
        }
    }

    // ------------------------------------------------------------------ the scripted peer

    /**
     * The room's scripted peer: in the room from the start, publishing a synthetic camera stream (with audio),
     * receiving every stream the others publish (counting their frames) and echoing each custom command back to its
     * sender.
     */
    public final class ScriptedPeer {
        final long handle = com.baijiayun.NativeHandles.allocate();
        private final Room room;
        private final Map<String, Long> framesReceived = new ConcurrentHashMap<>();
        private final Map<String, Integer> frameWidths = new ConcurrentHashMap<>();
        private Stream stream;
        private VloudFakeCameraCapturer capturer;
        private boolean present;

        ScriptedPeer(Room room) {
            this.room = room;
            enter();
        }

        /**
         * Enters the room and publishes its camera stream.
         */
        public synchronized void enter() {
            if (present) {
                return;
            }
            present = true;
            stream = new Stream(new VloudStreamConfig().setFps(PEER_FPS)
                    .addVideoInfo(new VloudStreamConfig.VideoInfo(PEER_WIDTH / 2, PEER_HEIGHT / 2, 100))
                    .addVideoInfo(new VloudStreamConfig.VideoInfo(PEER_WIDTH, PEER_HEIGHT, 300)), true);
            stream.peer = this;
            stream.ownerId = SCRIPTED_PEER;
            stream.id = SCRIPTED_PEER + "-camera";
            stream.roomId = room.id;
            stream.inRoom = true;
            stream.publishing = true;
            stream.audioEnabled = true;
            Stream published = stream;
            capturer = new VloudFakeCameraCapturer();
            capturer.initialize(null, null, new CapturerObserver() {
                @Override
                public void onCapturerStarted(boolean success) {
                }

                @Override
                public void onCapturerStopped() {
                }

                @Override
                public void onFrameCaptured(VideoFrame frame) {
                    publishFrame(published, frame);
                }
            });
            run(() -> {
                for (Client member : room.members.values()) {
                    member.observer.onUserJoined(room.id, newUser(SCRIPTED_PEER, handle));
                }
                room.publish(published);
            });
            if (!room.members.isEmpty()) {
                capturer.startCapture(PEER_WIDTH, PEER_HEIGHT, PEER_FPS);
            }
        }

        /**
         * Stops its stream and leaves the room: the others see the stream removed and the peer leave.
         */
        public synchronized void leave() {
            if (!present) {
                return;
            }
            present = false;
            capturer.stopCapture();
            Stream published = stream;
            run(() -> {
                room.unpublish(published);
                room.memberLeft(SCRIPTED_PEER, null);
            });
        }

        public boolean isPresent() {
            return present;
        }

        /**
         * Its camera runs only while someone is in the room to receive it.
         */
        synchronized void capture(boolean on) {
            if (!present) {
                return;
            }
            if (on) {
                capturer.startCapture(PEER_WIDTH, PEER_HEIGHT, PEER_FPS);
            } else {
                capturer.stopCapture();
            }
        }

        void receive(Stream published) {
            if (published != stream) {
                framesReceived.putIfAbsent(published.ownerId, 0L);
            }
        }

        void count(Stream published, VideoFrame frame) {
            framesReceived.merge(published.ownerId, 1L, Long::sum);
            frameWidths.put(published.ownerId, frame.getRotatedWidth());
        }

        /**
         * Whether a user publishes a stream in the room (the peer receives every one).
         */
        public boolean isReceivingFrom(String userId) {
            return room.published.stream().anyMatch(published -> published != stream && userId.equals(published.ownerId));
        }

        /**
         * The width of the last frame it received of what a user publishes (0 before one).
         */
        public int frameWidthFrom(String userId) {
            return frameWidths.getOrDefault(userId, 0);
        }

        /**
         * Frames it has received of what a user publishes.
         */
        public long framesReceivedFrom(String userId) {
            return framesReceived.getOrDefault(userId, 0L);
        }

        void onCommand(Client sender, int command, String data) {
            if (present) {
                sender.observer.onCustomMessageReceived(room.id, newMessage(SCRIPTED_PEER, data, "", command));
            }
        }
    }

    // ------------------------------------------------------------------ music

    /**
     * One piece of music a client plays: its length from the file (WAV header, else 16-bit stereo 44.1 kHz), a
     * position that advances with time and speed while playing, loops, and its observer's events.
     */
    final class Music {
        final int id;
        final Client client;
        final String path;
        final long durationMs;
        int loopsLeft;
        float speed = 1f;
        int playoutVolume = 100;
        int publishVolume = 100;
        float pitch;
        private long positionMs;
        private long resumedAtNs;
        private boolean playing;
        private boolean done;

        Music(Client client, int id, String path, int loops) {
            this.client = client;
            this.id = id;
            this.path = path;
            this.durationMs = durationOf(path);
            this.loopsLeft = Math.max(0, loops);
        }

        synchronized long position() {
            long position = positionMs + (playing ? (long) ((System.nanoTime() - resumedAtNs) / 1e6 * speed) : 0);
            return Math.min(position, durationMs);
        }

        synchronized void play() {
            resumedAtNs = System.nanoTime();
            playing = true;
            VloudMusicObserver observer = client.musicObservers.get(id);
            if (observer != null) {
                observer.onStart(id, 0);
            }
        }

        synchronized void pause() {
            if (playing) {
                positionMs = position();
                playing = false;
            }
        }

        synchronized void resume() {
            if (!playing && !done) {
                resumedAtNs = System.nanoTime();
                playing = true;
            }
        }

        synchronized void seek(long targetMs) {
            positionMs = Math.max(0, Math.min(durationMs, targetMs));
            resumedAtNs = System.nanoTime();
        }

        synchronized void setSpeed(float newSpeed) {
            positionMs = position();
            resumedAtNs = System.nanoTime();
            speed = newSpeed;
        }

        synchronized void stop() {
            playing = false;
            done = true;
        }

        void checkEnd() {
            VloudMusicObserver observer = client.musicObservers.get(id);
            long position = position();
            synchronized (this) {
                if (!playing || done) {
                    return;
                }
                if (position < durationMs) {
                    if (observer != null) {
                        observer.onPlayProgress(id, position, durationMs);
                    }
                    return;
                }
                if (loopsLeft > 0) {
                    loopsLeft--;
                    positionMs = 0;
                    resumedAtNs = System.nanoTime();
                    return;
                }
                playing = false;
                done = true;
            }
            client.music.remove(id);
            if (observer != null) {
                observer.onComplete(id, 0);
            }
        }
    }

    static long durationOf(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return -1;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] header = new byte[44];
            if (in.read(header) == 44 && new String(header, 0, 4).equals("RIFF") && new String(header, 8, 4).equals("WAVE")) {
                int byteRate = (header[28] & 0xFF) | (header[29] & 0xFF) << 8 | (header[30] & 0xFF) << 16 | (header[31] & 0xFF) << 24;
                return byteRate <= 0 ? 0 : (file.length() - 44) * 1000 / byteRate;
            }
        } catch (IOException e) {
            return -1;
        }
        return file.length() * 1000 / (44100 * 4);
    }

    boolean startMusic(Client client, int id, String path, int loops) {
        Music old = client.music.remove(id);
        if (old != null) {
            old.stop();
        }
        if (durationOf(path) < 0) {
            VloudMusicObserver observer = client.musicObservers.get(id);
            if (observer != null) {
                observer.onStart(id, -1);
            }
            return false;
        }
        Music music = new Music(client, id, path, loops);
        client.music.put(id, music);
        music.play();
        return true;
    }

    Music music(Client client, int id) {
        return client.music.get(id);
    }

    // ------------------------------------------------------------------ the native methods, by their names

    public static long nativeCreateClient(VloudClientObserver observer, AudioController microphone) {
        return INSTANCE.createClient(observer, microphone);
    }

    public static void nativeDestroy(long client) {
        INSTANCE.destroyClient(client);
    }

    public static void nativeJoinRoom(long client, JoinConfig config) {
        Client target = INSTANCE.client(client);
        INSTANCE.run(() -> INSTANCE.join(target, config));
    }

    public static void nativeLeaveRoom(long client) {
        Client target = INSTANCE.client(client);
        INSTANCE.run(() -> INSTANCE.leave(target));
    }

    public static void nativeAddStream(long client, long stream) {
        Client target = INSTANCE.client(client);
        Stream added = INSTANCE.stream(stream);
        INSTANCE.run(() -> INSTANCE.addToRoom(target, added));
    }

    public static void nativeRemoveStream(long client, long stream) {
        Client target = INSTANCE.client(client);
        Stream removed = INSTANCE.streams.get(stream);
        if (removed != null) {
            INSTANCE.run(() -> INSTANCE.removeFromRoom(target, removed));
        }
    }

    public static void nativeSendMessage(long client, int command, String data, String toUserId) {
        Client target = INSTANCE.client(client);
        INSTANCE.run(() -> INSTANCE.sendCommand(target, command, data, toUserId));
    }

    public static void nativeSendCustomMessage(long client, String type, String data) {
        Client target = INSTANCE.client(client);
        INSTANCE.run(() -> INSTANCE.sendMessage(target, type, data));
    }

    public static void nativeEvictUser(long client, String userId) {
        Client target = INSTANCE.client(client);
        INSTANCE.run(() -> INSTANCE.evict(target, userId));
    }

    /**
     * Answers with the users asked for that are in the room.
     */
    public static void nativeQueryUser(long client, String[] userIds) {
        Client target = INSTANCE.client(client);
        INSTANCE.run(() -> {
            List<VloudUser> found = new ArrayList<>();
            for (String userId : userIds) {
                VloudUser user = INSTANCE.user(target, userId);
                if (user != null) {
                    found.add(user);
                }
            }
            if (target.room != null) {
                target.observer.onUsersLoaded(target.room.id, found.toArray(new VloudUser[0]));
            }
        });
    }

    public static VloudUser nativeGetUser(long client, String userId) {
        return INSTANCE.user(INSTANCE.client(client), userId);
    }

    public static VloudStream[] nativeGetStreams(long user) {
        return INSTANCE.streamsOf(user);
    }

    public static boolean nativeStartPlayMusic(long client, int id, String path, boolean publish) {
        return INSTANCE.startMusic(INSTANCE.client(client), id, path, 0);
    }

    public static void nativeSetMusicObserver(long client, int id, VloudMusicObserver observer) {
        Client target = INSTANCE.client(client);
        if (observer == null) {
            target.musicObservers.remove(id);
        } else {
            target.musicObservers.put(id, observer);
        }
    }

    private static void onMusic(long client, int id, java.util.function.Consumer<Music> action) {
        Music music = INSTANCE.music(INSTANCE.client(client), id);
        if (music != null) {
            action.accept(music);
        }
    }

    public static void nativePausePlayMusic(long client, int id) {
        onMusic(client, id, Music::pause);
    }

    public static void nativeResumePlayMusic(long client, int id) {
        onMusic(client, id, Music::resume);
    }

    public static void nativeStopPlayMusic(long client, int id) {
        onMusic(client, id, Music::stop);
        INSTANCE.client(client).music.remove(id);
    }

    public static void nativeSeekMusicToPosInMS(long client, int id, int positionMs) {
        onMusic(client, id, music -> music.seek(positionMs));
    }

    public static void nativeSetMusicSpeedRate(long client, int id, float speed) {
        onMusic(client, id, music -> music.setSpeed(speed));
    }

    public static void nativeSetMusicPitch(long client, int id, float pitch) {
        onMusic(client, id, music -> music.pitch = pitch);
    }

    public static void nativeSetMusicPlayoutVolume(long client, int id, int volume) {
        onMusic(client, id, music -> music.playoutVolume = volume);
    }

    public static void nativeSetMusicPublishVolume(long client, int id, int volume) {
        onMusic(client, id, music -> music.publishVolume = volume);
    }

    public static void nativeSetAllMusicVolume(long client, int volume) {
        for (Music music : INSTANCE.client(client).music.values()) {
            music.playoutVolume = volume;
            music.publishVolume = volume;
        }
    }

    public static long nativeGetMusicCurrentPosInMS(long client, int id) {
        Music music = INSTANCE.music(INSTANCE.client(client), id);
        return music == null ? -1 : music.position();
    }

    public static long nativeGetMusicDurationInMS(String path) {
        return durationOf(path);
    }

    public static long nativeCreateStream(VloudStreamConfig config) {
        return INSTANCE.createStream(config);
    }

    public static long nativeCreateVideoSource() {
        return com.baijiayun.NativeHandles.allocate();
    }

    public static void nativeCache(long stream, VloudStream javaStream) {
        INSTANCE.stream(stream).javaStream = javaStream;
    }

    public static void nativeRegisterObserver(long stream, VloudStreamObserver observer) {
        INSTANCE.stream(stream).observer = observer;
    }

    public static void nativeUnRegisterObserver(long stream) {
        INSTANCE.stream(stream).observer = null;
    }

    public static String nativeGetStreamId(long stream) {
        return INSTANCE.streamId(INSTANCE.stream(stream));
    }

    public static String nativeGetUserId(long stream) {
        return INSTANCE.stream(stream).ownerId;
    }

    public static String nativeGetRoomId(long stream) {
        return INSTANCE.stream(stream).roomId;
    }

    public static boolean nativeIsLocal(long stream) {
        return INSTANCE.stream(stream).local;
    }

    public static VloudStreamConfig nativeGetConfig(long stream) {
        return INSTANCE.stream(stream).config;
    }

    public static void nativeSetConfig(long stream, VloudStreamConfig config) {
        INSTANCE.stream(stream).config = config;
    }

    public static void nativeSetVideoInfos(long stream, List<VloudStreamConfig.VideoInfo> videoInfos) {
        Stream target = INSTANCE.stream(stream);
        VloudStreamConfig config = new VloudStreamConfig().setVideoStreamType(target.config.getVideoStreamType())
                .setFps(target.config.getFps()).setAudioEnabled(target.config.isAudioEnabled());
        for (VloudStreamConfig.VideoInfo info : videoInfos) {
            config.addVideoInfo(info);
        }
        target.config = config;
    }

    public static void nativeSetVideoSource(long stream, long source) {
        INSTANCE.stream(stream).setSource(com.baijiayun.NativeHandles.get(source));
    }

    public static long nativeAddVideoSink(long stream, VideoSinkSet sinks) {
        long handle = com.baijiayun.NativeHandles.allocate();
        INSTANCE.stream(stream).sinkSets.put(handle, sinks);
        return handle;
    }

    public static void nativeRemoveVideoSink(long stream, long sink) {
        INSTANCE.stream(stream).sinkSets.remove(sink);
    }

    public static void nativePreview(long stream, boolean on) {
        INSTANCE.stream(stream).previewing = on;
    }

    public static void nativePublish(long stream, boolean on) {
        Stream target = INSTANCE.stream(stream);
        target.publishing = on;
        if (!on && target.client != null) {
            Client client = target.client;
            INSTANCE.run(() -> INSTANCE.removeFromRoom(client, target));
        }
    }

    public static void nativeSubscribe(long stream, boolean on) {
        INSTANCE.stream(stream).subscribed = on;
    }

    public static void nativeEnableVideo(long stream, boolean enable) {
        Stream target = INSTANCE.stream(stream);
        target.videoEnabled = enable;
        INSTANCE.updated(target);
    }

    public static void nativeEnableAudioTrack(long stream, boolean enable) {
        Stream target = INSTANCE.stream(stream);
        target.audioEnabled = enable;
        INSTANCE.updated(target);
    }

    public static void nativeReplaceAudioTrack(long stream, boolean muted) {
        Stream target = INSTANCE.stream(stream);
        target.audioMuted = muted;
        INSTANCE.updated(target);
    }

    public static void nativeEnableVideoTrack(long stream, boolean enable) {
        INSTANCE.stream(stream).videoTrackEnabled = enable;
    }

    public static void nativeEnableAudio(long stream, boolean enable) {
        INSTANCE.stream(stream).remoteAudioEnabled = enable;
    }

    public static void nativeToggleVideoStream(long stream, int layer) {
        Stream target = INSTANCE.stream(stream);
        target.layer = layer;
        target.firstFrameDone = false;
    }

    public static void nativeGetStatus(long stream, boolean on) {
        INSTANCE.stream(stream).statusOn = on;
    }

    public static boolean nativeHasVideo(long stream) {
        Stream target = INSTANCE.stream(stream);
        return target.local ? target.videoSource != null : target.source != null && target.source.sendsVideo();
    }

    public static boolean nativeIsVideoEnable(long stream) {
        Stream target = INSTANCE.stream(stream);
        return target.local ? target.videoEnabled : target.source != null && target.source.videoEnabled && !target.source.ended;
    }

    public static boolean nativeIsAudioEnable(long stream) {
        Stream target = INSTANCE.stream(stream);
        Stream sender = target.local ? target : target.source;
        return sender != null && sender.audioEnabled && !sender.audioMuted && !sender.ended;
    }

    public static boolean nativeHasAudio(long stream) {
        Stream target = INSTANCE.stream(stream);
        Stream sender = target.local ? target : target.source;
        return sender != null && sender.config != null && sender.config.isAudioEnabled() && !sender.ended;
    }

    public static boolean nativeSendSEIMsg(long stream, byte[] data) {
        Stream target = INSTANCE.stream(stream);
        if (!target.sendsVideo() || target.client == null) {
            return false;
        }
        Client client = target.client;
        String text = new String(data, java.nio.charset.StandardCharsets.UTF_8);
        INSTANCE.run(() -> INSTANCE.sendMessage(client, "sei", text));
        return true;
    }

    public static int nativeGetRecordVolume(long stream) {
        return INSTANCE.stream(stream).recordVolume;
    }

    public static void nativeSetRecordVolume(long stream, int volume) {
        INSTANCE.stream(stream).recordVolume = volume;
    }

    public static void nativeRelease(long stream) {
        Stream target = INSTANCE.streams.get(stream);
        if (target != null) {
            INSTANCE.releaseStream(target);
        }
    }

    void updated(Stream stream) {
        if (stream.client != null && stream.client.room != null) {
            Room room = stream.client.room;
            run(() -> room.updated(stream));
        }
    }
}
