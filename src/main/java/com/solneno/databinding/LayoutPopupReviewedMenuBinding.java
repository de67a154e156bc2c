/*
 * Binds the popup reviewed menu layout, which needs two FontsTextViews under a ConstraintLayout
 * root. inflate loads the layout and passes the root to bind. bind looks up the two views in order
 * and builds the binding only when both are found; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.fonts.FontsTextView;

public final class LayoutPopupReviewedMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView firstTextView;

  @NonNull
  public final FontsTextView secondTextView;

  public LayoutPopupReviewedMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontsTextView firstTextView, @NonNull FontsTextView secondTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the views in a fixed order and reuses id for each, so the error names the first
   * failure. For example, if firstTextView is found but secondTextView is not, id holds the second
   * literal when the break lands, and getResourceName reports that one.
   */
  @NonNull
  public static LayoutPopupReviewedMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131364254;
      FontsTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131364276;
      FontsTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      return new LayoutPopupReviewedMenuBinding((ConstraintLayout) rootView, firstTextView,
          secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutPopupReviewedMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupReviewedMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root directly. addView attaches it when attachToParent is true,
    // after the root has taken its layout params from parent.
    View root = inflater.inflate(2131558951, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
