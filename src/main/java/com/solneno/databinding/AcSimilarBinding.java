/*
 * Binds the ac_similar layout: inflate creates the view tree, and bind finds a SmartRefreshLayout
 * and a RecyclerView by id under the ConstraintLayout root, returning a holder only when both
 * exist.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solneno.R;

/**
 * Holds the views of R.layout.ac_similar that the callers use.
 */
public final class AcSimilarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind accepts only a SmartRefreshLayout under refresh_layout; any other class there fails the
   * cast on assignment.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvProductList;

  private AcSimilarBinding(@NonNull ConstraintLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvProductList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvProductList = rvProductList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcSimilarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcSimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; parent, if given, only supplies layout params, and
    // attaching is done below when requested.
    View root = inflater.inflate(R.layout.ac_similar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcSimilarBinding bind(@NonNull View rootView) {
    int id;
    // refresh_layout is looked up first, so if both ids are missing the message names
    // refresh_layout.
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_product_list;
      // The list is searched anywhere below rootView, not specifically inside refreshLayout; the
      // binding does not check nesting.
      RecyclerView rvProductList = ViewBindings.findChildViewById(rootView, id);
      if (rvProductList == null) {
        break missingId;
      }

      return new AcSimilarBinding((ConstraintLayout) rootView, refreshLayout, rvProductList);
    }
    // Reached only through a break, with id holding the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
