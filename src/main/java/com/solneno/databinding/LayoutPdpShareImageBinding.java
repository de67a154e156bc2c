/*
 * Wraps the layout_pdp_share_image layout and exposes its brand and product images and its product
 * name and price texts. inflate builds the tree and delegates to bind, which checks the four
 * children in order and throws, naming the first absent ID. clShareContent is the root itself
 * rather than a child, so it and getRoot return the same object.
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

public final class LayoutPdpShareImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clShareContent;

  @NonNull
  public final ImageView ivBrand;

  @NonNull
  public final ImageView ivProductDetail;

  @NonNull
  public final FontsTextView tvProductName;

  @NonNull
  public final FontsTextView tvProductPrice;

  /**
   * bind passes the same view as both rootView and clShareContent.
   */
  private LayoutPdpShareImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clShareContent, @NonNull ImageView ivBrand,
      @NonNull ImageView ivProductDetail, @NonNull FontsTextView tvProductName,
      @NonNull FontsTextView tvProductPrice) {
    this.rootView = rootView;
    this.clShareContent = clShareContent;
    this.ivBrand = ivBrand;
    this.ivProductDetail = ivProductDetail;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdpShareImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdpShareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so a non-null parent only supplies layout params; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_pdp_share_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpShareImageBinding bind(@NonNull View rootView) {
    // Tracks the last looked-up ID so the failure message below can name the missing view.
    int id;
    missingId: {
      // No lookup is needed here because this view is the root; a root that is not a
      // ConstraintLayout fails at this cast before any child is checked.
      ConstraintLayout clShareContent = (ConstraintLayout) rootView;

      id = R.id.ivBrand;
      ImageView ivBrand = ViewBindings.findChildViewById(rootView, id);
      if (ivBrand == null) {
        break missingId;
      }

      id = R.id.ivProductDetail;
      ImageView ivProductDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivProductDetail == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      FontsTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      FontsTextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      return new LayoutPdpShareImageBinding((ConstraintLayout) rootView, clShareContent, ivBrand,
          ivProductDetail, tvProductName, tvProductPrice);
    }
    // Example: if ivBrand and ivProductDetail exist but tvProductName does not, id is
    // R.id.tvProductName when the block is left, and that name appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
