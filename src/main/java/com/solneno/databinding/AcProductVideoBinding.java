/*
 * Binds thirteen views of R.layout.ac_product_video to final fields, including a RecyclerView, a
 * nested ConstraintLayout card and the app's VideoView. inflate creates the layout and calls bind,
 * which resolves the ids in declaration order. On the first missing id it breaks out and throws a
 * NullPointerException that names it. Some ids use camelCase resource names, such as ivClose,
 * btnToPay, ivCloseProduct and ivAddCart. The field clProductCard is filled from R.id.btnToPay, so
 * field names and ids do not always match.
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
import com.solneno.videoplayer.player.VideoView;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ac_product_video that the callers use.
 */
public final class AcProductVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvProduct;

  /**
   * Filled from R.id.btnToPay rather than from an id named after the field; renaming that id
   * requires changing bind.
   */
  @NonNull
  public final ConstraintLayout clProductCard;

  @NonNull
  public final FontsTextView tvProductName;

  @NonNull
  public final FontsTextView tvSalePrice;

  @NonNull
  public final FontsTextView tvOriginPrice;

  @NonNull
  public final ImageView ivProductThumb;

  @NonNull
  public final ImageView ivCloseProduct;

  @NonNull
  public final ImageView ivAddCart;

  @NonNull
  public final FontsTextView tvMainTitle;

  @NonNull
  public final FontsTextView tvSubTitle;

  @NonNull
  public final ImageView ivProduct;

  /**
   * The app's own VideoView from com.solneno.videoplayer.player, not android.widget.VideoView; the
   * view under video_view must be that class or a subclass.
   */
  @NonNull
  public final VideoView videoView;

  /**
   * Only bind calls this, after all thirteen lookups have succeeded.
   */
  private AcProductVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull RecyclerView rvProduct, @NonNull ConstraintLayout clProductCard, @NonNull FontsTextView tvProductName, @NonNull FontsTextView tvSalePrice, @NonNull FontsTextView tvOriginPrice, @NonNull ImageView ivProductThumb, @NonNull ImageView ivCloseProduct, @NonNull ImageView ivAddCart, @NonNull FontsTextView tvMainTitle, @NonNull FontsTextView tvSubTitle, @NonNull ImageView ivProduct, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvProduct = rvProduct;
    this.clProductCard = clProductCard;
    this.tvProductName = tvProductName;
    this.tvSalePrice = tvSalePrice;
    this.tvOriginPrice = tvOriginPrice;
    this.ivProductThumb = ivProductThumb;
    this.ivCloseProduct = ivCloseProduct;
    this.ivAddCart = ivAddCart;
    this.tvMainTitle = tvMainTitle;
    this.tvSubTitle = tvSubTitle;
    this.ivProduct = ivProduct;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcProductVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcProductVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; addView attaches the root afterwards only when asked, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_product_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcProductVideoBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the code after this block, which reports whatever id holds at that
    // moment.
    missingId: {
      // The ids here mix camelCase names such as ivClose with snake_case names such as rv_product;
      // each must match the layout exactly.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_product;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.btnToPay;
      // The view under btnToPay must be a ConstraintLayout or subclass to pass this assignment.
      ConstraintLayout clProductCard = ViewBindings.findChildViewById(rootView, id);
      if (clProductCard == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      FontsTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_sale_price;
      FontsTextView tvSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSalePrice == null) {
        break missingId;
      }

      id = R.id.tv_origin_price;
      FontsTextView tvOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.iv_product_thumb;
      ImageView ivProductThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivProductThumb == null) {
        break missingId;
      }

      id = R.id.ivCloseProduct;
      ImageView ivCloseProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseProduct == null) {
        break missingId;
      }

      id = R.id.ivAddCart;
      ImageView ivAddCart = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCart == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      FontsTextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      FontsTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type, and only
      // after all child lookups have passed.
      return new AcProductVideoBinding((ConstraintLayout) rootView, ivClose, rvProduct, clProductCard, tvProductName, tvSalePrice, tvOriginPrice, ivProductThumb, ivCloseProduct, ivAddCart, tvMainTitle, tvSubTitle, ivProduct, videoView);
    }
    // Example: every view up to iv_product is found but video_view is not, so id equals
    // R.id.video_view and the message ends in a name of the form package:id/video_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
