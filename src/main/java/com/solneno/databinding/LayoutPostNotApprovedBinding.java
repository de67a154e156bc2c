/*
 * Binds the layout_post_not_approved layout, exposing two arrow images and a content text view
 * under a ConstraintLayout root. Both inflate overloads hand the new root to bind. bind finds the
 * three children in order and builds the binding only when all exist, otherwise throwing with the
 * missing view's resource name.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class LayoutPostNotApprovedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrowBottom;

  @NonNull
  public final ImageView ivArrowTop;

  @NonNull
  public final FontsTextView tvContent;

  private LayoutPostNotApprovedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrowBottom, @NonNull ImageView ivArrowTop,
      @NonNull FontsTextView tvContent) {
    this.rootView = rootView;
    this.ivArrowBottom = ivArrowBottom;
    this.ivArrowTop = ivArrowTop;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostNotApprovedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostNotApprovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only contributes layout params; addView below attaches
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_post_not_approved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostNotApprovedBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the child that was absent.
    int id;
    missingId: {
      id = R.id.ivArrowBottom;
      ImageView ivArrowBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowBottom == null) {
        break missingId;
      }

      id = R.id.ivArrowTop;
      ImageView ivArrowTop = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowTop == null) {
        break missingId;
      }

      id = R.id.tvContent;
      // A view with this ID but a different type throws ClassCastException at this assignment
      // instead of reaching the missing-ID path.
      FontsTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new LayoutPostNotApprovedBinding((ConstraintLayout) rootView, ivArrowBottom,
          ivArrowTop, tvContent);
    }
    // Example: if ivArrowBottom is found but ivArrowTop is not, the block ends with id equal to
    // R.id.ivArrowTop and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
