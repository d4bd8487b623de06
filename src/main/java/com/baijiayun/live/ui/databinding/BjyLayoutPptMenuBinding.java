package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.h0;
import androidx.annotation.i0;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.d_2;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.live.ui.R;
import com.baijiayun.liveuibase.ppt.PPTViewModel;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;
import com.baijiayun.liveuibase.widgets.toolbar.DragConstraintLayout;

/**
 * Binding for the bjy_layout_ppt_menu layout. Each final field holds one view from that layout,
 * and a concrete subclass supplies setPptviewmodel and the variable handling.
 */
public abstract class BjyLayoutPptMenuBinding extends androidx.databinding.ViewDataBinding {
  @h0
  public final androidx.appcompat.widget.AppCompatImageView bonusPointsIv;

  @h0
  public final androidx.appcompat.widget.AppCompatImageView ciClearAll;

  @h0
  public final CheckImageView ciGraph;

  @h0
  public final RelativeLayout ciGraphContainer;

  @h0
  public final View ciGraphPreview;

  @h0
  public final CheckImageView ciLaser;

  @h0
  public final CheckImageView ciMark;

  @h0
  public final RelativeLayout ciMarkContainer;

  @h0
  public final View ciMarkPreview;

  @h0
  public final CheckImageView ciPen;

  @h0
  public final CheckImageView ciPenClear;

  @h0
  public final RelativeLayout ciPenContainer;

  @h0
  public final View ciPenPreview;

  @h0
  public final CheckImageView ciSelect;

  @h0
  public final CheckImageView ciWord;

  @h0
  public final RelativeLayout ciWordContainer;

  @h0
  public final View ciWordPreview;

  @h0
  public final androidx.appcompat.widget.AppCompatImageView doubleTeacherClassChangeIv;

  @h0
  public final RecyclerView floatingRecycler;

  @h0
  public final TextView floatingTv;

  @h0
  public final androidx.appcompat.widget.AppCompatImageView ivAsCameraStatus;

  @h0
  public final ImageView ivEyeCare;

  @h0
  public final ImageView ivFullScreen;

  @h0
  public final ImageView ivHandsUpImg;

  @h0
  public final ImageView ivNotice;

  @h0
  public final ImageView ivOperatePPT;

  @h0
  public final CheckImageView ivPPTAuth;

  @h0
  public final ImageView ivQa;

  @h0
  public final androidx.appcompat.widget.AppCompatImageView ivStudentHomeworkEntry;

  @h0
  public final CheckImageView ivToolBox;

  @h0
  public final androidx.constraintlayout.widget.ConstraintLayout leftContainer;

  @h0
  public final DragConstraintLayout llPenMenu;

  @h0
  public final androidx.constraintlayout.widget.ConstraintLayout mediaContainer;

  @h0
  public final ImageView menuExpandIv;

  @h0
  public final androidx.constraintlayout.widget.ConstraintLayout qaContainer;

  @h0
  public final androidx.constraintlayout.widget.ConstraintLayout rightContainer;

  @h0
  public final RelativeLayout rlSpeakWrapper;

  @h0
  public final androidx.appcompat.widget.AppCompatImageView switchCdnIv;

  @h0
  public final CheckedTextView tvAudio;

  @h0
  public final ProgressCircleView tvCountDown;

  @h0
  public final TextView tvHandsUpCount;

  @h0
  public final androidx.appcompat.widget.AppCompatImageView tvPPTFiles;

  @h0
  public final TextView tvQaTip;

  @h0
  public final CheckedTextView tvSpeakApply;

  @h0
  public final CheckedTextView tvVideo;

  @h0
  public final androidx.appcompat.widget.AppCompatImageView videoMenuIv;

  @h0
  public final View viewRollCallGoing;

  @h0
  public final RelativeLayout writingboardBleContainer;

  @h0
  public final ImageView writingboardBleIcon;

  @h0
  public final ProgressCircleView writingboardBleProgress;

  /**
   * Holds the variable passed to setPptviewmodel. Subclasses write it; nothing in this class
   * assigns it.
   */
  @d_2
  protected PPTViewModel mPptviewmodel;

  protected BjyLayoutPptMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView bonusPointsIv,
      androidx.appcompat.widget.AppCompatImageView ciClearAll, CheckImageView ciGraph,
      RelativeLayout ciGraphContainer, View ciGraphPreview, CheckImageView ciLaser,
      CheckImageView ciMark, RelativeLayout ciMarkContainer, View ciMarkPreview, CheckImageView ciPen,
      CheckImageView ciPenClear, RelativeLayout ciPenContainer, View ciPenPreview,
      CheckImageView ciSelect, CheckImageView ciWord, RelativeLayout ciWordContainer,
      View ciWordPreview, androidx.appcompat.widget.AppCompatImageView doubleTeacherClassChangeIv,
      RecyclerView floatingRecycler, TextView floatingTv,
      androidx.appcompat.widget.AppCompatImageView ivAsCameraStatus, ImageView ivEyeCare,
      ImageView ivFullScreen, ImageView ivHandsUpImg, ImageView ivNotice, ImageView ivOperatePPT,
      CheckImageView ivPPTAuth, ImageView ivQa,
      androidx.appcompat.widget.AppCompatImageView ivStudentHomeworkEntry, CheckImageView ivToolBox,
      androidx.constraintlayout.widget.ConstraintLayout leftContainer, DragConstraintLayout llPenMenu,
      androidx.constraintlayout.widget.ConstraintLayout mediaContainer, ImageView menuExpandIv,
      androidx.constraintlayout.widget.ConstraintLayout qaContainer,
      androidx.constraintlayout.widget.ConstraintLayout rightContainer, RelativeLayout rlSpeakWrapper,
      androidx.appcompat.widget.AppCompatImageView switchCdnIv, CheckedTextView tvAudio,
      ProgressCircleView tvCountDown, TextView tvHandsUpCount,
      androidx.appcompat.widget.AppCompatImageView tvPPTFiles, TextView tvQaTip,
      CheckedTextView tvSpeakApply, CheckedTextView tvVideo,
      androidx.appcompat.widget.AppCompatImageView videoMenuIv, View viewRollCallGoing,
      RelativeLayout writingboardBleContainer, ImageView writingboardBleIcon,
      ProgressCircleView writingboardBleProgress) {
    // The superclass receives _localFieldCount before any view field is set, so this count must
    // match the observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is assigned exactly once here. The fields are final, so a rebind means creating a
    // new binding, not reassigning views.
    this.bonusPointsIv = bonusPointsIv;
    this.ciClearAll = ciClearAll;
    this.ciGraph = ciGraph;
    this.ciGraphContainer = ciGraphContainer;
    this.ciGraphPreview = ciGraphPreview;
    this.ciLaser = ciLaser;
    this.ciMark = ciMark;
    this.ciMarkContainer = ciMarkContainer;
    this.ciMarkPreview = ciMarkPreview;
    this.ciPen = ciPen;
    this.ciPenClear = ciPenClear;
    this.ciPenContainer = ciPenContainer;
    this.ciPenPreview = ciPenPreview;
    this.ciSelect = ciSelect;
    this.ciWord = ciWord;
    this.ciWordContainer = ciWordContainer;
    this.ciWordPreview = ciWordPreview;
    this.doubleTeacherClassChangeIv = doubleTeacherClassChangeIv;
    this.floatingRecycler = floatingRecycler;
    this.floatingTv = floatingTv;
    this.ivAsCameraStatus = ivAsCameraStatus;
    this.ivEyeCare = ivEyeCare;
    this.ivFullScreen = ivFullScreen;
    this.ivHandsUpImg = ivHandsUpImg;
    this.ivNotice = ivNotice;
    this.ivOperatePPT = ivOperatePPT;
    this.ivPPTAuth = ivPPTAuth;
    this.ivQa = ivQa;
    this.ivStudentHomeworkEntry = ivStudentHomeworkEntry;
    this.ivToolBox = ivToolBox;
    this.leftContainer = leftContainer;
    this.llPenMenu = llPenMenu;
    this.mediaContainer = mediaContainer;
    this.menuExpandIv = menuExpandIv;
    this.qaContainer = qaContainer;
    this.rightContainer = rightContainer;
    this.rlSpeakWrapper = rlSpeakWrapper;
    this.switchCdnIv = switchCdnIv;
    this.tvAudio = tvAudio;
    this.tvCountDown = tvCountDown;
    this.tvHandsUpCount = tvHandsUpCount;
    this.tvPPTFiles = tvPPTFiles;
    this.tvQaTip = tvQaTip;
    this.tvSpeakApply = tvSpeakApply;
    this.tvVideo = tvVideo;
    this.videoMenuIv = videoMenuIv;
    this.viewRollCallGoing = viewRollCallGoing;
    this.writingboardBleContainer = writingboardBleContainer;
    this.writingboardBleIcon = writingboardBleIcon;
    this.writingboardBleProgress = writingboardBleProgress;
  }

  /**
   * Implementations should store the value in mPptviewmodel, because getPptviewmodel reads only
   * that field. Null is accepted, so a model can be detached.
   */
  public abstract void setPptviewmodel(@i0 PPTViewModel pptviewmodel);

  @i0
  public PPTViewModel getPptviewmodel() {
    // Returns null until setPptviewmodel has been called with a non-null model.
    return mPptviewmodel;
  }

  @h0
  public static BjyLayoutPptMenuBinding inflate(@h0 LayoutInflater inflater,
      @i0 ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the component from androidx.databinding.n.i(),
    // so both paths inflate the same layout.
    return inflate(inflater, root, attachToRoot, androidx.databinding.n.i());
  }

  @Deprecated
  @h0
  public static BjyLayoutPptMenuBinding inflate(@h0 LayoutInflater inflater,
      @i0 ViewGroup root, boolean attachToRoot, @i0 Object component) {
    // Every inflate overload ends here, so the layout id passed here decides which layout all of
    // them produce. With attachToRoot true, the inflated view is added to root. Root may be null
    // only when attachToRoot is false.
    return ViewDataBinding.<BjyLayoutPptMenuBinding>inflateInternal(inflater, R.layout.bjy_layout_ppt_menu, root, attachToRoot, component);
  }

  @h0
  public static BjyLayoutPptMenuBinding inflate(@h0 LayoutInflater inflater) {
    // Forwards with no parent, so the view comes back unattached. This is the same as
    // inflate(inflater, null, false).
    return inflate(inflater, androidx.databinding.n.i());
  }

  @Deprecated
  @h0
  public static BjyLayoutPptMenuBinding inflate(@h0 LayoutInflater inflater,
      @i0 Object component) {
    // There is no parent and nothing is attached, so the returned root view must be added to a
    // container by the caller.
    return ViewDataBinding.<BjyLayoutPptMenuBinding>inflateInternal(inflater, R.layout.bjy_layout_ppt_menu, null, false, component);
  }

  public static BjyLayoutPptMenuBinding bind(@h0 View view) {
    // Delegates to the deprecated two-argument bind with the same component source the inflate
    // overloads use.
    return bind(view, androidx.databinding.n.i());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static BjyLayoutPptMenuBinding bind(@h0 View view, @i0 Object component) {
    // The view must be the root of a bjy_layout_ppt_menu inflation, because the lookup is keyed by
    // that layout id. If another binding type comes back, the cast throws ClassCastException.
    return (BjyLayoutPptMenuBinding)bind(component, view, R.layout.bjy_layout_ppt_menu);
  }
}
