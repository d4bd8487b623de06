/*
 * Binds the drawing toolbar's text-setting panel under a RelativeLayout root: image views for bold
 * and tilt, a color container, a scrollable size list with a preview, and divider views. inflate
 * builds the tree from R.layout.uibase_window_draw_text_setting. bind fills eleven final fields
 * and throws a NullPointerException naming the first id not found. The binding sets no listeners
 * and adds no children, so the size and color containers hold only what the layout declares.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseWindowDrawTextSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView baseToolbarTextSettingBold;

  /**
   * Typed as LinearLayout, so color entries can be added or read in order by child index.
   */
  @NonNull
  public final LinearLayout baseToolbarTextSettingColorContainer;

  @NonNull
  public final RelativeLayout baseToolbarTextSettingContainer;

  @NonNull
  public final View baseToolbarTextSettingDivideLine;

  @NonNull
  public final TextView baseToolbarTextSettingSizeSelectorPreview;

  @NonNull
  public final LinearLayout baseToolbarTextSettingSizeSelectorSizes;

  /**
   * A ScrollView accepts only one direct child, so size rows added at runtime need to go into a
   * container such as baseToolbarTextSettingSizeSelectorSizes, not straight into this view.
   */
  @NonNull
  public final ScrollView baseToolbarTextSettingSizes;

  @NonNull
  public final RelativeLayout baseToolbarTextSettingSizesContainer;

  @NonNull
  public final View baseToolbarTextSettingSizesDividerLine;

  /**
   * Typed as plain View, so TextView methods need a cast that holds only if the layout uses a
   * TextView for this id.
   */
  @NonNull
  public final View baseToolbarTextSettingTextSize;

  @NonNull
  public final AppCompatImageView baseToolbarTextSettingTilt;

  /**
   * Takes the eleven references in lookup order, and bind's call must match it. Neighbours of the
   * same type, such as the two LinearLayouts or the two RelativeLayouts, would still compile if
   * swapped, and the fields would then point at the wrong views.
   */
  private UibaseWindowDrawTextSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView baseToolbarTextSettingBold,
      @NonNull LinearLayout baseToolbarTextSettingColorContainer,
      @NonNull RelativeLayout baseToolbarTextSettingContainer,
      @NonNull View baseToolbarTextSettingDivideLine,
      @NonNull TextView baseToolbarTextSettingSizeSelectorPreview,
      @NonNull LinearLayout baseToolbarTextSettingSizeSelectorSizes,
      @NonNull ScrollView baseToolbarTextSettingSizes,
      @NonNull RelativeLayout baseToolbarTextSettingSizesContainer,
      @NonNull View baseToolbarTextSettingSizesDividerLine,
      @NonNull View baseToolbarTextSettingTextSize,
      @NonNull AppCompatImageView baseToolbarTextSettingTilt) {
    this.rootView = rootView;
    this.baseToolbarTextSettingBold = baseToolbarTextSettingBold;
    this.baseToolbarTextSettingColorContainer = baseToolbarTextSettingColorContainer;
    this.baseToolbarTextSettingContainer = baseToolbarTextSettingContainer;
    this.baseToolbarTextSettingDivideLine = baseToolbarTextSettingDivideLine;
    this.baseToolbarTextSettingSizeSelectorPreview = baseToolbarTextSettingSizeSelectorPreview;
    this.baseToolbarTextSettingSizeSelectorSizes = baseToolbarTextSettingSizeSelectorSizes;
    this.baseToolbarTextSettingSizes = baseToolbarTextSettingSizes;
    this.baseToolbarTextSettingSizesContainer = baseToolbarTextSettingSizesContainer;
    this.baseToolbarTextSettingSizesDividerLine = baseToolbarTextSettingSizesDividerLine;
    this.baseToolbarTextSettingTextSize = baseToolbarTextSettingTextSize;
    this.baseToolbarTextSettingTilt = baseToolbarTextSettingTilt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseWindowDrawTextSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseWindowDrawTextSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the panel root; with attachToRoot true the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.uibase_window_draw_text_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseWindowDrawTextSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.base_toolbar_text_setting_bold;
      // Lookups run in field order, so when several ids are absent only the first is reported. For
      // example, with both bold and tilt missing, only base_toolbar_text_setting_bold appears; the
      // tilt id surfaces after that one is restored.
      AppCompatImageView baseToolbarTextSettingBold = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbarTextSettingBold == null) {
        break missingId;
      }

      id = R.id.base_toolbar_text_setting_color_container;
      LinearLayout baseToolbarTextSettingColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbarTextSettingColorContainer == null) {
        break missingId;
      }

      id = R.id.base_toolbar_text_setting_container;
      RelativeLayout baseToolbarTextSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbarTextSettingContainer == null) {
        break missingId;
      }

      id = R.id.base_toolbar_text_setting_divide_line;
      View baseToolbarTextSettingDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbarTextSettingDivideLine == null) {
        break missingId;
      }

      id = R.id.base_toolbar_text_setting_size_selector_preview;
      TextView baseToolbarTextSettingSizeSelectorPreview = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbarTextSettingSizeSelectorPreview == null) {
        break missingId;
      }

      id = R.id.base_toolbar_text_setting_size_selector_sizes;
      LinearLayout baseToolbarTextSettingSizeSelectorSizes = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbarTextSettingSizeSelectorSizes == null) {
        break missingId;
      }

      id = R.id.base_toolbar_text_setting_sizes;
      ScrollView baseToolbarTextSettingSizes = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbarTextSettingSizes == null) {
        break missingId;
      }

      id = R.id.base_toolbar_text_setting_sizes_container;
      RelativeLayout baseToolbarTextSettingSizesContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbarTextSettingSizesContainer == null) {
        break missingId;
      }

      id = R.id.base_toolbar_text_setting_sizes_divider_line;
      View baseToolbarTextSettingSizesDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbarTextSettingSizesDividerLine == null) {
        break missingId;
      }

      id = R.id.base_toolbar_text_setting_text_size;
      // Found as a plain View, so any view class under this id passes the lookup.
      View baseToolbarTextSettingTextSize = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbarTextSettingTextSize == null) {
        break missingId;
      }

      id = R.id.base_toolbar_text_setting_tilt;
      AppCompatImageView baseToolbarTextSettingTilt = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbarTextSettingTilt == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast then requires the panel root to be
      // a RelativeLayout.
      return new UibaseWindowDrawTextSettingBinding((RelativeLayout) rootView,
          baseToolbarTextSettingBold, baseToolbarTextSettingColorContainer,
          baseToolbarTextSettingContainer, baseToolbarTextSettingDivideLine,
          baseToolbarTextSettingSizeSelectorPreview, baseToolbarTextSettingSizeSelectorSizes,
          baseToolbarTextSettingSizes, baseToolbarTextSettingSizesContainer,
          baseToolbarTextSettingSizesDividerLine, baseToolbarTextSettingTextSize,
          baseToolbarTextSettingTilt);
    }
    // The message carries the resource name, not the number; for example, a missing sizes
    // ScrollView appears as a name ending in id/base_toolbar_text_setting_sizes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
