/*
 * Binds the referral code dialog layout, a ConstraintLayout root with three FontsTextViews.
 * inflate loads the layout and passes the root to bind. bind finds firstText, secondText and
 * thirdText in that order and builds the binding only when all three exist; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class LayoutReferralCodeDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView firstText;

  @NonNull
  public final FontsTextView secondText;

  @NonNull
  public final FontsTextView thirdText;

  public LayoutReferralCodeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontsTextView firstText, @NonNull FontsTextView secondText,
      @NonNull FontsTextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * secondText is looked up with the same id literal that LayoutPopupReviewTipBinding.bind uses
   * for its textView. For example, a root lacking only thirdText passes the first two checks, then
   * breaks with id set to the third literal, and the message names that view.
   */
  @NonNull
  public static LayoutReferralCodeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131364188;
      FontsTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131364209;
      FontsTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131364793;
      FontsTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new LayoutReferralCodeDialogBinding((ConstraintLayout) rootView, firstText, secondText,
          thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutReferralCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReferralCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent used only for layout params. addView attaches the root afterwards, and
    // only when attachToParent is true.
    View root = inflater.inflate(2131558960, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
