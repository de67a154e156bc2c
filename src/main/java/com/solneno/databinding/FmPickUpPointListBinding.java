/*
 * Binds fm_pick_up_point_list to two typed children, a recycler view and the tv_select text view.
 * Both inflate overloads pass the root to bind. bind looks up recycler_view and then tv_select,
 * and throws naming whichever is missing first.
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
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.fm_pick_up_point_list that the callers use.
 */
public final class FmPickUpPointListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FontsTextView tvSelect;

  private FmPickUpPointListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull FontsTextView tvSelect) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmPickUpPointListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns a detached root wrapped in its binding.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmPickUpPointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given; the root joins it only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fm_pick_up_point_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmPickUpPointListBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups in order: a missing recycler_view is reported even when tv_select is missing as
    // well.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_select;
      FontsTextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // Both children were found; the cast needs a ConstraintLayout root.
      return new FmPickUpPointListBinding((ConstraintLayout) rootView, recyclerView, tvSelect);
    }
    // Builds the error from the id of the lookup that returned null, for example tv_select when
    // only the list was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
