/*
 * Wraps the layout_item_tab_equal_div layout, with left and right texts and a divider. inflate
 * builds the tree, optionally attaches it, and calls bind. bind resolves iv_first_tab,
 * iv_second_tab and iv_divider in order and throws naming the first one missing. Its shape and
 * lookups match LayoutItemTabEqualBinding, but it inflates a different layout resource.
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

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class LayoutItemTabEqualDivBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView leftText;

  @NonNull
  public final FontsTextView rightText;

  @NonNull
  public final View divider;

  /**
   * No checks here; the views are trusted to be correct because bind found them by id before
   * calling.
   */
  public LayoutItemTabEqualDivBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontsTextView leftText, @NonNull FontsTextView rightText, @NonNull View divider) {
    this.rootView = rootView;
    this.leftText = leftText;
    this.rightText = rightText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTabEqualDivBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTabEqualDivBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates layout_item_tab_equal_div detached and attaches explicitly, so the returned root is
    // always the layout's own root.
    View root = inflater.inflate(R.layout.layout_item_tab_equal_div, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTabEqualDivBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // id is set before each search, so the exception message names whichever of the three ids
    // first came back null.
    missingId: {
      id = R.id.iv_first_tab;
      FontsTextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.iv_second_tab;
      FontsTextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.iv_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Built only after all three lookups succeed; fails with ClassCastException if the root is
      // not a ConstraintLayout.
      return new LayoutItemTabEqualDivBinding((ConstraintLayout) rootView, leftText, rightText,
          divider);
    }
    // id still holds the failed lookup here and is resolved to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
