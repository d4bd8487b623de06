/*
 * Builds and runs the local camera-and-microphone media stream for a LivePlayer. init drives a
 * small state machine: from INIT or CLOSED it picks a Camera2 or Camera1 enumerator, creates a
 * capturer for the requested facing, and collects that camera's formats into a list of unique
 * sizes sorted by area; it then starts capture at the closest supported size and puts video and
 * audio tracks into a fresh MediaStream. From CREATED, init only rebuilds the stream if it is not
 * alive and restarts capture. Start, stop and camera-switch work runs on the LivePlayer executor,
 * and results go to the single LocalStreamObserver. dispose releases the sources, capturer and
 * texture helper and sets the state to CLOSED, so a later init builds everything again.
 */
package com.baijiayun.bjyrtcsdk.Stream;

import android.hardware.camera2.CaptureRequest;
import android.os.Build;

import com.baijiayun.AudioSource;
import com.baijiayun.Camera1Enumerator;
import com.baijiayun.Camera2Capturer;
import com.baijiayun.Camera2Enumerator;
import com.baijiayun.CameraEnumerationAndroid;
import com.baijiayun.CameraEnumerator;
import com.baijiayun.CameraVideoCapturer;
import com.baijiayun.MediaConstraints;
import com.baijiayun.Size;
import com.baijiayun.SurfaceTextureHelper;
import com.baijiayun.VideoCapturer;
import com.baijiayun.VideoSource;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.LivePlayer;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.bjyrtcsdk.Util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Owns the capturer, the sources and the format lists that the inherited stream and track fields
 * are built from; mState moves through INIT, CREATING, CREATED and CLOSED.
 */
public class LocalStream extends AbstractStream {
    private static final String TAG = "bjyrtc-BJYLocalStream";

    /**
     * Ids given to the factory when the video and audio tracks are created in
     * ensureLocalMediaStreamReady.
     */
    private static final String AUDIO_TRACK_ID = "RTCatAudio";
    private static final String VIDEO_TRACK_ID = "RTCatVideo";
    /**
     * Build.MODEL is compared against these two values, and on a match the Camera1 enumerator is
     * created with texture capture turned off.
     */
    private static final String DEVICE_MODEL_MR_UT12 = "Hi3798MV200";
    private static final String DEVICE_MODEL_MR_UT33 = "MRUT33";

    // set video fps to 15 defaultly
    private static final int VIDEO_FPS_DEFAULT = 15;
    /**
     * Bounds checked by removeToBig: a format wider than 1920 or taller than 1080 is dropped
     * there.
     */
    private static final int MAX_VIDEO_WIDTH = 1920;
    private static final int MAX_VIDEO_HEIGHT = 1080;

    /**
     * Keys added as mandatory "true" audio constraints in initLocalStreamInternal; the
     * delay-agnostic key is added only when the player reports isDAAecEnabled.
     */
    private static final String AUDIO_ECHO_CANCELLATION_CONSTRAINT = "googEchoCancellation";
    private static final String AUDIO_DELAY_AGNOSTIC_ECHO_CANCELLATION = "googDAEchoCancellation";
    private static final String AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT = "googAutoGainControl";
    private static final String AUDIO_HIGH_PASS_FILTER_CONSTRAINT = "googHighpassFilter";
    private static final String AUDIO_NOISE_SUPPRESSION_CONSTRAINT = "googNoiseSuppression";

    /**
     * Requested capture size and rate; changeCapture overwrites them. If width or height is 0, the
     * closest-size lookup is skipped and the raw values go to startCapture.
     */
    private int mFps;
    private int mWidth;
    private int mHeight;

    /**
     * Read only in createCameraCapturer, and only when more than one camera is listed.
     */
    private Enums.CameraFacing mFacing;

    private VideoSource mVideoSource;
    private VideoCapturer mVideoCapture;
    private AudioSource mAudioSource;
    private SurfaceTextureHelper surfaceTextureHelper;

    /**
     * Filled by createCameraCapturer, then deduplicated and sorted by area. getSupportedFormats
     * returns this same Vector, not a copy.
     */
    private Vector<LivePlayer.RTCCaptureFormat> formatList = new Vector<LivePlayer.RTCCaptureFormat>();
    /**
     * Sizes built from formatList in its sorted order; they feed getClosestSupportedSize in
     * initLocalStreamInternal and startVideoSource.
     */
    private List<Size> cameraSize = new ArrayList<Size>();
    /**
     * Created lazily by getCameraCount or initLocalStreamInternal. It is set back to null on
     * camera error, disconnect, close and dispose, so the next use builds a new one.
     */
    private CameraEnumerator mCameraEnumerator;

    private LocalStreamObserver mObserver;
    /**
     * Written both on the caller thread by stopVideoSource and on the executor thread by
     * startVideoSource; isVideoCapturing combines it with the stream's alive flag.
     */
    private boolean mIsVideoCapturing = false;
    private STREAM_STATE mState = STREAM_STATE.INIT;

    /** voice/video call encode mirror mode control param*/
    private VideoSource.EncMirrorMode mEncMirrorMode = VideoSource.EncMirrorMode.NO_MIRROR;

    /**
     * Only records the requested parameters; no camera, source or stream exists until init is
     * called.
     */
    public LocalStream(LivePlayer livePlayer, boolean audioEnable, boolean videoEnable, int fps, int width, int height,
            Enums.CameraFacing facing) {
        super(livePlayer, null);
        mFps = fps;
        mWidth = width;
        mHeight = height;
        mFacing = facing;
        LogUtil.v(TAG, "ctor" + Util.getThreadInfo());
        LogUtil.i(TAG, "Initial camera params: " + mWidth + "x" + mHeight + "," + mFps + "fps," + " facing:" + mFacing);
    }

    /**
     * Picks the device by facing, creates its capturer with an event handler, and appends that
     * camera's formats to formatList. With one camera, mFacing is ignored and deviceNames[0] is
     * used. With two or more, the first name matching FRONT or BACK wins, and with no match it
     * falls back to the first. An empty name array would fail on deviceNames[0], so
     * initLocalStreamInternal checks for zero cameras before reaching here.
     */
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find a camera with the requested facing
        String deviceName = null;
        // The facing search runs only with two or more names; one camera is taken as is.
        if (deviceNames.length > 1) {
            for (String name : deviceNames) {

                if (mFacing == Enums.CameraFacing.FRONT) {
                    if (enumerator.isFrontFacing(name)) {
                        deviceName = name;
                        break;
                    }
                } else if (mFacing == Enums.CameraFacing.BACK) {
                    if (enumerator.isBackFacing(name)) {
                        deviceName = name;
                        break;
                    }
                }
            }
        }

        if (deviceName == null) {
            deviceName = deviceNames[0];
        }

        LogUtil.i(TAG, "Using camera: " + deviceName);

        // Error, disconnect and close all clear mCameraEnumerator so the camera list is read again
        // next time; only an error is reported to the observer, as E11003.
        VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, new CameraVideoCapturer.CameraEventsHandler() {

            @Override
            public void onCameraError(String s) {
                LogUtil.e(TAG, "##### Camera error: " + s);
                mCameraEnumerator = null;
                reportError(Errors.E11003);
            }

            @Override
            public void onCameraDisconnected() {
                mCameraEnumerator = null;
                LogUtil.w(TAG, "Camera disconnected");
            }

            @Override
            public void onCameraFreezed(String s) {
                LogUtil.w(TAG, "Camera freezed!");
            }

            @Override
            public void onCameraOpening(String s) {
            }

            @Override
            public void onFirstFrameAvailable() {
                LogUtil.i(TAG, "Camera 1st frame available");
            }

            @Override
            public void onCameraClosed() {
                mCameraEnumerator = null;
                LogUtil.w(TAG, "Camera closed");
            }

        });

        // support list of current camera
        for (CameraEnumerationAndroid.CaptureFormat format : enumerator.getSupportedFormats(deviceName)) {
            LogUtil.i(TAG, "Found supported formats: " + format.toString());
            // formatList is appended to without being cleared, so entries already present are
            // matched again by removeRepeat afterwards.
            formatList.add(new LivePlayer.RTCCaptureFormat(format));
        }

        // Only a Camera2 capturer gets this call, which passes the autofocus-trigger-start key as
        // its capture request type.
        if (videoCapturer instanceof Camera2Capturer) {
            LogUtil.i(TAG, "Create new camera 2 capturer");
            ((Camera2Capturer) videoCapturer).setCaptureRequestType(CaptureRequest.CONTROL_AF_TRIGGER_START);
        }

        return videoCapturer;
    }

    /**
     * Camera2 is used whenever the context supports it. Otherwise Camera1 is used, with texture
     * capture except on the two listed models.
     */
    private void createCameraEnumeratorInternal() {
        boolean support = Camera2Enumerator.isSupported(mLivePlayer.getContext());
        if (support) {
            this.mCameraEnumerator = new Camera2Enumerator(mLivePlayer.getContext());
            LogUtil.i(TAG, "Support Camera2 API.");
        } else {
            boolean useTexture = true;
            if (Build.MODEL.equals(DEVICE_MODEL_MR_UT12) || Build.MODEL.equals(DEVICE_MODEL_MR_UT33)) {
                useTexture = false;
            }
            this.mCameraEnumerator = new Camera1Enumerator(useTexture);
            LogUtil.i(TAG, "Does not support Camera2 API, use Camera1 instead");
        }
    }

    /**
     * Without the CAMERA permission it reports E11012 and returns null, which makes
     * initLocalStreamInternal fail. Duplicates are removed before sorting, and cameraSize is built
     * last so it follows the sorted order; cameraSize is also appended to rather than reset.
     */
    private VideoCapturer createVideoCaptureInternal() {
        if (!Util.hasPermission(mLivePlayer.getContext(), "android.permission.CAMERA")) {
            Errors errors = Errors.E11012;
            LogUtil.w(TAG, "Camera error: " + errors.message);
            reportError(errors);
            return null;
        }

        mVideoCapture = createCameraCapturer(mCameraEnumerator);

        removeRepeat();
        sortFormatList();
        formatCameraSize(formatList);

        return mVideoCapture;
    }

    /**
     * Always closes the current stream before making a new one, so calling it twice leaves one
     * stream. It returns false only when the player, the factory or the created stream is null.
     * With both tracks null it still returns true but marks the stream not alive, which makes init
     * rebuild it next time.
     */
    private synchronized boolean ensureLocalMediaStreamReady() {
        closeMediaStream();

        if (mLivePlayer != null && mLivePlayer.getPeerConnectionFactory() != null) {
            boolean isMediaStreamAlive = false;

            mMediaStream = mLivePlayer.getPeerConnectionFactory().createLocalMediaStream("ARDAMS");
            if (null == mMediaStream) {
                return false;
            }
            mVideoTrack = mLivePlayer.getPeerConnectionFactory().createVideoTrack(VIDEO_TRACK_ID, mVideoSource);

            if (null != mVideoTrack) {
                mVideoTrack.setEnabled(true);
                if (mMediaStream.addTrack(mVideoTrack)) {
                    LogUtil.v(TAG, "Local MediaStream success to add VideoTrack.");
                }
            }

            mAudioTrack = mLivePlayer.getPeerConnectionFactory().createAudioTrack(AUDIO_TRACK_ID, mAudioSource);
            if (null != mAudioTrack) {
                mAudioTrack.setEnabled(true);
                if (mMediaStream.addTrack(mAudioTrack)) {
                    LogUtil.v(TAG, "Local MediaStream success to add AudioTrack.");
                }
            }

            // The stream counts as alive when at least one of the two tracks was created.
            if (mVideoTrack != null || mAudioTrack != null) {
                isMediaStreamAlive = true;
            } else {
                isMediaStreamAlive = false;
            }
            setMediaStreamAlive(isMediaStreamAlive);
        } else {
            LogUtil.w(TAG, "LivePlayer or PeerConnectionFactory is null, cannot create media stream etc.");
            return false;
        }

        return true;
    }

    /**
     * Copies each format's width and height into a new Size and appends it to cameraSize. A null
     * list leaves cameraSize unchanged; the same list is returned.
     */
    private List<Size> formatCameraSize(Vector<LivePlayer.RTCCaptureFormat> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Size size = new Size(0, 0);

                LivePlayer.RTCCaptureFormat objSize = list.get(i);

                size.width = objSize.width;
                size.height = objSize.height;
                LogUtil.v(TAG, "Camera size: [" + size.width + "x" + size.height + "], " + "framerate range:[" + objSize.framerate.min + "~" + objSize.framerate.max
                        + "]");
                cameraSize.add(size);
            }
        }
        return cameraSize;
    }

    /**
     * May create the enumerator as a side effect; a non-null enumerator is reused even if cameras
     * have changed since.
     */
    private int getCameraCount() {
        if (mCameraEnumerator == null) {
            createCameraEnumeratorInternal();
        }

        return mCameraEnumerator.getDeviceNames().length;
    }

    /**
     * Exceptions during video setup are printed and reported, and the method still goes on to create audio.
     * Inside the try, only a null capturer or a null factory returns false.
     */
    private boolean initLocalStreamInternal() {
        LogUtil.v(TAG, "LocalStream initLocalStreamInternal in");
        if (mCameraEnumerator == null) {
            createCameraEnumeratorInternal();
        }
        // Zero cameras fails the whole init with E11004, so no audio-only stream is built.
        if (mCameraEnumerator.getDeviceNames().length == 0) {
            LogUtil.e(TAG, "##### Not found camera, cannot initialize local stream");
            reportError(Errors.E11004);
            return false;
        }

        // Now, initialize video capture
        try {
            mVideoCapture = createVideoCaptureInternal();
            if (mVideoCapture == null) {
                LogUtil.e(TAG, "##### Failed to create video capture!");
                return false;
            }

            if (mLivePlayer.getPeerConnectionFactory() == null) {
                LogUtil.e(TAG, "Null peer connection factory, cannot initialize local stream");
                return false;
            }

            // Order matters: the texture helper and the video source must exist before initialize,
            // and initialize must come before startCapture so frames have an observer to go to.
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", mLivePlayer.getEglBaseCtx());
            mVideoSource = mLivePlayer.getPeerConnectionFactory().createVideoSource(mVideoCapture.isScreencast());
            mVideoSource.setEncMirrorMode(mEncMirrorMode);
            mVideoCapture.initialize(surfaceTextureHelper, mLivePlayer.getContext(), mVideoSource.getCapturerObserver());
            LogUtil.v(TAG, "initLocalStreamInternal, want capture format:[" + mWidth + "x" + mHeight + "," + mFps + "]");
            Size size = new Size(mWidth, mHeight);
            // For example, with a 1280x720 request and a non-empty cameraSize, the size passed on
            // is whatever entry getClosestSupportedSize returns; with mWidth 0 the request
            // 0xmHeight is passed unchanged.
            if (cameraSize != null && !cameraSize.isEmpty() && mWidth != 0 && mHeight != 0) {
                size = CameraEnumerationAndroid.getClosestSupportedSize(cameraSize, mWidth, mHeight);
            }
            LogUtil.v(TAG, "initLocalStreamInternal, startCapture with [" + size.width + "x" + size.height + "," + mFps + "]");
            mVideoCapture.startCapture(size.width, size.height, mFps);
            // The flag is set only after startCapture returns; an exception above leaves it false
            // and goes on to audio setup.
            mIsVideoCapturing = true;
        } catch (Exception e) {
            e.printStackTrace();
            reportError(Errors.E11003);
        }

        //create AudioSource
        MediaConstraints audioConstraints = new MediaConstraints();
        // Echo cancellation, auto gain and noise suppression are always required; the high-pass
        // filter key is not added.
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(AUDIO_ECHO_CANCELLATION_CONSTRAINT, "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT, "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(AUDIO_NOISE_SUPPRESSION_CONSTRAINT, "true"));

        if(mLivePlayer!= null && mLivePlayer.isDAAecEnabled()){
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(AUDIO_DELAY_AGNOSTIC_ECHO_CANCELLATION, "true"));
        }

        mAudioSource = mLivePlayer.getPeerConnectionFactory().createAudioSource(audioConstraints);
        boolean result = ensureLocalMediaStreamReady();
        if (!result) {
            LogUtil.e(TAG, "ensureLocalMediaStreamReady return false");
            return false;
        }
        // CREATED is set and played is reported only after the stream is ready; on failure init
        // puts the state back to INIT.
        mState = STREAM_STATE.CREATED;
        if (null != mObserver) {
            mObserver.played();
        }

        return true;
    }

    /**
     * Two formats count as duplicates when their sizes match in either orientation, so 1280x720
     * and 720x1280 are the same. The later entry is removed, keeping the first occurrence, and the
     * scan starts again by recursion after each removal.
     */
    private void removeRepeat() {
        for (int i = 0; i < formatList.size(); i++) {
            for (int j = i + 1; j < formatList.size(); j++) {
                if (formatList.get(i).width == formatList.get(j).width && formatList.get(i).height == formatList.get(j).height
                        || formatList.get(i).width == formatList.get(j).height && formatList.get(i).height == formatList.get(j).width) {
                    formatList.remove(j);
                    removeRepeat();
                }
            }
        }
    }

    /**
     * Removes every format over the width or height bound, starting the scan again after each
     * removal.
     */
    private void removeToBig() {
        for (int i = 0; i < formatList.size(); i++) {
            if (formatList.get(i).width > MAX_VIDEO_WIDTH || formatList.get(i).height > MAX_VIDEO_HEIGHT) {
                formatList.remove(i);
                removeToBig();
            }
        }
    }

    /**
     * Drops the error silently when no observer is set, including after dispose has cleared it.
     */
    private void reportError(Errors errors) {
        if (mObserver != null) {
            mObserver.error(errors);
        }
    }

    /**
     * Exchange sort, smallest area first: with 1920x1080 (2073600) at i and 640x480 (307200) at j,
     * the two are swapped.
     */
    private void sortFormatList() {
        for (int i = 0; i < formatList.size(); i++) {
            for (int j = i + 1; j < formatList.size(); j++) {
                if (formatList.get(i).width * formatList.get(i).height > formatList.get(j).width * formatList.get(j).height) {
                    LivePlayer.RTCCaptureFormat zWidth = formatList.get(i);
                    LivePlayer.RTCCaptureFormat wWidth = formatList.get(j);

                    //交换元素，小的在上
                    formatList.set(i, wWidth);
                    formatList.set(j, zWidth);
                }
            }
        }
    }

    /**
     * Switches only when more than one camera is listed and the capturer is a CameraVideoCapturer;
     * otherwise nothing happens and the observer gets no callback. On success the observer gets
     * afterSwitch and then played, and on failure it gets E11002.
     */
    private void switchCameraInternal() {
        if (getCameraCount() > 1 && mVideoCapture != null && mVideoCapture instanceof CameraVideoCapturer) {
            ((CameraVideoCapturer) mVideoCapture).switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean isFrontCameraNow) {
                    if (mObserver != null) {
                        mObserver.afterSwitch(isFrontCameraNow);
                        mObserver.played();
                    }
                }

                @Override
                public void onCameraSwitchError(String error) {
                    reportError(Errors.E11002);
                }
            });
        }
    }

    public void addObserver(LocalStreamObserver observer) {
        mObserver = observer;
    }

    /**
     * With no capturer, nothing changes, including the stored size and rate; when these are
     * updated, a later startVideoSource uses them.
     */
    public void changeCapture(int width, int height, int frame) {
        if (mVideoCapture != null) {
            mVideoCapture.changeCaptureFormat(width, height, frame);
            mWidth = width;
            mHeight = height;
            mFps = frame;
        }
    }

    /**
     * The observer is cleared first, so teardown raises no callbacks. The capture is stopped
     * before the capturer is disposed, and the capturer before the video source; the capturer is
     * only stopped when a video source exists. The state ends at CLOSED, so init builds a new
     * stream.
     */
    public void dispose() {
        mObserver = null;
        mCameraEnumerator = null;

        if (mAudioSource != null) {
            mAudioSource.dispose();
            mAudioSource = null;
            LogUtil.v(TAG, "--== Audio source dispose done");
        }

        if (mVideoSource != null) {
            if (mVideoCapture != null) {
                try {
                    LogUtil.v(TAG, "--== StopCapture");
                    mVideoCapture.stopCapture();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mIsVideoCapturing = false;
                mVideoCapture.dispose();
                mVideoCapture = null;
            }

            setMediaStreamAlive(false);

            mVideoSource.dispose();
            mVideoSource = null;
            LogUtil.v(TAG, "--== Video source dispose done");
        }

        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }

        mState = STREAM_STATE.CLOSED;
        LogUtil.v(TAG, "--== Dispose local stream done");
    }

    /**
     * Returns the live list; a later capturer creation changes what callers hold.
     */
    public List<LivePlayer.RTCCaptureFormat> getSupportedFormats() {
        return this.formatList;
    }

    /**
     * CREATED rebuilds the stream only if it is not alive, then queues a capture start. INIT or
     * CLOSED runs full creation. While CREATING, it returns true at once without doing anything.
     */
    public boolean init(boolean recreate) {
        LogUtil.v(TAG, "Current LocalStream state: " + mState);
        if (mState == STREAM_STATE.CREATED) {
            LogUtil.w(TAG, "### Local Stream has been created, ensure MediaStream alive and start video capture");
            if (!isMediaStreamAlive()) {
                LogUtil.w(TAG, "### Local stream MediaStream not alive, create it.");
                boolean result = ensureLocalMediaStreamReady();
                if (!result) {
                    LogUtil.e(TAG, "ensureLocalMediaStreamReady return false");
                    return false;
                }
            }
            startVideoSource();
        } else if (mState == STREAM_STATE.INIT || mState == STREAM_STATE.CLOSED) {
            LogUtil.v(TAG, "Local stream has not been created, create it");
            mState = STREAM_STATE.CREATING;
            if (!initLocalStreamInternal()) {
                // A failed creation goes back to INIT, so the next init tries the full setup
                // again.
                mState = STREAM_STATE.INIT;
                return false;
            }
        }
        return true;
    }

    /**
     * True only while capture is flagged as started and the stream is still marked alive, so
     * unpublished or dispose turns it false.
     */
    public boolean isVideoCapturing() {
        return mIsVideoCapturing && isMediaStreamAlive();
    }

    /**
     * 编码旋转开关
     *
     * @param enable true  enable
     */
    public void setEncRotateEnable(final boolean enable) {
        // Applies to the player's factory as a whole, not only this stream; it is checked for a
        // null player but not for a null factory.
        if (mLivePlayer != null) {
            mLivePlayer.getPeerConnectionFactory().setRotationSwitch(enable);
        }
    }

    /**
     * 编码对称模式设置
     *
     * @param mode 0:不旋转,视频图像顺时针旋转为0度; 1:水平镜像,即731642当1转0度,3转180度时,自动调整为水平镜像,顺时针旋转度数不变
     *             2:垂直镜像,即731642当1转0度,3转180度时,自动调整为垂直镜像，顺时针旋转度数不变;
     *             3:水平垂直镜像,即731642当1转0度,3转180度时,自动调整为水平垂直镜像,180度等效于原始数据的0度,
     *             顺时针旋转度数自动叠加180度又为原始数据的0度
     * @return 设置成功与否
     */
    public boolean setEncVideoMirrorMode(int mode) {
        // An unknown mode returns false and leaves the stored mode unchanged; a known mode is
        // stored even when false is returned.
        boolean result = true;
        switch (mode) {
            case 0:
                mEncMirrorMode = VideoSource.EncMirrorMode.NO_MIRROR;
                break;
            case 1:
                mEncMirrorMode = VideoSource.EncMirrorMode.HORIZON_MIRROR;
                break;
            case 2:
                mEncMirrorMode = VideoSource.EncMirrorMode.VERTICAL_MIRROR;
                break;
            case 3:
                mEncMirrorMode = VideoSource.EncMirrorMode.HORIZON_VERTICAL_MIRROR;
                break;
            default:
                LogUtil.w(TAG, "Don't support this encode mirror mode:" + mode);
                return false;
        }
        if(null != mVideoSource) {
            mVideoSource.setEncMirrorMode(mEncMirrorMode);
        } else {
            /*mVideoSource is not created yet, the mode is kept and applied when it is created*/
            result = false;
        }

        return result;
    }

    /**
     * Passes the mode straight to the video source; before the source exists the call does nothing
     * and the mode is not kept.
     */
    public void setVideoResolutionMode( int mode) {
        if (mVideoSource != null) {
            mVideoSource.setOrientationMode(mode);
        }
    }

    /**
     * Queued on the player's executor. It does nothing if capture is already flagged or no video
     * source exists. The flag is set and videoCaptureStart is reported even when the capturer is
     * null, and exceptions are only printed.
     */
    public void startVideoSource() {
        mLivePlayer.getExecutor().execute(() -> {
            LogUtil.v(TAG, "### startVideoSource in, is_capturing:" + mIsVideoCapturing);
            try {
                if (!mIsVideoCapturing && mVideoSource != null) {
                    Size size = new Size(mWidth, mHeight);
                    if (cameraSize != null && !cameraSize.isEmpty() && mWidth != 0 && mHeight != 0) {
                        size = CameraEnumerationAndroid.getClosestSupportedSize(cameraSize, mWidth, mHeight);
                    }
                    LogUtil.v(TAG, "startVideoSource()::StartVideoCapture(), startCapture with [" + size.width + "x" + size.height + "," + mFps + "]");
                    if (mVideoCapture != null) {
                        mVideoCapture.startCapture(size.width, size.height, mFps);
                    }
                    mIsVideoCapturing = true;
                    if (mObserver != null) {
                        mObserver.videoCaptureStart();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void stopVideoSource() {
        // The flag is cleared on the caller's thread before the task runs, so isVideoCapturing
        // turns false at once and a startVideoSource queued after this will start capture again.
        mIsVideoCapturing = false;
        mLivePlayer.getExecutor().execute(() -> {
            if (mVideoSource != null) {
                try {
                    LogUtil.v(TAG, "stopVideoSource()::stopCapture()");
                    if (mVideoCapture != null) {
                        mVideoCapture.stopCapture();
                        if (mObserver != null) {
                            mObserver.videoCaptureStop();
                        }
                    }
                } catch (InterruptedException e) {
                    // Interruption is rethrown unchecked on the executor thread, and
                    // videoCaptureStop is not reported in that case.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Runs on the player's executor, so it is ordered with queued start and stop tasks.
     */
    public void switchCamera() {
        mLivePlayer.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                switchCameraInternal();
            }
        });
    }

    /**
     * Drops the stream and track references without disposing them and marks the stream not alive;
     * a later init in CREATED state then builds a new stream around the existing sources.
     */
    public void unpublished() {
        mMediaStream = null;
        mVideoTrack = null;
        mAudioTrack = null;
        setMediaStreamAlive(false);
    }
}
