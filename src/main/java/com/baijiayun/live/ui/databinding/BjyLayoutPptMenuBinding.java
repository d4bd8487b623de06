/*
 * Holds typed references to the views of the bjy_layout_ppt_menu layout and one bindable
 * PPTViewModel variable, on top of androidx ViewDataBinding. Callers get an instance through the
 * static inflate or bind factories. Each factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The protected constructor receives every view already
 * resolved and stores it in a final field, so the references never change for the life of the
 * binding. The view model is written through the abstract setter, which a concrete subclass
 * supplies, and is read back from the shared protected field.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.live.ui.R;
import com.baijiayun.liveuibase.ppt.PPTViewModel;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;
import com.baijiayun.liveuibase.widgets.toolbar.DragConstraintLayout;

/**
 * Abstract because setPptviewmodel, and ViewDataBinding's own abstract methods, are left to a
 * concrete subclass; this class only declares the view fields and the factories.
 */
public abstract class BjyLayoutPptMenuBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView bonusPointsIv;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ciClearAll;

  /**
   * ciGraph, ciMark, ciPen and ciWord each have a matching Container RelativeLayout field and
   * Preview View field, and all twelve reach the constructor as separate positional arguments.
   */
  @NonNull
  public final CheckImageView ciGraph;

  @NonNull
  public final RelativeLayout ciGraphContainer;

  @NonNull
  public final View ciGraphPreview;

  @NonNull
  public final CheckImageView ciLaser;

  @NonNull
  public final CheckImageView ciMark;

  @NonNull
  public final RelativeLayout ciMarkContainer;

  @NonNull
  public final View ciMarkPreview;

  @NonNull
  public final CheckImageView ciPen;

  @NonNull
  public final CheckImageView ciPenClear;

  @NonNull
  public final RelativeLayout ciPenContainer;

  @NonNull
  public final View ciPenPreview;

  @NonNull
  public final CheckImageView ciSelect;

  @NonNull
  public final CheckImageView ciWord;

  @NonNull
  public final RelativeLayout ciWordContainer;

  @NonNull
  public final View ciWordPreview;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView doubleTeacherClassChangeIv;

  @NonNull
  public final RecyclerView floatingRecycler;

  @NonNull
  public final TextView floatingTv;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAsCameraStatus;

  @NonNull
  public final ImageView ivEyeCare;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivHandsUpImg;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final ImageView ivOperatePPT;

  @NonNull
  public final CheckImageView ivPPTAuth;

  @NonNull
  public final ImageView ivQa;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivStudentHomeworkEntry;

  @NonNull
  public final CheckImageView ivToolBox;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout leftContainer;

  /**
   * Typed as DragConstraintLayout rather than a plain ConstraintLayout, so its own methods can be
   * called without a cast.
   */
  @NonNull
  public final DragConstraintLayout llPenMenu;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mediaContainer;

  @NonNull
  public final ImageView menuExpandIv;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout qaContainer;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rightContainer;

  @NonNull
  public final RelativeLayout rlSpeakWrapper;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView switchCdnIv;

  @NonNull
  public final CheckedTextView tvAudio;

  /**
   * tvCountDown and writingboardBleProgress share the ProgressCircleView type, so a caller can
   * drive both through that class's API.
   */
  @NonNull
  public final ProgressCircleView tvCountDown;

  @NonNull
  public final TextView tvHandsUpCount;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView tvPPTFiles;

  @NonNull
  public final TextView tvQaTip;

  @NonNull
  public final CheckedTextView tvSpeakApply;

  @NonNull
  public final CheckedTextView tvVideo;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView videoMenuIv;

  @NonNull
  public final View viewRollCallGoing;

  @NonNull
  public final RelativeLayout writingboardBleContainer;

  @NonNull
  public final ImageView writingboardBleIcon;

  @NonNull
  public final ProgressCircleView writingboardBleProgress;

  @Bindable
  protected PPTViewModel mPptviewmodel;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The remaining
   * arguments are positional and many share a type, such as View or CheckImageView, so swapping
   * two of them would still compile but would store the wrong view in a field.
   */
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
    // Java requires the superclass call to run before any field is assigned; it hands the root
    // view and component to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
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
   * Accepts null. getPptviewmodel only reads mPptviewmodel, so it reflects whatever the subclass's
   * implementation of this setter stored there.
   */
  public abstract void setPptviewmodel(@Nullable PPTViewModel pptviewmodel);

  @Nullable
  public PPTViewModel getPptviewmodel() {
    // Returns null before any view model has been set.
    return mPptviewmodel;
  }

  @NonNull
  public static BjyLayoutPptMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the component from androidx.databinding.DataBindingUtil.getDefaultComponent(),
    // so both paths inflate the same layout.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the caller's root and attachToRoot to inflateInternal. With attachToRoot true the
   * inflated hierarchy is added to root, and with a null root no parent layout params are applied.
   */
  @Deprecated
  @NonNull
  public static BjyLayoutPptMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BjyLayoutPptMenuBinding>inflateInternal(inflater, R.layout.bjy_layout_ppt_menu, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent by going through the two-argument overload with the default component.
   */
  @NonNull
  public static BjyLayoutPptMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BjyLayoutPptMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is fixed to null and attachToRoot to false, so the result is never attached to a
    // parent and the caller must add it to a container.
    return ViewDataBinding.<BjyLayoutPptMenuBinding>inflateInternal(inflater, R.layout.bjy_layout_ppt_menu, null, false, component);
  }

  /**
   * Wraps a view that already exists, rather than inflating a new one, using the default
   * component.
   */
  public static BjyLayoutPptMenuBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static BjyLayoutPptMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind receives this layout id and returns a general
    // ViewDataBinding, so the result is cast down to this type.
    return (BjyLayoutPptMenuBinding)bind(component, view, R.layout.bjy_layout_ppt_menu);
  }
}
