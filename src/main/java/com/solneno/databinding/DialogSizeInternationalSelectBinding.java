/*
 * Binds a layout whose root is a ConstraintLayout, with a close icon, a list and two text views,
 * plus four more views that callers use under other names. inflate builds the tree and calls bind,
 * which finds the four required children in order, creates the binding and passes it to bindExtras
 * for the four extra lookups. A view missing at either stage throws a NullPointerException naming
 * the first absent id, so a binding returned from bind has every field set.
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

import com.solneno.widget.fonts.FontsTextView;
import com.solneno.R;

public final class DialogSizeInternationalSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView sizeList;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView subtitleText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public RecyclerView rvSizeConversionData;
  @NonNull
  public ImageView ivSizeDialogClose;
  @NonNull
  public FontsTextView tvTitleSizingConversion;
  @NonNull
  public FontsTextView tvNoteSizeConversion;

  /**
   * Sets only the final fields. The four extra fields are filled later by bindExtras and remain
   * null if the constructor is used alone.
   */
  public DialogSizeInternationalSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull RecyclerView sizeList,
      @NonNull FontsTextView titleText, @NonNull FontsTextView subtitleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.sizeList = sizeList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given parent-based layout params.
   */
  @NonNull
  public static DialogSizeInternationalSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSizeInternationalSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own view. addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(2131558646, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSizeInternationalSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before searching, so at a break id identifies the missing view.
      // For example, it holds the list's id if the close button was found but the list was not.
      id = 2131362964;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131363820;
      RecyclerView sizeList = ViewBindings.findChildViewById(rootView, id);
      if (sizeList == null) {
        break missingId;
      }

      id = 2131364477;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364808;
      FontsTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; the cast throws ClassCastException otherwise.
      return bindExtras(new DialogSizeInternationalSelectBinding((ConstraintLayout) rootView, closeButton,
          sizeList, titleText, subtitleText), rootView);
    }
    // getResourceName gives the readable name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static DialogSizeInternationalSelectBinding bindExtras(@NonNull DialogSizeInternationalSelectBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvSizeConversionData;
      binding.rvSizeConversionData = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvSizeConversionData == null) {
        break missingId;
      }

      id = R.id.ivSizeDialogClose;
      binding.ivSizeDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivSizeDialogClose == null) {
        break missingId;
      }

      id = R.id.tvTitleSizingConversion;
      binding.tvTitleSizingConversion = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvTitleSizingConversion == null) {
        break missingId;
      }

      id = R.id.tvNoteSizeConversion;
      binding.tvNoteSizeConversion = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvNoteSizeConversion == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
