/*
 * Binds one channel-entrance item layout: thirteen descendants, a mix of ImageView,
 * ResizeImageView and FontsTextView, each looked up by id in bind and stored in a public final
 * field. inflate creates the tree and forwards it to bind. bind checks the ids in a fixed order,
 * stops at the first one that is absent and reports it in a NullPointerException. Only when all
 * thirteen exist is the root cast to LinearLayout and the instance built, so every field of a
 * returned binding is non-null.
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
import com.solneno.widget.ResizeImageView;

/**
 * Holds the views of R.layout.ll_home_person_channel_entrance_child_item that the callers use.
 */
public final class LlHomePersonChannelEntranceChildItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final FontsTextView tvTitle;

  /**
   * Looked up under tv_subtitle, a different id from tv_sub_title behind tvSubTitle below. The two
   * names differ only by case and an underscore, so picking the wrong field writes to the other
   * view.
   */
  @NonNull
  public final FontsTextView tvSubtitle;

  /**
   * Declared ResizeImageView, so bind requires the view under iv_product_img1 to be that class or
   * a subclass. A plain ImageView there makes the assignment throw ClassCastException.
   */
  @NonNull
  public final ResizeImageView ivProductImg1;

  @NonNull
  public final FontsTextView tvProductPrice1;

  @NonNull
  public final FontsTextView tvProductDeletePrice1;

  @NonNull
  public final ResizeImageView ivProductImg2;

  @NonNull
  public final FontsTextView tvProductPrice2;

  @NonNull
  public final FontsTextView tvProductDeletePrice2;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final FontsTextView tvSubTitle;

  @NonNull
  public final ImageView ivChannelImg;

  @NonNull
  public final FontsTextView tvMainTitle;

  /**
   * Parameters follow the field order one for one. Several share the FontsTextView type, so a
   * reordering that still compiles would silently bind views to the wrong fields.
   */
  private LlHomePersonChannelEntranceChildItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMain, @NonNull FontsTextView tvTitle, @NonNull FontsTextView tvSubtitle, @NonNull ResizeImageView ivProductImg1, @NonNull FontsTextView tvProductPrice1, @NonNull FontsTextView tvProductDeletePrice1, @NonNull ResizeImageView ivProductImg2, @NonNull FontsTextView tvProductPrice2, @NonNull FontsTextView tvProductDeletePrice2, @NonNull ImageView ivBackground, @NonNull FontsTextView tvSubTitle, @NonNull ImageView ivChannelImg, @NonNull FontsTextView tvMainTitle) {
    this.rootView = rootView;
    this.ivMain = ivMain;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.ivProductImg1 = ivProductImg1;
    this.tvProductPrice1 = tvProductPrice1;
    this.tvProductDeletePrice1 = tvProductDeletePrice1;
    this.ivProductImg2 = ivProductImg2;
    this.tvProductPrice2 = tvProductPrice2;
    this.tvProductDeletePrice2 = tvProductDeletePrice2;
    this.ivBackground = ivBackground;
    this.tvSubTitle = tvSubTitle;
    this.ivChannelImg = ivChannelImg;
    this.tvMainTitle = tvMainTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlHomePersonChannelEntranceChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlHomePersonChannelEntranceChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it. Attach is kept false so that
    // the addView below controls attachment, and a null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.ll_home_person_channel_entrance_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LlHomePersonChannelEntranceChildItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_main;
      // The search starts at the children of rootView, so rootView itself never matches. A root
      // that is not a ViewGroup makes every lookup return null, so binding fails on iv_main.
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FontsTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      FontsTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.iv_product_img1;
      ResizeImageView ivProductImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImg1 == null) {
        break missingId;
      }

      id = R.id.tv_product_price1;
      FontsTextView tvProductPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_product_delete_price1;
      FontsTextView tvProductDeletePrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDeletePrice1 == null) {
        break missingId;
      }

      id = R.id.iv_product_img2;
      ResizeImageView ivProductImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImg2 == null) {
        break missingId;
      }

      id = R.id.tv_product_price2;
      FontsTextView tvProductPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice2 == null) {
        break missingId;
      }

      id = R.id.tv_product_delete_price2;
      FontsTextView tvProductDeletePrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDeletePrice2 == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // Checked after tv_subtitle, so if both subtitle ids are absent the exception names
      // tv_subtitle.
      id = R.id.tv_sub_title;
      FontsTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.iv_channel_img;
      ImageView ivChannelImg = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelImg == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      FontsTextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The LinearLayout cast is the final check
      // and throws ClassCastException for any other root class.
      return new LlHomePersonChannelEntranceChildItemBinding((LinearLayout) rootView, ivMain, tvTitle, tvSubtitle, ivProductImg1, tvProductPrice1, tvProductDeletePrice1, ivProductImg2, tvProductPrice2, tvProductDeletePrice2, ivBackground, tvSubTitle, ivChannelImg, tvMainTitle);
    }
    // getResourceName gives the package:type/entry form, so the message ends with the entry, for
    // example id/tv_main_title when that last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
