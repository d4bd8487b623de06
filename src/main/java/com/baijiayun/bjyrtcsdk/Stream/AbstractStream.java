/*
 * Wraps one media stream with its optional audio and video tracks and a video renderer. An alive
 * flag gates track access: while it is false, the track getters return null and the enabled checks
 * return false. The flag is set when the constructor gets a non-null stream, and subclasses can
 * change it through setMediaStreamAlive. Audio enabling and renderer updates are queued on the
 * live player's executor and dropped while the player is disposing; video enabling runs on the
 * caller's thread. updateAudioEnabledState saves the audio state so that revertAudioEnableState
 * can apply it again later.
 */
package com.baijiayun.bjyrtcsdk.Stream;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.baijiayun.AudioTrack;
import com.baijiayun.MediaStream;
import com.baijiayun.VideoTrack;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.LivePlayer;
import com.baijiayun.bjyrtcsdk.Peer.Peer;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.bjyrtcsdk.VideoPlayer;

import java.util.UUID;

abstract public class AbstractStream {

    private static final String TAG = "bjyrtc-AbstractStream";

    protected LivePlayer mLivePlayer;

    protected MediaStream mMediaStream;
    protected VideoTrack mVideoTrack;
    protected AudioTrack mAudioTrack;
    protected VideoPlayer mVideoRenderer;

    /**
     * The constructor replaces this empty default with a random UUID, so each instance gets its
     * own id.
     */
    private String id = "";
    private String mUserId;
    private Enums.BJYSessionType mSessionType = Enums.BJYSessionType.BJY_SESSION_TYPE_INITIAL;
    private Peer mPeer;
    private boolean mStreamAlive = false;

    /**
     * Defaults to true, so reverting before any update turns audio on.
     */
    protected boolean mCurrentAudioEnabled = true;

    public enum STREAM_STATE {
        INIT, CREATING, CREATED, CLOSED
    }

    /**
     * A null stream leaves the stream not alive until setMediaStreamAlive(true) is called.
     */
    AbstractStream(LivePlayer livePlayer, MediaStream mediaStream) {
        this.id = UUID.randomUUID().toString();
        this.mLivePlayer = livePlayer;
        if (mediaStream != null) {
            this.mMediaStream = mediaStream;
            mStreamAlive = true;
        }
        LogUtil.v(TAG, "AbstractStream [" + id + "] ctor done.");
    }

    /**
     * Tracks are disposed before the stream that holds them, and each is nulled, so a repeated
     * call does nothing. The alive flag is left as it is, but isMediaStreamAlive still reports
     * false because the stream is now null.
     */
    protected void closeMediaStream() {
        if (mVideoTrack != null) {
            mVideoTrack.dispose();
            mVideoTrack = null;
        }

        if (mAudioTrack != null) {
            mAudioTrack.dispose();
            mAudioTrack = null;
        }

        if (mMediaStream != null) {
            mMediaStream.dispose();
            mMediaStream = null;
        }
    }

    @Nullable
    public AudioTrack getAudioTrack() {
        if (mStreamAlive) {
            return mAudioTrack;
        }
        return null;
    }

    public String getId() {
        return id;
    }

    @Nullable
    public MediaStream getMediaStream() {
        return mMediaStream;
    }

    public boolean getPhoneCallInAudioEnabled() {
        return mCurrentAudioEnabled;
    }

    public String getUserId() {
        return mUserId;
    }

    @Nullable
    public VideoTrack getVideoTrack() {
        if (mStreamAlive) {
            return mVideoTrack;
        }
        return null;
    }

    /**
     * This is stricter than getAudioTrack, which checks only the flag: hasAudio also needs a
     * non-null stream.
     */
    public boolean hasAudio() {
        return isMediaStreamAlive() && mAudioTrack != null;
    }

    public boolean hasVideo() {
        return isMediaStreamAlive() && mVideoTrack != null;
    }

    public boolean isAudioEnabled() {
        if (mStreamAlive && null != mAudioTrack) {
            return  mAudioTrack.enabled();
        }
        return false;
    }

    public boolean isMediaStreamAlive() {
        return mStreamAlive && mMediaStream != null;
    }

    public boolean isVideoEnabled() {
        if (mStreamAlive && null != mVideoTrack) {
            return  mVideoTrack.enabled();
        }
        return false;
    }

    /**
     * The renderer is detached from the track before it is disposed; with no track, it is only
     * disposed.
     */
    protected void releaseVideoRenderer() {
        if (null != mVideoRenderer) {
            LogUtil.v(TAG, "---=== Release video renderer: " + mVideoRenderer);
            if (null != mVideoTrack) {
                mVideoTrack.removeSink(mVideoRenderer);
            }
            mVideoRenderer.dispose();
            mVideoRenderer = null;
        }
    }

    public void revertAudioEnableState() {
        LogUtil.v(TAG, "revert current audio enabled state: " + mCurrentAudioEnabled + ", [" + mUserId + "][" + mSessionType + "]");
        setAudioEnabled(mCurrentAudioEnabled);
    }

    /**
     * With no renderer the call returns at once and the callback is never invoked.
     */
    public void saveScreenshot(CaptureCallback callback) {
        if (mVideoRenderer == null) {
            return;
        }
        mVideoRenderer.saveScreenshot(callback);
    }

    public void setAudioEnabled(boolean enabled) {
        if (mLivePlayer.isDisposing()) {
            LogUtil.i(TAG, "Live player is disposing, ignore upDateVideoRenderer.");
            return;
        }
        // Liveness and the track are read when the task runs, not when it is queued. Exceptions
        // from the track are printed and swallowed.
        mLivePlayer.getExecutor().execute(() -> {
            if (mStreamAlive && null != mAudioTrack) {
                try {
                    LogUtil.v(TAG, "## setAudioEnabled: [" + enabled + "][" + mUserId + "][" + mSessionType + "]");
                    mAudioTrack.setEnabled(enabled);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected void setMediaStreamAlive(boolean alive) {
        this.mStreamAlive = alive;
    }

    public void setPeer(Peer peer) {
        this.mPeer = peer;
    }

    public void setSessionType(Enums.BJYSessionType type) {
        mSessionType = type;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * Unlike setAudioEnabled, this runs right away on the calling thread and ignores whether the
     * player is disposing.
     */
    public void setVideoEnabled(boolean enabled) {
        if (mStreamAlive && null != mVideoTrack) {
            try {
                LogUtil.v(TAG, "## setVideoEnabled: [" + enabled + "][" + mUserId + "][" + mSessionType + "]");
                mVideoTrack .setEnabled(enabled);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void updateAudioEnabledState() {
        // With the stream not alive or no audio track, false is saved, so a later revert turns
        // audio off.
        mCurrentAudioEnabled = isAudioEnabled();
        LogUtil.v(TAG, "update current audio enabled state: " + mCurrentAudioEnabled + ", [" + mUserId + "][" + mSessionType + "]");
    }

    // forceUpdate skips the check for a disposed peer connection
    public void updateVideoRenderer(VideoPlayer render, boolean forceUpdate) {
        LogUtil.i(TAG, "updateVideoRenderer, forceUpdate:" + forceUpdate + ", videoRender:" + render);
        if (mLivePlayer.isDisposing()) {
            LogUtil.i(TAG, "Live player is disposing, ignore upDateVideoRenderer." + render);
            return;
        }
        // Any renderer other than the current one causes the current one to be released and
        // disposed first. Passing the same renderer again skips the release and adds the sink once
        // more. A null renderer just releases the current one.
        mLivePlayer.getExecutor().execute(() -> {
            if (render != mVideoRenderer) {
                releaseVideoRenderer();
            }
            // The new renderer is stored even when the peer check below returns early, so a later
            // release still disposes it.
            this.mVideoRenderer = render;
            if (!forceUpdate) {
                if (mPeer != null && mPeer.getPeerState() == Peer.PEER_STATE.DISPOSED) {
                    LogUtil.w(TAG, "Peerconnection has been disposed, discard update video renderer");
                    return;
                }
            }
            // A sink is added only while the stream is alive, a video track exists and its native
            // track still exists.
            if (mVideoRenderer != null && hasVideo() && mVideoTrack.isNativeTrackExists()) {
                LogUtil.i(TAG, "### addSink for VideoPlayer: " + mVideoRenderer);
                mVideoTrack.addSink(mVideoRenderer);
            }
        });
    }

    public interface CaptureCallback {
        void onCapture(Bitmap bitmap);
    }
}
