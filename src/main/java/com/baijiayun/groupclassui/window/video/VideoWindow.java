/*
 * Drives one participant's tile in a live classroom. For the current user it previews and
 * publishes the camera and mic; for anyone else it plays that user's remote stream. Around the
 * video it keeps placeholders, the mic level, a signal and loss tip, the hands-up controls, an
 * award badge and a tap menu up to date. The constructor finds the views and then calls
 * initListener and subscribe; subscribe creates the loss queues and the shared disposables that
 * setMediaModel later adds its per-user subscriptions to. remoteVideoStatus decides whether remote
 * video is shown, changeVideoState applies it to the player, and onStop/onResume save and restore
 * local publishing through the isVideoOnLast/isAudioOnLast flags. onDestroy disposes everything
 * and closes the streams.
 */
package com.baijiayun.groupclassui.window.video;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.baijiahulian.common.permission.AppPermissions;
import com.baijiahulian.common.permission.PermissionTipsView;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.groupclassui.model.VideoMenuControlModel;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.utils.LimitedQueue;
import com.baijiayun.livecore.viewmodels.debug.IDebugLink;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.impl.LPCameraView;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.PermissionTipBuilderFactory;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.UtilsKt;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.widgets.dialog.AwardPopupWindow;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;


/**
 * Built through newInstance. Most methods read mediaModel through getUserModel, getUserId or
 * getMediaId, so setMediaModel must be called before the tile is used in earnest.
 */
public class VideoWindow extends InteractiveBaseWindow implements Cloneable {

    /**
     * Codes held in remoteVideoStatus. isRemoteVideoClose treats only AUTO_OPEN and HAND_OPEN as
     * open, so any other value, unknown ones included, counts as closed. AUDIO_CLOSE is the one
     * code isRemoteAVideoClose reports; for it changeVideoState returns before touching the
     * player, and no audio-only icon is shown.
     */
    public static final int REMOTE_VIDEO_AUTO_OPEN = 0;
    public static final int REMOTE_VIDEO_AUTO_CLOSE = 1;
    public static final int REMOTE_VIDEO_HAND_OPEN = 2;
    public static final int REMOTE_VIDEO_HAND_CLOSE = 3;
    public static final int REMOTE_VIDEO_AUDIO_CLOSE = 4;
    /**
     * Taken from the room in the constructor and set to null in onDestroy, which is why callbacks
     * that may outlive the tile check these for null.
     */
    protected LPPlayer mPlayer;
    protected LPRecorder mRecorder;
    public int currentX;
    public int currentY;
    /**
     * Remember which local tracks to publish again on the next onResume. onStop sets them,
     * publishLocalStream sets them when the app is in the background, and the onResume timer
     * clears both once it has acted.
     */
    protected boolean isAudioOnLast;
    protected boolean isVideoOnLast;
    protected CompositeDisposable disposables;
    protected ViewGroup placeHolderContainer;
    protected AppCompatImageView ivMenu;
    protected AppCompatImageView ivPlaceholder;
    protected AppCompatImageView ivPlaceholderOnlyAudio;
    protected AppCompatImageView ivSpeak;
    protected AppCompatImageView ivSignal;
    protected AppCompatImageView ivHandsUp;
    protected AppCompatImageView ivDrawAuth;
    protected AppCompatImageView ivPPTAuth;
    protected LPCameraView cameraView;
    protected LPVideoView videoView;
    /**
     * For a remote tile these hold the state shown on screen. For the local tile
     * isVideoOn()/isAudioOn() ask the recorder instead, but the placeholder logic still reads
     * these fields directly.
     */
    protected boolean isAudioOn = false;
    protected boolean isVideoOn = false;
    /**
     * One of the REMOTE_VIDEO_* codes. It is changed by the pull-audio-only logic, class start,
     * setJoinBlackboard and the two setters, and it only reaches the views and the player through
     * setRemoteVideoStatus and changeVideoState.
     */
    protected int remoteVideoStatus;
    /**
     * Device states of the tile's user. Updates that carry null leave them unchanged, and anything
     * other than Normal replaces the placeholder icon and text in changePlaceholderState.
     */
    protected LPConstants.MediaState videoState = LPConstants.MediaState.Normal;
    protected LPConstants.MediaState audioState = LPConstants.MediaState.Normal;
    protected IMediaModel mediaModel;
    private final String TAG = VideoWindow.class.getCanonicalName();
    private int groupPosition = 15;
    private boolean isLocalVideo;
    private boolean isOverlay = false;
    private boolean isDrawAuthOn = false;
    private boolean isPPTAuthOn = false;
    private boolean isAssistCameraOn = false;
    private boolean isScreenShareOn = false;
    /**
     * Rolling windows of recent loss rates, sized by the partner config's packetLossDuration in
     * subscribe. Their averages smooth the signal icon so one bad sample does not flip it.
     */
    private LimitedQueue<Double> upLossRateQueue;
    private LimitedQueue<Double> downLinkLossRateQueue;
    /**
     * Average of this device's own upload loss. Each remote tile compares its download loss
     * against it to decide which side is to blame.
     */
    private double recorderAverageUpLinkLossRate;
    /**
     * True when this remote student's video should be pulled as audio only, because the room
     * disables other students' video or the local hide option is on; see initEnablePullAudioOnly.
     */
    private boolean enablePullAudioOnly = false;
    private LinearLayout awardContainer;
    private ImageView awardIcon;
    private TextView awardCount;
    private LoadingListener loadingListener;
    private List<Integer> packetLossRateLevel;
    /**
     * Pending restore delay started by onResume; disposed in onDestroy.
     */
    private Disposable timer;
    private String videoCloseBackGroundUrl;
    /**
     * Last applied fit mode of the remote user: 0 means Fill, any other value Fit. It starts at 0,
     * which matches the Fill ratio set in the constructor, so only a change triggers a restart.
     */
    private int videoFit;
    /**
     * Glide request for the camera-off cover image; kept so onDestroy can cancel it.
     */
    private Target<Drawable> simpleTarget;
    private boolean isShowMenu;
    private TextView resolutionTest;
    /**
     * Non-null only while the cover image layout is applied. It holds the placeholder's original
     * params so an icon can restore them.
     */
    private ConstraintLayout.LayoutParams videoCloseImageOriginParams;
    /**
     * Stream quality last asked for; LoadingListener asks for it again once the stream is ready to
     * play.
     */
    private BJYRtcCommon.DualStreamType defaultRemoteStreamType = BJYRtcCommon.DualStreamType.VIDEO_STREAM_LOW;
    /**
     * Set when exactly one award is enabled; clicks then send it directly instead of opening the
     * picker popup.
     */
    private LPAwardConfig availableAward = null;
    private AwardPopupWindow awardPopupWindow;
    private ViewGroup clBottom;
    private View llHandsUpControl;
    private boolean isJoinBlackboard;
    /**
     * False between onStop and onResume; media control events for the local tile are ignored while
     * it is false.
     */
    private boolean isActive;

    /**
     * Order matters here: subscribe creates disposables, the loss queues and packetLossRateLevel,
     * so nothing before it may add subscriptions, and setMediaModel relies on all of these
     * existing.
     */
    protected VideoWindow(Context context) {
        super(context);
        mPlayer = iRouter.getLiveRoom().getPlayer();
        mRecorder = iRouter.getLiveRoom().getRecorder();
        // Drops the touch listener installed on the view; initListener sets its own, which
        // consumes touches only in gallery layout.
        view.setOnTouchListener(null);
        cameraView = $.id(R.id.window_video_camera_view).view();
        cameraView.setAspectRatio(LPConstants.LPAspectRatio.Fill);
        videoView = $.id(R.id.window_video_video_view).view();
        videoView.setAspectRatio(LPConstants.LPAspectRatio.Fill);
        placeHolderContainer = $.id(R.id.window_video_placerHolder_container).view();
        ivMenu = $.id(R.id.window_video_menu).view();

        ivPlaceholder = $.id(R.id.iv_video_placeholder).view();

        ivPlaceholderOnlyAudio = $.id(R.id.iv_video_placeholder_only_audio).view();

        ivSpeak = $.id(R.id.window_video_mic).view();
        ivSignal = $.id(R.id.window_video_signal).view();
        ivHandsUp = $.id(R.id.window_video_hands_up).view();
        llHandsUpControl = $.id(R.id.window_video_hands_up_control).view();
        ivDrawAuth = $.id(R.id.window_video_draw_auth).view();
        ivPPTAuth = $.id(R.id.window_video_ppt_auth).view();
        awardContainer = $.id(R.id.window_video_awards).view();
        awardIcon = $.id(R.id.window_video_awards_icon).view();
        awardCount = $.id(R.id.window_video_awards_count).view();
        clBottom = $.id(R.id.cl_bottom).view();
        resolutionTest = $.id(R.id.tv_test_resolution).view();
        resolutionTest.setVisibility(View.GONE);

        // With no model or cover URL yet, this just shows the camera-off icon and text; the
        // mediaModel-dependent part is skipped.
        changePlaceholderState(false);
        ivSpeak.setImageLevel(0);  //默认先关闭
        ivSignal.setImageLevel(0);
        isActive = true;

        // The agree button in the hands-up control gets the theme's product color with 2dp
        // corners.
        $.id(R.id.window_video_agree).view().setBackground(
                new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr
                        .base_theme_live_product_color)).cornerRadius(DisplayUtils.dip2px(context, 2)).build()
        );
        initListener();
        subscribe();
    }

    /**
     * Study rooms get the StudyVideoWindow variant; every other room gets this class.
     */
    public static VideoWindow newInstance(Context context, IRouter iRouter) {
        if (iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            return new StudyVideoWindow(context);
        }
        return new VideoWindow(context);
    }

    /**
     * Maps volume to icon levels 1–4, for example HIGH gives 4 and NONE gives 1. Level 0 is kept
     * for a closed mic, so nothing changes while audio is off and the muted icon stays.
     */
    private void changeMicLevel(LPConstants.VolumeLevel volumeLevel) {
        if (!isAudioOn()) {
            return;
        }
        int level = 0;
        switch (volumeLevel) {
            case NONE:
                level = 1;
                break;
            case LOW:
                level = 2;
                break;
            case MIDDLE:
                level = 3;
                break;
            case HIGH:
                level = 4;
                break;
        }
        ivSpeak.setImageLevel(level);
    }

    /**
     * Three outcomes. Video off: the placeholder and its container are shown, the audio-only icon
     * hidden. Video on but remote video closed: loading stops and the container shows, with the
     * audio-only icon unless the status is AUDIO_CLOSE. Video on and open: the container is hidden
     * so the video shows.
     */
    private void changePlaceHolder() {
        ivPlaceholder.setVisibility(isVideoOn ? View.INVISIBLE : View.VISIBLE);
        changePlaceholderState(isVideoOn);
        if (isVideoOn) {
            if (isRemoteVideoClose()) {
                hideLoading();
                placeHolderContainer.setVisibility(View.VISIBLE);
                if (!isRemoteAVideoClose()) {
                    ivPlaceholderOnlyAudio.setVisibility(View.VISIBLE);
                }
            } else {
                placeHolderContainer.setVisibility(View.GONE);
            }
        } else {
            placeHolderContainer.setVisibility(View.VISIBLE);
            ivPlaceholderOnlyAudio.setVisibility(View.GONE);
        }
    }

    /**
     * Answers this user's speak request and hides the agree/disagree control either way.
     */
    private void controlHansUp(String userId, boolean isAgree) {
        if (isAgree) {
            iRouter.getLiveRoom().getSpeakQueueVM().agreeSpeakApply(userId);
        } else {
            iRouter.getLiveRoom().getSpeakQueueVM().disagreeSpeakApply(userId);
        }
        llHandsUpControl.setVisibility(View.GONE);
    }

    /**
     * Picks a tip and signal level from the configured thresholds, which must have at least five
     * entries. If the levels were {5, 10, 20, 30, 40}, a rate of 15 lands in the third branch
     * (level_2 tip, signal 1), and 35 in the fourth (level_3 tip, signal 2). Above the last level,
     * a local or first-seat caller pushes a dialog message instead; every call in this class
     * passes false, so the tile itself shows level_3.
     */
    private void handlerNetworkUI(double loseRate, boolean isLocalOrRoomFirstCar) {
        if (loseRate <= packetLossRateLevel.get(0)) {
            $.id(R.id.window_video_network_tips).text("");
            ivSignal.setImageLevel(0);
        } else if (loseRate <= packetLossRateLevel.get(1)) {
            $.id(R.id.window_video_network_tips).text(getView().getContext().getString(R.string.bjysc_network_tips_level_1)).textColor(R.color.bjysc_low_network_tips_middle);
            ivSignal.setImageLevel(1);
        } else if (loseRate <= packetLossRateLevel.get(2)) {
            $.id(R.id.window_video_network_tips).text(getView().getContext().getString(R.string.bjysc_network_tips_level_2)).textColor(R.color.bjysc_low_network_tips_middle);
            ivSignal.setImageLevel(1);
        } else if (loseRate <= packetLossRateLevel.get(3) || loseRate <= packetLossRateLevel.get(4)) {
            $.id(R.id.window_video_network_tips).text(getView().getContext().getString(R.string.bjysc_network_tips_level_3)).textColor(R.color.bjysc_low_network_tips_terrible);
            ivSignal.setImageLevel(2);
        } else if (isLocalOrRoomFirstCar) {
            iRouter.getSubjectByKey(EventKey.NetworkTipsDialog).onNext(getView().getContext().getString(R.string.bjysc_network_tips_level_5));
        } else {
            $.id(R.id.window_video_network_tips).text(getView().getContext().getString(R.string.bjysc_network_tips_level_3)).textColor(R.color.bjysc_low_network_tips_terrible);
            ivSignal.setImageLevel(2);
        }
    }

    /**
     * Safe to call before any loading was shown. Removing all update listeners also matters
     * because showLoading adds a new one on each call.
     */
    private void hideLoading() {
        if ($ == null) return;
        $.id(R.id.item_speak_speaker_loading_container).gone();
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        for (int item : loadingImgGroup) {
            $.id(item).view().clearAnimation();
        }
    }

    /**
     * Counts enabled awards. Exactly one sets its logo and availableAward, so a click sends it at
     * once. None or several fall back to the default icon and the popup picker. Null configs
     * return early and leave the previous state.
     */
    private void initAward(@NonNull IVideoWindowCallback callback) {
        LPAwardConfig[] awardConfigs = iRouter.getLiveRoom().getAwardConfigs();
        if (awardConfigs == null) return;
        LPAwardConfig awardConfig = null;
        int awardNum = 0;
        for (LPAwardConfig config : awardConfigs) {
            if (config.isEnable == 1) {
                awardNum += 1;
                awardConfig = config;
            }
        }
        if (awardNum > 1 || awardConfig == null) {
            awardIcon.setImageResource(R.drawable.base_ic_video_award_default);
            availableAward = null;
        } else {
            awardIcon.setImageDrawable(LPConstants.getAwardTypeDrawable(awardConfig.key, LPConstants.AwardTypeDrawable.Logo));
            availableAward = awardConfig;
        }

    }

    /**
     * True only for a request to enable on a remote student's tile with a model set; teachers,
     * assistants and the local user always get full video.
     */
    private boolean initEnablePullAudioOnly(boolean enable) {
        if (iRouter != null && mediaModel != null && enable) {

            if (mediaModel.getUser().getType() == LPConstants.LPUserType.Student && !isLocalVideo) {
                return true;
            }
        }

        return false;
    }

    public boolean isLocalVideo() {
        return isLocalVideo;
    }

    /**
     * Binds the tile to a user's media and wires the per-user subscriptions into disposables.
     * Local and remote tiles take different volume and camera sources, while the loss-rate, layout
     * and pull-audio-only subscriptions are shared.
     */
    public void setMediaModel(IMediaModel mediaModel) {
        this.mediaModel = mediaModel;
        initMediaState(mediaModel);
        // The audio-only icon reflects the mic state as held so far.
        ivPlaceholderOnlyAudio.setImageResource(isAudioOn ? R.drawable.ic_only_audio_normal : R.drawable.ic_only_audio_none);
        final IUserModel user = mediaModel.getUser();
        if (user instanceof LPUserModel) {
            videoCloseBackGroundUrl = ((LPUserModel) user).cameraCover;
        }
        // The name goes through getEncodePhoneNumber before it is shown.
        setName(CommonUtils.getEncodePhoneNumber(mediaModel.getUser().getName()));
        // Decided by comparing user ids; isVideoOn(), isAudioOn() and the network filters depend
        // on this flag from here on.
        isLocalVideo = user.getUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId());
        if (!isLocalVideo) {
            setAudioOn(mediaModel.isAudioOn());
            setVideoOn(mediaModel.isVideoOn());
            // Gallery tiles are large, so the high-quality stream is asked for.
            if (isGalleryLayout()) {
                setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH);
            }
            if (iRouter.getLiveRoom().isTeacherOrAssistant() && user.getType() == LPConstants.LPUserType.Student) {
                setAwardTvVisibility(View.VISIBLE);
            }
            // Remote mic level comes from the player's per-user volume stream.
            disposables.add(mPlayer.getObservableOfVolume(getUserId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(volumeLevel -> {
                        if (mRecorder == null) return;
                        changeMicLevel(volumeLevel);
                    }));
        } else {
            // Local mic level comes from the recorder, filtered while the room is unavailable.
            disposables.add(mRecorder.getObservableOfVolume()
                    .filter(volumeLevel -> iRouter.getLiveRoom() != null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(volumeLevel -> {
                        if (mRecorder == null) return;
                        changeMicLevel(volumeLevel);
                    }));
            // The local tile previews through cameraView, so the remote videoView is hidden
            // whenever the camera state changes.
            disposables.add(iRouter.getLiveRoom().getRecorder().getObservableOfCameraOn()
                    .filter(isCameraOn -> iRouter.getLiveRoom() != null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isCameraOn -> {
                        setVideoOn(isCameraOn);
                        if (videoView.getVisibility() == View.VISIBLE) {
                            videoView.setVisibility(View.GONE);
                        }
                        changePlaceHolder();

                    }));
            disposables.add(iRouter.getLiveRoom().getRecorder().getObservableOfMicOn()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setAudioOn));
        }
        // Keeps device states and the cover URL in step for this tile's user, skipping the current
        // user. The placeholder is redrawn with the video flag read back from ivPlaceholder, which
        // is INVISIBLE exactly when video is shown.
        disposables.add(iRouter.getLiveRoom().getOnlineUserVM().getObservableOfUserUpdate()
                .ofType(LPUserModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(model -> TextUtils.equals(model.userId, mediaModel.getUser().getUserId()) && !TextUtils.equals(model.userId, iRouter.getLiveRoom().getCurrentUser().getUserId()))
                .subscribe(model -> {
                    if (model.audioState != null)
                        audioState = model.audioState;
                    if (model.videoState != null)
                        videoState = model.videoState;
                    videoCloseBackGroundUrl = model.cameraCover;
                    changePlaceholderState(ivPlaceholder.getVisibility() != View.VISIBLE);
                }));

        // Records upload loss, using audio loss while video is off, and refreshes the average that
        // remote tiles compare against.
        Disposable upLinkSub = iRouter.getLiveRoom().getRecorder().getObservableOfUpPacketLossRate().observeOn(AndroidSchedulers.mainThread()).subscribe(PacketLossRateModel -> {
            double lossRate = !isVideoOn() ? PacketLossRateModel.audioPacketsLostRateSent : PacketLossRateModel.videoPacketsLostRateSent;
            upLossRateQueue.add(lossRate);
            recorderAverageUpLinkLossRate = upLossRateQueue.getAverage();
        });
        // Download stats arrive as a list per sample and are flattened, then matched on this
        // tile's uid. Say the local upload average is 3: a download average of 8 exceeds 6, so the
        // remote side is blamed and this tile shows the tip. At 5 the loss is pinned on the local
        // network and sent as NetWorkLossRateNotify. The presenter's tile always shows its own
        // tip.
        Disposable downLinkSub = iRouter.getLiveRoom().getPlayer().getObservableOfDownLinkLossRate().flatMapIterable(streamStats -> streamStats).filter(packetLossRateInfo -> !isLocalVideo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(packetLossRateInfo -> {
            if (getUserId().equals(packetLossRateInfo.uid)) {
                downLinkLossRateQueue.add(isVideoOn() ? packetLossRateInfo.receivedVideoLostRate : packetLossRateInfo.receivedAudioLossRate);
                double averageDownLossRate = downLinkLossRateQueue.getAverage();
                if (getUserModel().equals(iRouter.getLiveRoom().getPresenterUser())) {
                    handlerNetworkUI(averageDownLossRate, false);
                    return;
                }
                if (averageDownLossRate > (recorderAverageUpLinkLossRate * 2)) {
                    handlerNetworkUI(averageDownLossRate, false);
                } else {
                    iRouter.getSubjectByKey(EventKey.NetWorkLossRateNotify).onNext(averageDownLossRate);
                }
            }
        });

        // Only the local tile reacts, so loss that remote tiles attribute to this device is shown
        // on the user's own tile.
        Disposable notifySub = iRouter.getSubjectByKey(EventKey.NetWorkLossRateNotify).ofType(Double.class).filter(aDouble -> isLocalVideo).subscribe(aDouble -> handlerNetworkUI(aDouble, false));
        // On a board layout tiles are small and take the low stream; other layouts take the high
        // stream. setJoinBlackboard then works out pull-audio-only again for the new layout.
        disposables.add(iRouter.getLiveRoom().getObservableOfRoomLayoutSwitch().observeOn(AndroidSchedulers.mainThread()).subscribe(mode -> {
            if (mode == LPConstants.RoomLayoutMode.BOARD) {
                setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_LOW);
            } else {
                setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH);
            }
            setJoinBlackboard(isJoinBlackboard);
        }));
        // Study room gallery mode takes the high stream, other modes the low one.
        disposables.add(iRouter.getSubjectByKey(EventKey.StudyRoomSwitch).ofType(LPConstants.StudyRoomMode.class).subscribe(mode -> {
            if (mode.isGalleryLayout()) {
                setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH);
            } else {
                setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_LOW);
            }
        }));
        boolean notTeacherAikAss = mediaModel.getUser().getType() != LPConstants.LPUserType.Teacher &&
                mediaModel.getUser().getType() != LPConstants.LPUserType.Assistant;

        // Pull-audio-only applies only when a non-teacher, non-assistant viewer watches another
        // student's remote tile.
        if (!isLocalVideo && notTeacherAikAss) {
            if (!iRouter.getLiveRoom().isTeacherOrAssistant()) {
                disposables.add(iRouter.getLiveRoom().getObservableOfDisableOtherStudentVideo().observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
                    // Either the room-wide disable or the local hide option switches audio only
                    // on; the hide subject defaults to false when it has no value.
                    boolean enablePullAudioOnlyNew = model.isDisable() || iRouter.getSubjectValueByKey(EventKey.HideOtherStudentVideo, Boolean.class, false);
                    // The comparison skips re-applying when the result has not changed. While the
                    // tile is on the blackboard, turning audio only on keeps the current status so
                    // the video stays visible there.
                    if (initEnablePullAudioOnly(enablePullAudioOnlyNew) != enablePullAudioOnly) {
                        enablePullAudioOnly = initEnablePullAudioOnly(enablePullAudioOnlyNew);
                        if (enablePullAudioOnly) {
                            if (!isJoinBlackboard) remoteVideoStatus = REMOTE_VIDEO_AUTO_CLOSE;
                        } else {
                            remoteVideoStatus = REMOTE_VIDEO_AUTO_OPEN;
                        }
                        // A forced change makes changeVideoState unmute video when the status is
                        // open, and the two setters refresh the views from the new status.
                        changeVideoState(mediaModel, true);
                        setVideoOn(isVideoOn());
                        setAudioOn(isAudioOn());
                    }
                }));
                // The hide option is ignored while the room-wide disable is on, since that already
                // forces audio only.
                disposables.add(iRouter.getSubjectByKey(EventKey.HideOtherStudentVideo).ofType(Boolean.class).filter(model -> !iRouter.getLiveRoom().getDisableOtherStudentVideoData().isDisable()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
                    enablePullAudioOnly = initEnablePullAudioOnly(aBoolean);
                    if (enablePullAudioOnly) {
                        if (!isJoinBlackboard) remoteVideoStatus = REMOTE_VIDEO_AUTO_CLOSE;
                    } else {
                        remoteVideoStatus = REMOTE_VIDEO_AUTO_OPEN;
                    }
                    changeVideoState(mediaModel, true);
                    setVideoOn(isVideoOn());
                    setAudioOn(isAudioOn());
                }));
                // Works out the initial state from the current disable flag; setJoinBlackboard
                // then applies it if video is on.
                enablePullAudioOnly = initEnablePullAudioOnly(iRouter.getLiveRoom().getDisableOtherStudentVideoData().isDisable());
                if (enablePullAudioOnly) {
                    if (!isJoinBlackboard) remoteVideoStatus = REMOTE_VIDEO_AUTO_CLOSE;
                } else {
                    remoteVideoStatus = REMOTE_VIDEO_AUTO_OPEN;
                }
                setJoinBlackboard(isJoinBlackboard);
            }
        }

        // Added here so that all three are disposed with the rest in onDestroy.
        disposables.add(upLinkSub);
        disposables.add(downLinkSub);
        disposables.add(notifySub);
        // One-on-one rooms always take the high stream, overriding the layout choices above.
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            setRemoteVideoStreamType(BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH);
        }
    }

    /**
     * Copies only the non-null states, so partial user updates do not reset known states.
     */
    private void initMediaState(IMediaModel mediaModel) {
        final IUserModel user = mediaModel.getUser();
        if (user instanceof LPUserModel) {
            final LPUserModel lpUserModel = (LPUserModel) user;
            if (lpUserModel.audioState != null) audioState = lpUserModel.audioState;
            if (lpUserModel.videoState != null) videoState = lpUserModel.videoState;
        }
    }

    public void setName(String name) {
        $.id(R.id.window_video_name).text(name);
    }

    /**
     * Publishes with the default media choice; the overload's flag forces both tracks.
     */
    public void publishLocalStream() {
        publishLocalStream(false);
    }

    /**
     * Chooses what the local user publishes. One-on-one: an assistant publishes both only when the
     * teacher-off-stage option is on, and others publish both. Otherwise a teacher publishes both.
     * A student publishes both when the class has started and liveStudentDefaultAudioOn is 1, or
     * when forced, and otherwise video only. In the background the choice is saved in the Last
     * flags for onResume.
     */
    public void publishLocalStream(boolean isForceStartWithAV) {
        // The local user's picture goes through cameraView, so the remote view is hidden.
        videoView.setVisibility(View.GONE);
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            if (getUserModel().getType() == LPConstants.LPUserType.Assistant) {
                if (iRouter.getLiveRoom().getOnlineUserVM().enable1v1TeacherOffStage()) {
                    attachAVideo();
                }
            } else {
                if (isAppForeground()) {
                    attachAVideo();
                } else {
                    isVideoOnLast = true;
                    isAudioOnLast = true;
                }
            }
        } else {
            if (getUserModel().getType() == LPConstants.LPUserType.Teacher) {
                if (isAppForeground()) {
                    attachAVideo();
                } else {
                    isAudioOnLast = true;
                    isVideoOnLast = true;
                }
            } else {
                if (isAppForeground()) {
                    if ((iRouter.getLiveRoom().isClassStarted() && iRouter.getLiveRoom().getPartnerConfig().liveStudentDefaultAudioOn == 1) || isForceStartWithAV) {
                        attachAVideo();
                    } else {
                        attachVideo();
                    }
                } else {
                    isVideoOnLast = true;
                    isAudioOnLast = (iRouter.getLiveRoom().isClassStarted() && iRouter.getLiveRoom().getPartnerConfig().liveStudentDefaultAudioOn == 1) || isForceStartWithAV;
                }
            }
        }

    }

    /**
     * Asks for camera and mic, plus Bluetooth connect when the room's RTC type needs it, and shows
     * a camera tip. The preview is set before publishing starts. The fields change only when
     * permission is granted; a denial changes nothing. context must be an Activity for the cast.
     */
    public void attachAVideo() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (UtilsKt.shouldRequestBluetoothConnectPermission(context, iRouter.getLiveRoom().getRoomInfo().webRTCType)) {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT};
        }
        PermissionTipsView permissionTipsView = PermissionTipBuilderFactory.createPermissionTipsView(context, Manifest.permission.CAMERA);
        disposables.add(AppPermissions.newPermissions((Activity) context).request(permissionTipsView, permissions).subscribe(granted -> {
            if (granted) {
                if (cameraView != null) {
                    cameraView.setVisibility(View.VISIBLE);
                    mRecorder.setPreview(cameraView);
                }
                mRecorder.publish();
                mRecorder.attachAVideo();
                isVideoOn = true;
                isAudioOn = true;
            }
        }));
    }

    /**
     * Same flow as attachAVideo with the camera only; the audio flag is left alone.
     */
    public void attachVideo() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        if (UtilsKt.shouldRequestBluetoothConnectPermission(context, iRouter.getLiveRoom().getRoomInfo().webRTCType)) {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT};
        }
        PermissionTipsView permissionTipsView = PermissionTipBuilderFactory.createPermissionTipsView(context, Manifest.permission.CAMERA);
        disposables.add(AppPermissions.newPermissions(((Activity) context)).request(permissionTipsView, permissions).subscribe(granted -> {
            if (granted) {
                if (cameraView != null) {
                    cameraView.setVisibility(View.VISIBLE);
                    mRecorder.setPreview(cameraView);
                }
                mRecorder.publish();
                mRecorder.attachVideo();
                isVideoOn = true;
            }
        }));
    }

    /**
     * Mic-only variant; no preview view is needed.
     */
    public void attachAudio() {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        if (UtilsKt.shouldRequestBluetoothConnectPermission(context, iRouter.getLiveRoom().getRoomInfo().webRTCType)) {
            permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT};
        }
        PermissionTipsView permissionTipsView = PermissionTipBuilderFactory.createPermissionTipsView(context, Manifest.permission.RECORD_AUDIO);
        disposables.add(AppPermissions.newPermissions(((Activity) context)).request(permissionTipsView, permissions).subscribe(granted -> {
            if (granted) {
                mRecorder.publish();
                mRecorder.attachAudio();
                isAudioOn = true;
            }
        }));
    }

    /**
     * Publishing stops only when no video remains, so a camera-only stream keeps going.
     */
    public void detachAudio() {
        mRecorder.detachAudio();
        if (!mRecorder.isVideoAttached()) {
            mRecorder.stopPublishing();
        }
    }

    /**
     * Mirrors detachAudio: publishing continues while audio is still attached.
     */
    public void detachVideo() {
        mRecorder.detachVideo();
        if (!mRecorder.isAudioAttached()) {
            mRecorder.stopPublishing();
        }
    }

    public void detachAVideo() {
        mRecorder.detachAVideo();
        mRecorder.stopPublishing();
    }

    /**
     * The local tile stops publishing its own media, while a remote tile stops playing that user's
     * stream.
     */
    public void closeAV() {
        if (isLocalVideo()) {
            if (mRecorder != null) {
                mRecorder.stopPublishing();
            }
        } else {
            stopStreaming(getMediaId());
        }
    }

    public void setAspectRatio(LPConstants.LPAspectRatio aspectRatio) {
        cameraView.setAspectRatio(aspectRatio);
        videoView.setAspectRatio(aspectRatio);
    }

    /**
     * Needs mediaModel set, unlike getMediaId, which falls back to an empty string.
     */
    public LPConstants.MediaSourceType getMediaSourceType() {
        return mediaModel.getMediaSourceType();
    }

    public void changeVideoState(IMediaModel mediaModel) {
        changeVideoState(mediaModel, false);
    }

    /**
     * Applies the model and remoteVideoStatus to the player. A new videoFit switches the aspect
     * ratio and stops the stream so it restarts with it. AUDIO_CLOSE returns right after the views
     * refresh. Otherwise video is played, or audio alone for a user whose video is off. Say video
     * and audio are on with AUTO_CLOSE: video is started and then its video muted, so only audio
     * plays.
     */
    private void changeVideoState(IMediaModel mediaModel, boolean isForceChange) {
        this.mediaModel = mediaModel;
        initMediaState(mediaModel);
        if (mediaModel.getUser() instanceof LPUserModel) {
            videoCloseBackGroundUrl = ((LPUserModel) mediaModel.getUser()).cameraCover;
            int videoFit = ((LPUserModel) mediaModel.getUser()).videoFit;
            if (this.videoFit != videoFit) {
                if (videoFit == 0) {
                    videoView.setAspectRatio(LPConstants.LPAspectRatio.Fill);
                } else {
                    videoView.setAspectRatio(LPConstants.LPAspectRatio.Fit);
                }
                stopStreaming(this.mediaModel.getMediaId());
                this.videoFit = videoFit;
            }
        }
        setRemoteVideoStatus(remoteVideoStatus);
        if (isRemoteAVideoClose()) return;
        final IUserModel replaceUserModel = iRouter.getLiveRoom().getSpeakQueueVM().getReplacedUser();
        // When a user stands in for the camera, a tile whose media id equals that replaced user's
        // id is treated as video even with its video flag off.
        boolean isUser = iRouter.getLiveRoom().getSpeakQueueVM().hasAsCameraUser() ? !getMediaId().equals(replaceUserModel.getUserId()) : true;
        if (isUser && !mediaModel.isVideoOn()) {
            if (mediaModel.isAudioOn()) {
                stopStreaming(getMediaId());
                streamAudio(getMediaId());
            }
        } else {
            stopStreaming(getMediaId());
            streamVideo(getMediaId());
        }
        if (mediaModel.isVideoOn()) {
            if (isRemoteVideoClose()) {
                if (!mediaModel.isAudioOn()) {
                    stopStreaming(getMediaId());
                } else {
                    mPlayer.muteRemoteVideo(getMediaId(), true);
                }
            } else {
                // A forced change unmutes video after an audio-only period; otherwise the audio
                // mute is synced with the model.
                if (isForceChange) {
                    mPlayer.muteRemoteVideo(getMediaId(), false);
                } else {
                    mPlayer.muteRemoteAudio(getMediaId(), !mediaModel.isAudioOn());
                }
            }
        } else if (!mediaModel.isAudioOn()) {
            stopStreaming(getMediaId());
        }
    }

    /**
     * Stores the code without refreshing views or the player; it takes effect at the next
     * changeVideoState.
     */
    public void setVideoRemoteClose(int remoteVideoStatus) {
        this.remoteVideoStatus = remoteVideoStatus;
    }

    public boolean getEnablePullAudioOnly() {
        return enablePullAudioOnly;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int position) {
        groupPosition = position;
    }

    /**
     * Shows the group color stripe; Color.parseColor throws IllegalArgumentException for a string
     * it cannot parse.
     */
    public void setGroupColor(String color) {
        View view = $.id(R.id.window_video_view_group).view();
        view.setVisibility(View.VISIBLE);
        view.setBackgroundColor(Color.parseColor(color));
    }

    public void clearGroupColor() {
        View view = $.id(R.id.window_video_view_group).view();
        view.setVisibility(View.GONE);
    }

    protected boolean isAppForeground() {
        return CommonUtils.isAppForeground(view.getContext());
    }

    public boolean isOverlay() {
        return isOverlay;
    }

    public boolean isDrawAuthOn() {
        return isDrawAuthOn;
    }

    public boolean isPPTAuthOn() {
        return isPPTAuthOn;
    }

    public boolean isAssistCameraOn() {
        return isAssistCameraOn;
    }

    public boolean isScreenShareOn() {
        return isScreenShareOn;
    }

    public void setAssistCameraOn(boolean assistCameraOn) {
        isAssistCameraOn = assistCameraOn;
    }

    public void setScreenShareOn(boolean screenShareOn) {
        isScreenShareOn = screenShareOn;
    }

    /**
     * Never shown in study room gallery layout, even when asked.
     */
    public void showHandsUpIcon(boolean isShow) {
        ivHandsUp.setVisibility(isShow && !iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout() ? View.VISIBLE : View.GONE);
    }

    public void setMenuState(boolean isDark) {
        ivMenu.setSelected(isDark);
    }


    public void setPPTAuthOn(boolean PPTAuthOn) {
        isPPTAuthOn = PPTAuthOn;
        ivPPTAuth.setVisibility(isPPTAuthOn ? View.VISIBLE : View.GONE);
    }

    /**
     * Unmuting a stream that is not playing would show nothing, so the stream is restarted
     * instead; every other case only flips the mute.
     */
    public void muteRemoteVideo(boolean mute) {
        if (mPlayer != null) {
            if (!mute && !mPlayer.isVideoPlaying(getMediaId())) {
                stopStreaming(getMediaId());
                streamVideo(getMediaId());
            } else {
                mPlayer.muteRemoteVideo(getMediaId(), mute);
            }
        }
    }

    public boolean isRemoteVideoClose() {
        return !(remoteVideoStatus == REMOTE_VIDEO_AUTO_OPEN || remoteVideoStatus == REMOTE_VIDEO_HAND_OPEN);
    }

    public boolean isRemoteAVideoClose() {
        return remoteVideoStatus == REMOTE_VIDEO_AUDIO_CLOSE;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View onCreateView(Context context) {
        // The base window makes the view before the router field is set: the room screen's router.
        IRouter iRouter = ((RouterListener) context).getRouter();
        // One-on-one rooms without the fixed chat panel use their own layout; both layouts must
        // provide every view id looked up in the constructor.
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE && !iRouter.getLiveRoom().enableFixChatPanel1v1()) {
            return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_video_one, null);
        }
        return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_video, null);
    }


    /**
     * Reads the loss thresholds and window size from the partner config and creates disposables.
     * The speak-response handler reads mediaModel, so it must be set before such a response
     * arrives.
     */
    protected void subscribe() {
        packetLossRateLevel = iRouter.getLiveRoom().getPartnerConfig().packetLossRate.packetLossRateLevel;
        int packetLossDuration = iRouter.getLiveRoom().getPartnerConfig().packetLossDuration;
        upLossRateQueue = new LimitedQueue<>(packetLossDuration);
        downLinkLossRateQueue = new LimitedQueue<>(packetLossDuration);
        disposables = new CompositeDisposable();
        // On class start, a tile already in pull-audio-only mode falls back to closed video.
        disposables.add(iRouter.getLiveRoom().getObservableOfClassStart().filter(integer -> enablePullAudioOnly).subscribe(integer -> remoteVideoStatus = REMOTE_VIDEO_AUTO_CLOSE));
        // A rejected or withdrawn request for this tile's user hides the hands-up icon and
        // control; an agreed one shows the mic at its lowest active level.
        disposables.add(iRouter.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakResponse().observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
            if (!mediaModel.getUser().getUserId().equals(model.getUser().getUserId())) {
                return;
            }
            if (!model.isApplyAgreed()) {
                showHandsUpIcon(false);
                if (llHandsUpControl.getVisibility() == View.VISIBLE) {
                    llHandsUpControl.setVisibility(View.GONE);
                }
            } else {
                changeMicLevel(LPConstants.VolumeLevel.NONE);
            }
        }));


        // The debug switch attaches or detaches local video directly on the recorder.
        disposables.add(((IDebugLink) mRecorder).getObservableDebugStateUI().observeOn(AndroidSchedulers.mainThread()).subscribe(show -> {
            if (show) {
                mRecorder.attachVideo();
            } else {
                mRecorder.detachVideo();
            }
        }));


        // Router commands to attach or detach tracks act only on the local tile.
        disposables.add(iRouter.getPublishSubjectByKey(EventCode.AttachVideo).ofType(Boolean.class).filter(shouldAttach -> isLocalVideo).observeOn(AndroidSchedulers.mainThread()).subscribe(shouldAttach -> {
            if (shouldAttach) {
                attachVideo();
            } else {
                detachVideo();
            }
        }));

        // canAttachAudio lets a subclass block the mic; a blocked request detaches instead.
        disposables.add(iRouter.getPublishSubjectByKey(EventCode.AttachAudio).ofType(Boolean.class).filter(shouldAttach -> isLocalVideo).observeOn(AndroidSchedulers.mainThread()).subscribe(shouldAttach -> {
            if (shouldAttach && canAttachAudio()) {
                attachAudio();
            } else {
                detachAudio();
            }
        }));

        // Brings local tracks into line with a media control order, acting only on a difference.
        // Turning video off while screen sharing stops the capture instead of detaching the
        // camera.
        disposables.add(iRouter.getLiveRoom().getSpeakQueueVM().getObservableOfMediaControl().filter(model -> isLocalVideo && isActive).observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {

            if (model.isVideoOn() && !mRecorder.isVideoAttached()) {
                attachVideo();
            } else if (!model.isVideoOn() && mRecorder.isVideoAttached()) {
                if (mRecorder.isScreenSharing()) {
                    mRecorder.stopScreenCapture();
                } else {
                    detachVideo();
                }
            }
            if (model.isAudioOn() && !mRecorder.isAudioAttached()) {
                attachAudio();
            } else if (!model.isAudioOn() && mRecorder.isAudioAttached()) {
                detachAudio();
            }
        }));

        // Starting a screen share asks for this tile on the blackboard, maximized; stopping asks
        // to close the window by media id. Stopping while in the background also runs onStop,
        // marks video for restore and pushes the media state.
        disposables.add(iRouter.getSubjectByKey(EventKey.ScreenShare).ofType(Boolean.class).filter(open -> isLocalVideo).observeOn(AndroidSchedulers.mainThread()).subscribe(open -> {
            if (open) {
                iRouter.getSubjectByKey(EventKey.VideoWindowToBlackboardAndMax).onNext(this);
            } else {
                iRouter.getSubjectByKey(EventKey.CloseVideoWindow).onNext(getMediaId());
            }
            if (!open && !CommonUtils.isAppForeground(context)) {
                onStop();
                isVideoOnLast = true;
                iRouter.getLiveRoom().getOnlineUserVM().updateMediaState();
            }
        }));


    }

    /**
     * Also stops the loading animation so no update callbacks outlive the subscriptions.
     */
    @Override
    protected void unSubscribe() {
        super.unSubscribe();
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    /**
     * Order matters: subscriptions go first so no callback runs during teardown, and closeAV must
     * run before the player and recorder are set to null. Glide is cleared only while the Activity
     * is alive, because Glide.with throws for a destroyed Activity.
     */
    @Override
    public void onDestroy() {
        disposables.clear();
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        LPRxUtils.dispose(timer);
        closeAV();
        if (mPlayer != null) {
            mPlayer.removePlayerListener(loadingListener);
        }
        if (awardPopupWindow != null) {
            awardPopupWindow.dismiss();
            awardPopupWindow.onDestroy();
            awardPopupWindow = null;
            availableAward = null;
        }
        mPlayer = null;
        mRecorder = null;
        upLossRateQueue.clear();
        downLinkLossRateQueue.clear();
        if (simpleTarget != null && context instanceof Activity && !((Activity) context).isDestroyed()) {
            Glide.with(context).clear(simpleTarget);
        }
        super.onDestroy();
    }

    /**
     * Restores the tracks saved by onStop or publishLocalStream after a 300 ms delay. The filter
     * drops the restore if the tile was destroyed in the meantime, and errors are ignored. Both
     * flags are cleared whatever was restored.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onResume() {
        isActive = true;
        if (isLocalVideo() && mRecorder != null) {
            timer = Observable.timer(300, TimeUnit.MILLISECONDS).filter(aLong -> mRecorder != null).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                if (isVideoOnLast && isAudioOnLast) {
                    attachAVideo();
                } else if (isVideoOnLast) {
                    attachVideo();
                } else if (isAudioOnLast) {
                    attachAudio();
                }
                isAudioOnLast = false;
                isVideoOnLast = false;
            }, throwable -> {
            });
        }
    }

    /**
     * While screen sharing, publishing continues in the background. Otherwise the attached tracks
     * are noted for onResume and publishing stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected void onStop() {
        isActive = false;
        if (isLocalVideo()) {
            if (mRecorder != null) {
                if (mRecorder.isScreenSharing()) {
                    return;
                }
                LPLogger.d(TAG, "onStop() 停止推流");
                if (mRecorder.isVideoAttached()) {
                    isVideoOnLast = true;
                }
                if (mRecorder.isAudioAttached()) {
                    isAudioOnLast = true;
                }
                mRecorder.stopPublishing();
            }
        }
    }

    /**
     * A student with video off and a Normal state is shown as backstage.
     */
    public void changePlaceWhenStuBackStage2Active() {
        if (videoState == LPConstants.MediaState.Normal && !isVideoOn) {
            videoState = LPConstants.MediaState.Backstage;
            changePlaceHolder();
        }
    }

    /**
     * toCameraMute is true when video is showing. When false and a cover URL exists, the cover
     * loads asynchronously and falls back to the camera-off icon if the load fails. A non-Normal
     * videoState then picks its own icon and text, and a closed mic gets an error icon when
     * unavailable, or else level 0.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    protected void changePlaceholderState(boolean toCameraMute) {
        // 摄像头被禁用
        if (!toCameraMute && !TextUtils.isEmpty(videoCloseBackGroundUrl)) {
            simpleTarget = Glide.with(context).load(videoCloseBackGroundUrl).into(new SimpleTarget<Drawable>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    setPlaceholderResource(false, view.getContext().getResources().getDrawable(R.drawable.base_ic_video_camera_mute));
                    $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_camera_mute);
                    super.onLoadFailed(errorDrawable);
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    setPlaceholderResource(true, resource);
                }
            });
        } else {
            setPlaceholderResource(false, view.getContext().getResources().getDrawable(R.drawable.base_ic_video_camera_mute));
            $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_camera_mute);
        }
        if (mediaModel != null) {
            if (videoState != LPConstants.MediaState.Normal) {
                if (videoState == LPConstants.MediaState.Unavailable) {
                    setPlaceholderResource(false, view.getContext().getResources().getDrawable(R.drawable.base_ic_video_camera_error));
                    $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_canot_use);
                } else if (videoState == LPConstants.MediaState.Backstage) {
                    setPlaceholderResource(false, view.getContext().getResources().getDrawable(R.drawable.base_ic_video_backstage));
                    $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_backstage);

                    // Backstage also sets the visibility itself, hiding both placeholders while
                    // video is on.
                    ivPlaceholder.setVisibility(isVideoOn ? View.INVISIBLE : View.VISIBLE);
                    placeHolderContainer.setVisibility(isVideoOn ? View.INVISIBLE : View.VISIBLE);
                    ivPlaceholderOnlyAudio.setVisibility(View.GONE);
                } else {
                    setPlaceholderResource(false, view.getContext().getResources().getDrawable(R.drawable.base_ic_video_occupied));
                    $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_canot_use);
                }
            }
            // 话筒被占用
            if (!isAudioOn) {
                if (audioState == LPConstants.MediaState.Unavailable) {
                    ivSpeak.setImageResource(R.drawable.bjysc_video_ic_mic_error);
                } else {
                    ivSpeak.setImageResource(R.drawable.level_ic_video_mic);
                    ivSpeak.setImageLevel(0);
                }
            }
        }
    }

    /**
     * Hook for subclasses; this class always allows the mic.
     */
    protected boolean canAttachAudio() {
        return true;
    }

    /**
     * The first cover image saves the original layout and stretches the placeholder to fill with
     * center crop; the next icon restores the saved params and fit-center. Nothing changes once
     * iRouter is null.
     */
    protected void setPlaceholderResource(boolean isUrl, Drawable placeholderDrawable) {
        if (iRouter == null) return;

        if (isUrl && videoCloseImageOriginParams == null) {
            videoCloseImageOriginParams = (ConstraintLayout.LayoutParams) ivPlaceholder.getLayoutParams();
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(videoCloseImageOriginParams);
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.bottomMargin = 0;
            ivPlaceholder.setLayoutParams(params);
            ivPlaceholder.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (!isUrl && videoCloseImageOriginParams != null) {
            ivPlaceholder.setLayoutParams(videoCloseImageOriginParams);
            ivPlaceholder.setScaleType(ImageView.ScaleType.FIT_CENTER);
            videoCloseImageOriginParams = null;
        }

        ivPlaceholder.setImageDrawable(placeholderDrawable);
    }

    /**
     * The loading bars show until LoadingListener reports the stream ready or connected.
     */
    protected void streamVideo(String mediaId) {
        showLoading();
        if (mPlayer != null) {
            mPlayer.playVideo(mediaId, videoView);
        }
    }

    protected void streamAudio(String mediaId) {
        if (mPlayer != null) {
            mPlayer.playAudio(mediaId);
        }
    }

    /**
     * Hides loading so a stopped stream never leaves the bars running.
     */
    protected void stopStreaming(String mediaId) {
        hideLoading();
        if (mPlayer != null) {
            mPlayer.playAVClose(mediaId);
        }
    }

    /**
     * The overlay flag goes to the surface that is actually in use: the camera preview for the
     * current user, the remote view for others.
     */
    public void setZOrderMediaOverlay(boolean isOverlay) {
        if (isDestroyed()) {
            return;
        }
        this.isOverlay = isOverlay;
        if (getUserModel().getUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId())) {
            cameraView.setZOrderMediaOverlay(isOverlay);
        } else {
            videoView.setZOrderMediaOverlay(isOverlay);
        }
    }

    public boolean isDestroyed() {
        return isDestroy();
    }


    @SuppressLint("ClickableViewAccessibility")
    protected void initListener() {
        // A confirmed single tap opens the menu 40dp right of and 2dp below the touch, when the
        // menu is enabled.
        GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getView().getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (VideoWindow.this.isShowMenu()) {
                    VideoWindow.this.showMenu((int) e.getRawX() + DisplayUtils.dip2px(VideoWindow.this.getView().getContext(), 40), (int) e.getRawY() + DisplayUtils.dip2px(VideoWindow.this.getView().getContext(), 2));
                }
                return super.onSingleTapConfirmed(e);
            }
        });
        // The detector sees every event, but the touch is consumed only in gallery layout, so
        // other layouts still get it.
        getView().setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return isTouchAble();
        });
        $.id(R.id.window_video_hands_up).clicked(v -> {
            llHandsUpControl.setVisibility(View.VISIBLE);
            ivHandsUp.setVisibility(View.GONE);
        }).id(R.id.window_video_agree).clicked(v -> {
            controlHansUp(getUserId(), true);
        }).id(R.id.window_video_disagree).clicked(v -> {
            controlHansUp(getUserId(), false);
        }).id(R.id.window_video_mic).clicked(v -> {
            if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                return;
            }
            if (isLocalVideo()) {
                if (isAudioOn() && mRecorder.isAudioAttached()) {
                    iRouter.getLiveRoom().getRecorder().detachAudio();
                } else {
                    iRouter.getLiveRoom().getRecorder().attachAudio();
                }
            } else if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant && getUserModel().getType() == LPConstants.LPUserType.Teacher) {
                // 如果目标用户为老师，则不能控制
                return;
            } else {
                // 注意此处是反过来的，当前是开了麦，现在是要关的
                iRouter.getLiveRoom().getSpeakQueueVM().controlRemoteSpeak(getUserId(), isVideoOn(), !isAudioOn());
            }
        });

    }

    public boolean isTouchAble() {
        return iRouter.getLiveRoom().getCurrentRoomLayout() == LPConstants.RoomLayoutMode.GALLERY;
    }

    public boolean isGalleryLayout() {
        return iRouter.getLiveRoom().getCurrentRoomLayout() == LPConstants.RoomLayoutMode.GALLERY;
    }

    /**
     * Turns the stored tap offsets back into screen coordinates using the window's current place,
     * so the menu follows a moved window. Window at (100,200) and tap at (150,260) store (50,60);
     * after the window moves to (300,200) this returns (350,260).
     */
    int[] getMenuPosition() {
        return new int[]{currentX + getWindowPosition()[0], currentY + getWindowPosition()[1]};
    }

    /**
     * The menu icon's selected state is the toggle: if selected, an empty model hides the menu; if
     * not, the tap offsets are stored and a model carrying this tile and the tap point opens it.
     */
    void showMenu(int rawX, int rawY) {
        if (ivMenu.isSelected()) {
            iRouter.getSubjectByKey(EventKey.ShowVideoMenu).onNext(new VideoMenuControlModel());
            setMenuState(false);
        } else {
            currentX = rawX - getWindowPosition()[0];
            currentY = rawY - getWindowPosition()[1];
            iRouter.getSubjectByKey(EventKey.ShowVideoMenu).onNext(new VideoMenuControlModel(this, rawX, rawY, true));
            setMenuState(true);
        }
    }

    /**
     * Taps open the menu only when it is enabled and the single-tutor states allow it.
     */
    public boolean isShowMenu() {
        return isShowMenu && isShowSingleTutorMenu();
    }

    /**
     * True when both helping flags agree; both are false in this class, so it is true here.
     */
    public boolean isShowSingleTutorMenu() {
        return (isSelfSingleTutorHelping() && isSingleTutorHelping()) || (!isSelfSingleTutorHelping() && !isSingleTutorHelping());
    }

    /**
     * Stores whether taps may open the menu; the menu icon is hidden in either case.
     */
    public void showMenu(boolean isShowMenu) {
        this.isShowMenu = isShowMenu;
        ivMenu.setVisibility(View.GONE);
    }

    public void showHandsUpControl(boolean isShow) {
        llHandsUpControl.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty string stands in before a model is set, so id comparisons never meet null.
     */
    public String getMediaId() {
        return mediaModel != null ? mediaModel.getMediaId() : "";
    }

    public String getUserId() {
        return mediaModel != null ? mediaModel.getUser().getUserId() : "";
    }

    /**
     * The local tile reports the recorder's actual tracks instead of the stored flag.
     */
    public boolean isVideoOn() {
        if (isLocalVideo) {
            return mRecorder.isVideoAttached();
        }
        return isVideoOn;
    }

    public boolean isAudioOn() {
        if (isLocalVideo) {
            return mRecorder.isAudioAttached();
        }
        return isAudioOn;
    }

    public boolean isJoinBlackboard() {
        return isJoinBlackboard;
    }

    /**
     * The status is recomputed on the view's queue only in pull-audio-only mode with video on:
     * video opens on the blackboard or in gallery layout and closes otherwise, and
     * changeVideoState then applies it.
     */
    public void setJoinBlackboard(boolean joinBlackboard) {
        isJoinBlackboard = joinBlackboard;
        if (enablePullAudioOnly && isVideoOn && videoView != null) {
            videoView.post(() -> {
                remoteVideoStatus = isJoinBlackboard || isGalleryLayout() ? REMOTE_VIDEO_AUTO_OPEN : REMOTE_VIDEO_AUTO_CLOSE;
                changeVideoState(mediaModel);
            });
        }
    }

    /**
     * The current user's tile always allows the menu. For remote tiles, the remote view shows only
     * when video is on and open. Students get the menu only while video is on; an assistant gets
     * none on a teacher whose audio or video is off; other roles always get it.
     */
    public void setVideoOn(boolean videoOn) {
        isVideoOn = videoOn;
        if (getUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId())) {
            showMenu(true);
            changePlaceHolder();
        } else {
            videoView.setVisibility(isVideoOn && !isRemoteVideoClose() ? View.VISIBLE : View.GONE);
            changePlaceHolder();

            if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                showMenu(isVideoOn());
            } else if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
                showMenu(getUserModel().getType() == LPConstants.LPUserType.Teacher && (!isAudioOn() || !isVideoOn()) ? false : true);
            } else {
                showMenu(true);
            }
        }
    }

    /**
     * Level 1, the NONE volume icon, marks an open mic and 0 a closed one; the volume subscription
     * raises the level from there. Menu rules match setVideoOn.
     */
    public void setAudioOn(boolean audioOn) {
        isAudioOn = audioOn;
        ivSpeak.setImageLevel(isAudioOn ? 1 : 0);
        ivPlaceholderOnlyAudio.setImageResource(isAudioOn ? R.drawable.ic_only_audio_normal : R.drawable.ic_only_audio_none);
        if (getUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId())) {
            showMenu(true);
        } else if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
            showMenu(isVideoOn());
        } else if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            showMenu(getUserModel().getType() == LPConstants.LPUserType.Teacher && (!isAudioOn() || !isVideoOn()) ? false : true);
        } else {
            showMenu(true);
        }
    }

    public void setDrawAuthOn(boolean drawAuthOn) {
        isDrawAuthOn = drawAuthOn;
        ivDrawAuth.setVisibility(isDrawAuthOn ? View.VISIBLE : View.GONE);
    }

    public String getName() {
        return ((TextView) $.id(R.id.window_video_name).view()).getText().toString();
    }

    public IUserModel getUserModel() {
        return mediaModel.getUser();
    }

    /**
     * Returns (0,0) when the view is gone.
     */
    public int[] getWindowPosition() {
        int[] location = new int[2];
        if (getView() != null) {
            getView().getLocationOnScreen(location);
        }
        return location;
    }

    /**
     * Gets the chosen award key when an award is sent for this tile's user.
     */
    public interface IVideoWindowCallback {
        void onAwardTvClicked(IUserModel userModel, String key);
    }


    /**
     * Registers the player listener once per tile. The animator is built lazily, running 0.5 to
     * 1.0 and back every 500 ms without end. Each call adds another update listener; hideLoading
     * removes them all.
     */
    private void showLoading() {
        if (loadingListener == null) {
            loadingListener = new LoadingListener(this);
            mPlayer.addPlayerListener(loadingListener);
        }
        $.id(R.id.item_speak_speaker_loading_container).visible();
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0.5f, 1.0f);
            animator.setDuration(500);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        // Each bar is a quarter step ahead of the one before, with values folded into a wave. At
        // 0.5 the five bars get 0.5, 0.75, 1.0, 0.75, 0.5; at 1.0 they get 1.0, 0.75, 0.5, 0.75
        // and 1.0, the last two through the subtraction branch.
        animator.addUpdateListener(animation -> {
            float val = (float) animation.getAnimatedValue();
            for (int item : loadingImgGroup) {
                if (val >= 0.5f && val <= 1.5f) {
                    $.id(item).view().setScaleY(val <= 1.0f ? val : 2.0f - val);
                } else {
                    val = val - 1.0f;
                    $.id(item).view().setScaleY(val);
                }
                $.id(item).view().requestLayout();
                val = val + 0.25f;
            }
        });
        animator.start();
    }

    /**
     * The five loading bars, in the order the wave offset runs over them.
     */
    private int[] loadingImgGroup = new int[]{
            R.id.item_speak_speaker_loading_img1,
            R.id.item_speak_speaker_loading_img2,
            R.id.item_speak_speaker_loading_img3,
            R.id.item_speak_speaker_loading_img4,
            R.id.item_speak_speaker_loading_img5,
    };

    private ValueAnimator animator;

    public void showTutorHelpIcon(boolean show) {

    }

    public void showTutorHandleIcon(boolean show) {
    }

    /**
     * Callers decide visibility; setMediaModel shows it for student tiles seen by teachers or
     * assistants.
     */
    public void setAwardTvVisibility(int visible) {
        awardContainer.setVisibility(visible);
    }

    /**
     * A positive count also shows the badge; zero only updates the text.
     */
    public void setAwardCount(int count) {
        if (count > 0) {
            awardContainer.setVisibility(View.VISIBLE);
        }
        awardCount.setText(String.valueOf(count));
    }

    /**
     * With several or no awards the popup is created lazily and each click toggles it, with the
     * user updated before showing. With a single award, teachers and assistants send it directly
     * and other users' clicks do nothing.
     */
    public void setAwardClickListener(IVideoWindowCallback callback) {
        initAward(callback);
        $.id(R.id.window_video_awards).clicked(v -> {
            if (availableAward == null) {
                if (awardPopupWindow == null) {
                    awardPopupWindow = new AwardPopupWindow(context, getUserModel(),
                            callback::onAwardTvClicked);
                }
                if (awardPopupWindow.isShowing()) {
                    awardPopupWindow.dismiss();
                } else {
                    awardPopupWindow.setUserModel(getUserModel());
                    awardPopupWindow.show($.id(R.id.window_video_awards).view());
                }
            } else {
                if (!iRouter.getLiveRoom().isTeacherOrAssistant()) {
                    return;
                }
                callback.onAwardTvClicked(getUserModel(), availableAward.key);
            }
        });
    }

    public boolean isSelfSingleTutorHelping() {
        return false;
    }

    public boolean isSingleTutorHelping() {
        return false;
    }

    public void setBottomVisibility(int visibility) {
        clBottom.setVisibility(visibility);
    }

    /**
     * Shown as width*height, for example 1280*720; the view starts hidden in the constructor.
     */
    public void setResolutionText(int width, int height) {
        resolutionTest.setText(width + "*" + height);
    }

    /**
     * Stores the code and updates the views. The placeholder container hides only when video is
     * open and on, the audio-only icon shows for closed video except AUDIO_CLOSE, and the remote
     * view follows open/closed. The camera preview is hidden.
     */
    public void setRemoteVideoStatus(int remoteVideoStatus) {
        this.remoteVideoStatus = remoteVideoStatus;
        placeHolderContainer.setVisibility(!isRemoteVideoClose() && isVideoOn ? View.GONE : View.VISIBLE);
        ivPlaceholderOnlyAudio.setVisibility(isRemoteVideoClose() && !isRemoteAVideoClose() ? View.VISIBLE : View.GONE);
        videoView.setVisibility(isRemoteVideoClose() ? View.GONE : View.VISIBLE);
        if (cameraView.getVisibility() == View.VISIBLE) {
            cameraView.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored for the local tile. The choice is remembered so LoadingListener can ask for it again
     * once the stream is ready.
     */
    public void setRemoteVideoStreamType(BJYRtcCommon.DualStreamType dualStreamType) {
        if (isLocalVideo()) return;
        mPlayer.setRemoteVideoStreamType(getMediaId(), dualStreamType);
        defaultRemoteStreamType = dualStreamType;
    }

    /**
     * Added once per tile in showLoading and removed in onDestroy. Callbacks for other media ids
     * are dropped by comparing with the window's media id.
     */
    public class LoadingListener implements LPPlayerListener {

        private WeakReference<VideoWindow> videoWindowWeakReference;

        LoadingListener(VideoWindow windowWeakReference) {
            this.videoWindowWeakReference = new WeakReference<>(windowWeakReference);
        }

        @Override
        public void onReadyToPlay(String id) {
            // Once the stream is ready the loading bars stop and the remembered stream quality is
            // asked for again.
            LPLogger.d(TAG, "onReadyToPlay mediaId=" + id);
            hideLoading(id);
            setRemoteVideoStreamType(defaultRemoteStreamType);
        }

        @Override
        public void onPlayVideoSuccess(String id) {

        }

        @Override
        public void onPlayAudioSuccess(String id) {

        }

        @Override
        public void onPlayClose(String id) {

        }

        /**
         * A lost connection shows the loading bars again and a restored one hides them.
         */
        @Override
        public void onStreamConnectionChange(String id, boolean connectSuccess) {
            VideoWindow videoWindow = videoWindowWeakReference.get();
            if (videoWindow == null || videoWindow.getView() == null || !TextUtils.equals(id, videoWindow.getMediaId())) {
                return;
            }
            if (!connectSuccess) {
                videoWindow.showLoading();
            } else {
                videoWindow.hideLoading();
            }
        }

        private void hideLoading(String id) {
            VideoWindow videoWindow = videoWindowWeakReference.get();
            if (videoWindow == null || videoWindow.getView() == null || !TextUtils.equals(id, videoWindow.getMediaId())) {
                return;
            }
            LPLogger.d(TAG, "hideLoading mediaId=" + id);
            videoWindow.hideLoading();
        }
    }

    /**
     * Source-only marker for REMOTE_VIDEO_* values; it declares no value list.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RemoteVideoStatus {
    }
}
