/*
 * Gives typed access to the views of the item_od_package layout so callers need no lookups of
 * their own. Control runs from inflate to bind to bindExtras. inflate builds the view tree. bind
 * finds seventeen required children, passes them with the root to the constructor, then hands that
 * object to bindExtras, which fills a second group of public fields on the same instance. Every
 * lookup goes through ViewBindings.findChildViewById under the root, and the first id that is
 * absent ends the chain with a NullPointerException naming it. The root view must be a
 * ConstraintLayout, because bind casts it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * The final fields are set once, by the constructor. The non-final fields are set only by
 * bindExtras, so an instance built through bind has all of them filled.
 */
public final class ItemOdPackageBinding implements ViewBinding {
  /**
   * The same object that getRoot returns and that bind receives, cast to ConstraintLayout; it is
   * the outermost view of the inflated layout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final LinearLayout fifthRow;

  @NonNull
  public final LinearLayout sixthRow;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView subtitleText;

  @NonNull
  public final FontsTextView priceText;

  @NonNull
  public final FontsTextView dateText;

  @NonNull
  public final FontsTextView statusText;

  @NonNull
  public final FontsTextView countText;

  @NonNull
  public final FontsTextView amountText;

  /**
   * Typed as plain View, so the layout may use any view class under the divider id without
   * breaking the lookup.
   */
  @NonNull
  public final View divider;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public ImageView ivOrderStatus;
  /**
   * These fields are not final because they are assigned after construction. An instance made by
   * calling the constructor directly leaves every one of them null, despite the annotation, until
   * bindExtras runs on it.
   */
  @NonNull
  public FontsTextView tvOrderStatus;
  @NonNull
  public LinearLayout llEstimatedTipsContainer;
  @NonNull
  public FontsTextView tvEstimatedShippingTime;
  @NonNull
  public FontsTextView tvEstimatedDeliveryTime;
  @NonNull
  public LinearLayout llFlashShippingContainer;
  @NonNull
  public FontsTextView tvFlashShipping;
  @NonNull
  public LinearLayout llHelpContainer;
  @NonNull
  public LinearLayout llItemDetailListContainer;
  @NonNull
  public LinearLayout llConfirmDeliveryContainer;
  @NonNull
  public LinearLayout llTrackingContainer;
  /**
   * Looked up under its own id, separately from ivOrderStatus; whether both ids name the same view
   * depends on the layout, not on this code.
   */
  @NonNull
  public ImageView statusIcon;
  @NonNull
  public LinearLayout estimateLayout;
  @NonNull
  public FontsTextView estimatedShippedText;
  @NonNull
  public FontsTextView estimatedDeliveryText;
  @NonNull
  public LinearLayout flashShippingLayout;
  @NonNull
  public FontsTextView flashShippingText;
  @NonNull
  public LinearLayout productContainer;
  @NonNull
  public ImageView confirmDeliveryButton;
  @NonNull
  public ImageView trackingButton;

  /**
   * Only stores references and does no lookup or checking. Callers normally reach it through bind,
   * which has already verified that each argument exists.
   */
  public ItemOdPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView photoImage,
      @NonNull ImageView badgeImage, @NonNull LinearLayout firstRow,
      @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow,
      @NonNull LinearLayout fourthRow, @NonNull LinearLayout fifthRow,
      @NonNull LinearLayout sixthRow, @NonNull FontsTextView titleText,
      @NonNull FontsTextView subtitleText, @NonNull FontsTextView priceText,
      @NonNull FontsTextView dateText, @NonNull FontsTextView statusText,
      @NonNull FontsTextView countText, @NonNull FontsTextView amountText, @NonNull View divider) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.photoImage = photoImage;
    this.badgeImage = badgeImage;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.sixthRow = sixthRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.countText = countText;
    this.amountText = amountText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root directly, so repeated calls yield the same view and never
    // re-inflate.
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. The root therefore gets no layout parameters
   * generated from a container, and the caller must add it somewhere.
   */
  @NonNull
  public static ItemOdPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the view tree from R.layout.item_od_package and binds it. Passing true for
   * attachToParent requires a non-null parent, since parent.addView is called directly.
   */
  @NonNull
  public static ItemOdPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout parameters suited to that container. Passing
    // false keeps it from attaching, so attachment happens below only when asked for.
    View root = inflater.inflate(R.layout.item_od_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing child is reported after the root may
    // already sit in parent.
    return bind(root);
  }

  /**
   * Verifies every required child before any object is built, so a caller never receives a binding
   * with a null required field.
   */
  @NonNull
  public static ItemOdPackageBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // The labeled block holds all lookups. A break jumps straight past the return to the throw
    // below, where id still holds the last id tried, which is the one that was missing.
    missingId: {
      // The order of lookups fixes which id is reported. For example, if both photo_image and
      // divider are absent, the break at photo_image fires first and the message names
      // photo_image.
      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.photo_image;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.third_row;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.fourth_row;
      LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = R.id.fifth_row;
      LinearLayout fifthRow = ViewBindings.findChildViewById(rootView, id);
      if (fifthRow == null) {
        break missingId;
      }

      id = R.id.sixth_row;
      LinearLayout sixthRow = ViewBindings.findChildViewById(rootView, id);
      if (sixthRow == null) {
        break missingId;
      }

      id = R.id.title_text;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      FontsTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.price_text;
      FontsTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.date_text;
      FontsTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.status_text;
      FontsTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.countText;
      FontsTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      FontsTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.divider;
      // findChildViewById is generic, so the declared type of each local decides the cast. A view
      // of the wrong class under an id causes a ClassCastException here rather than the
      // missing-view error.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast of rootView happens before the constructor runs. A root that is not a
      // ConstraintLayout throws ClassCastException even when every child was found. bindExtras can
      // still throw afterwards, so a successful return means both groups of lookups passed.
      return bindExtras(new ItemOdPackageBinding((ConstraintLayout) rootView, headerLayout, photoImage,
          badgeImage, firstRow, secondRow, thirdRow, fourthRow, fifthRow, sixthRow, titleText,
          subtitleText, priceText, dateText, statusText, countText, amountText, divider), rootView);
    }
    // Resources.getResourceName gives the full name in the form package:id/name, which makes the
    // message readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so this throw always names exactly one id, the first one
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Fills the non-final fields of the given binding in place and returns that same instance. If
   * any lookup fails, it throws, and the partly filled object never reaches the caller of bind.
   */
  @NonNull
  private static ItemOdPackageBinding bindExtras(@NonNull ItemOdPackageBinding binding, @NonNull View rootView) {
    int id;
    // Uses the same label-and-break pattern as bind. The difference is that each result is written
    // into a field before its null check, so a missing id leaves that field null at the moment of
    // the throw.
    missingId: {
      id = R.id.iv_order_status;
      binding.ivOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      binding.tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.ll_estimated_tips_container;
      binding.llEstimatedTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.llEstimatedTipsContainer == null) {
        break missingId;
      }

      id = R.id.tv_estimated_shipping_time;
      binding.tvEstimatedShippingTime = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvEstimatedShippingTime == null) {
        break missingId;
      }

      id = R.id.tv_estimated_delivery_time;
      binding.tvEstimatedDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvEstimatedDeliveryTime == null) {
        break missingId;
      }

      id = R.id.ll_flash_shipping_container;
      binding.llFlashShippingContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.llFlashShippingContainer == null) {
        break missingId;
      }

      id = R.id.tv_flash_shipping;
      binding.tvFlashShipping = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvFlashShipping == null) {
        break missingId;
      }

      id = R.id.ll_help_container;
      binding.llHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.llHelpContainer == null) {
        break missingId;
      }

      id = R.id.ll_item_detail_list_container;
      binding.llItemDetailListContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.llItemDetailListContainer == null) {
        break missingId;
      }

      id = R.id.ll_confirm_delivery_container;
      binding.llConfirmDeliveryContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.llConfirmDeliveryContainer == null) {
        break missingId;
      }

      id = R.id.ll_tracking_container;
      binding.llTrackingContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.llTrackingContainer == null) {
        break missingId;
      }

      id = R.id.status_icon;
      binding.statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (binding.statusIcon == null) {
        break missingId;
      }

      id = R.id.estimate_layout;
      binding.estimateLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.estimateLayout == null) {
        break missingId;
      }

      id = R.id.estimated_shipped_text;
      binding.estimatedShippedText = ViewBindings.findChildViewById(rootView, id);
      if (binding.estimatedShippedText == null) {
        break missingId;
      }

      id = R.id.estimated_delivery_text;
      binding.estimatedDeliveryText = ViewBindings.findChildViewById(rootView, id);
      if (binding.estimatedDeliveryText == null) {
        break missingId;
      }

      id = R.id.flash_shipping_layout;
      binding.flashShippingLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.flashShippingLayout == null) {
        break missingId;
      }

      id = R.id.flash_shipping_text;
      binding.flashShippingText = ViewBindings.findChildViewById(rootView, id);
      if (binding.flashShippingText == null) {
        break missingId;
      }

      id = R.id.product_container;
      binding.productContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.productContainer == null) {
        break missingId;
      }

      id = R.id.confirm_delivery_button;
      binding.confirmDeliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (binding.confirmDeliveryButton == null) {
        break missingId;
      }

      id = R.id.tracking_button;
      binding.trackingButton = ViewBindings.findChildViewById(rootView, id);
      if (binding.trackingButton == null) {
        break missingId;
      }

      // Every field is assigned and non-null at this point, because each lookup above passed its
      // check.
      return binding;
    }
    // Shares the message format with bind, so a failure reads the same whichever group of views
    // held the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
