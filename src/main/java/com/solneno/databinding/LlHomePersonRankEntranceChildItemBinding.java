/*
 * Binds one rank-entrance item layout: twenty descendants, all ImageView or FontsTextView,
 * resolved by id in bind. They include three separate sets of four numbered ImageView fields, plus
 * cover, background and several title texts, each under its own id. The binding ties none of these
 * together, so callers must fill each set they show. inflate builds the tree and calls bind, which
 * builds an instance only when every id is found and otherwise throws a NullPointerException
 * naming the first missing one.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ll_home_person_rank_entrance_child_item that the callers use.
 */
public final class LlHomePersonRankEntranceChildItemBinding implements ViewBinding {
  /**
   * The same object bind received, cast once to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final FontsTextView tvMainTitle;

  @NonNull
  public final FontsTextView tvSubTitle;

  /**
   * ivProduct1 to ivProduct4, ivProductImg1 to ivProductImg4 and productImage1 to productImage4
   * are twelve distinct ids. Loading an image into one set leaves the other two untouched.
   */
  @NonNull
  public final ImageView ivProduct1;

  @NonNull
  public final ImageView ivProduct2;

  @NonNull
  public final ImageView ivProduct3;

  @NonNull
  public final ImageView ivProduct4;

  @NonNull
  public final ImageView ivBackground;

  /**
   * tvTitle, title, tvMainTitle, tvSubTitle and subTitle are five FontsTextView fields under five
   * ids, and nothing in the binding links their text.
   */
  @NonNull
  public final FontsTextView tvTitle;

  @NonNull
  public final ImageView ivProductImg1;

  @NonNull
  public final ImageView ivProductImg2;

  @NonNull
  public final ImageView ivProductImg3;

  @NonNull
  public final ImageView ivProductImg4;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FontsTextView title;

  @NonNull
  public final FontsTextView subTitle;

  @NonNull
  public final ImageView productImage1;

  @NonNull
  public final ImageView productImage2;

  @NonNull
  public final ImageView productImage3;

  @NonNull
  public final ImageView productImage4;

  /**
   * Takes twenty views after the root, and fifteen of them are ImageView. An argument swap among
   * those would still compile and would bind the wrong views to the fields.
   */
  private LlHomePersonRankEntranceChildItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull FontsTextView tvMainTitle, @NonNull FontsTextView tvSubTitle, @NonNull ImageView ivProduct1, @NonNull ImageView ivProduct2, @NonNull ImageView ivProduct3, @NonNull ImageView ivProduct4, @NonNull ImageView ivBackground, @NonNull FontsTextView tvTitle, @NonNull ImageView ivProductImg1, @NonNull ImageView ivProductImg2, @NonNull ImageView ivProductImg3, @NonNull ImageView ivProductImg4, @NonNull ImageView image, @NonNull FontsTextView title, @NonNull FontsTextView subTitle, @NonNull ImageView productImage1, @NonNull ImageView productImage2, @NonNull ImageView productImage3, @NonNull ImageView productImage4) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvMainTitle = tvMainTitle;
    this.tvSubTitle = tvSubTitle;
    this.ivProduct1 = ivProduct1;
    this.ivProduct2 = ivProduct2;
    this.ivProduct3 = ivProduct3;
    this.ivProduct4 = ivProduct4;
    this.ivBackground = ivBackground;
    this.tvTitle = tvTitle;
    this.ivProductImg1 = ivProductImg1;
    this.ivProductImg2 = ivProductImg2;
    this.ivProductImg3 = ivProductImg3;
    this.ivProductImg4 = ivProductImg4;
    this.image = image;
    this.title = title;
    this.subTitle = subTitle;
    this.productImage1 = productImage1;
    this.productImage2 = productImage2;
    this.productImage3 = productImage3;
    this.productImage4 = productImage4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlHomePersonRankEntranceChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlHomePersonRankEntranceChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView explicitly keeps the
    // parent-derived layout params while deferring attachment. A null parent with attachToParent
    // true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.ll_home_person_rank_entrance_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LlHomePersonRankEntranceChildItemBinding bind(@NonNull View rootView) {
    // Set before every lookup and read only after a break, so it always names the lookup that came
    // back null.
    int id;
    missingId: {
      id = R.id.iv_cover;
      // The assignment casts the found view to ImageView. A view of another class under iv_cover
      // throws ClassCastException here, before the missing-id path could run.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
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

      id = R.id.iv_product1;
      ImageView ivProduct1 = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct1 == null) {
        break missingId;
      }

      id = R.id.iv_product2;
      ImageView ivProduct2 = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct2 == null) {
        break missingId;
      }

      id = R.id.iv_product3;
      ImageView ivProduct3 = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct3 == null) {
        break missingId;
      }

      id = R.id.iv_product4;
      ImageView ivProduct4 = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct4 == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FontsTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_product_img1;
      ImageView ivProductImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImg1 == null) {
        break missingId;
      }

      id = R.id.iv_product_img2;
      ImageView ivProductImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImg2 == null) {
        break missingId;
      }

      id = R.id.iv_product_img3;
      ImageView ivProductImg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImg3 == null) {
        break missingId;
      }

      id = R.id.iv_product_img4;
      ImageView ivProductImg4 = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImg4 == null) {
        break missingId;
      }

      // R.id.image and the other short ids in this run are app-wide integers like the rest, and
      // bind searches whichever tree it receives for them. A tree lacking any of these ids cannot
      // be bound.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      FontsTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sub_title;
      FontsTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.product_image1;
      ImageView productImage1 = ViewBindings.findChildViewById(rootView, id);
      if (productImage1 == null) {
        break missingId;
      }

      id = R.id.product_image2;
      ImageView productImage2 = ViewBindings.findChildViewById(rootView, id);
      if (productImage2 == null) {
        break missingId;
      }

      id = R.id.product_image3;
      ImageView productImage3 = ViewBindings.findChildViewById(rootView, id);
      if (productImage3 == null) {
        break missingId;
      }

      // The last of twenty required lookups. If only product_image4 is absent, the other nineteen
      // are found and then discarded before the exception.
      id = R.id.product_image4;
      ImageView productImage4 = ViewBindings.findChildViewById(rootView, id);
      if (productImage4 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; a root of any class other than LinearLayout
      // throws ClassCastException here.
      return new LlHomePersonRankEntranceChildItemBinding((LinearLayout) rootView, ivCover, tvMainTitle, tvSubTitle, ivProduct1, ivProduct2, ivProduct3, ivProduct4, ivBackground, tvTitle, ivProductImg1, ivProductImg2, ivProductImg3, ivProductImg4, image, title, subTitle, productImage1, productImage2, productImage3, productImage4);
    }
    // The message is built from the full resource name, for example ending in id/iv_cover when the
    // first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
