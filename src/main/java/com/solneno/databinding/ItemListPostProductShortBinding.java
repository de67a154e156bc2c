/*
 * Holds typed references to the views of the item_list_post_product_short layout: an add-to-cart
 * icon, a shaped product image, a star icon, three text views for prices and name, and three plain
 * views. Either inflate overload creates the view tree and passes its root to bind. bind looks up
 * each required child in a fixed order and stops at the first one it cannot find. A binding
 * instance only stores these references and keeps no other state.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemListPostProductShortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddToCart;

  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final FontsTextView tvOriginalPrice;

  @NonNull
  public final FontsTextView tvPrice;

  @NonNull
  public final FontsTextView tvProductName;

  @NonNull
  public final View vRight;

  @NonNull
  public final View viewEnd;

  @NonNull
  public final View viewStart;

  /**
   * Private, so instances come only from bind, after every child has been checked non-null.
   */
  private ItemListPostProductShortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddToCart, @NonNull ShapeableImageView ivImage, @NonNull ImageView ivStar,
      @NonNull FontsTextView tvOriginalPrice, @NonNull FontsTextView tvPrice,
      @NonNull FontsTextView tvProductName, @NonNull View vRight, @NonNull View viewEnd,
      @NonNull View viewStart) {
    this.rootView = rootView;
    this.ivAddToCart = ivAddToCart;
    this.ivImage = ivImage;
    this.ivStar = ivStar;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvProductName = tvProductName;
    this.vRight = vRight;
    this.viewEnd = viewEnd;
    this.viewStart = viewStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListPostProductShortBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no parent-derived layout params and
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListPostProductShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params; the
    // explicit addView below then does the attaching. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.item_list_post_product_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListPostProductShortBinding bind(@NonNull View rootView) {
    // id always holds the ID of the most recent lookup, so after a break it identifies the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.ivAddToCart;
      // findChildViewById searches below rootView and returns null when no descendant carries the
      // ID.
      ImageView ivAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (ivAddToCart == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      FontsTextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      FontsTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      FontsTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.vRight;
      View vRight = ViewBindings.findChildViewById(rootView, id);
      if (vRight == null) {
        break missingId;
      }

      id = R.id.viewEnd;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      id = R.id.viewStart;
      View viewStart = ViewBindings.findChildViewById(rootView, id);
      if (viewStart == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new ItemListPostProductShortBinding((ConstraintLayout) rootView, ivAddToCart, ivImage,
          ivStar, tvOriginalPrice, tvPrice, tvProductName, vRight, viewEnd, viewStart);
    }
    // Example: if ivAddToCart and ivImage are found but ivStar is not, id equals R.id.ivStar and
    // the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
