/*
 * Binds the product detail shipping info layout, whose root is a LinearLayout holding image views,
 * text views, nested LinearLayouts, two RecyclerViews and two plain divider Views. bind looks up
 * every child by id in one fixed sequence and stops at the first view it cannot find, throwing a
 * NullPointerException that names that id. The root serves twice: once as the binding's root and
 * once as its sectionFive field. All fields are final and set once in the constructor, so a
 * binding built by bind has every view non-null.
 */
package com.solneno.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;

import com.solneno.widget.fonts.FontsTextView;

/**
 * The constructor and bind must stay in step: each child view needs a field, a constructor
 * parameter in the same position, and a lookup in bind.
 */
public final class LayoutProductdetailShippinginfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final LinearLayout sectionFour;

  /**
   * When built by bind, this is the same object as rootView, so layout changes made through
   * sectionFive apply to the root itself.
   */
  @NonNull
  public final LinearLayout sectionFive;

  @NonNull
  public final RecyclerView shippingList;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView labelText;

  @NonNull
  public final FontsTextView valueText;

  @NonNull
  public final FontsTextView noteText;

  @NonNull
  public final FontsTextView priceText;

  /**
   * Typed as a plain View, so bind accepts any widget type found at its id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FontsTextView countryText;

  @NonNull
  public final ImageView descriptionImage;

  @NonNull
  public final FontsTextView descriptionTitle;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final FontsTextView secondaryText;

  @NonNull
  public final LinearLayout shippingContainer;

  @NonNull
  public final LinearLayout shippingGroupContainer;

  @NonNull
  public final ImageView shippingIcon;

  @NonNull
  public final LinearLayout shippingLinkLayout;

  @NonNull
  public final FontsTextView shippingTitleText;

  @NonNull
  public final View sizeDivider;

  @NonNull
  public final LinearLayout sizeGroup;

  @NonNull
  public final RecyclerView tagRecycler;

  @NonNull
  public final FontsTextView tvShippingInfo;

  /**
   * Takes all thirty-three views positionally. Many of them share a type, so swapping two
   * LinearLayout or FontsTextView arguments still compiles but binds the wrong views. The order of
   * assignments inside does not matter, because each final field is set exactly once.
   */
  public LayoutProductdetailShippinginfoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull LinearLayout sectionOne,
      @NonNull LinearLayout sectionTwo, @NonNull LinearLayout sectionThree,
      @NonNull LinearLayout sectionFour, @NonNull LinearLayout sectionFive,
      @NonNull RecyclerView shippingList, @NonNull FontsTextView titleText,
      @NonNull FontsTextView labelText, @NonNull FontsTextView valueText,
      @NonNull FontsTextView noteText, @NonNull FontsTextView priceText, @NonNull View divider, @NonNull FontsTextView countryText, @NonNull ImageView descriptionImage, @NonNull FontsTextView descriptionTitle, @NonNull LinearLayout detailsContainer, @NonNull ImageView editButton, @NonNull LinearLayout imageContainer, @NonNull LinearLayout infoView, @NonNull FontsTextView secondaryText, @NonNull LinearLayout shippingContainer, @NonNull LinearLayout shippingGroupContainer, @NonNull ImageView shippingIcon, @NonNull LinearLayout shippingLinkLayout, @NonNull FontsTextView shippingTitleText, @NonNull View sizeDivider, @NonNull LinearLayout sizeGroup, @NonNull RecyclerView tagRecycler, @NonNull FontsTextView tvShippingInfo) {
    this.tvShippingInfo = tvShippingInfo;
    this.tagRecycler = tagRecycler;
    this.sizeGroup = sizeGroup;
    this.sizeDivider = sizeDivider;
    this.shippingTitleText = shippingTitleText;
    this.shippingLinkLayout = shippingLinkLayout;
    this.shippingIcon = shippingIcon;
    this.shippingGroupContainer = shippingGroupContainer;
    this.shippingContainer = shippingContainer;
    this.secondaryText = secondaryText;
    this.infoView = infoView;
    this.imageContainer = imageContainer;
    this.editButton = editButton;
    this.detailsContainer = detailsContainer;
    this.descriptionTitle = descriptionTitle;
    this.descriptionImage = descriptionImage;
    this.countryText = countryText;
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
    this.shippingList = shippingList;
    this.titleText = titleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.noteText = noteText;
    this.priceText = priceText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Performs thirty-one lookups in a fixed order, one for each child field; rootView and
   * sectionFive both come from the root itself. Each step reuses id, so the thrown message names
   * the first missing view. For example, if every lookup through divider succeeds and countryText
   * is absent, id holds R.id.countryText when the break lands.
   */
  @NonNull
  public static LayoutProductdetailShippinginfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362504;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131362764;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362767;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131363174;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = 2131363305;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = 2131363350;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = 2131363354;
      LinearLayout sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      // The root layout doubles as the fifth section.
      LinearLayout rootView_ = (LinearLayout) rootView;

      // The LinearLayout cast of the root happens just before this lookup. A root of another type
      // therefore throws ClassCastException only after the first seven children are found; if one
      // of those is missing, the NullPointerException comes first. Later lookups still search
      // rootView as a plain View.
      id = 2131363804;
      RecyclerView shippingList = ViewBindings.findChildViewById(rootView, id);
      if (shippingList == null) {
        break missingId;
      }

      id = 2131364257;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364569;
      FontsTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131364680;
      FontsTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131364688;
      FontsTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131364840;
      FontsTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // A plain View lookup, so a widget of any type at this id passes the check.
      id = 2131364936;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // From here on the ids come from R.id constants instead of numeric literals. The lookup and
      // the failure handling are the same; only the id value matters.
      id = R.id.countryText;
      FontsTextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.descriptionImage;
      ImageView descriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (descriptionImage == null) {
        break missingId;
      }

      id = R.id.descriptionTitle;
      FontsTextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.editButton;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.infoView;
      LinearLayout infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      FontsTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.shippingContainer;
      LinearLayout shippingContainer = ViewBindings.findChildViewById(rootView, id);
      if (shippingContainer == null) {
        break missingId;
      }

      id = R.id.shippingGroupContainer;
      LinearLayout shippingGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (shippingGroupContainer == null) {
        break missingId;
      }

      id = R.id.shippingIcon;
      ImageView shippingIcon = ViewBindings.findChildViewById(rootView, id);
      if (shippingIcon == null) {
        break missingId;
      }

      id = R.id.shippingLinkLayout;
      LinearLayout shippingLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingLinkLayout == null) {
        break missingId;
      }

      id = R.id.shippingTitleText;
      FontsTextView shippingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (shippingTitleText == null) {
        break missingId;
      }

      id = R.id.sizeDivider;
      View sizeDivider = ViewBindings.findChildViewById(rootView, id);
      if (sizeDivider == null) {
        break missingId;
      }

      id = R.id.sizeGroup;
      LinearLayout sizeGroup = ViewBindings.findChildViewById(rootView, id);
      if (sizeGroup == null) {
        break missingId;
      }

      id = R.id.tagRecycler;
      RecyclerView tagRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tagRecycler == null) {
        break missingId;
      }

      id = R.id.tvShippingInfo;
      FontsTextView tvShippingInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingInfo == null) {
        break missingId;
      }

      // Arguments must follow the constructor's positional order. rootView appears twice: cast
      // once as the root and once as rootView_ in the sectionFive slot, so both fields refer to
      // the same layout.
      return new LayoutProductdetailShippinginfoBinding((LinearLayout) rootView, frameLayout,
          firstImage, secondImage, sectionOne, sectionTwo, sectionThree, sectionFour, rootView_,
          shippingList, titleText, labelText, valueText, noteText, priceText, divider, countryText, descriptionImage, descriptionTitle, detailsContainer, editButton, imageContainer, infoView, secondaryText, shippingContainer, shippingGroupContainer, shippingIcon, shippingLinkLayout, shippingTitleText, sizeDivider, sizeGroup, tagRecycler, tvShippingInfo);
    }
    // Reached only through a break. getResourceName turns the last id tried into its resource name
    // for the message, so bind either returns a complete binding or throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
