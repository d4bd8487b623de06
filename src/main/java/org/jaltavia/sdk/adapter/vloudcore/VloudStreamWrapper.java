/*
 * Holds the rendering state of one user's stream: the canvases showing it, one extra sink, an
 * optional frame recorder, mirror and fill settings, and flags that callers set and read. The
 * VloudStream arrives later through setStream, which registers every canvas view and the sink as
 * its renderers. Canvases added or sinks set while a stream is present are registered at once.
 * Mirror and fill settings go to all current canvases and are applied to each new canvas when it
 * is added, while rotation goes to current canvases only. The availability update methods call
 * BRTCListener only when the stored value changes.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import com.baijiayun.ContextUtils;
import com.baijiayun.VideoSink;
import com.baijiayun.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jaltavia.core.BRTCListener;
import org.jaltavia.core.BRTCView;
import org.jaltavia.core.BrtcTypes;
import org.jaltavia.b.stats.RtcStream;
import org.jaltavia.sdk.adapter.BRTCAdaptCanvas;
import org.jaltavia.sdk.adapter.MirrorModes;
import org.jaltavia.sdk.adapter.MirrorModes.MirrorMode;
import org.jaltavia.sdk.adapter.MirrorModes.StreamState;
import org.jaltavia.webrtc.sdk.VloudStream;
import org.jaltavia.webrtc.sdk.video.VideoFrameRecorder;

/**
 * A wrapper for vloud stream.
 * 1. Canvas list and its operations
 * 2. Stream specific states and operations (pause/enabled)
 */
class VloudStreamWrapper {
    private static final String LOG_TAG = "BRTCVloudStream";

    /**
     * Each entry's getView() is cast to VideoSink and registered with the stream, so the view
     * itself receives the frames.
     */
    private final List<BRTCView> canvases;
    /**
     * Holds user id and stream id, plus the mute and availability flags that several setters and
     * getters here read and write.
     */
    private final RtcStream streamInfo;
    private VloudStream stream;
    /**
     * One sink kept besides the canvases; setSink replaces it and clearCanvases detaches it.
     */
    private VideoSink sink;
    private MirrorMode mirrorMode = MirrorMode.NONE;
    /**
     * Front flag from the last updateMirrorMode call; addCanvas uses it to resolve
     * FRONT_HORIZONTAL_REAR_NONE.
     */
    private boolean mirrorFront;
    private StreamState streamState = StreamState.INITED;
    private BrtcTypes.StreamType streamType;
    private BrtcTypes.FillMode fillMode;
    private boolean paused;
    private boolean videoEnabled;
    private boolean videoAvailable;
    /**
     * Created on the first startRecording call; setSink detaches and drops it.
     */
    private VideoFrameRecorder recorder;

    public VloudStreamWrapper(String userId, String streamId) {
        this.streamInfo = new RtcStream(userId, streamId);
        this.canvases = new ArrayList<>();
        this.fillMode = BrtcTypes.FillMode.BRTCVideoFillMode_Fit;
        this.streamType = BrtcTypes.StreamType.BRTCVideoStreamTypeBig;

        LogUtil.i(LOG_TAG, "Ctor, uid=" + userId + ", streamId=" + streamId);
    }

    /**
     * Returns false when there is no stream yet or when the stream throws IllegalStateException,
     * which is printed rather than rethrown.
     */
    private boolean attachSink(VideoSink sink) {
        try {
            LogUtil.d(LOG_TAG, "vloudStream: " + stream);
            if (stream != null) {
                stream.addRenderer(sink);
                return true;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean detachSink(VideoSink sink) {
        try {
            if (stream != null) {
                stream.removeRenderer(sink);
                return true;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the canvas count after the call. A null or unlisted canvas leaves the list
     * unchanged; otherwise the view is detached from the stream and its container cleared before
     * it leaves the list.
     */
    public int removeCanvas(BRTCView canvas) {
        if (canvas == null) {
            return canvases.size();
        }

        BRTCView targetCanvas = findCanvas(canvas);
        if (targetCanvas == null) {
            return canvases.size();
        }

        VideoSink oldSink = (VideoSink) canvas.getView();
        detachSink(oldSink);
        if (canvas instanceof VloudViewCanvas) {
            VloudViewCanvas viewCanvas = (VloudViewCanvas) canvas;
            viewCanvas.clearViews();
        }

        canvases.remove(canvas);

        return canvases.size();
    }

    /**
     * Adds the canvas, then replaces the extra sink; an IllegalStateException from either step is
     * printed and skips whatever step remains.
     */
    public void addCanvasWithSink(BRTCView canvas, VideoSink sink) {
        try {
            addCanvas(canvas);
            setSink(sink);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only replaces the list contents: no sink is attached or detached, and the stored fill and
     * mirror settings are not applied. Each BRTCAdaptCanvas is stored as its real canvas, other
     * entries are skipped with a warning, and null leaves the list empty.
     */
    public void setCanvases(List<BRTCView> listCanvas) {
        canvases.clear();

        if (listCanvas == null) {
            return;
        }
        for (BRTCView canvaz : listCanvas) {
            if (canvaz instanceof BRTCAdaptCanvas) {
                canvases.add(((BRTCAdaptCanvas) canvaz).getRealCanvas());
            } else {
                LogUtil.w(LOG_TAG, "listCanvas is not instanceof BRTCAdaptCanvas");
            }
        }
    }

    /**
     * The same instance returns at once. Otherwise the old sink is detached, any recorder is
     * detached and dropped, and then the new sink is stored and attached; null just removes both.
     */
    public void setSink(VideoSink newSink) {
        if (sink == newSink) {
            return;
        }

        VideoSink oldSink = sink;
        if (oldSink != null) {
            detachSink(oldSink);
            sink = null;
        }
        if (recorder != null) {
            detachSink(recorder);
            recorder = null;
        }
        if (newSink != null) {
            sink = newSink;
            attachSink(sink);
        }
    }

    public void setAudioMuted(boolean mute) {
        streamInfo.setAudioMuted(mute);
    }

    public void setVideoMuted(boolean mute) {
        streamInfo.setVideoMuted(mute);
    }

    public void updateMirrorMode(MirrorMode mirrorMode, int mirrorFlags) {
        boolean isFront = (mirrorFlags & MirrorModes.FRONT_FLAG) == MirrorModes.FRONT_FLAG;
        boolean isForce = (mirrorFlags & MirrorModes.FORCE_FLAG) == MirrorModes.FORCE_FLAG;
        mirrorFront = isFront;
        // mirrorFront is stored before this check, so even a call that returns here changes how
        // addCanvas resolves FRONT_HORIZONTAL_REAR_NONE; the force flag pushes an unchanged mode
        // to every canvas again.
        if (mirrorMode == this.mirrorMode && !isForce) {
            return;
        }
        LogUtil.i(LOG_TAG, "Update video view mirror mode from " + this.mirrorMode + " to " + mirrorMode);
        this.mirrorMode = mirrorMode;
        // && binds tighter than ||, so the front test applies only to FRONT_HORIZONTAL_REAR_NONE.
        // Example: that mode with the front bit set gives horizontal true and vertical false.
        boolean renderHorizontal = mirrorMode == MirrorMode.HORIZONTAL
                || mirrorMode == MirrorMode.HORIZONTAL_VERTICAL
                || mirrorMode == MirrorMode.FRONT_HORIZONTAL_REAR_NONE && isFront;
        boolean renderVertical = mirrorMode == MirrorMode.VERTICAL
                || mirrorMode == MirrorMode.HORIZONTAL_VERTICAL;
        for (BRTCView canvas : canvases) {
            if (canvas == null) {
                continue;
            }
            canvas.setMirror(renderHorizontal, renderVertical);
        }
    }

    public void setSubStreamMuted(boolean mute) {
        streamInfo.setRemoteAudioMuted(mute);
    }

    public void setSubVideoMuted(boolean mute) {
        streamInfo.setRemoteVideoMuted(mute);
    }

    public void setFillMode(BrtcTypes.FillMode fillMode) {
        // An unchanged mode is not sent again; canvases added later get the stored mode in
        // addCanvas.
        if (this.fillMode == fillMode) {
            return;
        }
        this.fillMode = fillMode;
        for (BRTCView canvas : canvases) {
            canvas.setFillMode(fillMode);
        }
    }

    /**
     * The rotation is not stored, so canvases added later keep their own.
     */
    public void setRotation(int rotation) {
        for (BRTCView canvas : canvases) {
            if (canvas == null) {
                continue;
            }
            canvas.setRotation(rotation);
        }
    }

    public void setPaused(boolean pause) {
        paused = pause;
    }

    public void setMuted(boolean mute) {
        videoEnabled = mute;
    }

    public void setState(StreamState state) {
        streamState = state;
    }

    public void setStreamType(BrtcTypes.StreamType streamType) {
        this.streamType = streamType;
    }

    /**
     * Identity check. A non-null stream gets every canvas and the sink attached, after they are
     * detached from the stream it replaces; the recorder is not reattached.
     */
    public void setStream(VloudStream vloudStream) {
        // Compares references, so passing the current stream again does nothing.
        if (stream != vloudStream) {
            LogUtil.d(LOG_TAG, "vloudStream != stream stream:" + vloudStream);

            if (vloudStream != null) {
                if (stream != null) {
                    setStream(null);
                }
                stream = vloudStream;

                for (BRTCView canvas : canvases) {
                    LogUtil.d("RePubDebug", "canvas=" + canvas);
                    if (canvas != null) {
                        VideoSink canvasSink = (VideoSink) canvas.getView();
                        attachSink(canvasSink);
                    }
                }
                VideoSink sinkLocal = sink;
                if (sinkLocal != null) {
                    attachSink(sinkLocal);
                }
            } else {
                // The null branch runs only when a stream is set, because vloudStream is null and
                // differs from stream. The views go through detachSink, while the extra sink is
                // removed from the stream directly.
                for (BRTCView canvas : canvases) {
                    if (canvas != null) {
                        detachSink((VideoSink) canvas.getView());
                    }
                }
                VideoSink sinkLocal = sink;
                if (sinkLocal != null) {
                    stream.removeRenderer(sinkLocal);
                }

                stream = vloudStream;
            }
        }
    }

    /**
     * Returns the canvas count. A canvas already listed, by identity, is not added again. Only a
     * VloudViewCanvas with a view is accepted; it gets the stored fill mode and mirror flags and
     * is attached to the stream before it is listed.
     */
    public int addCanvas(BRTCView canvas) {
        if (findCanvas(canvas) != null) {
            LogUtil.w(LOG_TAG, "Does not need to add this canvas since it exist in the list");
            return canvases.size();
        }
        if (canvas instanceof VloudViewCanvas && canvas.getView() != null) {
            // set the canvas settings
            if (canvas.getFillMode() != fillMode) {
                canvas.setFillMode(fillMode);
            }
            // mirror settings
            boolean renderHorizontal = mirrorMode == MirrorMode.HORIZONTAL
                    || mirrorMode == MirrorMode.HORIZONTAL_VERTICAL
                    || mirrorMode == MirrorMode.FRONT_HORIZONTAL_REAR_NONE && mirrorFront;
            boolean renderVertical = mirrorMode == MirrorMode.VERTICAL
                    || mirrorMode == MirrorMode.HORIZONTAL_VERTICAL;
            canvas.setMirror(renderHorizontal, renderVertical);

            // With no stream yet, attachSink returns false and the view is attached later by
            // setStream.
            attachSink((VideoSink) canvas.getView());
            canvases.add(canvas);
        } else {
            LogUtil.e(LOG_TAG, "Cannot add due to invalid canvas object (null or wrong type)");
        }
        return canvases.size();
    }

    /**
     * Each view is detached and its container cleared, the list is emptied, and the extra sink is
     * detached and dropped; the recorder and the stream reference stay as they are.
     */
    public void clearCanvases() {
        LogUtil.i(LOG_TAG, "Clear all canvas(" + canvases.size() + ") for stream " + getStreamId());
        for (BRTCView canvas : canvases) {
            if (canvas == null) {
                continue;
            }
            detachSink((VideoSink) canvas.getView());
            if (canvas instanceof VloudViewCanvas) {
                VloudViewCanvas viewCanvas = (VloudViewCanvas) canvas;
                viewCanvas.clearViews();
            }
        }
        canvases.clear();
        VideoSink sinkLocal = sink;
        if (sinkLocal != null) {
            detachSink(sinkLocal);
            sink = null;
        }
    }

    public void startRecording() {
        // Creates and attaches the recorder only on the first call, writing into the application's
        // external files directory; every call then starts it.
        if (recorder == null) {
            String path = ContextUtils.getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
            recorder = new VideoFrameRecorder(path, getUserId());
            attachSink(recorder);
        }
        recorder.start();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VloudStreamWrapper that = (VloudStreamWrapper) o;

        // Uses user id and stream type but not stream id, the same fields hashCode uses. A main
        // and a sub stream of one user therefore differ, and collections keyed by wrapper depend
        // on this.
        return Objects.equals(this.getUserId(), that.getUserId()) && Objects.equals(this.getStreamType(), that.getStreamType());
    }

    public BRTCView findCanvas(BRTCView canvas) {
        for (BRTCView canvaz : canvases) {
            // Compares by identity, whereas ArrayList.remove in removeCanvas compares with equals.
            if (canvas == canvaz) {
                return canvaz;
            }
        }
        return null;
    }

    public RtcStream getStreamInfo() {
        return streamInfo;
    }

    public List<BRTCView> getCanvases() {
        // Returns the list itself, so a caller's changes affect this wrapper.
        return canvases;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.getUserId(), this.getStreamType());
    }

    public MirrorMode getMirrorMode() {
        return mirrorMode;
    }

    public String getStreamId() {
        return streamInfo.getStreamId();
    }

    public StreamState getState() {
        return streamState;
    }

    public BrtcTypes.StreamType getStreamType() {
        return streamType;
    }

    public String getUserId() {
        return streamInfo.getUserId();
    }

    public VloudStream getVideoStream() {
        return stream;
    }

    public boolean isAudioMuted() {
        return streamInfo.isAudioMuted();
    }

    public boolean isVideoMuted() {
        return streamInfo.isVideoMuted();
    }

    public boolean isConnected() {
        return streamState == StreamState.CONNECTED;
    }

    public boolean isMainStream() {
        // Both the big and the small types count as main.
        return streamType == BrtcTypes.StreamType.BRTCVideoStreamTypeBig
                || streamType == BrtcTypes.StreamType.BRTCVideoStreamTypeSmall;
    }

    public boolean isVideoAvailable() {
        // Returns the flag that setSubVideoMuted writes.
        return streamInfo.isRemoteVideoMuted();
    }

    public boolean isSubStreamAvailable() {
        // Returns the flag that setSubStreamMuted writes.
        return streamInfo.isRemoteAudioMuted();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isMuted() {
        // Returns the flag that setMuted writes.
        return videoEnabled;
    }

    public boolean isSubStream() {
        return streamType == BrtcTypes.StreamType.BRTCVideoStreamTypeSub;
    }

    public void updateAudioAvailable(String userId, boolean available, BRTCListener brtcListener) {
        // Kept in streamInfo's recording flag; sending the same value again makes no callback.
        if (streamInfo.isRecording() != available) {
            streamInfo.setRecording(available);
            brtcListener.onUserAudioAvailable(userId, available);
        }
    }

    public void updateSubStreamAvailable(String userId, boolean available, BRTCListener brtcListener) {
        // Uses streamInfo's screen-capture flag the same way.
        if (streamInfo.isScreenCapture() != available) {
            streamInfo.setScreenCapture(available);
            brtcListener.onUserSubStreamAvailable(userId, available);
        }
    }

    public void updateVideoAvailable(String userId, boolean available, BRTCListener brtcListener) {
        // Kept in this wrapper's own field, which starts false, so a first update to false makes
        // no callback.
        if (videoAvailable != available) {
            videoAvailable = available;
            brtcListener.onUserVideoAvailable(userId, available);
        }
    }
}
