/*
 * Binds fm_new_main_home to typed fields for its recycler view, top bar, title view, refresh
 * layout and coordinator layout. Inflation hands the root to bind. bind finds those five ids in
 * that order and either constructs the binding or throws a NullPointerException naming the first
 * one it could not find.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solneno.R;
import com.solneno.widget.CiderTitleView;

/**
 * Holds the views of R.layout.fm_new_main_home that the callers use.
 */
public final class FmNewMainHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as a plain View, so callers get only View methods on the top bar and must cast for
   * anything more specific.
   */
  @NonNull
  public final View topBarLayout;

  @NonNull
  public final CiderTitleView titleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  private FmNewMainHomeBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull View topBarLayout, @NonNull CiderTitleView titleView, @NonNull SmartRefreshLayout refreshLayout, @NonNull CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.topBarLayout = topBarLayout;
    this.titleView = titleView;
    this.refreshLayout = refreshLayout;
    this.coordinatorLayout = coordinatorLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmNewMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmNewMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent but is not attached here; attaching happens
    // only on request and then dereferences parent, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fm_new_main_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmNewMainHomeBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out here with id still set to the id that was not found, for
    // example R.id.title_view when recycler_view and top_bar_layout were both found.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      CiderTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // Runs only after all five views were found; rootView must itself be a ConstraintLayout or
      // this cast fails.
      return new FmNewMainHomeBinding((ConstraintLayout) rootView, recyclerView, topBarLayout, titleView, refreshLayout, coordinatorLayout);
    }
    // Turns the stored int id into its full resource name for the message, so the failure names
    // the id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
