/*
 * Holds typed references to the views of the pad live-room activity layout, looked up once so
 * callers can use fields instead of repeated findViewById calls. inflate builds the view tree and
 * hands the root to bind. bind resolves each id in turn inside a labelled block, keeping the id
 * being sought in a local variable. On the first required view that is absent it breaks out and
 * throws with that id's resource name. Only the top-parent container may be absent. The root
 * itself serves as the root-container field, so the layout's root must be a ConstraintLayout.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.live.ui.R;
import com.baijiayun.liveuibase.base.BaseLayer;
import com.baijiayun.liveuibase.widgets.AwardView;
import com.baijiayun.liveuibase.widgets.DragFrameLayout;
import com.baijiayun.liveuibase.widgets.LiveCountdownView;

/**
 * The class is final and its constructor private, so every instance comes from bind and holds a
 * complete set of required views.
 */
public final class ActivityLiveRoomPadBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object for activityLiveRoomRootContainer, so the two
   * fields refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View activityClassEyeCareLayer;

  @NonNull
  public final DragFrameLayout activityDialogTimerPad;

  @NonNull
  public final AppCompatImageView activityLiveBackgroundIv;

  @NonNull
  public final LiveCountdownView activityLiveCountdownView;

  @NonNull
  public final FrameLayout activityLiveRoomLotteryPad;

  @NonNull
  public final RelativeLayout activityLiveRoomPadBackground;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomErrorContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomFullScreenContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomInteractionContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomMainVideoContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomPptContainer;

  @NonNull
  public final LinearLayout activityLiveRoomPadRoomRightContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomTopContainer;

  /**
   * The only nullable field: callers must null-check it before use, since bind stores whatever the
   * lookup returned, including null.
   */
  @Nullable
  public final LinearLayout activityLiveRoomPadRoomTopParent;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomVideosContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPptManage;

  @NonNull
  public final FrameLayout activityLiveRoomRedPacketPad;

  /**
   * Not looked up by id but taken from the root by a cast, so it is never a child of rootView.
   */
  @NonNull
  public final ConstraintLayout activityLiveRoomRootContainer;

  @NonNull
  public final FrameLayout activityLiveRoomVideoPreview;

  @NonNull
  public final BaseLayer activityLiveToolbox;

  @NonNull
  public final AwardView awardView;

  /**
   * Parameters arrive in the same order as the fields; swapping two of the same type, such as two
   * FrameLayouts, would compile but bind the wrong views.
   */
  private ActivityLiveRoomPadBinding(@NonNull ConstraintLayout rootView,
      @NonNull View activityClassEyeCareLayer, @NonNull DragFrameLayout activityDialogTimerPad,
      @NonNull AppCompatImageView activityLiveBackgroundIv,
      @NonNull LiveCountdownView activityLiveCountdownView,
      @NonNull FrameLayout activityLiveRoomLotteryPad,
      @NonNull RelativeLayout activityLiveRoomPadBackground,
      @NonNull FrameLayout activityLiveRoomPadRoomErrorContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomFullScreenContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomInteractionContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomMainVideoContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomPptContainer,
      @NonNull LinearLayout activityLiveRoomPadRoomRightContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomTopContainer,
      @Nullable LinearLayout activityLiveRoomPadRoomTopParent,
      @NonNull FrameLayout activityLiveRoomPadRoomVideosContainer,
      @NonNull FrameLayout activityLiveRoomPptManage,
      @NonNull FrameLayout activityLiveRoomRedPacketPad,
      @NonNull ConstraintLayout activityLiveRoomRootContainer,
      @NonNull FrameLayout activityLiveRoomVideoPreview, @NonNull BaseLayer activityLiveToolbox,
      @NonNull AwardView awardView) {
    this.rootView = rootView;
    this.activityClassEyeCareLayer = activityClassEyeCareLayer;
    this.activityDialogTimerPad = activityDialogTimerPad;
    this.activityLiveBackgroundIv = activityLiveBackgroundIv;
    this.activityLiveCountdownView = activityLiveCountdownView;
    this.activityLiveRoomLotteryPad = activityLiveRoomLotteryPad;
    this.activityLiveRoomPadBackground = activityLiveRoomPadBackground;
    this.activityLiveRoomPadRoomErrorContainer = activityLiveRoomPadRoomErrorContainer;
    this.activityLiveRoomPadRoomFullScreenContainer = activityLiveRoomPadRoomFullScreenContainer;
    this.activityLiveRoomPadRoomInteractionContainer = activityLiveRoomPadRoomInteractionContainer;
    this.activityLiveRoomPadRoomMainVideoContainer = activityLiveRoomPadRoomMainVideoContainer;
    this.activityLiveRoomPadRoomPptContainer = activityLiveRoomPadRoomPptContainer;
    this.activityLiveRoomPadRoomRightContainer = activityLiveRoomPadRoomRightContainer;
    this.activityLiveRoomPadRoomTopContainer = activityLiveRoomPadRoomTopContainer;
    this.activityLiveRoomPadRoomTopParent = activityLiveRoomPadRoomTopParent;
    this.activityLiveRoomPadRoomVideosContainer = activityLiveRoomPadRoomVideosContainer;
    this.activityLiveRoomPptManage = activityLiveRoomPptManage;
    this.activityLiveRoomRedPacketPad = activityLiveRoomRedPacketPad;
    this.activityLiveRoomRootContainer = activityLiveRoomRootContainer;
    this.activityLiveRoomVideoPreview = activityLiveRoomVideoPreview;
    this.activityLiveToolbox = activityLiveToolbox;
    this.awardView = awardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveRoomPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach; with a null parent the inflater cannot
    // resolve the XML root's layout_ attributes against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveRoomPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_live_room_pad, parent, false);
    if (attachToParent) {
      // Passing true for attachToParent requires a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveRoomPadBinding bind(@NonNull View rootView) {
    // Holds the id most recently sought, so after any break it names exactly the view that was
    // missing.
    int id;
    // Any break jumps past the return at the end of the block straight to the throw below.
    missingId: {
      id = R.id.activity_class_eye_care_layer;
      // findChildViewById searches the root's children rather than the root itself, which is why
      // the root container is taken by cast further down.
      View activityClassEyeCareLayer = ViewBindings.findChildViewById(rootView, id);
      if (activityClassEyeCareLayer == null) {
        break missingId;
      }

      id = R.id.activity_dialog_timer_pad;
      // The result is cast to the declared type; a view with this id but a different class would
      // raise ClassCastException, not the missing-view error.
      DragFrameLayout activityDialogTimerPad = ViewBindings.findChildViewById(rootView, id);
      if (activityDialogTimerPad == null) {
        break missingId;
      }

      id = R.id.activity_live_background_iv;
      AppCompatImageView activityLiveBackgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveBackgroundIv == null) {
        break missingId;
      }

      id = R.id.activity_live_countdown_view;
      LiveCountdownView activityLiveCountdownView = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveCountdownView == null) {
        break missingId;
      }

      id = R.id.activity_live_room_lottery_pad;
      FrameLayout activityLiveRoomLotteryPad = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomLotteryPad == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_background;
      RelativeLayout activityLiveRoomPadBackground = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadBackground == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_error_container;
      FrameLayout activityLiveRoomPadRoomErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomErrorContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_full_screen_container;
      FrameLayout activityLiveRoomPadRoomFullScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomFullScreenContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_interaction_container;
      FrameLayout activityLiveRoomPadRoomInteractionContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomInteractionContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_main_video_container;
      FrameLayout activityLiveRoomPadRoomMainVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomMainVideoContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_ppt_container;
      FrameLayout activityLiveRoomPadRoomPptContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomPptContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_right_container;
      LinearLayout activityLiveRoomPadRoomRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomRightContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_top_container;
      FrameLayout activityLiveRoomPadRoomTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomTopContainer == null) {
        break missingId;
      }

      // Optional view: absent in some layout variants
      LinearLayout activityLiveRoomPadRoomTopParent = ViewBindings.findChildViewById(rootView, R.id.activity_live_room_pad_room_top_parent);

      // id is not updated for the optional top parent above, because that lookup never leads to a
      // break and so never needs to be reported.
      id = R.id.activity_live_room_pad_room_videos_container;
      FrameLayout activityLiveRoomPadRoomVideosContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomVideosContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_ppt_manage;
      FrameLayout activityLiveRoomPptManage = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPptManage == null) {
        break missingId;
      }

      id = R.id.activity_live_room_red_packet_pad;
      FrameLayout activityLiveRoomRedPacketPad = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomRedPacketPad == null) {
        break missingId;
      }

      // If the layout root is not a ConstraintLayout, this cast throws ClassCastException instead
      // of the missing-view message.
      ConstraintLayout activityLiveRoomRootContainer = (ConstraintLayout) rootView;

      id = R.id.activity_live_room_video_preview;
      FrameLayout activityLiveRoomVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomVideoPreview == null) {
        break missingId;
      }

      id = R.id.activity_live_toolbox;
      BaseLayer activityLiveToolbox = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveToolbox == null) {
        break missingId;
      }

      id = R.id.award_view;
      AwardView awardView = ViewBindings.findChildViewById(rootView, id);
      if (awardView == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the top parent may still be null here.
      return new ActivityLiveRoomPadBinding((ConstraintLayout) rootView,
          activityClassEyeCareLayer, activityDialogTimerPad, activityLiveBackgroundIv,
          activityLiveCountdownView, activityLiveRoomLotteryPad, activityLiveRoomPadBackground,
          activityLiveRoomPadRoomErrorContainer, activityLiveRoomPadRoomFullScreenContainer,
          activityLiveRoomPadRoomInteractionContainer, activityLiveRoomPadRoomMainVideoContainer,
          activityLiveRoomPadRoomPptContainer, activityLiveRoomPadRoomRightContainer,
          activityLiveRoomPadRoomTopContainer, activityLiveRoomPadRoomTopParent,
          activityLiveRoomPadRoomVideosContainer, activityLiveRoomPptManage,
          activityLiveRoomRedPacketPad, activityLiveRoomRootContainer, activityLiveRoomVideoPreview,
          activityLiveToolbox, awardView);
    }
    // Example: if award_view is absent, id equals R.id.award_view and getResourceName yields the
    // full name in package:id/award_view form.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message names the absent view, so catching it in
    // order to continue would leave the binding unbuilt.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
