/*
 * Gives typed, final access to the child views of the courseware file item layout, so callers can
 * reach each child without looking up ids again. Instances come only from the static methods.
 * inflate builds the layout's view tree and hands its root to bind. bind looks up 38 required ids
 * under that root in a fixed order, then passes the results to the private constructor. If any id
 * is absent, bind throws instead of returning, so every field of a returned binding is non-null
 * and stays fixed for its lifetime. The root view is kept as a RelativeLayout and exposed through
 * getRoot.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;
import com.baijiayun.liveuibase.widgets.common.StateTextView;

/**
 * Implements ViewBinding, whose one method is getRoot, so code written against that interface can
 * take this binding without knowing its fields.
 */
public final class UibaseCoursewareFileItemLayoutBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot; it is the same view object bind
   * received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView baseCourseCommonUploadTime;

  /**
   * The Cloud, Doc, Homework and uploading fields are all found by searching from the item root,
   * not from these containers. Moving a child to another container in the layout therefore does
   * not change how it is bound, as long as its id stays somewhere under the root.
   */
  @NonNull
  public final RelativeLayout baseCourseFileItemCloudContainer;

  @NonNull
  public final AppCompatImageView baseCourseFileItemCloudDelete;

  @NonNull
  public final AppCompatImageView baseCourseFileItemCloudMore;

  @NonNull
  public final AppCompatImageView baseCourseFileItemCloudPlay;

  @NonNull
  public final TextView baseCourseFileItemCloudSize;

  @NonNull
  public final TextView baseCourseFileItemCloudUploadTime;

  @NonNull
  public final AppCompatImageView baseCourseFileItemDeleteHomework;

  @NonNull
  public final AppCompatImageView baseCourseFileItemDeleteUploading;

  @NonNull
  public final RelativeLayout baseCourseFileItemDocContainer;

  @NonNull
  public final AppCompatImageView baseCourseFileItemDocDelete;

  @NonNull
  public final AppCompatImageView baseCourseFileItemDocIsRelate;

  @NonNull
  public final AppCompatImageView baseCourseFileItemDocMore;

  @NonNull
  public final AppCompatImageView baseCourseFileItemDocPlay;

  @NonNull
  public final AppCompatImageView baseCourseFileItemDocPreview;

  @NonNull
  public final TextView baseCourseFileItemDocSize;

  @NonNull
  public final TextView baseCourseFileItemDocUserName;

  @NonNull
  public final AppCompatImageView baseCourseFileItemDownload;

  /**
   * Typed as ProgressCircleView, so the view carrying this id in the layout must be that class or
   * a subclass. Otherwise bind fails with a ClassCastException when it stores the lookup result.
   */
  @NonNull
  public final ProgressCircleView baseCourseFileItemDownloadProgress;

  @NonNull
  public final TextView baseCourseFileItemFailDir;

  @NonNull
  public final RelativeLayout baseCourseFileItemHomeworkContainer;

  /**
   * Declared as plain View, so a view of any class may carry this id, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View baseCourseFileItemHomeworkGuideView;

  @NonNull
  public final AppCompatImageView baseCourseFileItemHomeworkMore;

  @NonNull
  public final TextView baseCourseFileItemHomeworkUploadTime;

  @NonNull
  public final TextView baseCourseFileItemHomeworkUploadUserName;

  @NonNull
  public final AppCompatImageView baseCourseFileItemIcon;

  @NonNull
  public final TextView baseCourseFileItemName;

  @NonNull
  public final RelativeLayout baseCourseFileItemNameContainer;

  @NonNull
  public final AppCompatImageView baseCourseFileItemOpenFile;

  @NonNull
  public final AppCompatImageView baseCourseFileItemPlayHomework;

  @NonNull
  public final AppCompatImageView baseCourseFileItemPreviewHomework;

  @NonNull
  public final AppCompatImageView baseCourseFileItemReUpload;

  @NonNull
  public final TextView baseCourseFileItemSizeHomework;

  /**
   * Like the progress field, the StateTextView type requires the view carrying this id to be that
   * class or a subclass.
   */
  @NonNull
  public final StateTextView baseCourseFileItemState;

  @NonNull
  public final AppCompatImageView baseCourseFileItemStickyIcon;

  @NonNull
  public final AppCompatImageView baseCourseFileItemUploadByNormal;

  @NonNull
  public final TextView baseCourseFileItemUploadCancel;

  /**
   * The only ConstraintLayout-typed field; changing this id's container to another class in the
   * layout would make the cast in bind fail.
   */
  @NonNull
  public final ConstraintLayout baseCourseFileItemUploadingContainer;

  /**
   * Private, so a binding can only be made by bind after every lookup has succeeded. Several
   * parameters share a type, so passing two TextViews in swapped order would still compile yet
   * wire each field to the other view. The parameter order must match the argument list in bind
   * exactly.
   */
  private UibaseCoursewareFileItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView baseCourseCommonUploadTime,
      @NonNull RelativeLayout baseCourseFileItemCloudContainer,
      @NonNull AppCompatImageView baseCourseFileItemCloudDelete,
      @NonNull AppCompatImageView baseCourseFileItemCloudMore,
      @NonNull AppCompatImageView baseCourseFileItemCloudPlay,
      @NonNull TextView baseCourseFileItemCloudSize, @NonNull TextView baseCourseFileItemCloudUploadTime,
      @NonNull AppCompatImageView baseCourseFileItemDeleteHomework,
      @NonNull AppCompatImageView baseCourseFileItemDeleteUploading,
      @NonNull RelativeLayout baseCourseFileItemDocContainer,
      @NonNull AppCompatImageView baseCourseFileItemDocDelete,
      @NonNull AppCompatImageView baseCourseFileItemDocIsRelate,
      @NonNull AppCompatImageView baseCourseFileItemDocMore,
      @NonNull AppCompatImageView baseCourseFileItemDocPlay,
      @NonNull AppCompatImageView baseCourseFileItemDocPreview,
      @NonNull TextView baseCourseFileItemDocSize, @NonNull TextView baseCourseFileItemDocUserName,
      @NonNull AppCompatImageView baseCourseFileItemDownload,
      @NonNull ProgressCircleView baseCourseFileItemDownloadProgress,
      @NonNull TextView baseCourseFileItemFailDir,
      @NonNull RelativeLayout baseCourseFileItemHomeworkContainer,
      @NonNull View baseCourseFileItemHomeworkGuideView,
      @NonNull AppCompatImageView baseCourseFileItemHomeworkMore,
      @NonNull TextView baseCourseFileItemHomeworkUploadTime,
      @NonNull TextView baseCourseFileItemHomeworkUploadUserName,
      @NonNull AppCompatImageView baseCourseFileItemIcon, @NonNull TextView baseCourseFileItemName,
      @NonNull RelativeLayout baseCourseFileItemNameContainer,
      @NonNull AppCompatImageView baseCourseFileItemOpenFile,
      @NonNull AppCompatImageView baseCourseFileItemPlayHomework,
      @NonNull AppCompatImageView baseCourseFileItemPreviewHomework,
      @NonNull AppCompatImageView baseCourseFileItemReUpload,
      @NonNull TextView baseCourseFileItemSizeHomework,
      @NonNull StateTextView baseCourseFileItemState,
      @NonNull AppCompatImageView baseCourseFileItemStickyIcon,
      @NonNull AppCompatImageView baseCourseFileItemUploadByNormal,
      @NonNull TextView baseCourseFileItemUploadCancel,
      @NonNull ConstraintLayout baseCourseFileItemUploadingContainer) {
    // Plain assignments with no null checks; bind, the only caller, has already rejected any null
    // lookup.
    this.rootView = rootView;
    // Each field is final, so leaving any parameter unassigned here would stop the class from
    // compiling.
    this.baseCourseCommonUploadTime = baseCourseCommonUploadTime;
    this.baseCourseFileItemCloudContainer = baseCourseFileItemCloudContainer;
    this.baseCourseFileItemCloudDelete = baseCourseFileItemCloudDelete;
    this.baseCourseFileItemCloudMore = baseCourseFileItemCloudMore;
    this.baseCourseFileItemCloudPlay = baseCourseFileItemCloudPlay;
    this.baseCourseFileItemCloudSize = baseCourseFileItemCloudSize;
    this.baseCourseFileItemCloudUploadTime = baseCourseFileItemCloudUploadTime;
    this.baseCourseFileItemDeleteHomework = baseCourseFileItemDeleteHomework;
    this.baseCourseFileItemDeleteUploading = baseCourseFileItemDeleteUploading;
    this.baseCourseFileItemDocContainer = baseCourseFileItemDocContainer;
    this.baseCourseFileItemDocDelete = baseCourseFileItemDocDelete;
    this.baseCourseFileItemDocIsRelate = baseCourseFileItemDocIsRelate;
    this.baseCourseFileItemDocMore = baseCourseFileItemDocMore;
    this.baseCourseFileItemDocPlay = baseCourseFileItemDocPlay;
    this.baseCourseFileItemDocPreview = baseCourseFileItemDocPreview;
    this.baseCourseFileItemDocSize = baseCourseFileItemDocSize;
    this.baseCourseFileItemDocUserName = baseCourseFileItemDocUserName;
    this.baseCourseFileItemDownload = baseCourseFileItemDownload;
    this.baseCourseFileItemDownloadProgress = baseCourseFileItemDownloadProgress;
    this.baseCourseFileItemFailDir = baseCourseFileItemFailDir;
    this.baseCourseFileItemHomeworkContainer = baseCourseFileItemHomeworkContainer;
    this.baseCourseFileItemHomeworkGuideView = baseCourseFileItemHomeworkGuideView;
    this.baseCourseFileItemHomeworkMore = baseCourseFileItemHomeworkMore;
    this.baseCourseFileItemHomeworkUploadTime = baseCourseFileItemHomeworkUploadTime;
    this.baseCourseFileItemHomeworkUploadUserName = baseCourseFileItemHomeworkUploadUserName;
    this.baseCourseFileItemIcon = baseCourseFileItemIcon;
    this.baseCourseFileItemName = baseCourseFileItemName;
    this.baseCourseFileItemNameContainer = baseCourseFileItemNameContainer;
    this.baseCourseFileItemOpenFile = baseCourseFileItemOpenFile;
    this.baseCourseFileItemPlayHomework = baseCourseFileItemPlayHomework;
    this.baseCourseFileItemPreviewHomework = baseCourseFileItemPreviewHomework;
    this.baseCourseFileItemReUpload = baseCourseFileItemReUpload;
    this.baseCourseFileItemSizeHomework = baseCourseFileItemSizeHomework;
    this.baseCourseFileItemState = baseCourseFileItemState;
    this.baseCourseFileItemStickyIcon = baseCourseFileItemStickyIcon;
    this.baseCourseFileItemUploadByNormal = baseCourseFileItemUploadByNormal;
    this.baseCourseFileItemUploadCancel = baseCourseFileItemUploadCancel;
    this.baseCourseFileItemUploadingContainer = baseCourseFileItemUploadingContainer;
  }

  /**
   * Returns the root given to bind, not a copy, so adding it to a parent adds the whole item with
   * all the bound children inside it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root element gets no parent LayoutParams at
   * inflation. Whatever container later receives getRoot without params applies its own defaults.
   */
  @NonNull
  public static UibaseCoursewareFileItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseCoursewareFileItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater then returns the layout's own root
    // rather than the parent, and bind needs that root to cast. The parent, when given, still
    // supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.uibase_courseware_file_item_layout, parent, false);
    // A true flag needs a non-null parent, since addView is called on it; the item goes in after
    // inflation as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if it throws, the root is already attached to the
    // parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout holding all 38 ids, not only one made by
   * inflate; it never inflates anything itself.
   */
  @NonNull
  public static UibaseCoursewareFileItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Before each lookup, id is set to the id about to be searched, so when a break leaves the
    // block, id still names the view that was not found. The block ends in a return, so the code
    // after it runs only on a miss.
    missingId: {
      // Lookup order decides which id is reported. If this id and base_course_file_item_name are
      // both absent, only this one appears in the exception.
      id = R.id.base_course_common_upload_time;
      // findChildViewById searches the views under rootView and yields null when none carries the
      // id. The generic result is cast to the declared local type on assignment.
      TextView baseCourseCommonUploadTime = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseCommonUploadTime == null) {
        break missingId;
      }

      // Each later block repeats the same steps: set id, look up, break on null. Adding a view to
      // this binding means adding a field, a constructor parameter and assignment, a block here
      // and an argument in the constructor call, all kept in the same relative order.
      id = R.id.base_course_file_item_cloud_container;
      RelativeLayout baseCourseFileItemCloudContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemCloudContainer == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_cloud_delete;
      AppCompatImageView baseCourseFileItemCloudDelete = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemCloudDelete == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_cloud_more;
      AppCompatImageView baseCourseFileItemCloudMore = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemCloudMore == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_cloud_play;
      AppCompatImageView baseCourseFileItemCloudPlay = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemCloudPlay == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_cloud_size;
      TextView baseCourseFileItemCloudSize = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemCloudSize == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_cloud_upload_time;
      TextView baseCourseFileItemCloudUploadTime = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemCloudUploadTime == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_delete_homework;
      AppCompatImageView baseCourseFileItemDeleteHomework = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDeleteHomework == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_delete_uploading;
      AppCompatImageView baseCourseFileItemDeleteUploading = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDeleteUploading == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_doc_container;
      RelativeLayout baseCourseFileItemDocContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDocContainer == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_doc_delete;
      AppCompatImageView baseCourseFileItemDocDelete = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDocDelete == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_doc_is_relate;
      AppCompatImageView baseCourseFileItemDocIsRelate = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDocIsRelate == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_doc_more;
      AppCompatImageView baseCourseFileItemDocMore = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDocMore == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_doc_play;
      AppCompatImageView baseCourseFileItemDocPlay = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDocPlay == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_doc_preview;
      AppCompatImageView baseCourseFileItemDocPreview = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDocPreview == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_doc_size;
      TextView baseCourseFileItemDocSize = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDocSize == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_doc_user_name;
      TextView baseCourseFileItemDocUserName = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDocUserName == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_download;
      AppCompatImageView baseCourseFileItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDownload == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_download_progress;
      // The assignment to a ProgressCircleView local is where a view of another class under this
      // id fails with a ClassCastException, before the null check is reached.
      ProgressCircleView baseCourseFileItemDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDownloadProgress == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_fail_dir;
      TextView baseCourseFileItemFailDir = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemFailDir == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_homework_container;
      RelativeLayout baseCourseFileItemHomeworkContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemHomeworkContainer == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_homework_guide_view;
      // Typed as View, so this lookup can fail only when the id is absent, never because of the
      // view's class.
      View baseCourseFileItemHomeworkGuideView = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemHomeworkGuideView == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_homework_more;
      AppCompatImageView baseCourseFileItemHomeworkMore = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemHomeworkMore == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_homework_upload_time;
      TextView baseCourseFileItemHomeworkUploadTime = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemHomeworkUploadTime == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_homework_upload_user_name;
      TextView baseCourseFileItemHomeworkUploadUserName = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemHomeworkUploadUserName == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_icon;
      AppCompatImageView baseCourseFileItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemIcon == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_name;
      TextView baseCourseFileItemName = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemName == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_name_container;
      RelativeLayout baseCourseFileItemNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemNameContainer == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_open_file;
      AppCompatImageView baseCourseFileItemOpenFile = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemOpenFile == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_play_homework;
      AppCompatImageView baseCourseFileItemPlayHomework = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemPlayHomework == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_preview_homework;
      AppCompatImageView baseCourseFileItemPreviewHomework = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemPreviewHomework == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_re_upload;
      AppCompatImageView baseCourseFileItemReUpload = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemReUpload == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_size_homework;
      TextView baseCourseFileItemSizeHomework = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemSizeHomework == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_state;
      // As with the progress lookup, a view of a class other than StateTextView under this id
      // fails at this assignment.
      StateTextView baseCourseFileItemState = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemState == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_sticky_icon;
      AppCompatImageView baseCourseFileItemStickyIcon = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemStickyIcon == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_upload_by_normal;
      AppCompatImageView baseCourseFileItemUploadByNormal = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemUploadByNormal == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_upload_cancel;
      TextView baseCourseFileItemUploadCancel = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemUploadCancel == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_uploading_container;
      // Last of the 38 lookups; once this null check passes, every local holds a view.
      ConstraintLayout baseCourseFileItemUploadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemUploadingContainer == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing id is reported even when the
      // root is not a RelativeLayout. A root of another class throws a ClassCastException here.
      // The arguments follow the constructor's parameter order exactly.
      return new UibaseCoursewareFileItemLayoutBinding((RelativeLayout) rootView,
          baseCourseCommonUploadTime, baseCourseFileItemCloudContainer, baseCourseFileItemCloudDelete,
          baseCourseFileItemCloudMore, baseCourseFileItemCloudPlay, baseCourseFileItemCloudSize,
          baseCourseFileItemCloudUploadTime, baseCourseFileItemDeleteHomework,
          baseCourseFileItemDeleteUploading, baseCourseFileItemDocContainer,
          baseCourseFileItemDocDelete, baseCourseFileItemDocIsRelate, baseCourseFileItemDocMore,
          baseCourseFileItemDocPlay, baseCourseFileItemDocPreview, baseCourseFileItemDocSize,
          baseCourseFileItemDocUserName, baseCourseFileItemDownload,
          baseCourseFileItemDownloadProgress, baseCourseFileItemFailDir,
          baseCourseFileItemHomeworkContainer, baseCourseFileItemHomeworkGuideView,
          baseCourseFileItemHomeworkMore, baseCourseFileItemHomeworkUploadTime,
          baseCourseFileItemHomeworkUploadUserName, baseCourseFileItemIcon, baseCourseFileItemName,
          baseCourseFileItemNameContainer, baseCourseFileItemOpenFile,
          baseCourseFileItemPlayHomework, baseCourseFileItemPreviewHomework,
          baseCourseFileItemReUpload, baseCourseFileItemSizeHomework, baseCourseFileItemState,
          baseCourseFileItemStickyIcon, baseCourseFileItemUploadByNormal,
          baseCourseFileItemUploadCancel, baseCourseFileItemUploadingContainer);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:id/entry, so the message names the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull promise of bind: callers never receive a null or partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
