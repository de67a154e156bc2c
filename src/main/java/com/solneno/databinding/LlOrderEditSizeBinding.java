/*
 * Binds the order size-and-color editing layout, giving callers typed access to its title, icons,
 * size and color lists, price texts and confirm text. Both inflate methods end in bind, which
 * checks each required child id in a fixed order and returns a populated binding only if every
 * lookup succeeds. The first missing id is named in a NullPointerException. summaryLayout is not a
 * separate child: bind points it at the root, so both fields reference the same ConstraintLayout.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class LlOrderEditSizeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView titleText;

  /**
   * Same object as rootView when built by bind, so changes made through one, such as visibility or
   * padding, show on the other.
   */
  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final LinearLayout sizeLayout;

  @NonNull
  public final LinearLayout colorLayout;

  /**
   * The two RecyclerViews are only found here; bind sets no adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView sizeList;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final FontsTextView priceText;

  @NonNull
  public final FontsTextView originalPriceText;

  @NonNull
  public final FontsTextView discountText;

  @NonNull
  public final FontsTextView stockText;

  @NonNull
  public final FontsTextView confirmText;

  /**
   * Typed as plain View, so any view class under the divider id passes the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Takes the views in the same order bind finds them, with summaryLayout in third place; it
   * copies references and checks nothing.
   */
  public LlOrderEditSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontsTextView titleText, @NonNull ConstraintLayout summaryLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView closeIcon,
      @NonNull ImageView arrowIcon, @NonNull ImageView infoIcon, @NonNull LinearLayout sizeLayout,
      @NonNull LinearLayout colorLayout, @NonNull RecyclerView sizeList,
      @NonNull RecyclerView colorList, @NonNull NestedScrollView scrollContent,
      @NonNull FontsTextView priceText, @NonNull FontsTextView originalPriceText,
      @NonNull FontsTextView discountText, @NonNull FontsTextView stockText,
      @NonNull FontsTextView confirmText, @NonNull View divider) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.summaryLayout = summaryLayout;
    this.contentLayout = contentLayout;
    this.closeIcon = closeIcon;
    this.arrowIcon = arrowIcon;
    this.infoIcon = infoIcon;
    this.sizeLayout = sizeLayout;
    this.colorLayout = colorLayout;
    this.sizeList = sizeList;
    this.colorList = colorList;
    this.scrollContent = scrollContent;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.discountText = discountText;
    this.stockText = stockText;
    this.confirmText = confirmText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlOrderEditSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlOrderEditSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is this layout's root, which bind needs; a
    // requested attach is done by addView afterwards.
    View root = inflater.inflate(R.layout.ll_order_edit_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LlOrderEditSizeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.title_text;
      // Comes first, so a layout lacking title_text and any later ids reports title_text.
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Taken from the root by a cast, with no id lookup. A root of another class throws
      // ClassCastException here, before content_layout is tried, and that error is not turned into
      // a missing-id message.
      ConstraintLayout summaryLayout = (ConstraintLayout) rootView;

      id = R.id.content_layout;
      // findChildViewById searches below the root only, and the generic result is cast on
      // assignment, so an id bound to another view type throws ClassCastException rather than
      // NullPointerException.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.size_layout;
      LinearLayout sizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sizeLayout == null) {
        break missingId;
      }

      id = R.id.color_layout;
      LinearLayout colorLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorLayout == null) {
        break missingId;
      }

      id = R.id.size_list;
      // The lists are resolved after their containers, but every lookup searches from the root, so
      // bind does not check that a list sits inside its container.
      RecyclerView sizeList = ViewBindings.findChildViewById(rootView, id);
      if (sizeList == null) {
        break missingId;
      }

      id = R.id.color_list;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.price_text;
      FontsTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.original_price_text;
      FontsTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.discount_text;
      FontsTextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.stock_text;
      FontsTextView stockText = ViewBindings.findChildViewById(rootView, id);
      if (stockText == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      FontsTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.divider;
      // Last lookup; getting past it means all sixteen child ids were found.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root already passed the same cast for summaryLayout, so this cast cannot fail at this
      // point.
      return new LlOrderEditSizeBinding((ConstraintLayout) rootView, titleText, summaryLayout,
          contentLayout, closeIcon, arrowIcon, infoIcon, sizeLayout, colorLayout, sizeList,
          colorList, scrollContent, priceText, originalPriceText, discountText, stockText,
          confirmText, divider);
    }
    // id names the lookup that failed. For example, a missing stock_text stops the block there, so
    // confirm_text and divider are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
