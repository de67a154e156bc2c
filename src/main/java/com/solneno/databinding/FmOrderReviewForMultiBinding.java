/*
 * Binds the fm_order_review_for_multi layout by wrapping its root and five required children: a
 * tip container, its close icon, a load status view, a recycler view and a points tip text. Both
 * inflate overloads build the view tree and always pass it to bind, which finds each child by id.
 * bind either returns a complete binding or throws, so every public field is non-null once an
 * instance exists.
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
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.fonts.FontsTextView;

public final class FmOrderReviewForMultiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTip;

  @NonNull
  public final ImageView ivCloseTip;

  @NonNull
  public final LoadStatusView loadStatusView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FontsTextView tvPointsTip;

  private FmOrderReviewForMultiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTip, @NonNull ImageView ivCloseTip,
      @NonNull LoadStatusView loadStatusView, @NonNull RecyclerView recyclerView,
      @NonNull FontsTextView tvPointsTip) {
    this.rootView = rootView;
    this.clTip = clTip;
    this.ivCloseTip = ivCloseTip;
    this.loadStatusView = loadStatusView;
    this.recyclerView = recyclerView;
    this.tvPointsTip = tvPointsTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmOrderReviewForMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmOrderReviewForMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false still lets the parent supply layout params, and
    // attaching is done afterwards by addView. Calling it with attachToParent true and a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fm_order_review_for_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmOrderReviewForMultiBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so the first child not found breaks out
    // with that id and the exception names its resource. Checks run in field order, so a layout
    // missing several views reports only the first one.
    missingId: {
      id = R.id.clTip;
      ConstraintLayout clTip = ViewBindings.findChildViewById(rootView, id);
      if (clTip == null) {
        break missingId;
      }

      id = R.id.ivCloseTip;
      ImageView ivCloseTip = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTip == null) {
        break missingId;
      }

      id = R.id.loadStatusView;
      LoadStatusView loadStatusView = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvPointsTip;
      FontsTextView tvPointsTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsTip == null) {
        break missingId;
      }

      // The cast expects the root passed to bind to be a ConstraintLayout. Any other root fails
      // here with a ClassCastException, even when all five children were found.
      return new FmOrderReviewForMultiBinding((ConstraintLayout) rootView, clTip, ivCloseTip,
          loadStatusView, recyclerView, tvPointsTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
