/*
 * Binds item_ll_related_search to a title, five icons, five ad_item views and five word text
 * views. bind finds the first eleven before constructing the object, then hands it to bindExtras,
 * which fills the five word fields by id and returns it. bind returns only what bindExtras
 * returns, so a caller never receives a binding whose word fields are still null. A missing id in
 * either stage ends in a NullPointerException that names it.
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

/**
 * Holds the views of R.layout.item_ll_related_search that the callers use.
 */
public final class ItemLlRelatedSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView tvTitle;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  @NonNull
  public final ImageView ivIcon5;

  /**
   * The ad views are numbered 0 to 4, while the icon and word fields are numbered 1 to 5.
   */
  @NonNull
  public final View adItem0;

  @NonNull
  public final View adItem1;

  @NonNull
  public final View adItem2;

  @NonNull
  public final View adItem3;

  @NonNull
  public final View adItem4;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView tvWord1;
  @NonNull
  public FontsTextView tvWord2;
  @NonNull
  public FontsTextView tvWord3;
  @NonNull
  public FontsTextView tvWord4;
  @NonNull
  public FontsTextView tvWord5;

  /**
   * Takes the eleven views found in bind but not the five word views, which stay null until
   * bindExtras assigns them.
   */
  private ItemLlRelatedSearchBinding(@NonNull ConstraintLayout rootView, @NonNull FontsTextView tvTitle, @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3, @NonNull ImageView ivIcon4, @NonNull ImageView ivIcon5, @NonNull View adItem0, @NonNull View adItem1, @NonNull View adItem2, @NonNull View adItem3, @NonNull View adItem4) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.ivIcon5 = ivIcon5;
    this.adItem0 = adItem0;
    this.adItem1 = adItem1;
    this.adItem2 = adItem2;
    this.adItem3 = adItem3;
    this.adItem4 = adItem4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLlRelatedSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLlRelatedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ll_related_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLlRelatedSearchBinding bind(@NonNull View rootView) {
    int id;
    // The first stage covers tv_title, iv_icon1 to iv_icon5 and ad_item0 to ad_item4, in that
    // order; a null at any of them skips construction entirely.
    missingId: {
      id = R.id.tv_title;
      FontsTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_icon1;
      ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_icon3;
      ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_icon4;
      ImageView ivIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon4 == null) {
        break missingId;
      }

      id = R.id.iv_icon5;
      ImageView ivIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon5 == null) {
        break missingId;
      }

      id = R.id.ad_item0;
      View adItem0 = ViewBindings.findChildViewById(rootView, id);
      if (adItem0 == null) {
        break missingId;
      }

      id = R.id.ad_item1;
      View adItem1 = ViewBindings.findChildViewById(rootView, id);
      if (adItem1 == null) {
        break missingId;
      }

      id = R.id.ad_item2;
      View adItem2 = ViewBindings.findChildViewById(rootView, id);
      if (adItem2 == null) {
        break missingId;
      }

      id = R.id.ad_item3;
      View adItem3 = ViewBindings.findChildViewById(rootView, id);
      if (adItem3 == null) {
        break missingId;
      }

      id = R.id.ad_item4;
      View adItem4 = ViewBindings.findChildViewById(rootView, id);
      if (adItem4 == null) {
        break missingId;
      }

      // The object is built before the word lookups run; if bindExtras throws, that partly filled
      // object is discarded and never reaches the caller.
      return bindExtras(new ItemLlRelatedSearchBinding((ConstraintLayout) rootView, tvTitle, ivIcon1, ivIcon2, ivIcon3, ivIcon4, ivIcon5, adItem0, adItem1, adItem2, adItem3, adItem4), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Assigns each word view straight into the binding's field, so fields already set remain on the
   * object even when a later lookup fails.
   */
  @NonNull
  private static ItemLlRelatedSearchBinding bindExtras(@NonNull ItemLlRelatedSearchBinding binding, @NonNull View rootView) {
    int id;
    // Example: every view is present except tv_word3, so tvWord1 and tvWord2 get assigned, the
    // third lookup returns null, and control breaks to the throw naming tv_word3.
    missingId: {
      id = R.id.tv_word1;
      binding.tvWord1 = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvWord1 == null) {
        break missingId;
      }

      id = R.id.tv_word2;
      binding.tvWord2 = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvWord2 == null) {
        break missingId;
      }

      id = R.id.tv_word3;
      binding.tvWord3 = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvWord3 == null) {
        break missingId;
      }

      id = R.id.tv_word4;
      binding.tvWord4 = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvWord4 == null) {
        break missingId;
      }

      id = R.id.tv_word5;
      binding.tvWord5 = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvWord5 == null) {
        break missingId;
      }

      // Reached only with all five word fields set, and returns the same object bind constructed.
      return binding;
    }
    // Same reporting as in bind: id holds the word id whose lookup returned null, resolved to its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
