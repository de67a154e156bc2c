/*
 * Binds the popup review tip layout. inflate loads the layout and passes its root to bind, which
 * needs one FontsTextView under a ConstraintLayout root and builds the binding around both. A
 * missing text view stops binding with a NullPointerException naming its id. A root of any other
 * type fails the cast.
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

public final class LayoutPopupReviewTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView textView;

  public LayoutPopupReviewTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontsTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup runs inside the labeled block so that a null result can break to the shared throw.
   * The id it tries is the same literal that LayoutReferralCodeDialogBinding.bind uses for its
   * secondText.
   */
  @NonNull
  public static LayoutPopupReviewTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131364209;
      FontsTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new LayoutPopupReviewTipBinding((ConstraintLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutPopupReviewTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupReviewTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attach set to false, so layout params come from parent while the returned
    // view stays the inflated root. Attaching happens afterwards through addView.
    View root = inflater.inflate(2131558950, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
