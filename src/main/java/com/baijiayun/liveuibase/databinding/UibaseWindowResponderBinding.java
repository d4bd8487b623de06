/*
 * Inflates or wraps the responder window layout and exposes its twenty-five required children as
 * final fields under a ConstraintLayout root. The two inflate overloads end in bind, which alone
 * calls the private constructor, so a binding never carries a null field. bind checks IDs in
 * alphabetical order, each against the class its field declares, and on the first absent ID throws
 * a NullPointerException naming it. Nothing here attaches listeners or changes visibility; the
 * fields only hand the found views to callers.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.common.cropperv2.uikit.CircleColorView;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.StateButton;

public final class UibaseWindowResponderBinding implements ViewBinding {
  /**
   * The view bind was given, cast to ConstraintLayout; getRoot returns it with that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView baseWindowTitleClose;

  @NonNull
  public final TextView baseWindowTitleName;

  /**
   * Declared as plain View, so bind accepts any view class under divider_view; callers needing a
   * specific widget type must cast it.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout llResponderWinnerContainer;

  @NonNull
  public final TextView responderBingoGroupTv;

  @NonNull
  public final TextView responderBingoUserTv;

  @NonNull
  public final TextView responderCountdownTimeTv;

  /**
   * Five buttons are StateButton: edit again, finish, publish, reset and revoke. bind requires
   * that class under each of their IDs, whereas plus, reduce and invite answer are bound only as
   * TextView.
   */
  @NonNull
  public final StateButton responderEditAgainBtn;

  @NonNull
  public final StateButton responderFinishBtn;

  @NonNull
  public final TextView responderInviteAnswerBtn;

  @NonNull
  public final TextView responderPlusBtn;

  @NonNull
  public final StateButton responderPublishBtn;

  @NonNull
  public final TextView responderPublishSuccess;

  @NonNull
  public final RelativeLayout responderPublishingRl;

  /**
   * Only the ListView is bound; its rows are not reachable through this binding.
   */
  @NonNull
  public final ListView responderRecordListview;

  @NonNull
  public final TextView responderRecordTv;

  @NonNull
  public final TextView responderReduceBtn;

  @NonNull
  public final StateButton responderResetBtn;

  @NonNull
  public final StateButton responderRevokeBtn;

  @NonNull
  public final LinearLayout responderToPublishContentLl;

  @NonNull
  public final LinearLayout responderToPublishLl;

  @NonNull
  public final RelativeLayout rlFooterContainer;

  /**
   * Also a ConstraintLayout, but found among rootView's descendants by ID, so it is a nested
   * layout and never rootView itself.
   */
  @NonNull
  public final ConstraintLayout topCl;

  /**
   * Imported from a cropperv2 uikit package; bind checks only its class under view_group_color.
   */
  @NonNull
  public final CircleColorView viewGroupColor;

  @NonNull
  public final LinearLayout winnerGroupItem;

  /**
   * Private, so an instance comes only from bind after all twenty-five lookups succeed; argument
   * order must match the field list, since many neighbouring parameters share a type and a swap
   * would still compile.
   */
  private UibaseWindowResponderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView baseWindowTitleClose, @NonNull TextView baseWindowTitleName,
      @NonNull View dividerView, @NonNull LinearLayout llResponderWinnerContainer,
      @NonNull TextView responderBingoGroupTv, @NonNull TextView responderBingoUserTv,
      @NonNull TextView responderCountdownTimeTv, @NonNull StateButton responderEditAgainBtn,
      @NonNull StateButton responderFinishBtn, @NonNull TextView responderInviteAnswerBtn,
      @NonNull TextView responderPlusBtn, @NonNull StateButton responderPublishBtn,
      @NonNull TextView responderPublishSuccess, @NonNull RelativeLayout responderPublishingRl,
      @NonNull ListView responderRecordListview, @NonNull TextView responderRecordTv,
      @NonNull TextView responderReduceBtn, @NonNull StateButton responderResetBtn,
      @NonNull StateButton responderRevokeBtn, @NonNull LinearLayout responderToPublishContentLl,
      @NonNull LinearLayout responderToPublishLl, @NonNull RelativeLayout rlFooterContainer,
      @NonNull ConstraintLayout topCl, @NonNull CircleColorView viewGroupColor,
      @NonNull LinearLayout winnerGroupItem) {
    this.rootView = rootView;
    this.baseWindowTitleClose = baseWindowTitleClose;
    this.baseWindowTitleName = baseWindowTitleName;
    this.dividerView = dividerView;
    this.llResponderWinnerContainer = llResponderWinnerContainer;
    this.responderBingoGroupTv = responderBingoGroupTv;
    this.responderBingoUserTv = responderBingoUserTv;
    this.responderCountdownTimeTv = responderCountdownTimeTv;
    this.responderEditAgainBtn = responderEditAgainBtn;
    this.responderFinishBtn = responderFinishBtn;
    this.responderInviteAnswerBtn = responderInviteAnswerBtn;
    this.responderPlusBtn = responderPlusBtn;
    this.responderPublishBtn = responderPublishBtn;
    this.responderPublishSuccess = responderPublishSuccess;
    this.responderPublishingRl = responderPublishingRl;
    this.responderRecordListview = responderRecordListview;
    this.responderRecordTv = responderRecordTv;
    this.responderReduceBtn = responderReduceBtn;
    this.responderResetBtn = responderResetBtn;
    this.responderRevokeBtn = responderRevokeBtn;
    this.responderToPublishContentLl = responderToPublishContentLl;
    this.responderToPublishLl = responderToPublishLl;
    this.rlFooterContainer = rlFooterContainer;
    this.topCl = topCl;
    this.viewGroupColor = viewGroupColor;
    this.winnerGroupItem = winnerGroupItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the ViewBinding return type from View to ConstraintLayout, sparing callers a cast.
    return rootView;
  }

  @NonNull
  public static UibaseWindowResponderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater drops the root element's layout_* attributes, leaving the
    // caller to supply layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseWindowResponderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching: with true, inflate would return the parent, and
    // bind would then search and cast the wrong view. The parent still provides layout params.
    View root = inflater.inflate(R.layout.uibase_window_responder, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseWindowResponderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup
    // and its ID is reported.
    int id;
    // The label and the String declared after the block share the name missingId; labels and
    // variables use separate namespaces, so both compile.
    missingId: {
      id = R.id.base_window_title_close;
      // A view under this ID of another class fails this typed assignment with ClassCastException,
      // skipping the ID message at the end.
      AppCompatImageView baseWindowTitleClose = ViewBindings.findChildViewById(rootView, id);
      if (baseWindowTitleClose == null) {
        break missingId;
      }

      id = R.id.base_window_title_name;
      TextView baseWindowTitleName = ViewBindings.findChildViewById(rootView, id);
      if (baseWindowTitleName == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // Typed as View, this lookup can fail only on absence, never on class.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.ll_responder_winner_container;
      LinearLayout llResponderWinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llResponderWinnerContainer == null) {
        break missingId;
      }

      id = R.id.responder_bingo_group_tv;
      TextView responderBingoGroupTv = ViewBindings.findChildViewById(rootView, id);
      if (responderBingoGroupTv == null) {
        break missingId;
      }

      id = R.id.responder_bingo_user_tv;
      TextView responderBingoUserTv = ViewBindings.findChildViewById(rootView, id);
      if (responderBingoUserTv == null) {
        break missingId;
      }

      id = R.id.responder_countdown_time_tv;
      TextView responderCountdownTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (responderCountdownTimeTv == null) {
        break missingId;
      }

      id = R.id.responder_edit_again_btn;
      // Any view under responder_edit_again_btn that is not a StateButton or subclass throws
      // ClassCastException here.
      StateButton responderEditAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (responderEditAgainBtn == null) {
        break missingId;
      }

      id = R.id.responder_finish_btn;
      StateButton responderFinishBtn = ViewBindings.findChildViewById(rootView, id);
      if (responderFinishBtn == null) {
        break missingId;
      }

      id = R.id.responder_invite_answer_btn;
      TextView responderInviteAnswerBtn = ViewBindings.findChildViewById(rootView, id);
      if (responderInviteAnswerBtn == null) {
        break missingId;
      }

      id = R.id.responder_plus_btn;
      TextView responderPlusBtn = ViewBindings.findChildViewById(rootView, id);
      if (responderPlusBtn == null) {
        break missingId;
      }

      id = R.id.responder_publish_btn;
      StateButton responderPublishBtn = ViewBindings.findChildViewById(rootView, id);
      if (responderPublishBtn == null) {
        break missingId;
      }

      id = R.id.responder_publish_success;
      TextView responderPublishSuccess = ViewBindings.findChildViewById(rootView, id);
      if (responderPublishSuccess == null) {
        break missingId;
      }

      id = R.id.responder_publishing_rl;
      RelativeLayout responderPublishingRl = ViewBindings.findChildViewById(rootView, id);
      if (responderPublishingRl == null) {
        break missingId;
      }

      id = R.id.responder_record_listview;
      // ListView is required by class; another list widget under responder_record_listview would
      // throw ClassCastException.
      ListView responderRecordListview = ViewBindings.findChildViewById(rootView, id);
      if (responderRecordListview == null) {
        break missingId;
      }

      id = R.id.responder_record_tv;
      TextView responderRecordTv = ViewBindings.findChildViewById(rootView, id);
      if (responderRecordTv == null) {
        break missingId;
      }

      id = R.id.responder_reduce_btn;
      TextView responderReduceBtn = ViewBindings.findChildViewById(rootView, id);
      if (responderReduceBtn == null) {
        break missingId;
      }

      id = R.id.responder_reset_btn;
      StateButton responderResetBtn = ViewBindings.findChildViewById(rootView, id);
      if (responderResetBtn == null) {
        break missingId;
      }

      id = R.id.responder_revoke_btn;
      StateButton responderRevokeBtn = ViewBindings.findChildViewById(rootView, id);
      if (responderRevokeBtn == null) {
        break missingId;
      }

      id = R.id.responder_to_publish_content_ll;
      LinearLayout responderToPublishContentLl = ViewBindings.findChildViewById(rootView, id);
      if (responderToPublishContentLl == null) {
        break missingId;
      }

      id = R.id.responder_to_publish_ll;
      LinearLayout responderToPublishLl = ViewBindings.findChildViewById(rootView, id);
      if (responderToPublishLl == null) {
        break missingId;
      }

      id = R.id.rl_footer_container;
      RelativeLayout rlFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFooterContainer == null) {
        break missingId;
      }

      id = R.id.top_cl;
      ConstraintLayout topCl = ViewBindings.findChildViewById(rootView, id);
      if (topCl == null) {
        break missingId;
      }

      id = R.id.view_group_color;
      CircleColorView viewGroupColor = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupColor == null) {
        break missingId;
      }

      id = R.id.winner_group_item;
      LinearLayout winnerGroupItem = ViewBindings.findChildViewById(rootView, id);
      if (winnerGroupItem == null) {
        break missingId;
      }

      // The layout's root must itself be a ConstraintLayout; this cast runs only after all
      // children are found, so a wrong root surfaces as ClassCastException rather than as an ID
      // report.
      return new UibaseWindowResponderBinding((ConstraintLayout) rootView, baseWindowTitleClose,
          baseWindowTitleName, dividerView, llResponderWinnerContainer, responderBingoGroupTv,
          responderBingoUserTv, responderCountdownTimeTv, responderEditAgainBtn, responderFinishBtn,
          responderInviteAnswerBtn, responderPlusBtn, responderPublishBtn, responderPublishSuccess,
          responderPublishingRl, responderRecordListview, responderRecordTv, responderReduceBtn,
          responderResetBtn, responderRevokeBtn, responderToPublishContentLl, responderToPublishLl,
          rlFooterContainer, topCl, viewGroupColor, winnerGroupItem);
    }
    // id holds the failed lookup. Example: with divider_view and winner_group_item both absent,
    // the sequence stops at divider_view, the third check, and the message ends in
    // id/divider_view; winner_group_item, the last check, is reported only when the other
    // twenty-four are present.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of bind and both inflate overloads need no
    // try/catch; the message is the only sign of which ID was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
