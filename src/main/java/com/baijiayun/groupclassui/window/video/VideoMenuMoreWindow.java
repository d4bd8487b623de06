/*
 * Builds the "more" popup menu for one video tile and wires each entry to a live-room request or a
 * router event. The constructor places the menu so its right edge lands at the tap point, then
 * picks which entries to show. That choice depends on whether the tile is the current user's own,
 * the viewer's role, the class state, the room layout, the study-room mode and partner config. It
 * then binds the entries' labels from the tile's current state, and most click handlers end in
 * hideMenu. allocateColor picks a brush color when drawing rights are granted, using the room's
 * color map and a cache of released colors kept on the router. The control model is held weakly;
 * repositionMenu reads it back, so it must not be called after onDestroy.
 */
package com.baijiayun.groupclassui.window.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.model.VideoMenuControlModel;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;



public class VideoMenuMoreWindow extends InteractiveBaseWindow {

    private final String TAG = VideoMenuMoreWindow.class.getCanonicalName();
    /**
     * Width in dp; the constructor overwrites this default, and repositionMenu reuses it for the
     * same placement math.
     */
    int menuWidthDp = 80;
    /**
     * Extra gap in dp between the menu's right edge and the anchor x; at 0 the menu ends exactly
     * at the anchor.
     */
    int rightMarginDp = 0;
    /**
     * Held weakly so the menu does not keep the control model alive; onDestroy clears and nulls
     * it.
     */
    private WeakReference<VideoMenuControlModel> weakReference;
    public VideoMenuMoreWindow(Context context, int menuWidth, VideoMenuControlModel controlModel) {
        super(context);
        this.menuWidthDp = menuWidth;
        weakReference = new WeakReference<>(controlModel);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DisplayUtils.dip2px(context, menuWidth),
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // Shifts the menu left by its own width so it opens to the left of the tap. Example: currX
        // 500 px and 80 dp at a density where that is 160 px, with a 0 margin, gives leftMargin
        // 340.
        layoutParams.leftMargin = controlModel.getCurrX() - DisplayUtils.dip2px(context, menuWidth) - DisplayUtils.dip2px(context, rightMarginDp);
        layoutParams.topMargin = controlModel.getCurrY();
        view.setLayoutParams(layoutParams);
        VideoWindow videoWindow = controlModel.getVideoWindow();
        String userId = videoWindow.getUserId();
        // Rounded background filled with the theme's brand container color.
        $.id(R.id.window_video_menu_more_bg_container).view().setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build());
        // Own tile: camera, mic and setting entries. Any other tile: entries depend on the
        // viewer's role.
        if (userId.equals(iRouter.getLiveRoom().getCurrentUser().getUserId())) {
            if (iRouter.getLiveRoom().getSpeakQueueVM().enableAttachPhoneCamera()) {
                $.id(R.id.window_video_menu_more_scanner_camera).visible();
            }
            // Once class has started, camera and mic entries appear only when this speaker has not
            // been replaced by another camera user.
            if (iRouter.getLiveRoom().isClassStarted() && !iRouter.getLiveRoom().getSpeakQueueVM().isReplacedUser()) {
                $.id(R.id.window_video_menu_more_switch_camera).visible();
                $.id(R.id.window_video_menu_more_close_camera).visible();
                // Seat-down on one's own tile is offered only in gallery layouts.
                if (iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout()) {
                    $.id(R.id.window_video_menu_more_seat_down).visible();
                } else {
                    $.id(R.id.window_video_menu_more_seat_down).gone();
                }
                if (iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.Discuss) {
                    $.id(R.id.window_video_menu_more_close_mic).visible();
                } else {
                    $.id(R.id.window_video_menu_more_close_mic).gone();
                }
                $.id(R.id.window_video_menu_more).visible();
            }

            // Only teachers and assistants may mirror their own video.
            if (!iRouter.getLiveRoom().isTeacherOrAssistant()) {
                $.id(R.id.window_video_menu_more_toggle_horizontal_mirror_mode).gone();
                $.id(R.id.window_video_menu_more_toggle_vertical_mirror_mode).gone();
            }

        } else {
            // && binds tighter than ||, so this is (board layout and other students' video
            // disabled) or self-study mode.
            boolean disableAudio = iRouter.getLiveRoom().getCurrentRoomLayout() == LPConstants.RoomLayoutMode.BOARD
                    && iRouter.getLiveRoom().getDisableOtherStudentVideoData().isDisable()
                    || iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.SelfStudy;
            boolean isMainCamera = videoWindow.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera;
            // Audio-only applies to a remote main-camera stream and is hidden when audio mode is
            // disabled as computed above.
            $.id(R.id.window_video_menu_more_only_audio).visibility(disableAudio ||!isMainCamera ? View.GONE : View.VISIBLE);
            if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
                // In one-on-one classes a non-student viewer can toggle assist camera and screen
                // share for a student, but only when that student is not on an Android or iOS end.
                if (videoWindow.getUserModel().getType() == LPConstants.LPUserType.Student && iRouter.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Student
                        && videoWindow.getUserModel().getEndType() != LPConstants.LPEndType.Android && videoWindow.getUserModel().getEndType() != LPConstants.LPEndType.iOS) {
                    $.id(R.id.window_video_menu_more_assist_camera).visible();
                    $.id(R.id.window_video_menu_more_screen_share).visible();
                }
            }

            // Branches on the viewer's own role. Students fall to the default case, which only
            // hides mirroring.
            switch (iRouter.getLiveRoom().getCurrentUser().getType()) {
                case Teacher:
                    // A teacher gets auth, seat-down and kick-out entries for any non-assistant
                    // tile, but only after class has started.
                    if (videoWindow.getUserModel().getType() != LPConstants.LPUserType.Assistant && iRouter.getLiveRoom().isClassStarted()) {
                        $.id(R.id.window_video_menu_more_draw_auth).visible();
                        $.id(R.id.window_video_menu_more_ppt_auth).visible();
                        $.id(R.id.window_video_menu_more_seat_down).visible();
                        $.id(R.id.window_video_menu_more_kickout).visible();
                    }
                    // Move to or from the blackboard is offered in board layout or any non-gallery
                    // study mode, regardless of class state.
                    if (iRouter.getLiveRoom().getCurrentRoomLayout() == LPConstants.RoomLayoutMode.BOARD
                            || !iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout()) {
                        $.id(R.id.window_video_menu_more_move).visible();
                    }
                    if (iRouter.getLiveRoom().isClassStarted()) {
                        $.id(R.id.window_video_menu_more_close_camera).visible()
                                .id(R.id.window_video_menu_more_close_mic).visible();
                    }
                    break;
                case Assistant:
                    // An assistant manages students fully. For another assistant only camera and
                    // seat-down appear, and a teacher's tile cannot be mirrored by an assistant.
                    if (videoWindow.getUserModel().getType() == LPConstants.LPUserType.Student) {
                        if (iRouter.getLiveRoom().isClassStarted()) {
                            // In gallery layouts drawing and PPT rights are hidden, and mic
                            // control is dropped in self-study mode.
                            if (iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout()) {
                                $.id(R.id.window_video_menu_more_draw_auth).gone();
                                $.id(R.id.window_video_menu_more_ppt_auth).gone();
                                if (iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.SelfStudy) {
                                    $.id(R.id.window_video_menu_more_close_mic).gone();
                                } else {
                                    $.id(R.id.window_video_menu_more_close_mic).visible();
                                }
                                $.id(R.id.window_video_menu_more_close_camera).visible();
                                $.id(R.id.window_video_menu_more_seat_down).visible();
                                $.id(R.id.window_video_menu_more_kickout).visible();
                            } else {
                                $.id(R.id.window_video_menu_more_draw_auth).visible();
                                $.id(R.id.window_video_menu_more_ppt_auth).visible();
                                $.id(R.id.window_video_menu_more_close_camera).visible();
                                $.id(R.id.window_video_menu_more_close_mic).visible();
                                $.id(R.id.window_video_menu_more_seat_down).visible();
                                $.id(R.id.window_video_menu_more_kickout).visible();
                            }
                        }
                    } else if (videoWindow.getUserModel().getType() == LPConstants.LPUserType.Assistant) {
                        $.id(R.id.window_video_menu_more_close_camera).visible();
                        $.id(R.id.window_video_menu_more_seat_down).visible();
                    }else if(videoWindow.getUserModel().getType() == LPConstants.LPUserType.Teacher){
                        $.id(R.id.window_video_menu_more_toggle_horizontal_mirror_mode).gone();
                        $.id(R.id.window_video_menu_more_toggle_vertical_mirror_mode).gone();
                    }
                    break;
                default:
                    $.id(R.id.window_video_menu_more_toggle_horizontal_mirror_mode).gone();
                    $.id(R.id.window_video_menu_more_toggle_vertical_mirror_mode).gone();
                    break;
            }
        }

        // The partner switch overrides every branch above, so mirror entries stay hidden whatever
        // the role.
        if (!iRouter.getLiveRoom().getPartnerConfig().enableSwitchMirrorMode) {
            $.id(R.id.window_video_menu_more_toggle_horizontal_mirror_mode).gone();
            $.id(R.id.window_video_menu_more_toggle_vertical_mirror_mode).gone();
        }
        // A non-empty tutor study status, read with "" as default, hides seat-down in every
        // branch.
        if(!TextUtils.isEmpty(iRouter.getSubjectValueByKey(EventKey.StudyStatusTutor, String.class,""))){
            $.id(R.id.window_video_menu_more_seat_down).gone();
        }

        // One chained query sets each entry's label and click handler. Labels are computed once
        // here, so they show the tile's state when the menu opened.
        $.id(R.id.window_video_menu_more_scanner_camera)
                .text(getString(iRouter.getLiveRoom().getSpeakQueueVM().isReplacedUser() ? R.string.base_live_scanner_camera_end : R.string.base_live_scanner_camera_start))
                .clicked(v -> {
                    // Asks to show the QR code only when no phone camera user is attached yet;
                    // otherwise it sends false.
                    iRouter.getSubjectByKey(EventKey.ShowQrCode).onNext(!iRouter.getLiveRoom().getSpeakQueueVM().hasAsCameraUser());
                    hideMenu(controlModel);
                })
                .id(R.id.window_video_menu_more_switch_camera)
                .clicked(v -> {
                    iRouter.getLiveRoom().getRecorder().switchCamera();
                    hideMenu(controlModel);
                })
                .id(R.id.window_video_menu_more_close_camera)
                .text(videoWindow.isVideoOn() ? R.string.bjysc_video_menu_more_close_camera : R.string.bjysc_video_menu_more_open_camera)
                .clicked(v -> {
                    // Own camera goes through the AttachVideo event. A remote user's camera is
                    // flipped through controlRemoteSpeak while keeping that user's audio state.
                    if (userId.equals(iRouter.getLiveRoom().getCurrentUser().getUserId())) {
                        iRouter.getPublishSubjectByKey(EventCode.AttachVideo).onNext(!videoWindow.isVideoOn());
                    } else {
                        iRouter.getLiveRoom().getSpeakQueueVM().controlRemoteSpeak(userId, !videoWindow.isVideoOn(), videoWindow.isAudioOn());
                    }
                    hideMenu(controlModel);
                })
                .id(R.id.window_video_menu_more_close_mic)
                .text(videoWindow.isAudioOn() ? R.string.bjysc_video_menu_more_close_mic : R.string.bjysc_video_menu_more_open_mic)
                .clicked(v -> {
                    if (userId.equals(iRouter.getLiveRoom().getCurrentUser().getUserId())) {
                        // Mirror of the camera handler: AttachAudio for oneself, or
                        // controlRemoteSpeak with video kept and audio flipped.
                        iRouter.getPublishSubjectByKey(EventCode.AttachAudio).onNext(!videoWindow.isAudioOn());
                    } else {
                        iRouter.getLiveRoom().getSpeakQueueVM().controlRemoteSpeak(userId, videoWindow.isVideoOn(), !videoWindow.isAudioOn());
                    }
                    hideMenu(controlModel);
                })
                .id(R.id.window_video_menu_more_ppt_auth)
                .text(videoWindow.isPPTAuthOn() ? R.string.bjysc_video_menu_more_ppt_auth_back : R.string.bjysc_video_menu_more_ppt_auth)
                .clicked(v -> {
                    // The local PPT flag is flipped only when the request call returns null. Any
                    // other result leaves the tile unchanged.
                    if (iRouter.getLiveRoom().getDocListVM().requestStudentPPTAuthChange(!videoWindow.isPPTAuthOn(), videoWindow.getUserModel().getNumber()) == null) {
                        videoWindow.setPPTAuthOn(!videoWindow.isPPTAuthOn());

                    }
                    hideMenu(controlModel);
                })
                .id(R.id.window_video_menu_more_screen_share)
                .text(videoWindow.isScreenShareOn() ? R.string.bjysc_video_menu_more_srceen_share_back : R.string.bjysc_video_menu_more_srceen_share)
                .clicked(v -> {
                    // Unlike PPT rights, no local flag is set here; the tile's screen-share state
                    // is left to change elsewhere.
                    iRouter.getLiveRoom().getDocListVM().requestStudentScreenShareChange(!videoWindow.isScreenShareOn(), videoWindow.getUserModel());

                    hideMenu(controlModel);
                })
                .id(R.id.window_video_menu_more_assist_camera)
                .text(videoWindow.isAssistCameraOn() ? R.string.bjysc_video_menu_more_assist_camera_back : R.string.bjysc_video_menu_more_assist_camera)
                .clicked(v -> {
                    iRouter.getLiveRoom().getDocListVM().requestStudentExtCameraChange(!videoWindow.isAssistCameraOn(), videoWindow.getUserModel());
                    hideMenu(controlModel);

                    // When the assist camera was on (the request turns it off), the ext-camera
                    // window is closed too. Its id is built from the user id and the ExtCamera
                    // source value.
                    if (videoWindow.isAssistCameraOn()) {
                        iRouter.getSubjectByKey(EventKey.CloseVideoWindow).onNext(FECompatUtil.getIOSMediaIdFromMediaId(FECompatUtil.getMediaId(videoWindow.getUserId(), LPConstants.MediaSourceType.ExtCamera.getValue())));
                    }

                })
                .id(R.id.window_video_menu_more_only_audio)
                .text(videoWindow.isRemoteVideoClose() ? R.string.bjysc_video_menu_more_open_video : R.string.bjysc_video_menu_more_only_audio)
                .clicked(v -> {
                    // A destroyed tile ends the click without hiding the menu.
                    if (videoWindow.isDestroyed()) return;
                    if (videoWindow.isRemoteVideoClose()) {
                        LPLogger.d("打开画面");
                    } else {
                        LPLogger.d("只听声音");
                    }
                    // Status 2 when video is currently closed, 3 otherwise. muteRemoteVideo then
                    // reads isRemoteVideoClose again after the status is set.
                    videoWindow.setRemoteVideoStatus(videoWindow.isRemoteVideoClose() ? 2 : 3);
                    videoWindow.muteRemoteVideo(videoWindow.isRemoteVideoClose());
                    hideMenu(controlModel);
                })
                .id(R.id.window_video_menu_more_draw_auth)
                .text(videoWindow.isDrawAuthOn() ? R.string.bjysc_video_menu_more_auth_draw_back : R.string.bjysc_video_menu_more_draw_auth)
                .clicked(v -> {
                    // The menu hides before the request, so it closes even when the request
                    // returns non-null and the handler exits with colors untouched.
                    hideMenu(controlModel);
                    if (iRouter.getLiveRoom().getSpeakQueueVM().requestStudentDrawingAuthChange(!videoWindow.isDrawAuthOn(), videoWindow.getUserModel().getNumber()) != null) {
                        return;
                    }
                    // Either map may be null; empty maps keep the logic below free of null checks.
                    Map<String, String> paintColorMap = iRouter.getLiveRoom().getAuthPaintColor();
                    Map<String, String> cachePaintMap = iRouter.getMapValueByKey(EventKey.CachePaintColorMap, String.class, String.class);
                    if (paintColorMap == null) {
                        paintColorMap = new HashMap<>();
                    }
                    if (cachePaintMap == null) {
                        cachePaintMap = new HashMap<>();
                    }
                    // Revoking: every color mapped to this student's number is recorded in the
                    // cache as released and saved to the router. The room map itself is not edited
                    // here.
                    if (videoWindow.isDrawAuthOn()) {
                        Set<String> colorKey = paintColorMap.keySet();
                        for (String key : colorKey) {
                            if (paintColorMap.get(key).equals(videoWindow.getUserModel().getNumber())) {
                                cachePaintMap.put(key, videoWindow.getUserModel().getNumber());
                                iRouter.setObjectByKey(EventKey.CachePaintColorMap, cachePaintMap);
                            }
                        }
                    } else {
                        // Granting: a new color is allocated only if the student holds none. The
                        // whole map, with any new entry, is then sent to the room.
                        String[] paintColors = context.getResources().getStringArray(R.array.toolbar_paint_color);
                        if (!paintColorMap.containsValue(videoWindow.getUserModel().getNumber())) {
                            paintColorMap.put(allocateColor(new ArrayList<>(Arrays.asList(paintColors)), cachePaintMap), videoWindow.getUserModel().getNumber());
                        }
                        iRouter.getLiveRoom().requestAuthPaintColor(paintColorMap);
                    }
                    // The local draw flag flips only after a null request result, matching the
                    // early return above.
                    videoWindow.setDrawAuthOn(!videoWindow.isDrawAuthOn());
                })
                .id(R.id.window_video_menu_more_move)
                .text(videoWindow.isJoinBlackboard() ? R.string.bjysc_video_menu_more_move_to_seat : R.string.bjysc_video_menu_more_move_to_blackboard)
                .clicked(v -> {
                    // Only teachers and assistants may move tiles.
                    if (!iRouter.getLiveRoom().isTeacherOrAssistant()) {
                        return;
                    }
                    // A tile already on the blackboard is closed there by media id. Otherwise it
                    // is sent to the blackboard.
                    if (videoWindow.isJoinBlackboard()) {
                        iRouter.getSubjectByKey(EventKey.CloseVideoWindow).onNext(videoWindow.getMediaId());
                    } else {
                        iRouter.getSubjectByKey(EventKey.VideoWindowToBlackboard).onNext(videoWindow);
                    }
                    hideMenu(controlModel);
                })
                .id(R.id.window_video_menu_more_seat_down)
                .clicked(v -> {
                    iRouter.getLiveRoom().getOnlineUserVM().requestRemoveActiveUser(videoWindow.getUserModel());
                    hideMenu(controlModel);
                })
                .id(R.id.window_video_menu_more_kickout)
                .clicked(v -> iRouter.getSubjectByKey(EventKey.KickOutConfirm).onNext(videoWindow.getUserModel()))
                .id(R.id.window_video_menu_more)
                .clicked(v -> {
                    iRouter.getSubjectByKey(EventKey.SettingWindow).onNext(true);
                    hideMenu(controlModel);
                })
                .id(R.id.window_video_menu_more_toggle_horizontal_mirror_mode)
                .clicked(v -> {
                    // Current mirror state is read from the speak queue's sets by user number.
                    // Only the horizontal flag is inverted and the vertical one is kept.
                    boolean currHorizontal = iRouter.getLiveRoom().getSpeakQueueVM().getHorizontalMirrorModeSet().contains(videoWindow.getUserModel().getNumber());
                    boolean currVertical = iRouter.getLiveRoom().getSpeakQueueVM().getVerticalMirrorModeSet().contains(videoWindow.getUserModel().getNumber());
                    iRouter.getLiveRoom().requestMirrorMode(videoWindow.getUserModel().getNumber(), videoWindow.getUserId(), !currHorizontal, currVertical);
                    hideMenu(controlModel);
                })
                .id(R.id.window_video_menu_more_toggle_vertical_mirror_mode)
                .clicked(v -> {
                    // Same as the horizontal toggle, with only the vertical flag inverted.
                    boolean currHorizontal = iRouter.getLiveRoom().getSpeakQueueVM().getHorizontalMirrorModeSet().contains(videoWindow.getUserModel().getNumber());
                    boolean currVertical = iRouter.getLiveRoom().getSpeakQueueVM().getVerticalMirrorModeSet().contains(videoWindow.getUserModel().getNumber());
                    iRouter.getLiveRoom().requestMirrorMode(videoWindow.getUserModel().getNumber(), videoWindow.getUserId(), currHorizontal, !currVertical);
                    hideMenu(controlModel);
                });
    }
    /**
     * Picks a brush color from the palette copy the caller passes in, which is mutated here. The
     * room's color map is re-read here rather than taken from the caller. Example: palette
     * [A,B,C], room {A:s1}, cache {B:s2} leaves [C], so C is returned. If all three are taken and
     * the cache holds B, B is returned and removed from the cache.
     */
    private String allocateColor(List<String> paintColors, Map<String, String> cachePaintColorMap) {
        String color = null;
        Map<String, String> paintColorMap = iRouter.getLiveRoom().getAuthPaintColor();
        // With no colors assigned yet, any palette color is chosen at random and the cache is
        // ignored.
        if(paintColorMap == null || paintColorMap.size()==0){
               color = paintColors.get(random.nextInt(paintColors.size()));
        }else {
           for (String colorKey:paintColorMap.keySet()){
               paintColors.remove(colorKey);
           }
           for (String colorKey:cachePaintColorMap.keySet()){
               paintColors.remove(colorKey);
           }
           // every color is taken: reuse one from the cache of released colors, or share one in use when the cache is empty
           if(paintColors.size()==0){
                List<String> keys = new ArrayList<>(cachePaintColorMap.isEmpty() ? paintColorMap.keySet() : cachePaintColorMap.keySet());
                color = keys.get(random.nextInt(keys.size()));
               // The chosen color leaves the cache so it is not handed out twice, and the cache is
               // saved back to the router. When the pick came from the room map, the cache was
               // already empty and stays so.
               cachePaintColorMap.remove(color);
               iRouter.setObjectByKey(EventKey.CachePaintColorMap,cachePaintColorMap);
            }else {
               color = paintColors.get(random.nextInt(paintColors.size()));
           }
        }
        return color;
    }

    /**
     * Shared source for random color picks in allocateColor.
     */
    private final Random random = new Random();
    /**
     * Clears the tile's menu flag, then publishes an empty control model on ShowVideoMenu.
     */
    private void hideMenu(VideoMenuControlModel controlModel) {
        controlModel.getVideoWindow().setMenuState(false);
        iRouter.getSubjectByKey(EventKey.ShowVideoMenu).onNext(new VideoMenuControlModel());
    }

    @Override
    protected View onCreateView(Context context) {
        // Inflated with no parent, so the layout params set in the constructor decide size and
        // position.
        setNeedShowShadow(true);
        return LayoutInflater.from(context).inflate(R.layout.window_video_menu_more, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // repositionMenu dereferences this reference, so it must not run after destroy.
        weakReference.clear();
        weakReference = null;
    }

    /**
     * Same placement math as the constructor, but anchored at the tile's current menu position
     * instead of the model's stored coordinates.
     */
    public void repositionMenu() {
        VideoWindow videoWindow = weakReference.get().getVideoWindow();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DisplayUtils.dip2px(getView().getContext(), menuWidthDp),
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.leftMargin = videoWindow.getMenuPosition()[0] - DisplayUtils.dip2px(getView().getContext(), menuWidthDp) - DisplayUtils.dip2px(getView().getContext(), rightMarginDp);
        layoutParams.topMargin = videoWindow.getMenuPosition()[1];
        view.setLayoutParams(layoutParams);
    }
}
