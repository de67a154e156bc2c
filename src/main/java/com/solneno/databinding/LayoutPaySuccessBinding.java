/*
 * Binds the payment-success layout: a LinearLayout root holding an icon, several nested
 * LinearLayouts, a nested entrance binding and nine text views. inflate builds the tree from
 * R.layout.layout_pay_success and calls bind. bind looks up each child by id in a fixed order and
 * returns a binding with every field set, or throws a NullPointerException naming the first id it
 * could not find. The entrance section goes through LlNewFlowEntranceViewBinding.bind on the child
 * that was found, so this binding keeps that nested binding rather than the raw view.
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

public final class LayoutPaySuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout actionLayout;

  /**
   * Holds the nested binding built from the child with id entranceView, not the child view itself.
   */
  @NonNull
  public final LlNewFlowEntranceViewBinding entranceBinding;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout detailLayout;

  /**
   * Filled from the child with id paySuccessTitleText, not titleText. subtitleText likewise comes
   * from paySuccessSubtitleText.
   */
  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView subtitleText;

  @NonNull
  public final FontsTextView amountText;

  @NonNull
  public final FontsTextView dateText;

  @NonNull
  public final FontsTextView statusText;

  @NonNull
  public final FontsTextView labelText;

  @NonNull
  public final FontsTextView valueText;

  @NonNull
  public final FontsTextView noteText;

  public LayoutPaySuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout actionLayout,
      @NonNull LlNewFlowEntranceViewBinding entranceBinding, @NonNull LinearLayout footerLayout,
      @NonNull LinearLayout detailLayout, @NonNull FontsTextView titleText,
      @NonNull FontsTextView subtitleText, @NonNull FontsTextView amountText,
      @NonNull FontsTextView dateText, @NonNull FontsTextView statusText,
      @NonNull FontsTextView labelText, @NonNull FontsTextView valueText,
      @NonNull FontsTextView noteText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.entranceBinding = entranceBinding;
    this.footerLayout = footerLayout;
    this.detailLayout = detailLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent.
    // The view is added by hand only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pay_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaySuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The lookup order decides which id is reported when several children are absent.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.actionLayout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      // The entrance child is fetched as a plain View and handed to
      // LlNewFlowEntranceViewBinding.bind. Any exception from that call leaves this method
      // directly instead of going through the missingId label.
      id = R.id.entranceView;
      View entranceView = ViewBindings.findChildViewById(rootView, id);
      if (entranceView == null) {
        break missingId;
      }
      LlNewFlowEntranceViewBinding entranceBinding = LlNewFlowEntranceViewBinding.bind(entranceView);

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.detailLayout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      // The id differs from the field name, so a missing title is reported as paySuccessTitleText.
      id = R.id.paySuccessTitleText;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.paySuccessSubtitleText;
      FontsTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.amountText;
      FontsTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.dateText;
      FontsTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.statusText;
      FontsTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.labelText;
      FontsTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.valueText;
      FontsTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.noteText;
      FontsTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails here with a
      // ClassCastException even when every child was found.
      return new LayoutPaySuccessBinding((LinearLayout) rootView, iconView, contentLayout,
          actionLayout, entranceBinding, footerLayout, detailLayout, titleText, subtitleText,
          amountText, dateText, statusText, labelText, valueText, noteText);
    }
    // This is reached only by a break, with id holding the first id whose lookup returned null.
    // For example, if amountText is missing, the checks from iconView through
    // paySuccessSubtitleText have passed and the message ends with the resource name for
    // amountText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
