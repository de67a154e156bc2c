/*
 * Wraps the layout_item_order_fee layout: an icon, four text views and a divider, reached through
 * final fields. inflate builds the tree, optionally attaches it to a parent, and hands the root to
 * bind. bind looks up all six children in a fixed order and builds the binding only when every
 * lookup succeeds. If any lookup fails, it throws a NullPointerException naming the first missing
 * id. The root must be a ConstraintLayout for the final cast to succeed.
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

public final class LayoutItemOrderFeeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FontsTextView feeTextOne;

  @NonNull
  public final FontsTextView feeTextTwo;

  @NonNull
  public final FontsTextView feeTextThree;

  @NonNull
  public final FontsTextView feeTextFour;

  @NonNull
  public final View divider;

  /**
   * Accepts the views without checks; bind is the path that guarantees each argument was found
   * under its expected id.
   */
  public LayoutItemOrderFeeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull FontsTextView feeTextOne, @NonNull FontsTextView feeTextTwo,
      @NonNull FontsTextView feeTextThree, @NonNull FontsTextView feeTextFour,
      @NonNull View divider) {
    this.rootView = rootView;
    this.icon = icon;
    this.feeTextOne = feeTextOne;
    this.feeTextTwo = feeTextTwo;
    this.feeTextThree = feeTextThree;
    this.feeTextFour = feeTextFour;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemOrderFeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemOrderFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the returned view is the layout root; attaching is done
    // separately by addView when requested.
    View root = inflater.inflate(R.layout.layout_item_order_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemOrderFeeBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Lookups run icon, the four fee texts, then divider, and id is updated before each one. So if
    // tv_fee_text_three is absent while the earlier three exist, the exception names
    // tv_fee_text_three and later ids are never searched.
    missingId: {
      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_fee_text_one;
      FontsTextView feeTextOne = ViewBindings.findChildViewById(rootView, id);
      if (feeTextOne == null) {
        break missingId;
      }

      id = R.id.tv_fee_text_two;
      FontsTextView feeTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (feeTextTwo == null) {
        break missingId;
      }

      id = R.id.tv_fee_text_three;
      FontsTextView feeTextThree = ViewBindings.findChildViewById(rootView, id);
      if (feeTextThree == null) {
        break missingId;
      }

      id = R.id.tv_fee_text_four;
      FontsTextView feeTextFour = ViewBindings.findChildViewById(rootView, id);
      if (feeTextFour == null) {
        break missingId;
      }

      // The divider is typed as a plain View, so any view class under view_divider satisfies this
      // check.
      id = R.id.view_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Only reached after all six lookups succeeded; the cast fails if the layout root is not a
      // ConstraintLayout.
      return new LayoutItemOrderFeeBinding((ConstraintLayout) rootView, icon, feeTextOne,
          feeTextTwo, feeTextThree, feeTextFour, divider);
    }
    // Resolves id, which still holds the failed lookup, to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
