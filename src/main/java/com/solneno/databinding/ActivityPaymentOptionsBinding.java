/*
 * Binds the activity_payment_options layout: two images, a LoadStatusView, the options
 * RecyclerView, a nested ConstraintLayout, three FontsTextViews and a plain divider View. inflate
 * creates the tree detached, optionally attaches it, and hands it to bind, which resolves the nine
 * children in a fixed order and constructs the binding only when all of them exist. Field names
 * differ from layout IDs in places, for example logoImage comes from top_image and statusView from
 * load_status, so code that searches by ID must use the layout names.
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
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.fonts.FontsTextView;

public final class ActivityPaymentOptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Resolved from the top_image ID, not an ID matching this name.
   */
  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LoadStatusView statusView;

  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView descriptionText;

  @NonNull
  public final FontsTextView amountText;

  /**
   * Typed as plain View, so bind accepts any view class under divider_view.
   */
  @NonNull
  public final View dividerView;

  public ActivityPaymentOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logoImage, @NonNull ImageView closeImage,
      @NonNull LoadStatusView statusView, @NonNull RecyclerView optionsList,
      @NonNull ConstraintLayout contentLayout, @NonNull FontsTextView titleText,
      @NonNull FontsTextView descriptionText, @NonNull FontsTextView amountText,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.closeImage = closeImage;
    this.statusView = statusView;
    this.optionsList = optionsList;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.amountText = amountText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes parent only for layout parameters; attachment happens in the next step,
    // which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_payment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentOptionsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // Lookups run top to bottom and stop at the first null, so if several views are missing only
    // the earliest is reported; for example, a layout lacking both close_image and amount_text
    // reports close_image.
    missingId: {
      id = R.id.top_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.load_status;
      LoadStatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.options_list;
      RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      // findChildViewById is generic, so each local's declared type picks the cast; a view of
      // another class under the ID throws ClassCastException rather than reaching the error path.
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      FontsTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      FontsTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new ActivityPaymentOptionsBinding((ConstraintLayout) rootView, logoImage, closeImage,
          statusView, optionsList, contentLayout, titleText, descriptionText, amountText,
          dividerView);
    }
    // Reached only by a break, with id still set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
