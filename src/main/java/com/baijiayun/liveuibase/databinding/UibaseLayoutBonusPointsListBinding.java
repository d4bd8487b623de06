/*
 * Wraps the uibase_layout_bonus_points_list layout, a ConstraintLayout holding a ListView and two
 * included sub-layouts, each exposed as its own binding from this package. bind finds each
 * include's root by id and passes it to that binding's bind, so the nested bindings check their
 * own views. inflate delegates to bind after inflating.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseLayoutBonusPointsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UibaseLayoutEmptyBonusPointsBinding layoutEmpty;

  @NonNull
  public final UibaseLayoutBonusPointsMyBinding layoutSingle;

  @NonNull
  public final ListView listView;

  private UibaseLayoutBonusPointsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull UibaseLayoutEmptyBonusPointsBinding layoutEmpty,
      @NonNull UibaseLayoutBonusPointsMyBinding layoutSingle, @NonNull ListView listView) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.layoutSingle = layoutSingle;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseLayoutBonusPointsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseLayoutBonusPointsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params, but attaching is left to addView; attachToParent true with a
    // null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.uibase_layout_bonus_points_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseLayoutBonusPointsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The nested bind runs before layout_single is even looked up, so a view missing inside
      // layout_empty throws from UibaseLayoutEmptyBonusPointsBinding with its own id, not from
      // this method.
      UibaseLayoutEmptyBonusPointsBinding binding_layoutEmpty = UibaseLayoutEmptyBonusPointsBinding.bind(layoutEmpty);

      id = R.id.layout_single;
      View layoutSingle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSingle == null) {
        break missingId;
      }
      // Likewise, a missing bonus_points_rank_tv or bonus_points_tv inside this include is
      // reported by UibaseLayoutBonusPointsMyBinding.
      UibaseLayoutBonusPointsMyBinding binding_layoutSingle = UibaseLayoutBonusPointsMyBinding.bind(layoutSingle);

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
      return new UibaseLayoutBonusPointsListBinding((ConstraintLayout) rootView, binding_layoutEmpty,
          binding_layoutSingle, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
