/*
 * Binds the layout_post_title layout, exposing a shaped avatar image and level and name text views
 * under a ConstraintLayout root. inflate creates the tree and passes it to bind, which resolves
 * the three children in order. A missing child stops binding with a NullPointerException naming
 * its resource.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class LayoutPostTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final FontsTextView tvLevel;

  @NonNull
  public final FontsTextView tvName;

  private LayoutPostTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivAvatar, @NonNull FontsTextView tvLevel,
      @NonNull FontsTextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so a non-null parent only supplies layout params; addView then
    // attaches, which fails if parent is null.
    View root = inflater.inflate(R.layout.layout_post_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostTitleBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the failure path can report which view was missing.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      FontsTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvName;
      FontsTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all three children exist; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new LayoutPostTitleBinding((ConstraintLayout) rootView, ivAvatar, tvLevel, tvName);
    }
    // Example: with ivAvatar and tvLevel found but tvName missing, id is R.id.tvName and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
