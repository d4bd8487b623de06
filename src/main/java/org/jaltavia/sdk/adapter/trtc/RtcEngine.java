/*
 * Wraps the shared TRTC cloud instance and translates this SDK's types and configs into TRTC calls
 * for room entry, local and remote audio and video, screen sharing, rendering, encoding and
 * callbacks. Most methods forward a single call. The engine also keeps state that later TRTC calls
 * need again: the last stored encoder params, the current camera facing and preview view (used to
 * restart preview when screen sharing stops), and local and remote render params that successive
 * setters update and resend as a whole. Audio frame and local video process callbacks are
 * registered as adapters that convert TRTC frames and read the stored listener field on every
 * callback, skipping the work when it is null.
 */
package org.jaltavia.sdk.adapter.trtc;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.jaltavia.core.BRTCListener;
import org.jaltavia.core.BRTCVideoFrame;
import org.jaltavia.core.BRTCView;
import org.jaltavia.core.BrtcTypes;
import org.jaltavia.core.config.AudioConfig;
import org.jaltavia.core.config.PreviewContainer;
import org.jaltavia.core.config.VideoConfig;
import org.jaltavia.sdk.adapter.MirrorModes;
import org.jaltavia.sdk.utils.VideoFrameConverter;

public class RtcEngine {
  private TRTCCloud cloud;
  /**
   * Read once at construction. applyAudioQuality compares it as a string against a version
   * threshold.
   */
  private final String sdkVersion = TRTCCloud.getSDKVersion();
  private boolean frontCamera = true;
  private TRTCCloudDef.TRTCVideoEncParam encodeParams;
  /**
   * One object is shared across all remote users. Each remote setter changes one field, and
   * setRemoteStreamParams sends the whole object, so a fill mode or rotation recorded for one user
   * is also sent with the next user's params.
   */
  private TRTCCloudDef.TRTCRenderParams remoteRenderParams = new TRTCCloudDef.TRTCRenderParams();
  /**
   * Accumulates local fill mode, mirror and rotation. setLocalMirror sends the whole object, while
   * the fill and rotation setters record into it and also make their own direct calls.
   */
  private TRTCCloudDef.TRTCRenderParams localRenderParams = new TRTCCloudDef.TRTCRenderParams();
  /**
   * Saved by startLocalPreview so that stopScreenShare can restart preview on the same view.
   */
  private TXCloudVideoView localPreviewView;
  private BRTCListener.AudioFrameListener audioFrameListener;
  private BRTCListener.VideoProcessListener videoProcessListener;

  RtcEngine(Context context) {
    // Every engine uses the process-wide shared TRTC instance. destroy releases that shared
    // instance, not just this engine.
    cloud = TRTCCloud.sharedInstance(context);
  }

  // Maps a width/height to a TRTC video resolution code
  private int getResolutionCode(int width, int height) {
    // Orientation is ignored: the short side picks the bucket and the long/short ratio picks the
    // family. Example: 640x360 has a ratio of 1.78, which is not under 1.4, so it uses the wide
    // family, and a short side of 360 returns 108. A zero side gives an infinite ratio in double
    // arithmetic, so 0xN returns 100 and 0x0 returns 1.
    int minVar = Math.min(width, height);
    int maxVar = Math.max(width, height);
    //相等，1：1
    if (minVar == maxVar) {
      // Square sizes: 200x200 is over 160 but at most 270, so it gives 5. Anything above 270 gets
      // 7.
      if (minVar <= 120) {
        return 1;
      }
      if (minVar <= 160) {
        return 3;
      }
      if (minVar <= 270) {
        return 5;
      }
      return 7;
    }
    // Ratios under 1.4, such as 4:3 (1.33), use the 50-series codes. 640x480 has a short side of
    // 480 and returns 62.
    if ((maxVar * 1.0 / minVar) < 1.4) {
      if (minVar <= 120) {
        return 50;
      }
      if (minVar <= 180) {
        return 52;
      }
      if (minVar <= 210) {
        return 54;
      }
      if (minVar <= 240) {
        return 56;
      }
      if (minVar <= 300) {
        return 58;
      }
      if (minVar <= 360) {
        return 60;
      }
      if (minVar <= 480) {
        return 62;
      }

      return 64;

    } else {
      // Wider ratios use the 100-series codes. 1280x720 gives 112, and 1920x1080 goes past every
      // bucket to 114.
      if (minVar <= 90) {
        return 100;
      }
      if (minVar <= 144) {
        return 102;
      }
      if (minVar <= 180) {
        return 104;
      }
      if (minVar <= 270) {
        return 106;
      }
      if (minVar <= 360) {
        return 108;
      }
      if (minVar <= 540) {
        return 110;
      }
      if (minVar <= 720) {
        return 112;
      }
      return 114;
    }
  }

  private void applyAudioQuality(AudioConfig audioConfig) {
    // Bitrate buckets map to quality presets: 16 or below is speech, up to 48 is default, and
    // anything above is music. For example, 32 selects default.
    int audioQuality;
    final int bitrate = audioConfig.bitrate;
    //兼容旧版本
    if (sdkVersion.compareTo("7.3") < 0) {
      // SDK versions that sort below the threshold as strings get no quality call at all.
      return;
    }
    if (bitrate <= 16) {
      audioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH;
    } else if (bitrate <= 48) {
      audioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
    } else {
      audioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC;
    }
    cloud.setAudioQuality(audioQuality);
  }

  public void pauseScreenShare() {
    cloud.pauseScreenCapture();
  }

  public void resumeScreenShare() {
    cloud.resumeScreenCapture();
  }

  public boolean sendCustomCmd(int cmdId, byte[] cmdData, boolean reliable, boolean ordered) {
    return cloud.sendCustomCmdMsg(cmdId, cmdData, reliable, ordered);
  }

  public boolean sendSeiMessage(byte[] seiMessage, int repeatCount) {
    return cloud.sendSEIMsg(seiMessage, repeatCount);
  }

  public void setCaptureVolume(int volume) {
    cloud.setAudioCaptureVolume(volume);
  }

  /**
   * Only the config's bitrate is used, through applyAudioQuality.
   */
  void applyAudioParams(AudioConfig audioConfig) {
    applyAudioQuality(audioConfig);
  }

  public void setAudioFrameCallback(BRTCListener.AudioFrameListener audioFrameListener) {
    // Each call registers a new adapter with TRTC. The adapter reads the stored field on every
    // frame, so passing null stops forwarding.
    this.audioFrameListener = audioFrameListener;
    if (cloud != null) {
      cloud.setAudioFrameListener(new TRTCCloudListener.TRTCAudioFrameListener() {
        @Override
        public void onCapturedAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {
          if (RtcEngine.this.audioFrameListener != null) {
            BrtcTypes.Frame frame = new BrtcTypes.Frame();
            // The generic frame reuses width for sample rate and height for channel count, and
            // consumers must read those fields that way.
            frame.width = trtcAudioFrame.sampleRate;
            frame.data = trtcAudioFrame.data;
            frame.height = trtcAudioFrame.channel;
            frame.timestampUs = trtcAudioFrame.timestamp;

            RtcEngine.this.audioFrameListener.onCapturedRawAudioFrame(frame);
          }
        }

        @Override
        public void onLocalProcessedAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {
          if (RtcEngine.this.audioFrameListener != null) {
            BrtcTypes.Frame frame = new BrtcTypes.Frame();
            frame.width = trtcAudioFrame.sampleRate;
            frame.data = trtcAudioFrame.data;
            frame.height = trtcAudioFrame.channel;
            frame.timestampUs = trtcAudioFrame.timestamp;

            RtcEngine.this.audioFrameListener.onLocalProcessedAudioFrame(frame);
          }
        }

        // Remote, mixed-playback, mixed-all and ear-monitor frames are not forwarded.
        @Override
        public void onRemoteUserAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame, String s) {

        }

        @Override
        public void onMixedPlayAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {

        }

        @Override
        public void onMixedAllAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {

        }

        @Override
        public void onVoiceEarMonitorAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {

        }
      });
    }
  }

  public void setPlayoutVolume(int volume) {
    cloud.setAudioPlayoutVolume(volume);
  }

  void setAudioRoute(int route) {
    cloud.setAudioRoute(route);
  }

  void setDefaultRecvMode(boolean audio, boolean video) {
    cloud.setDefaultStreamRecvMode(audio, video);
  }

  public void setGravitySensorMode(BrtcTypes.GSensorMode mode) {
    // Any mode other than the two layout modes, including null, leaves gravity sensing disabled.
    int gsensorModeCode = TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE;
    if (mode == BrtcTypes.GSensorMode.BRTC_GSENSOR_MODE_UIFIXLAYOUT) {
      gsensorModeCode = TRTCCloudDef.TRTC_GSENSOR_MODE_UIFIXLAYOUT;
    } else if (mode == BrtcTypes.GSensorMode.BRTC_GSENSOR_MODE_UIAUTOLAYOUT) {
      gsensorModeCode = TRTCCloudDef.TRTC_GSENSOR_MODE_UIAUTOLAYOUT;
    }
    cloud.setGSensorMode(gsensorModeCode);
  }

  void setLocalFillMode(BrtcTypes.FillMode fillMode) {
    // The fill mode is also recorded in localRenderParams, so a later setLocalMirror resends it
    // together with the mirror.
    localRenderParams.fillMode = toFillModeCode(fillMode);
    cloud.setLocalViewFillMode(toFillModeCode(fillMode));
  }

  /**
   * Returns 0 once the adapter is registered, or -1 when there is no cloud instance.
   */
  public int setLocalVideoProcessCallback(int precessType, int pixelFormat, BRTCListener.VideoProcessListener videoProcessListener) {
    this.videoProcessListener = videoProcessListener;
    if (cloud != null) {
      cloud.setLocalVideoProcessListener(precessType, pixelFormat, new TRTCCloudListener.TRTCVideoFrameListener() {
        @Override
        public void onGLContextCreated() {
          if (RtcEngine.this.videoProcessListener != null) {
            RtcEngine.this.videoProcessListener.onGLContextCreated();
          }
        }

        @Override
        public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame trtcVideoFrame, TRTCCloudDef.TRTCVideoFrame trtcVideoFrame1) {
          // Both TRTC frames are converted and the listener works on the converted output. Its
          // contents are then copied back into TRTC's output frame. The method returns 0 whether
          // or not a listener ran.
          if (RtcEngine.this.videoProcessListener != null) {
            BRTCVideoFrame inFrame = VideoFrameConverter.toVideoFrame(trtcVideoFrame);
            BRTCVideoFrame outFrame = VideoFrameConverter.toVideoFrame(trtcVideoFrame1);
            RtcEngine.this.videoProcessListener.onProcessVideoFrame(inFrame, outFrame);
            VideoFrameConverter.copyToTrtcFrame(outFrame, trtcVideoFrame1);
          }

          return 0;
        }

        @Override
        public void onGLContextDestory() {
          if (RtcEngine.this.videoProcessListener != null) {
            RtcEngine.this.videoProcessListener.onGLContextDestroy();
          }
        }
      });
      return 0;
    }
    return -1;
  }

  void setLocalMirror(MirrorModes.MirrorMode mirrorMode) {
    if (cloud != null) {
      // Vertical is expressed as a 180-degree rotation plus mirror, and both axes as a 180-degree
      // rotation with no mirror. Horizontal and front-only modes change only mirrorType, and other
      // values leave mirroring disabled.
      localRenderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
      if (mirrorMode == MirrorModes.MirrorMode.HORIZONTAL) {
        localRenderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE;
      } else if (mirrorMode == MirrorModes.MirrorMode.VERTICAL) {
        localRenderParams.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
        localRenderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE;
      } else if (mirrorMode == MirrorModes.MirrorMode.HORIZONTAL_VERTICAL) {
        localRenderParams.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
        localRenderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
      } else if (mirrorMode == MirrorModes.MirrorMode.FRONT_HORIZONTAL_REAR_NONE) {
        localRenderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO;
      }
      // Sends the whole local params object, including any fill mode and rotation recorded
      // earlier.
      cloud.setLocalRenderParams(localRenderParams);
    }

  }

  void setLocalRotation(int rotation) {
    // Rotation is both recorded for the next setLocalMirror and applied right away.
    localRenderParams.rotation = rotation;
    cloud.setLocalViewRotation(rotation);
  }

  public void setLogLevel(BrtcTypes.LogLevel level) {
    // Passes the enum's ordinal, so the order of BrtcTypes.LogLevel must match TRTC's numeric log
    // levels.
    TRTCCloud.setLogLevel(level.ordinal());
  }

  public void setLogDirectory(String directory) {
    TRTCCloud.setLogDirPath(directory);
  }

  void setNetworkQos(BrtcTypes.QosParams qosParams) {
    TRTCCloudDef.TRTCNetworkQosParam trtcNetworkQosParam = new TRTCCloudDef.TRTCNetworkQosParam();
    // The preference goes through getValue, while controlMode is copied as it is.
    trtcNetworkQosParam.preference = qosParams.qosPreference.getValue();
    trtcNetworkQosParam.controlMode = qosParams.controlMode;
    cloud.setNetworkQosParam(trtcNetworkQosParam);
  }

  void setRemoteAudioVolume(String userId, int volume) {
    cloud.setRemoteAudioVolume(userId, volume);
  }

  void setRemoteFillMode(String userId, BrtcTypes.FillMode model) {
    // Stored in the shared remote params, so the next setRemoteStreamParams sends it for whichever
    // user that call targets.
    remoteRenderParams.fillMode = toFillModeCode(model);
    cloud.setRemoteViewFillMode(userId, toFillModeCode(model));
  }

  int setRemoteStreamType(String userId, int type) {
    return cloud.setRemoteVideoStreamType(userId, type);
  }

  public void setRemoteStreamParams(String userId, BrtcTypes.StreamType streamType, BrtcTypes.MirrorType mirrorType) {
    // Anything other than the sub stream, including null, selects the big stream.
    int streamTypeCode = BrtcTypes.StreamType.BRTCVideoStreamTypeSub == streamType ? TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB
      : TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
    // Mirror codes 0, 1 and 2 stand for auto, enable and disable. A null or other mirror type
    // keeps the previous value in the shared params.
    if (BrtcTypes.MirrorType.BRTCVideoMirrorTypeAuto == mirrorType) {
      remoteRenderParams.mirrorType = 0;
    } else if (BrtcTypes.MirrorType.BRTCVideoMirrorTypeEnable == mirrorType) {
      remoteRenderParams.mirrorType = 1;
    } else if (BrtcTypes.MirrorType.BRTCVideoMirrorTypeDisable == mirrorType) {
      remoteRenderParams.mirrorType = 2;
    }
    cloud.setRemoteRenderParams(userId, streamTypeCode, remoteRenderParams);
  }

  void setRemoteRotation(String userId, int rotation) {
    // Like fill mode, this rotation stays in the shared params for later remote calls.
    remoteRenderParams.rotation = rotation;
    cloud.setRemoteViewRotation(userId, rotation);
  }

  void setSystemVolumeType(BrtcTypes.VolumeType type) {
    // A null type throws from the switch; any other value with no case does nothing.
    switch (type) {
      case BRTCSystemVolumeTypeAuto: {
        cloud.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeAuto);
        break;
      }
      case BRTCSystemVolumeTypeVOIP: {
        cloud.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeVOIP);
        break;
      }
      case BRTCSystemVolumeTypeMedia: {
        cloud.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeMedia);
        break;
      }
    }
  }

  //mirror
  public static boolean enabled = true;
  /**
   * The encoder mirror is on only for horizontal and vertical. Rotation depends on the static
   * enabled flag, which all engines share. With the flag true, none and vertical encode at 0 and
   * horizontal and both at 180. With it false, none and horizontal encode at 270 and vertical and
   * both at 90. Other modes take the default for none. Gravity sensing is disabled before the
   * rotation is set.
   */
  public void applyEncoderMirror(MirrorModes.MirrorMode mirrorMode) {
    boolean mirror = mirrorMode == MirrorModes.MirrorMode.HORIZONTAL
      || mirrorMode == MirrorModes.MirrorMode.VERTICAL;
    int degree = enabled ? TRTCCloudDef.TRTC_VIDEO_ROTATION_0 : TRTCCloudDef.TRTC_VIDEO_ROTATION_270;
    if (mirrorMode == MirrorModes.MirrorMode.VERTICAL) {
      degree = enabled ? TRTCCloudDef.TRTC_VIDEO_ROTATION_0 : TRTCCloudDef.TRTC_VIDEO_ROTATION_90;
    } else if (mirrorMode == MirrorModes.MirrorMode.HORIZONTAL) {
      degree = enabled ? TRTCCloudDef.TRTC_VIDEO_ROTATION_180 : TRTCCloudDef.TRTC_VIDEO_ROTATION_270;
    } else if (mirrorMode == MirrorModes.MirrorMode.HORIZONTAL_VERTICAL) {
      degree = enabled ? TRTCCloudDef.TRTC_VIDEO_ROTATION_180 : TRTCCloudDef.TRTC_VIDEO_ROTATION_90;
    }
    cloud.setVideoEncoderMirror(mirror);
    cloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
    cloud.setVideoEncoderRotation(degree);
  }

  void setEncoderParams(VideoConfig videoConfig) {
    // The params are built twice: the stored copy is what stopScreenShare restores, and the second
    // one is sent now.
    this.encodeParams = buildEncodeParams(videoConfig);
    cloud.setVideoEncoderParam(buildEncodeParams(videoConfig));
  }

  public void setEncoderRotation(BrtcTypes.Rotation rotation) {
    // Gravity sensing is disabled first. A null or unlisted rotation leaves the encoder rotation
    // unchanged, but sensing still ends up off.
    cloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
    if (rotation == BrtcTypes.Rotation.BRTCVideoRotation_0) {
      cloud.setVideoEncoderRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
    } else if (rotation == BrtcTypes.Rotation.BRTCVideoRotation_90) {
      cloud.setVideoEncoderRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
    } else if (rotation == BrtcTypes.Rotation.BRTCVideoRotation_180) {
      cloud.setVideoEncoderRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_180);
    } else if (rotation == BrtcTypes.Rotation.BRTCVideoRotation_270) {
      cloud.setVideoEncoderRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_270);
    }
  }

  public void setMuteImage(Bitmap image, int fps) {
    cloud.setVideoMuteImage(image, fps);
  }

  public void setWatermark(Bitmap watermark, int streamType, float x, float y, float scale) {
    cloud.setWatermark(watermark, streamType, x, y, scale);
  }

  void destroy() {
    // Destroys the process-wide shared instance, which every other holder of
    // TRTCCloud.sharedInstance also uses.
    TRTCCloud.destroySharedInstance();
  }

  public void setZoom(int mul) {
    cloud.setZoom(mul);
  }

  void enableVolumeEvaluation(int interval) {
    cloud.enableAudioVolumeEvaluation(interval);
  }

  void snapshotVideo(String userId,
                     int streamType,
                     TRTCCloudListener.TRTCSnapshotListener listener) {
    cloud.snapshotVideo(userId, streamType, listener);
  }

  int enableSmallStream(boolean enable, VideoConfig config) {
    // Small stream params come from the given config through the same resolution mapping. A null
    // config passes null params.
    return cloud.enableEncSmallVideoStream(enable, buildEncodeParams(config));
  }

  void startLocalAudio(int quality) {
    cloud.startLocalAudio(quality);
  }

  public boolean setTorchEnabled(boolean enabled) {
    return cloud.enableTorch(enabled);
  }

  void startLocalPreview(boolean frontCamera, BRTCView brtcView) {
    // getView must return a TXCloudVideoView, or the cast throws. The view and the camera flag are
    // kept for stopScreenShare.
    localPreviewView = (TXCloudVideoView) brtcView.getView();
    this.frontCamera = frontCamera;
    cloud.startLocalPreview(frontCamera, localPreviewView);
  }

  public int getCaptureVolume() {
    return cloud.getAudioCaptureVolume();
  }

  void startRemoteView(String userId, int type, BRTCView brtcView) {
    // Same cast requirement as local preview: the view must wrap a TXCloudVideoView.
    cloud.startRemoteView(userId, type, (TXCloudVideoView) brtcView.getView());
  }

  public TXAudioEffectManager getAudioEffectManager() {
    if (cloud != null) {
      return cloud.getAudioEffectManager();
    }
    return null;
  }

  public void startScreenShare(int targetStream, VideoConfig videoConfig, PreviewContainer previewContainer) {
    TRTCCloudDef.TRTCScreenShareParams localStreamParams = new TRTCCloudDef.TRTCScreenShareParams();
    localStreamParams.floatingView = previewContainer.preview;
    // Only the big stream, matched by enum ordinal, stops camera preview first. Sharing on any
    // other stream leaves the camera running.
    if (targetStream == BrtcTypes.StreamType.BRTCVideoStreamTypeBig.ordinal()) {
      //主路时停止本地摄像头
      cloud.stopLocalPreview();
    }
    cloud.startScreenCapture(targetStream, buildEncodeParams(videoConfig), localStreamParams);
  }

  public int getPlayoutVolume() {
    return cloud.getAudioPlayoutVolume();
  }

  public void startScreenShareDefault(VideoConfig videoConfig, PreviewContainer previewContainer) {
    // Unlike startScreenShare, this always stops preview and uses TRTC's overload that takes no
    // stream type.
    TRTCCloudDef.TRTCScreenShareParams localStreamParams = new TRTCCloudDef.TRTCScreenShareParams();
    localStreamParams.floatingView = previewContainer.preview;
    //使用配置的分辨率/帧率，停止本地摄像头
    cloud.stopLocalPreview();
    cloud.startScreenCapture(buildEncodeParams(videoConfig), localStreamParams);
  }

  public TXBeautyManager getBeautyManager() {
    if (cloud != null) {
      return cloud.getBeautyManager();
    }
    return null;
  }

  void stopLocalAudio() {
    cloud.stopLocalAudio();
  }

  public TXDeviceManager getDeviceManager() {
    if (cloud != null) {
      return cloud.getDeviceManager();
    }
    return null;
  }

  void stopLocalPreview() {
    cloud.stopLocalPreview();
  }

  public String getSdkVersion() {
    return sdkVersion;
  }

  void stopRemoteView(String userId) {
    cloud.stopRemoteView(userId);
  }

  void setCallback(TRTCCloudListener callback) {
    //默认关闭全部远端音视频流
    cloud.muteAllRemoteAudio(true);
    cloud.muteAllRemoteVideoStreams(true);
    // The listener is set after both mutes, so remote streams start muted until a caller unmutes
    // them.
    cloud.setListener(callback);
  }

  public void stopScreenShare() {
    // Restores the stored encoder params and then restarts preview with the tracked camera.
    // The view is whatever startLocalPreview last set and may be null.
    cloud.stopScreenCapture();
    // Null when no params have been stored yet or the last stored config was null.
    if (this.encodeParams != null) {
      cloud.setVideoEncoderParam(this.encodeParams);
    }
    cloud.startLocalPreview(frontCamera, localPreviewView);
  }

  public boolean isTorchSupported() {
    return cloud.isCameraTorchSupported();
  }

  void toggleCamera() {
    // The flag tracks the camera in use; switchCamera makes the real change.
    frontCamera = !frontCamera;
    cloud.switchCamera();
  }

  public boolean isZoomSupported() {
    return cloud.isCameraZoomSupported();
  }

  void switchRole(int role) {
    cloud.switchRole(role);
  }

  void enterRoom(TRTCCloudDef.TRTCParams params) {
    cloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    // The role is switched again right after entering, using the role from the same params.
    switchRole(params.role);
    // The default VideoConfig replaces any encoder params set before entering, and it becomes what
    // stopScreenShare restores.
    encodeParams = buildEncodeParams(new VideoConfig());
    cloud.setVideoEncoderParam(encodeParams);
  }

  void exitRoom() {
    cloud.exitRoom();
  }

  void muteAllRemoteAudio(boolean mute) {
    cloud.muteAllRemoteAudio(mute);
  }

  void muteAllRemoteVideo(boolean mute) {
    cloud.muteAllRemoteVideoStreams(mute);
  }

  void muteLocalAudio(boolean mute) {
    cloud.muteLocalAudio(mute);
  }

  void muteLocalVideo(boolean mute) {
    cloud.muteLocalVideo(mute);
  }

  void muteRemoteAudio(String userId, boolean mute) {
    cloud.muteRemoteAudio(userId, mute);
  }

  void muteRemoteVideo(String userId, boolean mute) {
    cloud.muteRemoteVideoStream(userId, mute);
  }

  /**
   * Fill maps to 0 and every other mode to 1. A null mode throws from the switch.
   */
  private static int toFillModeCode(BrtcTypes.FillMode fillMode) {
    switch (fillMode) {
      case BRTCVideoFillMode_Fill:
        return 0;
      case BRTCVideoFillMode_Fit:
      default:
        return 1;
    }
  }

  private TRTCCloudDef.TRTCVideoEncParam buildEncodeParams(VideoConfig videoConfig) {
    // A null config yields null params, which callers pass on to TRTC as they are.
    if (videoConfig == null) {
      return null;
    }
    TRTCCloudDef.TRTCVideoEncParam encParams = new TRTCCloudDef.TRTCVideoEncParam();
    VideoConfig.Resolution resolution = videoConfig.resolution;
    int vWidth = resolution.width;
    int vHeight = resolution.height;

    int bps = videoConfig.bitrateKbps;
    // Example: 1280x720 at 1200 kbps and 15 fps gives resolution code 112, with the bitrate and
    // fps copied unchanged.
    encParams.videoResolution = getResolutionCode(vWidth, vHeight);
    encParams.videoBitrate = bps;
    encParams.videoFps = videoConfig.frameRate;
    encParams.videoResolutionMode = toOrientationCode(videoConfig.orientationMode);

    return encParams;
  }

  private int toOrientationCode(VideoConfig.OrientationMode orientationMode) {
    // Only portrait selects portrait mode. Landscape, null and any other value give landscape.
    if (orientationMode == VideoConfig.OrientationMode.ORIENTATION_MODE_PORTRAIT){
      return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
    }
    if (orientationMode == VideoConfig.OrientationMode.ORIENTATION_MODE_LANDSACPE){
      return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
    }
    return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
  }
}
