/*
 * Wraps the layout_pdp_share_slide layout: an arrow image, a shaped thumbnail and a RecyclerView
 * for share methods. Both inflate overloads end in bind, which resolves the three children in
 * order and throws on the first one missing. clShareLayout is the root view itself, so it shares
 * identity with getRoot.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class LayoutPdpShareSlideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clShareLayout;

  @NonNull
  public final ImageView ivShareArrow;

  @NonNull
  public final ShapeableImageView ivShareThumb;

  @NonNull
  public final RecyclerView rvShareMethods;

  private LayoutPdpShareSlideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clShareLayout, @NonNull ImageView ivShareArrow,
      @NonNull ShapeableImageView ivShareThumb, @NonNull RecyclerView rvShareMethods) {
    this.rootView = rootView;
    this.clShareLayout = clShareLayout;
    this.ivShareArrow = ivShareArrow;
    this.ivShareThumb = ivShareThumb;
    this.rvShareMethods = rvShareMethods;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdpShareSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdpShareSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only provides layout params; the addView below
    // attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pdp_share_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpShareSlideBinding bind(@NonNull View rootView) {
    // Always set to the ID about to be looked up, so a break leaves the missing one here.
    int id;
    missingId: {
      // The root doubles as clShareLayout; the cast throws ClassCastException if the layout root
      // is not a ConstraintLayout.
      ConstraintLayout clShareLayout = (ConstraintLayout) rootView;

      id = R.id.ivShareArrow;
      ImageView ivShareArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivShareArrow == null) {
        break missingId;
      }

      id = R.id.ivShareThumb;
      ShapeableImageView ivShareThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivShareThumb == null) {
        break missingId;
      }

      id = R.id.rvShareMethods;
      // The RecyclerView is only found and typed here; this class sets no adapter or layout
      // manager on it.
      RecyclerView rvShareMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvShareMethods == null) {
        break missingId;
      }

      return new LayoutPdpShareSlideBinding((ConstraintLayout) rootView, clShareLayout,
          ivShareArrow, ivShareThumb, rvShareMethods);
    }
    // Example: with ivShareArrow and ivShareThumb present but rvShareMethods absent, id is
    // R.id.rvShareMethods and the thrown message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
