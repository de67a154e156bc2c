/*
 * Binds the view_category_filter_drop_list_new layout: a LinearLayout root holding two recycler
 * views, a LinearLayout with id rv_parent, reset and search text views, and a divider. Both
 * inflate overloads route through bind, which finds the six children by id in declared order. bind
 * returns a binding with every field non-null, or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class ViewCategoryFilterDropListNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLeft;

  @NonNull
  public final LinearLayout rvParent;

  @NonNull
  public final RecyclerView rvRight;

  @NonNull
  public final FontsTextView tvFilterReset;

  @NonNull
  public final FontsTextView tvFilterSearch;

  @NonNull
  public final View viewDivider;

  private ViewCategoryFilterDropListNewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvLeft, @NonNull LinearLayout rvParent, @NonNull RecyclerView rvRight,
      @NonNull FontsTextView tvFilterReset, @NonNull FontsTextView tvFilterSearch,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.rvLeft = rvLeft;
    this.rvParent = rvParent;
    this.rvRight = rvRight;
    this.tvFilterReset = tvFilterReset;
    this.tvFilterSearch = tvFilterSearch;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryFilterDropListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryFilterDropListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate; the view is added with addView afterwards. Passing
    // true together with a null parent therefore throws at addView.
    View root = inflater.inflate(R.layout.view_category_filter_drop_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryFilterDropListNewBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before looking it up, so breaking out of the block leaves the
    // failing id in id for the error message after it.
    missingId: {
      id = R.id.rv_left;
      RecyclerView rvLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvLeft == null) {
        break missingId;
      }

      id = R.id.rv_parent;
      // The view found for rv_parent is assigned to a LinearLayout local, so a different view type
      // under that id fails with a ClassCastException instead of the missing-id error.
      LinearLayout rvParent = ViewBindings.findChildViewById(rootView, id);
      if (rvParent == null) {
        break missingId;
      }

      id = R.id.rv_right;
      RecyclerView rvRight = ViewBindings.findChildViewById(rootView, id);
      if (rvRight == null) {
        break missingId;
      }

      id = R.id.tvFilterReset;
      FontsTextView tvFilterReset = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterReset == null) {
        break missingId;
      }

      id = R.id.tvFilterSearch;
      FontsTextView tvFilterSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterSearch == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // Typed as plain View, so any kind of view carrying the id view_divider is accepted.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after all six lookups have succeeded.
      return new ViewCategoryFilterDropListNewBinding((LinearLayout) rootView, rvLeft, rvParent,
          rvRight, tvFilterReset, tvFilterSearch, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
