/*
 * Gives callers typed references to the views of the ac_order_write_review layout. inflate builds
 * the tree and passes its root to bind. bind finds four required views by id in a fixed order and
 * hands them, with the root cast to ConstraintLayout, to the constructor. The first id that is
 * missing stops the lookup with a NullPointerException naming it, so a returned binding always
 * holds all five final references.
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
import com.solneno.widget.fonts.FontsTextView;

public final class AcOrderWriteReviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is a ConstraintLayout nested inside the root, which is also a ConstraintLayout. The two
   * must not be confused.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView photoRecyclerView;

  @NonNull
  public final FontsTextView submitText;

  public AcOrderWriteReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageView,
      @NonNull RecyclerView photoRecyclerView, @NonNull FontsTextView submitText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.photoRecyclerView = photoRecyclerView;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcOrderWriteReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcOrderWriteReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to resolve the root's layout attributes. Attaching is done separately
    // below, so bind always receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.ac_order_write_review, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcOrderWriteReviewBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id set to the lookup that failed and skips straight to the exception.
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.photo_recycler_view;
      RecyclerView photoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoRecyclerView == null) {
        break missingId;
      }

      id = R.id.submit_text;
      FontsTextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new AcOrderWriteReviewBinding((ConstraintLayout) rootView, contentLayout, imageView,
          photoRecyclerView, submitText);
    }
    // Example: if submit_text is absent, the message names R.id.submit_text's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
