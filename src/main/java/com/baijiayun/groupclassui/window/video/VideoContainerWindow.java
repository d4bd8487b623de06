/*
 * Hosts a VideoWindow's view inside a titled window, either as a draggable window on the
 * blackboard or as a seat tile, and turns user gestures into router events. Taps publish
 * StickVideoWindow, and moves or scales publish MoveVideoWindow, each with the current player
 * position. Close and back-to-seat clicks publish CloseVideoWindow with the media id. In seat
 * mode, once a SeatLayer is bound, a long press starts an enlarge on the seat layer's drag layer;
 * later moves scroll it and lifting the finger ends it at endScale. The scale pair is fixed at
 * construction by the class template, and setMediaModel must run before showPlaceholder, which
 * reads the stored model.
 */
package com.baijiayun.groupclassui.window.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.SeatLayer;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ShadowUtil;

import java.lang.ref.WeakReference;

public class VideoContainerWindow extends BaseTitledWindow {
    private final String TAG = VideoWindow.class.getCanonicalName();

    /**
     * Scale factors handed to the seat layer's drag layer. One-on-one rooms use 1.1 for both press
     * and release, or 1.3 on release on a pad. Other templates use 1.2 on press and 1.7 on
     * release.
     */
    public static final float ONE2ONE_PRESS_SCALE_RATIO = 1.1f;
    public static final float PRESS_SCALE_RATIO = 1.2f;
    public static final float JOIN_BLACKBOARD_RATIO = 1.7f;
    public static final float ONE2ONE_JOIN_SCALE_RATIO_PAD = 1.3f;

    private IMediaModel iMediaModel;

    private VideoWindow videoWindow;
    private FrameLayout flContainer;
    private WeakReference<SeatLayer> seatLayerWeakReference;
    /**
     * Mode fixed at construction; isJoinedBlackboard instead reads the VideoWindow's live flag,
     * which backToSeat clears.
     */
    private boolean isJoinBlackboard;
    /**
     * startScale is passed when a long press begins and endScale when the finger lifts.
     */
    private float startScale;
    private float endScale;

    /**
     * Defaults to blackboard mode.
     */
    public VideoContainerWindow(Context context, @NonNull VideoWindow videoWindow) {
        this(context, videoWindow, true);
    }

    public VideoContainerWindow(Context context, @NonNull VideoWindow videoWindow, boolean isJoinBlackboard) {
        super(context);
        this.videoWindow = videoWindow;
        this.isJoinBlackboard = isJoinBlackboard;
        showTopContainer(false);
        // In blackboard mode only teachers and assistants get the scale icon, the video is flagged
        // as joined, and a shadowed wrapper becomes boundView.
        if (isJoinBlackboard) {
            showScaleIcon(iRouter.getLiveRoom().isTeacherOrAssistant());
            videoWindow.setJoinBlackboard(true);
            boundView = ShadowUtil.setViewBoundShadow(view, DisplayUtils.dip2px(context, 8f), Color.parseColor("#000F0F0F"), Color.parseColor("#0C0F0F0F"),
                    ShadowUtil.Create());
        } else {
            showScaleIcon(false);
        }
        initView();
        initListener();
        // One-on-one centres the placeholder through both biases and uses smaller scales. For
        // example, on a pad a press enlarges to 1.1 and release settles at 1.3, while on a phone
        // both are 1.1.
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) $.id(R.id.window_video_container_to_seat_placeholder).view().getLayoutParams();
            layoutParams.horizontalBias = 0.5f;
            layoutParams.verticalBias = 0.5f;

            startScale = ONE2ONE_PRESS_SCALE_RATIO;
            endScale = ONE2ONE_PRESS_SCALE_RATIO;
            if(DisplayUtils.isPad(context)){
                endScale = ONE2ONE_JOIN_SCALE_RATIO_PAD;
            }

            TextView button = (TextView) $.id(R.id.window_video_resume_button).view();
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        } else {
            startScale = PRESS_SCALE_RATIO;
            endScale = JOIN_BLACKBOARD_RATIO;
        }
    }

    @Override
    protected void onCreateContentView(Context context) {
        setNeedShowShadow(false);
        dragScaleRelativeLayout.setForceNotConsume(true);
        // The layout is inflated into rlContentContainer, so the ids initView and later methods
        // look up come from this layout.
        LayoutInflater.from(context).inflate(R.layout.bjy_group_window_video_container, rlContentContainer);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {

        // Taps act only in blackboard mode. The menu opens 40dp right and 2dp below the touch
        // point, and only when the video is currently joined; the seat-mode tap handler covers the
        // opposite case.
        setOnSingleTapListener(e -> {
            if (!isJoinBlackboard) {
                return;
            }
            if (videoWindow != null && videoWindow.isShowMenu() && isJoinedBlackboard()) {
                if (videoWindow.getView() != null) {
                    videoWindow.showMenu((int) e.getRawX() + DisplayUtils.dip2px(videoWindow.getView().getContext(), 40),
                            ((int) e.getRawY() + DisplayUtils.dip2px(videoWindow.getView().getContext(), 2)));
                }
            }
            // Students still get the menu, but only teachers and assistants publish the stick
            // event.
            if (!iRouter.getLiveRoom().isTeacherOrAssistant()) {
                return;
            }
            iRouter.getSubjectByKey(EventKey.StickVideoWindow).onNext(getPlayerPosition());
        });

        // Scaling and moving both publish the same MoveVideoWindow event with the recomputed
        // position.
        setOnWindowRepositionListener(new BaseWindow.OnWindowRepositionListener() {
            @Override
            public void OnWindowScale(int deltaX, int deltaY) {
                iRouter.getSubjectByKey(EventKey.MoveVideoWindow).onNext(getPlayerPosition());
            }

            @Override
            public void onWindowMove(int disX, int disY) {
                iRouter.getSubjectByKey(EventKey.MoveVideoWindow).onNext(getPlayerPosition());
            }
        });

        ivClose.setOnClickListener(v -> {
            if (!iRouter.getLiveRoom().isTeacherOrAssistant()) {
                return;
            }
            iRouter.getSubjectByKey(EventKey.CloseVideoWindow).onNext(videoWindow.getMediaId());
        });

        // Any role may press resume; it publishes RemoveAllBlackboardVideoWindow with false.
        $.id(R.id.window_video_resume_button).view().setOnClickListener(v -> {
            iRouter.getSubjectByKey(EventKey.RemoveAllBlackboardVideoWindow).onNext(false);
        });

        $.id(R.id.window_video_container_back_to_seat).clicked(v -> {
            if (!iRouter.getLiveRoom().isTeacherOrAssistant()) {
                return;
            }
            iRouter.getSubjectByKey(EventKey.CloseVideoWindow).onNext(videoWindow.getMediaId());
        });

        // Seat mode routes raw touches through a gesture detector whose long-press flag decides
        // whether moves drag the video.
        if (!isJoinBlackboard) {
            GestureListener listener = new GestureListener(VideoContainerWindow.this);
            GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getView().getContext(), listener);
            getView().setOnTouchListener((v, event) -> {
                // Until bindToSeat is called, every event is consumed and ignored, so the detector
                // never runs and its listener never dereferences the null seat reference.
                if (seatLayerWeakReference == null) {
                    return true;
                }
                SeatLayer seatLayer = seatLayerWeakReference.get();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // moves outside a long press are consumed without reaching the gesture detector
                        if (!listener.isLongPress) {
                            return true;
                        }

                        if (seatLayer.getDragLayer() != null) {
                            seatLayer.getDragLayer().scrollVideo(event.getRawX(), event.getRawY());
                        }
                        break;
                    // The flag is cleared before ending the enlarge, so the next gesture starts
                    // fresh.
                    case MotionEvent.ACTION_UP:
                        if (listener.isLongPress) {
                            listener.isLongPress = false;
                            if (seatLayer.getDragLayer() != null) {
                                seatLayer.getDragLayer().scrollEndEnlarge(endScale);
                            }
                        }
                        break;
                }
                // The detector is fed only while the seat layer is in board layout, so long press
                // and tap detection work only then. Returning true keeps the whole gesture on this
                // view.
                if (seatLayer.isBoardLayout()) {
                    gestureDetector.onTouchEvent(event);
                }
                return true;
            });
        }

    }

    /**
     * Without a video view the method returns before flContainer is assigned.
     */
    private void initView() {
        if (videoWindow.getView() == null) {
            return;
        }
        flContainer = (FrameLayout) $.id(R.id.window_video_container_fl).view();
        // Detaching from the old parent first is required, because Android rejects addView for a
        // child that already has a parent. removeAllViews also drops any siblings there.
        if (videoWindow.getView() != null && videoWindow.getView().getParent() != null) {
            ((ViewGroup) videoWindow.getView().getParent()).removeAllViews();
        }
        flContainer.addView(videoWindow.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A weak reference keeps this window from holding the seat layer alive.
     */
    public void bindToSeat(SeatLayer seatLayer) {
        seatLayerWeakReference = new WeakReference<>(seatLayer);
    }

    public void setMediaModel(IMediaModel iMediaModel) {
        videoWindow.setMediaModel(iMediaModel);
        this.iMediaModel = iMediaModel;

        // The seat label shows the user name after passing it through
        // CommonUtils.getEncodePhoneNumber.
        $.id(R.id.window_video_container_seat_name).text(context.getString(R.string.bjysc_seat_placeholder_tip, CommonUtils.getEncodePhoneNumber(iMediaModel.getUser().getName())));
    }

    /**
     * Adopts the given video window, moves its view into this frame and clears its joined flag, so
     * isJoinedBlackboard becomes false. Only for teachers and assistants are the back-to-seat and
     * placeholder views hidden; the name label is hidden for everyone.
     */
    public void backToSeat(VideoWindow videoWindow) {
        if (videoWindow.getView() == null) {
            return;
        }
        this.videoWindow = videoWindow;
        if (videoWindow.getView().getParent() != null) {
            ((ViewGroup) videoWindow.getView().getParent()).removeAllViews();
        }
        flContainer.addView(videoWindow.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoWindow.setJoinBlackboard(false);

        if (iRouter.getLiveRoom().isTeacherOrAssistant()) {
            $.id(R.id.window_video_container_back_to_seat).visibility(View.GONE);
            $.id(R.id.window_video_container_to_seat_placeholder).visibility(View.GONE);
        }
        $.id(R.id.window_video_container_seat_name).gone();
    }

    public boolean isJoinedBlackboard() {
        return videoWindow != null && videoWindow.isJoinBlackboard();
    }

    public VideoWindow getVideoWindow() {
        return videoWindow;
    }

    public IMediaModel getMediaModel() {
        return this.iMediaModel;
    }

    /**
     * Shares isLongPress with the touch listener: this class sets it and the listener reads and
     * clears it.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        boolean isLongPress = false;
        WeakReference<VideoContainerWindow> containerWindowWeakReference;

        GestureListener(VideoContainerWindow videoContainerWindow) {
            containerWindowWeakReference = new WeakReference<>(videoContainerWindow);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            Log.d(TAG, "onLongPress: start....");
            // Long presses are ignored while the video sits on the blackboard.
            if (videoWindow != null && videoWindow.isJoinBlackboard()) {
                return;
            }
            // Only users who are neither Student nor Assistant start an enlarge. A student's long
            // press leaves the flag false, so the following moves are swallowed before they reach
            // the drag layer.
            if (iRouter.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Student &&
                    iRouter.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Assistant) {
                isLongPress = true;
                SeatLayer seatLayer = seatLayerWeakReference.get();
                if (seatLayer.getDragLayer() != null) {
                    VideoContainerWindow window = containerWindowWeakReference.get();
                    seatLayer.getDragLayer().startEnlarge(startScale, window, e.getRawX(), e.getRawY());
                }
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Shows the menu only when the video is not joined, complementing the blackboard tap
            // handler.
            if (videoWindow != null && videoWindow.isShowMenu() && !isJoinedBlackboard()) {
                videoWindow.showMenu(((int) e.getRawX() + DisplayUtils.dip2px(videoWindow.getView().getContext(), 40)),
                        (int) e.getRawY() + DisplayUtils.dip2px(videoWindow.getView().getContext(), 2));
            }
            return true;
        }
    }

    @Override
    public void maxInSync() {
        super.maxInSync();
        // After the base handling, the max icon is hidden and the drag layout is kept visible.
        ivMaxSync.setVisibility(View.GONE);
        dragScaleRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void minInSync() {
        // Does not call super: it hides the drag layout, records the minimised state and, if the
        // window was maximised in full, asks the router to leave full screen.
        dragScaleRelativeLayout.setVisibility(View.GONE);
        isMinInSync = true;
        if (isMaxInFull) {
            iRouter.getSubjectByKey(EventKey.SetFullScreenWindowOff).onNext(this);
        }
    }

    @Override
    public void resetMinInSync() {
        dragScaleRelativeLayout.setVisibility(View.VISIBLE);
        isMinInSync = false;
    }

    @Override
    public void resetInSync() {
        super.resetInSync();
        ivMaxSync.setVisibility(View.GONE);
        dragScaleRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void maxInFull() {
        super.maxInFull();
        ivMaxFull.setVisibility(View.GONE);
        dragScaleRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetInFull() {
        super.resetInFull();
        ivMaxFull.setVisibility(View.GONE);
        dragScaleRelativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reads iMediaModel, so setMediaModel must have run. When the media belongs to the current
     * user and that user is a Teacher, the back-to-seat button shows; otherwise the placeholder
     * and seat name show.
     */
    public void showPlaceholder() {
        if (iMediaModel.getUser().getUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId()) &&
                iMediaModel.getUser().getType() == LPConstants.LPUserType.Teacher) {
            $.id(R.id.window_video_container_back_to_seat).visibility(View.VISIBLE);
        } else {
            $.id(R.id.window_video_container_to_seat_placeholder).visibility(View.VISIBLE);
            $.id(R.id.window_video_container_seat_name).visible();
        }
    }

    @Override
    public void onDestroy() {
        // The child is destroyed before the base cleanup. Nulling the field makes
        // isJoinedBlackboard return false afterwards.
        if (videoWindow != null) {
            videoWindow.onDestroy();
        }
        videoWindow = null;
        super.onDestroy();
    }

    @Override
    protected LPPlayerViewUpdateModel.PlayerPosition getPlayerPosition() {
        LPPlayerViewUpdateModel.PlayerPosition playerPosition = super.getPlayerPosition();
        // Keeps the base geometry but replaces the id with the value FECompatUtil derives from the
        // video's media id.
        playerPosition.id = FECompatUtil.getIOSMediaIdFromMediaId(videoWindow.getMediaId());
        return playerPosition;
    }

    public void showResumeButton() {
        // The visibility is changed only when it differs from the target; hideResumeButton follows
        // the same pattern.
        if ($.id(R.id.window_video_resume_button).view().getVisibility() != View.VISIBLE) {
            $.id(R.id.window_video_resume_button).view().setVisibility(View.VISIBLE);
        }
    }

    public void hideResumeButton() {
        if ($.id(R.id.window_video_resume_button).view().getVisibility() != View.GONE) {
            $.id(R.id.window_video_resume_button).view().setVisibility(View.GONE);
        }
    }
}
