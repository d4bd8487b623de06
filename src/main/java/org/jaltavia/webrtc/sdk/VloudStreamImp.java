/*
 * Wraps one native media stream, local or remote, behind the VloudStream API; many public methods
 * first check that the native handle is still live and then forward to a native call. The Java
 * side keeps the capture pipeline, two renderer sets, the audio sinks and a snapshot sink.
 * Captured video goes from a capturer into a VideoSource whose VideoFrameProcessor hands frames to
 * a local renderer and a logo processor, while frames from native reach a preview VideoSinkSet and
 * a non-preview one. A local stream is built from a config and a remote one by native code around
 * an existing handle; both register the native observer and both sink sets during construction. A
 * zero nativePointer marks the stream as released or closed, and a two-second stats timer keeps a
 * JSON string of renderer state that native code reads back.
 */
package org.jaltavia.webrtc.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baijiayun.CalledByNative;
import com.baijiayun.CameraVideoCapturer;
import com.baijiayun.ContextUtils;
import com.baijiayun.EglRenderer;
import com.baijiayun.JniCommon;
import com.baijiayun.Logging;
import com.baijiayun.ScreenCapturerAndroid;
import com.baijiayun.SurfaceTextureHelper;
import com.baijiayun.SurfaceViewRenderer;
import com.baijiayun.VideoCapturer;
import com.baijiayun.VideoFrame;
import com.baijiayun.VideoSink;
import com.baijiayun.VideoSource;
import com.baijiayun.VloudFakeCameraCapturer;
import com.baijiayun.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jaltavia.webrtc.sdk.audio.AudioSink;
import org.jaltavia.webrtc.sdk.bean.VloudStreamConfig;
import org.jaltavia.webrtc.sdk.info.StreamInfo;
import org.jaltavia.webrtc.sdk.util.FontUtils;
import org.jaltavia.webrtc.sdk.video.LocalVideoRenderer;
import org.jaltavia.webrtc.sdk.video.VideoFilter;
import org.jaltavia.webrtc.sdk.video.VideoFrameProcessor;
import org.jaltavia.webrtc.sdk.video.VideoLogoProcessor;
import org.jaltavia.webrtc.sdk.video.VideoSinkSet;
import org.json.JSONArray;

/**
 * VloudStream是一个音视频功能合一的类，代表了用户以及用户对应的媒体流信息。
 */
public class VloudStreamImp extends VloudStream {
    private static final String LOG_TAG = "VloudStream";

    // Is stats collection enabled.
    private boolean statsEnabled;
    // The timer that executes collection.
    private ScheduledExecutorService statsExecutor;
    /**
     * Handle of the native stream object; 0 means released or closed, and checkNotDestroyed throws
     * on it.
     */
    private long nativePointer;

    // simple identifier
    private final String streamId;
    private final String roomId;
    private final String userId;

    /**
     * Only changed through setState; it starts at CLOSE.
     */
    protected StreamState state = StreamState.CLOSE;
    /**
     * Keyed by object identity, so two equal-but-distinct sinks are tracked separately. The value
     * is 0L for a local sink, which goes to the shared audio controller, and a native handle for a
     * remote one.
     */
    private final IdentityHashMap<AudioSink, Long> audioSinks = new IdentityHashMap<>();
    /**
     * The single observer handed to native in startPreview; setObserver and stopVideo only swap
     * its delegate, so the native registration never changes.
     */
    private final DefaultStreamObserver observers = new DefaultStreamObserver();
    /**
     * Created in setVideoCapturer and reused by setMuteLocalVideo to re-initialize the capturer.
     */
    private SurfaceTextureHelper surfaceHelper = null;
    private VideoCapturer capturer = null;
    private VideoSource videoSource;
    /**
     * Created once in startPreview and attached to every VideoSource this stream builds, so it
     * must exist before setVideoCapturer runs.
     */
    private VideoFrameProcessor videoFrameProcessor;
    /**
     * Draws watermarks on frames of the source whose pointer it was built with; it is started
     * lazily by the watermark methods.
     */
    private VideoLogoProcessor logoProcessor;
    /**
     * Image shown instead of camera video when video is turned off; when null, setMirror and
     * setLoopback go to the native enable calls instead.
     */
    private Bitmap muteImage = null;
    /**
     * Kept within 5..10 by setWatermark.
     */
    private int muteImageFps = 5;

    /**
     * Kept so that a filter set before setVideoCapturer is applied once the local renderer exists.
     */
    private VideoFilter frameListener;
    /**
     * Sinks that report isPreview() false; each set is registered with native once through
     * setStreamName.
     */
    private VideoSinkSet videoSinks;
    /**
     * Sinks that report isPreview() true, including the snapshot sink.
     */
    private VideoSinkSet previewSinks;

    /**
     * Guards creation and shutdown of statsExecutor.
     */
    private final Object lock = new Object();

    private final boolean local;

    /**
     * Last JSON array built by calculateRenderStats; null until the first tick runs.
     */
    private String renderStats;
    /**
     * Result of the one-time native observer registration; its handles are released in
     * releaseNative.
     */
    private NativeObserverHold observerHold;
    private VloudStream.SnapshotListener snapshotListener;
    /**
     * Set by snapshot and cleared after one frame is delivered, so each request yields at most one
     * bitmap.
     */
    private boolean snapshotPending;
    /**
     * Created on the first snapshot request and kept in previewSinks until release or pauseVideo
     * removes it.
     */
    private VideoSink snapshotSink;
    /**
     * Non-null only after setVideoCapturer; it is also registered as a listener on VloudClient, so
     * release must unregister it.
     */
    private LocalVideoRenderer localRenderer;

    /**
     * Local constructor. The order matters: the sink sets must exist before setStreamName
     * registers them, and the native handle plus its cached copy must exist before startPreview
     * registers the observer.
     */
    VloudStreamImp(VloudStreamConfig config, String roomId, String userId) {
        this.videoSinks = new VideoSinkSet(false);
        this.previewSinks = new VideoSinkSet(true);
        // A new native stream is created from the config; its stream id is then read back from
        // native rather than taken from the caller.
        nativePointer = nativeCreate(config);
        this.streamId = nativeGetStreamId();
        this.roomId = roomId;
        this.userId = userId;
        nativeCache(nativePointer);
        startPreview();
        this.local = true;
        setStreamName(streamId);

        LogUtil.i(LOG_TAG, "VloudStreamImp ctor #local#, " + streamId);
    }


    /**
     * Remote constructor, called from native with a handle that already exists.
     */
    @CalledByNative
    private VloudStreamImp(long nativeHandle, String streamId, String roomId, String userId) {
        this.videoSinks = new VideoSinkSet(false);
        this.previewSinks = new VideoSinkSet(true);
        this.nativePointer = nativeHandle;
        this.streamId = streamId;
        this.roomId = roomId;
        this.userId = userId;
        nativeCache(nativeHandle);
        startPreview();
        // Whether the stream is local is asked from native here, whereas the config constructor
        // always sets it to true.
        this.local = nativeIsLocal();
        // Adds a reference for the Java wrapper to the native object; close() later releases one
        // reference on the same pointer.
        JniCommon.nativeAddRef(nativeHandle);
        setStreamName(streamId);

        LogUtil.i(LOG_TAG, "VloudStreamImp ctor #remote#, "
                + streamId + ", " + roomId + ", "
                + userId + ", " + Long.toHexString(nativeHandle));
    }

    /**
     * 移除J层持有的native对象引用，仅在release()中使用。
     */
    private void clearNativePointer() {
        // Only clears the Java field; the native object is released by nativeRelease before this
        // runs.
        nativePointer = 0L;
    }

    /**
     * start timer for stats caculating.
     */
    private void startStatsTimer() {
        // Because stopStatsTimer runs first under the same reentrant lock, statsExecutor is always
        // null at the check below, so each start replaces the executor with a fresh single-thread
        // one.
        synchronized (lock) {
            stopStatsTimer();
            if (null == statsExecutor) {
                statsExecutor = Executors.newScheduledThreadPool(1);
                statsEnabled = true;
            }

            // The first tick runs immediately and later ticks every 2000 ms, so renderStats is
            // refreshed about every two seconds on the executor thread.
            statsExecutor.scheduleAtFixedRate(() -> onStatsTick(),
                    0, 2000, TimeUnit.MILLISECONDS);
        }
    }

    private void stopStatsTimer() {
        // shutdown() stops new ticks but lets a tick already running finish, so renderStats may be
        // written once more after this returns.
        synchronized (lock) {
            if (null != statsExecutor) {
                statsExecutor.shutdown();
                statsExecutor = null;
            }
            statsEnabled = false;
        }
    }

    /**
     * Appends or removes "|streamId" in a SurfaceViewRenderer's resource name so that one renderer
     * shared by several streams carries all their ids; other sink types are left alone.
     */
    private void tagResourceName(VideoSink videoSink, boolean isAdd) {
        if (videoSink instanceof SurfaceViewRenderer) {
            SurfaceViewRenderer renderer = (SurfaceViewRenderer) videoSink;
            if (isAdd) {
                // For example, a renderer named "r" becomes "r|s1", and adding stream s2 then
                // gives "r|s1|s2".
                renderer.setResourceName(renderer.getResourceName() + "|" + streamId);
            } else {
                // Removes this stream's tag that tagResourceName added. For example "r|s1|s2" with
                // streamId "s1" drops the "s1" entry and rejoins the rest as "r|s2".
                String[] strList = renderer.getResourceName().split("\\|", -1);

                StringBuilder resourceNameBuilder = new StringBuilder();
                boolean removed = false;
                for (int i = 0; i < strList.length; i++) {
                    // Index 0 is the renderer's own name and is never removed; only the first
                    // matching id is dropped, so a stream added twice keeps one tag.
                    if (i > 0 && !removed && strList[i].equals(streamId)) {
                        removed = true;
                        continue;
                    }
                    if (i > 0) {
                        resourceNameBuilder.append('|');
                    }
                    resourceNameBuilder.append(strList[i]);
                }

                renderer.setResourceName(resourceNameBuilder.toString());
            }
        }
    }

    /**
     * Runs on the stats thread and exits at once if stats are off, which stopStatsTimer sets
     * before or while shutting down.
     */
    private void calculateRenderStats() {
        if (!statsEnabled) {
            return;
        }

        // Preview renderers are listed before non-preview ones, and only SurfaceViewRenderers with
        // a non-null render state appear in the array.
        JSONArray statsArray = new JSONArray();

        try {
            for (VideoSink videoSink : previewSinks.getSinks()) {
                if (videoSink instanceof SurfaceViewRenderer) {
                    SurfaceViewRenderer renderer = (SurfaceViewRenderer) videoSink;
                    EglRenderer.EglRenderState renderState = renderer.getRenderState();
                    if (null != renderState) {
                        // Here split drops trailing empty parts, so "r|s1" yields ["r", "s1"] for
                        // the state's resource names.
                        renderState.setResourceNames(renderer.getResourceName().split("\\|"));
                        statsArray.put(renderState.toJson());
                    }
                }
            }

            for (VideoSink videoSink : videoSinks.getSinks()) {
                if (videoSink instanceof SurfaceViewRenderer) {
                    SurfaceViewRenderer renderer = (SurfaceViewRenderer) videoSink;
                    EglRenderer.EglRenderState renderState = renderer.getRenderState();
                    if (null != renderState) {
                        renderState.setResourceNames(renderer.getResourceName().split("\\|"));
                        statsArray.put(renderState.toJson());
                    }
                }
            }

        } catch (Exception err) {
            // An error stops the loops, but the entries collected so far are still published
            // below.
            Log.w(LOG_TAG, "calculateRenderStats: " + err);
        }

        // A single assignment, so native reads through getRenderStats see either the old string or
        // the new one.
        renderStats = statsArray.toString();
    }

    private void checkNotDestroyed() {
        if (nativePointer == 0) {
            throw new IllegalStateException("nativeVloudStream had been destroyed");
        }
    }

    /**
     * Unregisters each audio sink where it was registered: local sinks through the audio
     * controller and remote ones through their native handles. This does nothing when the map is
     * empty or the stream is already released.
     */
    private void clearAudioSinks() {
        if ((this.audioSinks.size() != 0) && (nativePointer != 0)) {
            try {
                LogUtil.d(LOG_TAG, "Clear audio sinks (" + audioSinks.size() + ") for " + streamId + ", state=" + this.state);

                if (isLocal()) {
                    for (AudioSink audioSink : audioSinks.keySet()) {
                        VloudSDKConfig.getAudioController().removeAudioSink(audioSink);
                    }
                } else {
                    for (Long audioHandle : audioSinks.values()) {
                        if (audioHandle != null) {
                            nativeRemoveAudioSink(
                                    audioHandle
                            );
                        }
                    }
                }
                // The map is emptied only when every removal succeeds; if one throws, the
                // exception is printed and the entries stay.
                audioSinks.clear();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Native asks Java to drop all video and audio sinks and stop the stats timer; releaseNative
     * also calls it during release.
     */
    @CalledByNative
    private void clearSink() {
        LogUtil.d(LOG_TAG, "clearSink called by native (" + this.roomId + ", " + this.streamId + ")");
        try {
            this.clearVideoSinks();
            this.clearAudioSinks();
            this.stopStatsTimer();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches both sink sets from native and then empties them. A handle is reset to 0 before its
     * native removal, so a later setStreamName would register the set again.
     */
    private void clearVideoSinks() {
        if (nativePointer != 0) {
            try {
                long videoSinkHandle = this.videoSinks.getNativeHandle();
                if (videoSinkHandle != 0) {
                    this.videoSinks.setNativeHandle(0);
                    nativeRemoveVideoSink(videoSinkHandle);
                }

                videoSinkHandle = this.previewSinks.getNativeHandle();
                if (videoSinkHandle != 0) {
                    this.previewSinks.setNativeHandle(0);
                    nativeRemoveVideoSink(videoSinkHandle);
                }

            } catch (Exception e) {
                LogUtil.e(LOG_TAG, "Error when clearVideoSink: " + e.getMessage());
                e.printStackTrace();
            }
        }
        // The Java-side sets are always cleared, even when native is gone or the removal failed.
        this.videoSinks.clear();
        this.previewSinks.clear();
    }

    @CalledByNative
    private String getRenderStats() {
        return this.renderStats;
    }

    private void onStatsTick() {
        this.calculateRenderStats();
    }

    /**
     * Throws IllegalStateException if already released or closed; release catches this. Native
     * teardown follows a fixed order: unregister the observer, drop observer references, clear
     * sinks, release the native stream, and only then clear the pointer.
     */
    private void releaseNative() {
        checkNotDestroyed();

        this.nativeUnRegisterObserver();
        for (Long handle : this.observerHold.handles) {
            JniCommon.nativeReleaseRef(handle);
        }

        this.clearSink();
        this.nativeRelease();

        this.clearNativePointer();
    }

    /**
     * 按配置中最后一项视频参数启动采集
     */
    @Override
    public void startPublish() {
        checkNotDestroyed();
        VloudStreamConfig config = getConfig();
        if (config == null) {
            return;
        }
        if (!config.getVideoInfos().isEmpty()) {
            VloudStreamConfig.VideoInfo videoInfo = (VloudStreamConfig.VideoInfo) config.getVideoInfos().get(config.getVideoInfos().size() - 1);
            if (!(capturer instanceof VloudFakeCameraCapturer)) {
                if (capturer != null) {
                    capturer.startCapture(videoInfo.getWidth(), videoInfo.getHeight(), config.getFps() + 5);
                    nativePreview();
                }
                if (videoSource != null) {
                    videoSource.adaptOutputFormat(videoInfo.getWidth(), videoInfo.getHeight(), config.getFps());
                }
            }
        }
        setStreamName(streamId);
    }

    /**
     * 开始推流
     */
    @Override
    public void stopPublish() {
        Logging.report(Logging.Severity.LS_INFO, "VloudRTC", "publish");
        checkNotDestroyed();
        startPublish();
        nativePublish();
    }

    /**
     * Only records the value; it has no effect on native.
     */
    public void setState(StreamState state) {
        this.state = state;
    }


    /**
     * 注册native回调，只执行一次。
     */
    @Override
    public void startPreview() {
        if (this.observerHold != null) {
            return;
        }

        this.observerHold = nativeRegisterObserver(observers);
        videoFrameProcessor = new VideoFrameProcessor();
    }

    /**
     * Replaces the delegate inside the shared observer, so the new listener takes effect without
     * another native registration.
     */
    @Override
    public void setObserver(VloudStreamObserver observer) {
        observers.setDelegate(observer);
    }


    /**
     * 释放流资源。
     */
    @Override
    public void release() {
        LogUtil.i(LOG_TAG, "Release local VloudStream(" + streamId + ") start");

        stopStatsTimer();

        // Both calls run checkNotDestroyed, so on a stream that is already closed they throw
        // before the Java teardown below runs.
        pauseAudio();
        resumeAudio();

        if (logoProcessor != null) {
            logoProcessor.stop();
            logoProcessor = null;
        }
        if (localRenderer != null) {
            localRenderer.stop();
            VloudClient.getInstance().removeListener(localRenderer);
            localRenderer = null;
        }
        if (videoFrameProcessor != null) {
            videoFrameProcessor.release();
            videoFrameProcessor = null;
        }

        this.snapshotListener = null;
        // removeRenderer removes the snapshot sink from previewSinks before the reference is
        // dropped.
        if (snapshotSink != null) {
            this.removeRenderer(snapshotSink);
            snapshotSink = null;
        }

        if (this.capturer != null) {
            try {
                this.capturer.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag cleared by the caught exception, so callers up the
                // stack still see the interruption.
                Thread.currentThread().interrupt();
            }
            this.capturer.dispose();
            this.capturer = null;
        }
        if (this.videoSource != null) {
            this.videoSource.dispose();
            this.videoSource = null;
        }

        if (surfaceHelper != null) {
            surfaceHelper.dispose();
        }

        try {
            this.releaseNative();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        LogUtil.i(LOG_TAG, "Release local VloudStream(" + streamId + ") end");
    }

    /**
     * Creates the file if it is missing and overwrites its contents, since FileOutputStream
     * truncates by default. Failures are printed, not thrown, so callers cannot tell whether the
     * write happened.
     */
    void saveBytesToFile(byte bytes[], String path) {
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    LogUtil.e(LOG_TAG, "create file failed");
                }
            }
            fos = new FileOutputStream(file);
            fos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 移除指定的水印
     */
    @Override
    public void setBackground(String color) {
        checkNotDestroyed();
        nativeRemoveLogo(color);
    }

    /**
     * Must pick the same set addRenderer picked, so a sink's isPreview() answer must not change
     * while it is attached.
     */
    @Override
    public void removeRenderer(VideoSink videoSink) {
        if (videoSink == null) {
            throw new IllegalArgumentException("The VideoSink is not allowed to be null for remove");
        }

        this.tagResourceName(videoSink, false);

        if (videoSink.isPreview()) {
            this.previewSinks.removeSink(videoSink);
        } else {
            this.videoSinks.removeSink(videoSink);
        }
    }

    /**
     * 删除音频接收器。
     * @param audioSink 音频接收器
     */
    @Override
    public void removeAudioSink(AudioSink audioSink) {
        checkNotDestroyed();

        LogUtil.d(LOG_TAG, "Remove audio sink for " + streamId + ", sink size before remove: " + audioSinks.size());
        // If the sink was never added, remove returns null and nothing else happens; a local sink
        // maps to 0L, which is non-null, so it still reaches the audio controller.
        Long audioHandle = audioSinks.remove(audioSink);
        if (audioHandle != null) {
            if (isLocal()) { // Local
                VloudSDKConfig.getAudioController().removeAudioSink(audioSink);
            } else {
                nativeRemoveAudioSink(audioHandle);
            }
        }
    }

    /**
     * 替换音频轨道
     */
    @Override
    public void setMuteLocalAudio(boolean muteLocalAudio) {
        // Forwards the flag to native as the track replacement switch.
        checkNotDestroyed();
        nativeReplaceAudioTrack(muteLocalAudio);
    }

    /**
     * 重新创建视频源并替换视频轨道
     */
    @Override
    public void setMuteLocalVideo(boolean muteLocalVideo) {
        // Each call builds a new native video source and re-initializes the capturer with it; the
        // source it replaces is disposed once the track no longer uses it.
        // setVideoCapturer must have run first, so capturer and surfaceHelper are set. true
        // replaces the track with handle 0L.
        checkNotDestroyed();
        // The old source is kept until the native track is switched to the new one, so frames
        // always have a live source during the swap.
        VideoSource oldSource = this.videoSource;
        long sourcePointer = nativeCreateVideoSource(false);
        this.videoSource = new VideoSource(sourcePointer);
        this.videoSource.setVideoProcessor(videoFrameProcessor);
        capturer.initialize(surfaceHelper, ContextUtils.getApplicationContext(), videoSource.getCapturerObserver());

        nativeSetVideoSource(sourcePointer);
        nativeReplaceVideoTrack(muteLocalVideo ? 0L : sourcePointer);
        if (oldSource != null) {
            oldSource.dispose();
        }
    }

    /**
     * 请求关键帧
     */
    @Override
    public void switchCamera() {
        // Asks native for a key frame on this stream.
        checkNotDestroyed();
        nativeRequestKeyframe();
    }

    /**
     * 发送SEI消息
     */
    @Override
    public boolean pushAudioData(byte[] data, int length) {
        // The bytes are sent as an SEI message; the returned flag comes from native.
        checkNotDestroyed();

        return nativeSendSEIMsg(data, length);
    }

    /**
     * 设置视频流配置
     * @param config 视频流配置
     */
    @Override
    public void setConfig(VloudStreamConfig config) {
        checkNotDestroyed();
        // Local streams ignore new configs, and the call is silently dropped.
        if (isLocal()) {
            return;
        }
        nativeSetConfig(config);
    }

    /**
     * 视频流过滤器
     * @param listener 视频流过滤器
     */
    @Override
    public void setVideoFilter(VideoFilter listener) {
        // Stored for a renderer created later by setVideoCapturer, and applied at once if the
        // renderer already exists.
        this.frameListener = listener;

        if (localRenderer != null) {
            localRenderer.setVideoFilter(listener);
        }
    }

    /**
     * 设置推流音量
     * @param volume 音量
     */
    @Override
    public void setVideoBitrate(int volume) {
        // The value goes to native as the record volume.
        checkNotDestroyed();

        this.nativeSetRecordVolume(volume);
    }

    /**
     * Builds the local capture pipeline. A new source is created on a SurfaceTextureHelper named
     * "CaptureThread" that shares the client's EGL context, and the frame processor gets the local
     * renderer and then the logo processor as consumers. After that, the capturer is initialized
     * with the source's observer and native is given the source. startPreview must already have
     * run, so videoFrameProcessor is non-null.
     */
    @Override
    public void setVideoCapturer(VideoCapturer capturer, int videoDirection) {
        this.capturer = capturer;

        long sourcePointer = nativeCreateVideoSource(false);
        videoSource = new VideoSource(sourcePointer);
        videoSource.setOrientationMode(videoDirection);

        surfaceHelper = SurfaceTextureHelper.create("CaptureThread", VloudClient.getOrCreateEglBase().getEglBaseContext());

        videoSource.setVideoProcessor(videoFrameProcessor);

        logoProcessor = new VideoLogoProcessor(sourcePointer);

        if (surfaceHelper != null) {
            localRenderer = new LocalVideoRenderer(surfaceHelper.getHandler());
            // The client posts its work on the capture thread's handler, the same thread that
            // delivers frames to the local renderer.
            VloudClient.getInstance().setHandler(surfaceHelper.getHandler());
        }
        VloudClient.getInstance().addListener(localRenderer);
        VloudClient.getInstance().setLocalVideoSink(localRenderer.getSink());

        LocalVideoRenderer sink = localRenderer;
        if (frameListener != null) {
            localRenderer.setVideoFilter(frameListener);
        }

        // Consumers are added in this order, so each frame reaches the local renderer before the
        // logo processor.
        videoFrameProcessor.addConsumer(sink);
        videoFrameProcessor.addConsumer(logoProcessor);

        capturer.initialize(surfaceHelper, ContextUtils.getApplicationContext(), videoSource.getCapturerObserver());
        checkNotDestroyed();
        nativeSetVideoSource(sourcePointer);
    }

    @Override
    public void setMirrorMode(MirrorMode mirrorMode) {
        checkNotDestroyed();
        // Maps the enum to the native code: HORIZON_MIRROR 1, VERTICAL_MIRROR 2,
        // HORIZON_VERTICAL_MIRROR 3, and any other value, including null, 0.
        int mode = 0;
        if (mirrorMode == MirrorMode.HORIZON_MIRROR) {
            mode = 1;
        } else if (mirrorMode == MirrorMode.VERTICAL_MIRROR) {
            mode = 2;
        } else if (mirrorMode == MirrorMode.HORIZON_VERTICAL_MIRROR) {
            mode = 3;
        }

        nativeSetVideoEncoderMirror(mode);
    }

    @Override
    public void setVideoRotation(VideoRotation rotation) {
        checkNotDestroyed();
        // Maps KVIDEOROTATION_90 to 1, 180 to 2 and 270 to 3; any other rotation, including null,
        // sends 0.
        int videoRotation = 0;
        if (rotation == VloudStream.VideoRotation.KVIDEOROTATION_90) {
            videoRotation = 1;
        } else if (rotation == VloudStream.VideoRotation.KVIDEOROTATION_180) {
            videoRotation = 2;
        } else if (rotation == VloudStream.VideoRotation.KVIDEOROTATION_270) {
            videoRotation = 3;
        }
        nativeSetVideoEncoderRotation(videoRotation);
    }

    /**
     * 设置视频参数列表
     * @param videoInfoList 视频配置list
     * @param layoutMode 布局模式
     */
    @Override
    public void setVideoLayout(ArrayList<VloudStreamConfig.VideoInfo> videoInfoList, int layoutMode) {
        // The list and layout mode are passed to native unchanged.
        checkNotDestroyed();
        nativeSetVideoInfos(videoInfoList, layoutMode);
    }

    /**
     * 设置占位图
     * @param bitmap 占位图
     * @param fps 占位图渲染刷新速率
     */
    @Override
    public void setWatermark(Bitmap bitmap, int fps) {
        // Clamps the mute-image rate to 5..10: 3 becomes 5, 12 becomes 10, and 7 stays 7.
        if (fps < 5) {
            fps = 5;
        } else if (fps > 10) {
            fps = 10;
        }

        this.muteImageFps = fps;
        this.muteImage = bitmap;
    }

    /**
     * 设置音量
     */
    @Override
    public void setVolume(double volume) {
        // The volume is forwarded unchanged to native.
        checkNotDestroyed();
        nativeSetVolume(volume);
    }

    @Override
    public void startRecord(String rtmpUrl, int type) {
        // Same as startRecordSized with size type 0.
        startRecordSized(rtmpUrl, type, 0);
    }

    /**
     * 开始旁路推流
     * @param rtmpUrl rtmp推流地址
     */
    @Override
    public void startRecordSized(String rtmpUrl, int type, int sizeType) {
        checkNotDestroyed();

        // Starts native bridge output to the given URL with the type and size type passed through.
        nativeStartBridge(rtmpUrl, type, sizeType);
    }

    /**
     * 开始获取音量
     * @param interval 间隔
     */
    @Override
    public void setLayoutMode(int interval) {
        checkNotDestroyed();
        // Starts native audio-level polling at the given interval; resumeAudio stops it.
        nativeStartGetAudioLevel(interval);
    }

    /**
     * 开始本地音频
     */
    @Override
    public void setFrameRate(int rate) {
        // The rate is passed to native as the local audio start value.
        checkNotDestroyed();
        nativeStartLocalAudio(rate);
    }

    @Override
    public void stopRecord() {
        // Starts the Java render-stats timer and then native status polling; pauseAudio stops the
        // native polling and stopStatsTimer stops the timer.
        startStatsTimer();
        checkNotDestroyed();
        nativeStartGetStatus();
    }

    @Override
    public void addWatermark(@NonNull String watermarkId, @NonNull Bitmap bitmap, int x, int y, double alpha) {
        // Uses the bitmap's own size as the target rectangle.
        this.addWatermarkRect(watermarkId, bitmap, x, y, bitmap.getWidth(), bitmap.getHeight(), alpha);
    }

    @Override
    public void stopPreview() {
        // Stops native bridge output started by startRecordSized.
        checkNotDestroyed();
        nativeStopBridge();
    }

    @Override
    public void addWatermarkRect(@NonNull String watermarkId, @NonNull Bitmap bitmap, int x, int y,
                                 int width, int height, double alpha) {
        checkNotDestroyed();
        if (logoProcessor != null) {
            // The logo processor is started here, so watermark drawing begins with the first
            // watermark added.
            logoProcessor.start();
        }
        // The buffer holds the raw pixels in the bitmap's own config, so native receives both the
        // source size and the target rectangle. Alpha is scaled to one byte: 0.5 gives 127, while
        // 1.0 gives 255, stored as byte -1, which is the same 0xFF bit pattern.
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(byteBuffer);
        byte[] byteArray = byteBuffer.array();
        nativeAddImageLogo(watermarkId, byteArray, x, y, bitmap.getWidth(), bitmap.getHeight(), width, height, (byte) (alpha * 255));
    }

    @Override
    public void resumeAudio() {
        checkNotDestroyed();
        // Stops the native audio-level polling started by setLayoutMode.
        nativeStopGetAudioLevel();
    }

    @Override
    public void addRenderer(VideoSink videoSink) {
        if (videoSink == null) {
            throw new IllegalArgumentException("The VideoSink is not allowed to be null for add");
        }

        // The tag is added first so the renderer's resource name includes this stream before it
        // can receive frames or be listed in stats.
        this.tagResourceName(videoSink, true);

        if (videoSink.isPreview()) {
            this.previewSinks.addSink(videoSink);
        } else {
            this.videoSinks.addSink(videoSink);
        }
    }

    /**
     * Stops sending this stream's audio.
     */
    @Override
    public void stopAudio() {
        // Disables the native audio track; setEnableAudio(true) re-enables it.
        checkNotDestroyed();
        nativeEnableAudioTrack(false);
    }

    @Override
    public void pauseAudio() {
        checkNotDestroyed();
        // Stops the native status polling started by stopRecord; the Java stats timer keeps
        // running.
        nativeStopGetStatus();
    }

    @Override
    public void addAudioSink(AudioSink audioSink) {
        if (audioSink == null) {
            throw new IllegalArgumentException("The AudioSink is not allowed to be null");
        }

        // A sink already present, by identity, is ignored, and the destroyed check is only made
        // for new sinks.
        if (!this.audioSinks.containsKey(audioSink)) {
            checkNotDestroyed();
            LogUtil.d(LOG_TAG, "Add audio sink(" + audioSink.hashCode() + ") for " + streamId + ", sink size before add: " + audioSinks.size());
            if (isLocal()) { // Local
                VloudSDKConfig.getAudioController().addAudioSink(audioSink);
                // Local audio goes through the shared audio controller, so no native handle exists
                // and 0L marks the entry.
                audioSinks.put(audioSink, 0L);
            } else {
                long audioHandle = nativeAddAudioSink(audioSink);
                audioSinks.put(audioSink, audioHandle);
            }
        }
    }

    @Override
    public void pausePublish() {
        // Reports a subscribe event with the stream id before native subscribes.
        String type = "subscribe " + streamId;
        Logging.report(Logging.Severity.LS_INFO, "VloudRTC", type);
        checkNotDestroyed();
        nativeSubscribe();
    }

    @Override
    public void startExternalPublish(@NonNull String id, String text, String fontPath, int x, int y,
                                     int fontSize, int fontColor, double alpha) throws IOException {
        checkNotDestroyed();
        if (logoProcessor != null) {
            logoProcessor.start();
        }
        // A null or empty path falls back to a default font file written by FontUtils; a given
        // path must point to an existing file. Either failure throws IOException before native is
        // called, and alpha becomes a byte as in addWatermarkRect.
        String fontFileName = fontPath;
        if (fontPath == null || fontPath.isEmpty()) {
            Context context = ContextUtils.getApplicationContext();
            fontFileName = FontUtils.createDefaultFontFile(context);
            if (fontFileName == null) {
                throw new IOException("can't create default font file.");
            }
        } else {
            if (!new File(fontPath).exists()) {
                throw new IOException("font file does not exist.");
            }
        }
        nativeAddTextLogo(id, text, fontFileName, x, y, fontSize, fontColor, (byte) (alpha * 255));
    }

    @Override
    public void snapshot(SnapshotListener snapshotListener) {
        LogUtil.d(LOG_TAG, "takeSnapshot, current listener: " + snapshotListener + "last listener: " + this.snapshotListener);
        // A second request before a frame arrives replaces the listener, so only the latest
        // listener gets the bitmap.
        this.snapshotListener = snapshotListener;
        this.snapshotPending = true;

        if (snapshotSink == null) {
            snapshotSink = new VideoSink() {
                @Override
                public void onFrame(VideoFrame videoFrame) {
                    // Frames are delivered on the sink's calling thread; the frame is encoded by
                    // FrameUtils with argument 100 and decoded back into a Bitmap.
                    if (snapshotPending && VloudStreamImp.this.snapshotListener != null) {
                        byte[] data = FrameUtils.toBytes(videoFrame, 100);
                        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                        VloudStreamImp.this.snapshotListener.onSnapshot(bmp);
                        LogUtil.d(LOG_TAG, "takeSnapshot.onResult, snapshotListener: " + VloudStreamImp.this.snapshotListener);
                        snapshotPending = false;
                    }
                }

                @Override
                public boolean isPreview() {
                    return true;
                }
            };
            // Because isPreview() returns true, addRenderer puts the sink into previewSinks.
            this.addRenderer(snapshotSink);
        } else {
            // The existing sink is reused, and the listener and pending flag set above are enough
            // to re-arm it.
            LogUtil.e(LOG_TAG, "videoSinkForSnapshot is not null");
        }
    }

    @Override
    public void setLogLevel(int index) {
        checkNotDestroyed();
        // The index is passed to native as the video stream toggle.
        nativeToggleVideoStream(index);
    }

    @Override
    public void close() {
        checkNotDestroyed();

        // Releases one native reference and zeroes the pointer, after which every checked method
        // throws; release then fails its checks as well.
        JniCommon.nativeReleaseRef(this.nativePointer);
        this.nativePointer = 0L;
    }

    /**
     * Stops capture and tells native to un-preview, but only when a capturer has been set; the
     * capturer can be restarted later by startPublish.
     */
    @Override
    public void resumePublish() {
        checkNotDestroyed();

        try {
            if (capturer != null) {
                capturer.stopCapture();
                nativeUnPreview();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by the caught exception.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
    }

    /**
     * 启用或禁用音频
     */
    @Override
    public void setMuteRemoteAudio(boolean muteRemoteAudio) {
        checkNotDestroyed();
        // The flag is forwarded to native's audio enable switch.
        nativeEnableAudio(muteRemoteAudio);
    }

    @Override
    public void resumeVideo() {
        // Reports an unpublish event, stops capture, and calls native unpublish with true.
        Logging.report(Logging.Severity.LS_INFO, "VloudRTC", "unpublish");
        checkNotDestroyed();
        resumePublish();
        nativeUnPublish(true);
    }

    /**
     * 启用或禁用音频轨道
     */
    @Override
    public void setEnableAudio(boolean enableAudio) {
        checkNotDestroyed();
        // Enables or disables the native audio track.
        nativeEnableAudioTrack(enableAudio);
    }

    @Override
    public void setEnableVideo(boolean enableVideo) {
        checkNotDestroyed();

        // Capture is stopped only for true, and the flag is then passed to native unpublish.
        if (enableVideo) {
            resumePublish();
        }
        nativeUnPublish(enableVideo);
    }

    @Override
    public void setMirror(boolean showTrack) {
        checkNotDestroyed();

        // When a mute image was set and a source exists, turning off shows the image on the source
        // and native is not called. Otherwise native gets the flag and any mute image is cleared.
        if (this.muteImage != null && this.videoSource != null && !showTrack) {
            this.videoSource.setVideoMuteImage(muteImage, this.muteImageFps);
        } else {
            nativeEnableVideo(showTrack);

            if (this.videoSource != null) {
                this.videoSource.setVideoMuteImage(null, this.muteImageFps);
            }
        }
    }

    @Override
    public void pauseVideo() {
        String type = "unsubscribe " + streamId;
        Logging.report(Logging.Severity.LS_INFO, "VloudRTC", type);
        checkNotDestroyed();
        // The snapshot sink is detached before unsubscribing, so a pending snapshot is dropped and
        // the next snapshot call builds a new sink.
        if (this.snapshotSink != null) {
            try {
                this.removeRenderer(snapshotSink);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            this.snapshotSink = null;
        }

        nativeUnSubscribe();
    }

    @Override
    public void setLoopback(boolean enable) {
        checkNotDestroyed();

        // Same mute-image rule as setMirror. Otherwise, enabling restarts capture and disabling
        // stops it before the native track flag is set.
        if (this.muteImage != null && this.videoSource != null && !enable) {
            this.videoSource.setVideoMuteImage(muteImage, this.muteImageFps);
        } else {
            if (enable) {
                startPublish();
            } else {
                resumePublish();
            }

            nativeEnableVideoTrack(enable);
            if (this.videoSource != null) {
                this.videoSource.setVideoMuteImage(null, this.muteImageFps);
            }
        }
    }


    @Override
    public void stopVideo() {
        // Only detaches the Java delegate; the native observer stays registered until release.
        this.observers.setDelegate(null);
    }

    @Override
    public String getStreamName() {
        checkNotDestroyed();

        // Returns the native bridge URL.
        return nativeGetBridgeUrl();
    }

    @Override
    public VloudStreamConfig getConfig() {
        checkNotDestroyed();

        return nativeGetConfig();
    }

    @Override
    @CalledByNative
    long getNativeHandle() {
        return nativePointer;
    }

    @Override
    public int getState() {
        checkNotDestroyed();

        // Returns the native record volume value.
        return nativeGetRecordVolume();
    }

    @Override
    public String getPublishUrl() {
        // Returns the userId given at construction.
        return this.userId;
    }

    @Override
    public String getUserId() {
        // Returns the streamId field.
        return streamId;
    }

    @Override
    public String getStreamId() {
        // Returns the roomId given at construction.
        return this.roomId;
    }

    /**
     * 获取采集类型：0摄像头，1屏幕，-1未知。
     */
    @Override
    public int getVideoWidth() {
        // The checks run in order, so a capturer that is neither camera nor screen gives -1, the
        // same as having none.
        if (this.capturer == null) {
            return -1;
        } else if (this.capturer instanceof CameraVideoCapturer) {
            return 0;
        } else if (this.capturer instanceof ScreenCapturerAndroid) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public boolean isPublishing() {
        checkNotDestroyed();
        // Returns native's has-audio flag.
        return nativeHasAudio();
    }

    @Override
    public boolean isPreviewing() {
        checkNotDestroyed();
        // Returns native's has-video flag.
        return nativeHasVideo();
    }

    @CalledByNative
    Long[] getNativeObserverHolds() {
        return this.observerHold.handles;
    }

    @Override
    public void setStreamName(String roomId) {
        this.videoSinks.setName(roomId);
        this.previewSinks.setName(roomId);

        try {
            if (this.videoSinks.getNativeHandle() == 0) {
                this.videoSinks.setNativeHandle(nativeAddVideoSink(this.videoSinks));
            }

            if (this.previewSinks.getNativeHandle() == 0) {
                this.previewSinks.setNativeHandle(nativeAddVideoSink(this.previewSinks));
            }
        } catch (Exception e) {
            // A failure leaves the handle at 0, so a later call tries to register again.
            LogUtil.e(LOG_TAG, "Fatal error: cannot add video sink when construct VloudStream");
            e.printStackTrace();
        }
    }

    public StreamState getStreamState() {
        return this.state;
    }

    /**
     * 检测当前VloudStream是否允许推送音频流
     */
    @Override
    public boolean isAudioEnabled() {
        checkNotDestroyed();

        return nativeIsAudioEnable();
    }

    /**
     * 是否为本地流
     */
    @Override
    public boolean isLocal() {
        return local;
    }

    @Override
    public boolean isRecording() {
        // A screen stream is detected from a SCREEN config type or a stream id containing
        // "screen-". If the config is null or the stream is already destroyed, which makes
        // getConfig throw, only the id is checked.
        try {
            if (getConfig() == null) {
                return this.streamId.contains("screen-");
            } else {
                return getConfig().getVideoStreamType() == VloudStreamConfig.VideoStreamType.SCREEN ||
                        this.streamId.contains("screen-");
            }
        } catch (IllegalStateException e) {
            return this.streamId.contains("screen-");
        }
    }

    @Override
    public boolean isVideoEnabled() {
        checkNotDestroyed();

        // Returns native's video enable flag.
        return nativeIsVideoEnable();
    }

    /**
     * Callbacks invoked from native when this stream's video track starts or stops.
     */
    interface StreamVideoTrackObserver {
        @CalledByNative("StreamVideoTrackObserver")
        void onVideoTrackStarted(VloudStream stream);

        @CalledByNative("StreamVideoTrackObserver")
        void onVideoTrackStopped(VloudStream stream);
    }

    /**
     * Callbacks invoked from native when this stream's audio track starts or stops.
     */
    interface StreamAudioTrackObserver {
        @CalledByNative("StreamAudioTrackObserver")
        void onAudioTrackStarted(VloudStream stream);

        @CalledByNative("StreamAudioTrackObserver")
        void onAudioTrackStopped(VloudStream stream);
    }

    /**
     * First-frame callbacks from native. onSendFirstLocalVideoFrame has an empty default, so
     * implementers may leave it out.
     */
    interface FirstFrameObserver {
        @CalledByNative("FirstFrameObserver")
        void onFirstFrame(VloudStream stream, long time);

        @CalledByNative("FirstFrameObserver")
        void onFirstFrameSize(VloudStream stream, long time, int width, int height);

        @CalledByNative("FirstFrameObserver")
        default void onSendFirstLocalVideoFrame(int index) {
        }

        @CalledByNative("FirstFrameObserver")
        void onSendFirstLocalAudioFrame();

        @Deprecated
        @CalledByNative("FirstFrameObserver")
        void onFirstFrameLegacy();
    }

    /**
     * Stream lifecycle, media state and statistics callbacks that native calls through the
     * registered observer.
     */
    interface StreamInfoObserver {
        @CalledByNative("StreamInfoObserver")
        void onConnectionStateChanged(VloudStream stream, ConnectionState state);

        @CalledByNative("StreamInfoObserver")
        void onStreamAdded(VloudStream stream, StreamInfo info);

        @CalledByNative("StreamInfoObserver")
        void onStreamRemoved(VloudStream stream, StreamInfo info);

        @CalledByNative("StreamInfoObserver")
        void onStreamWarning(VloudStream stream, int code, String message);

        @CalledByNative("StreamInfoObserver")
        void onStreamError(VloudStream stream, StreamState state);

        @CalledByNative("StreamInfoObserver")
        void onRecordStateChanged(VloudStream stream, boolean enabled);

        @CalledByNative("StreamInfoObserver")
        void onVideoMuteChanged(VloudStream stream, boolean muted);

        @CalledByNative("StreamInfoObserver")
        void onAudioMuteChanged(VloudStream stream, boolean muted, boolean remote);

        @CalledByNative("StreamInfoObserver")
        void onAudioData(VloudStream stream, byte[] data);

        @CalledByNative("StreamInfoObserver")
        void onStreamReady();

        @CalledByNative("StreamInfoObserver")
        void onPublishStarted(VloudStream stream);

        @CalledByNative("StreamInfoObserver")
        void onPublishStopped(VloudStream stream);

        @CalledByNative("StreamInfoObserver")
        void onPreviewStarted(VloudStream stream);

        @CalledByNative("StreamInfoObserver")
        void onPreviewStopped(VloudStream stream);

        @CalledByNative("StreamInfoObserver")
        void onFrameStats(VloudStream stream, long timeStamp, int frameFps, int frameWidth);

        @CalledByNative("StreamInfoObserver")
        void onBitrateUpdate(VloudStream stream, long bitrateBps);
    }

    /**
     * The order of the constants is the native index order, so reordering them changes how native
     * states are read.
     */
    public static enum ConnectionState {
        INITED,
        CONNECTING,
        FAILED,
        DISCONNECTED,
        CONNECTED,
        CLOSED;

        @CalledByNative("ConnectionState")
        static VloudStreamImp.ConnectionState fromNativeIndex(int nativeIndex) {
            return values()[nativeIndex];
        }
    }

    /**
     * The order of the constants is the native index order, so reordering them changes how native
     * states are read.
     */
    public static enum StreamState {
        CLOSE,
        PREVIEW,
        PUBLISH,
        SUBSCRIBE,
        STREAM_ADDED,
        STREAM_REMOVED,
        UN_SUBSCRIBE,
        UN_PUBLISH,
        UN_PREVIEW;

        @CalledByNative("StreamState")
        static VloudStreamImp.StreamState fromNativeIndex(int nativeIndex) {
            return values()[nativeIndex];
        }
    }

    /**
     * Static because it runs before any native handle exists, and it returns the new handle.
     */
    private native static long nativeCreate(VloudStreamConfig config);

    private native void nativeCache(long handle);

    /**
     * The returned holder's handles are released with JniCommon.nativeReleaseRef in releaseNative.
     */
    private native NativeObserverHold nativeRegisterObserver(VloudStreamObserver observer);

    private native void nativeUnRegisterObserver();

    private native void nativePreview();

    private native void nativeUnPreview();

    private native void nativePublish();

    private native void nativeUnPublish(boolean enable);

    private native void nativeSubscribe();

    private native void nativeUnSubscribe();

    private native void nativeRelease();

    private native void nativeSetVideoEncoderRotation(int rotation);

    private native void nativeSetVideoEncoderMirror(int mode);

    private native void nativeStartBridge(String url, int type, int sizeType);

    private native void nativeStopBridge();

    private native void nativeStartGetAudioLevel(int interval);

    private native void nativeStopGetAudioLevel();

    private native void nativeStartGetStatus();

    private native void nativeStopGetStatus();

    private native int nativeGetRecordVolume();

    private native void nativeSetRecordVolume(int volume);

    private native void nativeSetVolume(double volume);

    private native void nativeEnableAudio(boolean enable);

    private native void nativeEnableVideo(boolean enable);

    private native void nativeRequestKeyframe();

    private native boolean nativeSendSEIMsg(byte[] data, int length);

    private native boolean nativeHasVideo();

    private native boolean nativeHasAudio();

    private native boolean nativeIsAudioEnable();

    private native boolean nativeIsVideoEnable();

    private native String nativeGetBridgeUrl();

    private native String nativeGetStreamId();

    private native String nativeGetUserId();

    private native String nativeGetRoomId();

    private native boolean nativeIsLocal();

    private native void nativeToggleVideoStream(int index);

    private native void nativeSetConfig(VloudStreamConfig config);

    private native VloudStreamConfig nativeGetConfig();

    private native Map nativeRelationalMap();

    /**
     * The returned handle is stored in the VideoSinkSet; 0 there means the set is not registered.
     */
    private native long nativeAddVideoSink(VideoSink sink);

    private native void nativeRemoveVideoSink(long handle);

    /**
     * The returned handle is stored in audioSinks and later passed to nativeRemoveAudioSink.
     */
    private native long nativeAddAudioSink(AudioSink sink);

    private native void nativeRemoveAudioSink(long handle);

    /**
     * Static because the source exists before it is attached; this class always passes false.
     */
    private native static long nativeCreateVideoSource(boolean isScreencast);

    private native void nativeReplaceAudioTrack(boolean enable);

    /**
     * setMuteLocalVideo passes 0L here to replace the track without a source.
     */
    private native void nativeReplaceVideoTrack(long sourceHandle);

    private native void nativeEnableAudioTrack(boolean enable);

    private native void nativeEnableVideoTrack(boolean enable);

    private native void nativeSetVideoSource(long sourceHandle);

    private native void nativeUnSetVideoCapture();

    /**
     * Takes the raw pixels, the bitmap size, the target size and an alpha byte in 0..255 bit
     * pattern.
     */
    private native void nativeAddImageLogo(String id, byte[] data, int x, int y, int bitmapWidth, int bitmapHeight, int width, int height, byte alpha);

    private native void nativeAddTextLogo(String id, String text, String fontPath, int x, int y, int fontSize, int fontColor, byte alpha);

    private native void nativeRemoveLogo(String id);

    private native void nativeStartLocalAudio(int value);

    private native void nativeSetVideoInfos(ArrayList<VloudStreamConfig.VideoInfo> videoInfos, int layoutMode);
}
