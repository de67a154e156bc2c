/*
 * Binds its layout to typed fields for a recycler view, image view, content layout, text view and
 * load status view. Unlike the order list binding, it looks up no refresh layout. bind searches
 * the five ids in that order and builds the object only when all of them exist; otherwise it
 * throws, naming the missing one.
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

/**
 * Holds the views of R.layout.fm_order_review_list that the callers use.
 */
public final class FmOrderReviewListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FontsTextView textView;

  @NonNull
  public final LoadStatusView loadStatusView;

  private FmOrderReviewListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ImageView imageView, @NonNull ConstraintLayout contentLayout, @NonNull FontsTextView textView, @NonNull LoadStatusView loadStatusView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.textView = textView;
    this.loadStatusView = loadStatusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmOrderReviewListBinding inflate(@NonNull LayoutInflater inflater) {
    // Two-argument-free shorthand: inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmOrderReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the caller choose; with attachToParent true
    // the root is appended at the end of parent's children.
    View root = inflater.inflate(R.layout.fm_order_review_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmOrderReviewListBinding bind(@NonNull View rootView) {
    int id;
    // Starts with recycler_view; the first null skips the rest of the lookups and the constructor,
    // so later ids are never checked once one is missing.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.text_view;
      FontsTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.load_status_view;
      LoadStatusView loadStatusView = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusView == null) {
        break missingId;
      }

      // Built only when every lookup above returned a view; a root that is not a ConstraintLayout
      // fails this cast.
      return new FmOrderReviewListBinding((ConstraintLayout) rootView, recyclerView, imageView, contentLayout, textView, loadStatusView);
    }
    // Example: a tree with every id except load_status_view fails on the fifth lookup, and the
    // message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
